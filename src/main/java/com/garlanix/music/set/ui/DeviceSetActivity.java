/*
 * Shows settings for the current speaker: two option rows whose values come from PlayerHelper's
 * current player, and two rows that open ModifyMusicBoxWifi to change the speaker's name or Wi-Fi
 * password. onCreate fills mSetList before initView hands it to DeviceSetAdapter, then copies the
 * stored values into it and asks mHandler to redraw. When the adapter reports a changed option
 * through onSelected, the result travels as message 4099 to mHandler, which stores the new value
 * or shows a failure toast.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.adapter.DeviceSetAdapter;
import com.garlanix.music.adapter.SettingAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SetInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.IndexSelectedObserver;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.ui.ModifyMusicBoxWifi;

import java.util.ArrayList;

public class DeviceSetActivity extends BaseActivity implements IndexSelectedObserver {

	private ListView mListView;
	private RelativeLayout mHeaderLayout;// 头部
	private ImageButton mImageBt_back;// 返回按钮
	private TextView mTopBarTitle;// 标题
	private RelativeLayout mBt_scann_song;
	private Context mContext;
	private Resources mRes;
	/**
	 * Never changed here, so SettingAdapter is always built with true.
	 */
	private boolean mIsSupportCable = true;
	/**
	 * Row index follows mSetNames: 0 is the start-voice option, 1 the automatic aux option.
	 */
	private ArrayList<SetInfo> mSetList = new ArrayList<SetInfo>();
	private DeviceSetAdapter mSetAdapter;

	private int[] mSetNames = { 
			R.string.start_voice_set, 
			R.string.aux_automatically_set, };

	private Thread auxThread, audioThread;
	// 修改音箱名称和修改音箱密码
	private ListView mNameOrPassListView;
	private SettingAdapter mNameOrPassSetAdapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_set_layout);
		mContext = this;
		mRes = mContext.getResources();
		initDatas();
		initView();
		// 初始化值
		getHistorySettting();
	}

	public void initDatas() {
		for (int i = 0; i < mSetNames.length; i++) {
			SetInfo set = new SetInfo();
			set.name = mSetNames[i];
			// -1 marks a value not yet known; it stays so when there is no current player.
			set.value = -1;
			mSetList.add(set);
		}
	}

	private void getHistorySettting() {
		PlayerInfo curPlayer = PlayerHelper.get().getCurBoxPlayer();
		if (curPlayer != null) {
			// is_auto_aux goes to row 1 and is_start_audio to row 0, matching the order of
			// mSetNames.
			mSetList.get(1).value = curPlayer.is_auto_aux;
			mSetList.get(0).value = curPlayer.is_start_audio;
			mHandler.sendEmptyMessage(4097);
		}
	}

	public void initView() {
		mImageBt_back = (ImageButton) findViewById(R.id.header_return_home);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_set_list_header);
		mTopBarTitle = (TextView) findViewById(R.id.header_title);
		mBt_scann_song = (RelativeLayout) findViewById(R.id.header_more);
		mTopBarTitle = (TextView) findViewById(R.id.header_title);
		mListView = (ListView) findViewById(R.id.set_listview_list);

		mBt_scann_song.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mImageBt_back.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 112);

		mTopBarTitle.setText(mRes.getString(R.string.music_device_set));
		mImageBt_back.setOnClickListener(onclick);
		mBt_scann_song.setVisibility(View.INVISIBLE);
		mSetAdapter = new DeviceSetAdapter(mContext, mSetList);
		mSetAdapter.setIndexSelectedObserver(this);
		mListView.setAdapter(mSetAdapter);

		// 初始化device的密码和名称
		mNameOrPassListView = (ListView) findViewById(R.id.set_name_or_pass_listview_list);
		mNameOrPassSetAdapter = new SettingAdapter(mContext, mIsSupportCable,true);
		mNameOrPassListView.setAdapter(mNameOrPassSetAdapter);
		mNameOrPassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mModifyNameIntent = null;
				TextView mTitleView = (TextView) view.findViewById(R.id.tv_local_singles_title);
				// Rows are told apart by their title text against the string resources, not by
				// their position.
				String itemTitle = mTitleView.getText().toString();
				String promit = null ;
				// With several speakers found and none chosen the user is asked to pick one; with
				// none found a not-found toast shows; otherwise, e.g. exactly one found or one
				// already chosen, ModifyMusicBoxWifi opens with curOperation 0 for the name.
				if (itemTitle.equals(getResources().getString(R.string.modify_device_name))) { 
					// 修改音箱名字
					if (PlayerHelper.get().getBoxPlayerNumbers() > 1
							&& PlayerHelper.get().getCurBoxPlayer() == null) {
						// 提示选择音箱
						promit = mRes.getString(R.string.select_music_box) ;
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					} else if (PlayerHelper.get().getBoxPlayerNumbers() == 0) {
						//未发现设备
						promit = mRes.getString(R.string.not_found_device) ;
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					} else {
						AppConfig.setIsStartGuideFromSet(mContext, true);
						mModifyNameIntent = new Intent(mContext, ModifyMusicBoxWifi.class);
						mModifyNameIntent.putExtra("curOperation", 0);
						startActivity(mModifyNameIntent);
					}
				} else if (itemTitle.equals(getResources().getString(R.string.modify_device_pass))) {
					// 修改wifi密码
					if (PlayerHelper.get().getBoxPlayerNumbers() > 1
							&& PlayerHelper.get().getCurBoxPlayer() == null) {
						// 提示选择音箱
						promit = mRes.getString(R.string.select_music_box) ;
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					} else if (PlayerHelper.get().getBoxPlayerNumbers() == 0) {
						//未发现设备
						promit = mRes.getString(R.string.not_found_device) ;
						Toast.makeText(mContext, promit, Toast.LENGTH_SHORT).show();
					} else {
						// Same checks as the name row; curOperation 1 selects the password change.
						AppConfig.setIsStartGuideFromSet(mContext, true);
						mModifyNameIntent = new Intent(mContext, ModifyMusicBoxWifi.class);
						mModifyNameIntent.putExtra("curOperation", 1);
						startActivity(mModifyNameIntent);
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages 4097 and 4098 only redraw the rows; 4099 carries a success Boolean in obj,
			// the row index in arg1 and the new value in arg2, and on failure the stored value is
			// left unchanged.
			if (msg.what == 4097) {
				mSetAdapter.notifyDataSetChanged();
			} else if (msg.what == 4098) {
				mSetAdapter.notifyDataSetChanged();
			} else if (msg.what == 4099) {
				boolean isSuccess = (Boolean) msg.obj;
				if (!isSuccess) {
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_faild));
				} else {
					SetInfo curSet = mSetList.get(msg.arg1);
					curSet.value = msg.arg2;
					mSetAdapter.notifyDataSetChanged();
				}
			}
		};
	};

	// 点击返回
	public View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				// Any worker threads that are set, including the adapter's, are interrupted before
				// the activity finishes.
				if (auxThread != null) {
					auxThread.interrupt();
				}
				if (audioThread != null) {
					audioThread.interrupt();
				}
				if (mSetAdapter.getThread() != null) {
					mSetAdapter.getThread().interrupt();
				}
				DeviceSetActivity.this.finish();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Keys other than Back are broadcast with their code under the extra "keycode", and every
		// key, Back included, also goes on to the default handling.
		if (keyCode != keyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			mContext.sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onSelected(int id, ResultInfo status) {
		// Ids past the end of mSetList are ignored; a valid result is posted to mHandler so the
		// row update runs on the thread that created the handler, the main thread here, whatever
		// thread the adapter calls from.
		if (id < mSetList.size()) {
			// 更新当前选择条目的状态
			Message message = Message.obtain();
			message.obj = (Boolean) status.object;
			message.arg1 = id;
			message.arg2 = status.arg1;
			message.what = 4099;
			mHandler.sendMessage(message);
		}
	}

}
