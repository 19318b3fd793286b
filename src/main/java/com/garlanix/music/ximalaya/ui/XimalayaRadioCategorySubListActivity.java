/*
 * Lists the sub-categories of a radio category passed in the Serializable "category" extra. The
 * list is loaded on a worker thread and drawn on the main thread through mHandler. onCreate reads
 * the extra before initViews, which uses its name as the title, then starts the load; onReload
 * from the ReloadObserver contract runs the same load again. Tapping a row opens the channel list
 * with that row's tagged category.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioCategoryListAdapter;

import java.util.ArrayList;

public class XimalayaRadioCategorySubListActivity extends Activity implements ReloadObserver {
	private Context mContext;
	private RadioCategoryInfo mRadioCategory;
	/**
	 * Starts empty so the first load shows the loading view; the worker thread later replaces the
	 * reference with the fetched list.
	 */
	private ArrayList<RadioCategoryInfo> mRadioCategoryList = new ArrayList<RadioCategoryInfo>();

	private ListView mCategoryListView;
	private RelativeLayout mHeaderLayout;
	private ImageButton mBack2Home;
	private MiniBarView mMiniBarView;
	private TextView mTitleView;
	private LoadView mLoadView;
	private OnlineHelper mOnlineHelper;

	private XimalayaRadioCategoryListAdapter mRadioCategoryListAdapter;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		// Message 4097 carries the fetch result in arg1. On 0 the list is shown through a fresh
		// adapter; on -1 the load view shows failed status 0; on any other code it shows failed
		// status -1.
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				if (msg.arg1 == 0) {
					mLoadView.setVisibility(View.GONE);
					mRadioCategoryListAdapter = new XimalayaRadioCategoryListAdapter(
							mContext, mRadioCategoryList);
					mRadioCategoryListAdapter.notifyDataSetChanged();
					mCategoryListView.setAdapter(mRadioCategoryListAdapter);
					mCategoryListView.setVisibility(View.VISIBLE);
				} else if (msg.arg1 == -1) {
					mLoadView.setVisibility(View.VISIBLE);
					mCategoryListView.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(0);// 设置错误信息
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mCategoryListView.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(-1); // 设置错误信息
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.radio_channel_list_layout);
		mContext = this;

		mRadioCategory = (RadioCategoryInfo) getIntent().getSerializableExtra(
				"category");
		mOnlineHelper = new OnlineHelper();
		initViews();
		getRadioCategoryList();
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {

		mHeaderLayout = (RelativeLayout) findViewById(R.id.radio_channel_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);

		mCategoryListView = (ListView) findViewById(R.id.radio_channel_list_view);

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);

		mMiniBarView = (MiniBarView) findViewById(R.id.radio_channel_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);

		mTitleView = (TextView) findViewById(R.id.header_title);
		mTitleView.setText(mRadioCategory.name);

		mLoadView = (LoadView) findViewById(R.id.radio_channel_load_view);

		mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The category is read from the tag on the row's title view; rows without a tag
				// are ignored.
				RadioCategoryInfo category = (RadioCategoryInfo) arg1
						.findViewById(R.id.radio_channel_title).getTag();
				if (category != null) {
					Intent intent = new Intent(mContext,
							XimalayaRadioChannelListActivity.class);
					intent.putExtra("category", category);
					mContext.startActivity(intent);
				}
			}
		});
	}

	public void getRadioCategoryList() {

		// The loading state is shown only when nothing is listed yet, so a reload after a
		// successful load keeps the old list visible until the result arrives.
		if (mRadioCategoryList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);// 设置初始 加载信息
			mCategoryListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			public void run() {
				// The blocking network call runs on this worker thread. Its result goes back
				// through a message because views may only be changed on the main thread.
				ResultInfo resultInfo = mOnlineHelper.getNetRadioSubCategoryList(mContext,mRadioCategory.id);
				// Assigned before the message is sent, so the handler sees the new list when it
				// builds the adapter.
				mRadioCategoryList = (ArrayList<RadioCategoryInfo>) resultInfo.object;
				Message msg = new Message();
				msg.what = 4097;
				msg.arg1 = resultInfo.code;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public View.OnClickListener onClick = new View.OnClickListener() {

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key except back goes to the mini bar's volume handling, and its boolean result is
		// returned as the consumed flag.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return mMiniBarView.setPushVolume(keyCode);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the mini bar and leaves the shared activity stack before the framework tears down
		// the activity.
		mMiniBarView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		getRadioCategoryList();
	}
}
