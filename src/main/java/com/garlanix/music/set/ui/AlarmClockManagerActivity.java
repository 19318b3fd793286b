/*
 * Shows the user's alarm clock settings. On each resume it fetches them with
 * DeviceHelper.getAlarmClockV2 on a background thread, and mMsgHandler then shows the list, the
 * loading or failure view, or the empty placeholder. A broadcast receiver drops an entry by
 * position when an alarm is deleted elsewhere. Tapping a row opens AlarmClockSetActivity with that
 * entry, and LoadView's reload callback repeats the fetch. Keys other than back are forwarded as
 * volume-change broadcasts.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.AlarmClockAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.ParseJsonUtil;
import com.garlanix.music.widget.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class AlarmClockManagerActivity extends BaseActivity implements ReloadObserver{
	private RelativeLayout mTopLayout;
	private Context mContext;
	private TextView mTopTitle;
	private TextView mTopSearch;
	private ImageButton mTopReturn;
	private PullToRefreshListView mAlarmClockList;
	private LoadView mLoadView;
	/**
	 * The adapter holds this same list, so the handler and receiver change it in place and then
	 * call notifyDataSetChanged.
	 */
	private ArrayList<AlarmClockSetInfo> mClockSetInfos = new ArrayList<AlarmClockSetInfo>();
	private AlarmClockAdapter alarmClockAdapter;
	private final int GET_ALARM_SETTING = 1;
	private RelativeLayout mNoManager;
	/** 无内容显示 */
	private ImageView mNoRecordImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_clock_list_layout);
		mContext = this;
		initView();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerMessage();
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so returning from AlarmClockSetActivity reloads the list.
		getHistorySetting();
		super.onResume();
	}
	
	/**
	 * 注册闹钟广播
	 */
	private void registerMessage(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_ALARM_MANAGER_DELETE);
		mContext.registerReceiver(receiver, filter);
	}
	
	/**
	 * 接收闹钟删除的广播
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastUtil.BROADCAST_ALARM_MANAGER_DELETE)){
				Bundle extras = intent.getExtras();
				// Missing extras, a non-Integer value or an out-of-range index are ignored; for
				// example, position 3 with three entries returns without a change.
				Object value = extras != null ? extras.get("position") : null;
				if(!(value instanceof Integer)){
					return;
				}
				int position = (Integer) value;
				if(position < 0 || position >= mClockSetInfos.size()){
					return;
				}
				mClockSetInfos.remove(position);
				alarmClockAdapter.notifyDataSetChanged();
				// Removing the last entry switches straight to the empty placeholder without
				// refetching.
				if(mClockSetInfos.size() == 0){
					mLoadView.setVisibility(View.GONE);
					mAlarmClockList.setVisibility(View.GONE);
					mNoManager.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	
	/**
	 * 获取历史闹钟记录
	 */
	private void getHistorySetting(){
		// Hides the list and placeholder and shows the loading state until the handler answers.
		mAlarmClockList.setVisibility(View.GONE);
		mNoManager.setVisibility(View.GONE);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String tmp = DeviceHelper.getAlarmClockV2();
				Message message = new Message();
				// Three outcomes: a parsed list, the string "-1", or null for a null reply or one
				// starting with the code-0 prefix. A "-1" string fails the ArrayList cast in the
				// handler and ends in the read-error state.
				if(tmp != null && !tmp.startsWith("{\"code\":0") && !tmp.equals("-1")){
					ArrayList<AlarmClockSetInfo> arrayList = ParseJsonUtil.parseAlarmJson(tmp);
					message.obj = arrayList;
				}else{
					if(tmp != null &&  tmp.equals("-1")){
						message.obj = "-1";
					}else{
						message.obj = null;
					}
				}
				// Tag 1 selects the display branch in mMsgHandler.
				message.what = 1;
				mMsgHandler.sendMessage(message);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler mMsgHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Null means no alarms, so only the placeholder is shown.
				if(msg.obj==null){
					mLoadView.setVisibility(View.GONE);
					mAlarmClockList.setVisibility(View.GONE);
					mNoManager.setVisibility(View.VISIBLE);
				}else{
					try{
						ArrayList<AlarmClockSetInfo> alarmClockSetInfos = (ArrayList<AlarmClockSetInfo>) msg.obj;
						// A parsed but empty list is treated the same as no data.
						if(alarmClockSetInfos.size() == 0){
							mLoadView.setVisibility(View.GONE);
							mAlarmClockList.setVisibility(View.GONE);
							mNoManager.setVisibility(View.VISIBLE);
						}else{
							mLoadView.setVisibility(View.GONE);
							mAlarmClockList.setVisibility(View.VISIBLE);
							mNoManager.setVisibility(View.GONE);
							// Replaces the contents rather than the list object, keeping the
							// adapter's reference valid.
							mClockSetInfos.clear();
							mClockSetInfos.addAll(alarmClockSetInfos);
							alarmClockAdapter.notifyDataSetChanged();
							mLoadView.setVisibility(View.GONE);
						}
					}catch(Exception e){
						// Reached by the "-1" reply or a failed cast. The failed status lets the
						// user retry through LoadView, which calls onReload.
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.reading_error);
						mAlarmClockList.setVisibility(View.GONE);
						mNoManager.setVisibility(View.GONE);
					}
				}
				break;
			// Message tag 2 just reruns the fetch.
			case 2:
				getHistorySetting();
				break;
			}
		}
	};

	private void initView() {
		// One scaled size from UIHelper sets the header height and the widths of both header
		// buttons; 233 is scaled the same way for the placeholder image.
		int height_112 = UIHelper.computerBigScaleForHeight(mContext, 112);
		mAlarmClockList = (PullToRefreshListView) findViewById(R.id.alarm_clock_setting_list_view);
		mTopLayout = (RelativeLayout)findViewById(R.id.comm_list_header);
		mTopLayout.getLayoutParams().height = height_112;
		mTopSearch = (TextView)findViewById(R.id.header_more_text);
		mTopSearch.getLayoutParams().width = height_112;
		mTopLayout.setBackgroundResource(R.color.color10);
		mTopSearch.setVisibility(View.INVISIBLE);
		mTopTitle = (TextView)findViewById(R.id.header_title);
		mTopTitle.setText(R.string.alarm_clock_setting);
		mTopTitle.setTextColor(getResources().getColor(R.color.white));
		mTopReturn = (ImageButton)findViewById(R.id.header_return_home);
		mTopReturn.getLayoutParams().width = height_112;
		mTopReturn.getLayoutParams().height = height_112;
		mTopReturn.setBackgroundResource(R.drawable.back_selector);
		mTopReturn.setOnClickListener(onClick);
		mNoManager = (RelativeLayout)findViewById(R.id.alarm_manager_no_records_layout);
		mNoManager.setVisibility(View.GONE);
		mLoadView = (LoadView) findViewById(R.id.alarm_manager_laod_view);
		mLoadView.setObserver(this);
		mNoRecordImage = (ImageView)findViewById(R.id.alarm_manager_no_records_img);
		mNoRecordImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 233);
		mNoRecordImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 233);
		alarmClockAdapter = new AlarmClockAdapter(mContext,mClockSetInfos);
		mAlarmClockList.setAdapter(alarmClockAdapter);
		mAlarmClockList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AlarmClockManagerActivity.this,AlarmClockSetActivity.class);
				// The tapped entry is passed to the editor as the Serializable extra "clockSet".
				intent.putExtra("clockSet", (Serializable)mClockSetInfos.get(position));
				startActivity(intent);
			}
			
		});
	}
	
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessage in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public void onReload() {
		getHistorySetting();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default handling. Any other key is broadcast with its key code and
		// reported as handled by returning true, so the system's default action for it does not
		// run.
		boolean needHandle = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			needHandle = super.onKeyDown(keyCode, event);
		} else {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			mContext.sendBroadcast(intent);
		}
		return needHandle;
	}
}
