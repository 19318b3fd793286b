/*
 * Lists the sub-categories of the category passed under "category", fetched on a background
 * thread, sorted so entries whose isLeafNode is "0" come first, and delivered to mHandler on the
 * main thread. A tap on a leaf entry ("1") opens its album list. Any other entry opens another
 * instance of this activity one level deeper. The LoadView covers the list while loading or after
 * a failure and calls onReload to retry.
 */
package com.garlanix.music.kuke.ui;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioSubCategoryListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AudioSubCategoryListActivity extends Activity implements ReloadObserver {

	private ImageButton mBack2Home;
	private TextView mTitleView;
	private TextView mSearchView;
	private Context mContext;
	private MiniBarView mMiniBarView;
	private RelativeLayout mHeaderLayout;
	private ListView mCategoryListView;
	private LoadView mLoadView;
	private ProgressBar mProgressBar;
	private AudioSubCategoryListAdapter mAudioSubCategoryAdapter;
	private KKAudioCategoryInfo mAudioRootCategory;
	private ArrayList<KKAudioCategoryInfo> mAudioRootCategoryList = new ArrayList<KKAudioCategoryInfo>();
	private OnlineHelper mOnlineHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.radio_channel_list_layout);
		mContext = this;
		// Same extra key this activity uses when it launches itself for a deeper level.
		mAudioRootCategory = (KKAudioCategoryInfo) getIntent().getSerializableExtra("category");
		mOnlineHelper = new OnlineHelper();
		initViews();
		getAudioSubCategoryList();
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {

		mHeaderLayout = (RelativeLayout) findViewById(R.id.radio_channel_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mCategoryListView = (ListView) findViewById(R.id.radio_channel_list_view);
		mProgressBar = (ProgressBar) findViewById(R.id.radio_channel_list_load_progressbar);
		mProgressBar.setVisibility(View.GONE);
		mSearchView = (TextView) findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mMiniBarView = (MiniBarView) findViewById(R.id.radio_channel_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		mTitleView = (TextView) findViewById(R.id.header_title);
		if (getResources().getConfiguration().locale.getCountry()
				.equals("CN")
				|| getResources().getConfiguration().locale.getCountry()
						.equals("TW")) {
			mTitleView.setText(mAudioRootCategory.class_name);
		} else {
			mTitleView.setText(mAudioRootCategory.eclass_name);
		}
		mLoadView = (LoadView) findViewById(R.id.radio_channel_load_view);
		mLoadView.setObserver(this);
		mAudioSubCategoryAdapter = new AudioSubCategoryListAdapter(mContext,
				mAudioRootCategoryList);
		mCategoryListView.setAdapter(mAudioSubCategoryAdapter);
		mCategoryListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Rows carry their category on the audio_root_title child's tag; rows
						// without a tag are ignored.
						if (arg1.getTag() != null) {
							KKAudioCategoryInfo info = (KKAudioCategoryInfo) arg1
									.findViewById(R.id.audio_root_title)
									.getTag();
							if (info != null) {
								// leaf categories list albums, others open another sub-category level
								if (info.isLeafNode.equals("1")) {
									Intent i = new Intent(mContext, AudioCategoryAlbumListActivity.class);
									i.putExtra("category", info);
									mContext.startActivity(i);
								}else{
									Intent i = new Intent(mContext, AudioSubCategoryListActivity.class);
									i.putExtra("category", info);
									mContext.startActivity(i);
								}
							}
						}
					}
				});
	}

	public void getAudioSubCategoryList() {
		// The loading screen replaces the list only while nothing is shown, so a reload after
		// success keeps the list visible.
		if (mAudioRootCategoryList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mCategoryListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (AppContext.getNetworkType(mContext) != 0) {
					// The result code travels in arg1: 0 is success, -1 is shown as no network,
					// anything else as a general failure.
					ResultInfo resultInfo = mOnlineHelper.getKKAudioSubCategoryList(mAudioRootCategory.id);
					final ArrayList<KKAudioCategoryInfo> audioCategoryInfos = (ArrayList<KKAudioCategoryInfo>) resultInfo.object;
					// Equal flags compare as 0 and "0" sorts before anything else, e.g.
					// ["1","0","1"] becomes ["0","1","1"]; Collections.sort is stable, so each
					// group keeps the server's order.
					Collections.sort(audioCategoryInfos,new Comparator<KKAudioCategoryInfo>() {
						@Override
						public int compare(KKAudioCategoryInfo lhs,
								KKAudioCategoryInfo rhs) {
							String code1 = lhs.isLeafNode;
							String code2 = rhs.isLeafNode;
							return (code1.equals(code2) ? 0 : (code1.equals("0") ? -1 : 1));
						}
					});
					Message msg = new Message();
					msg.what = 0x1001;
					msg.obj = audioCategoryInfos;
					msg.arg1 = resultInfo.code;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(36867);
				}
			}
		}).start();
	}

	// 监听返回按钮
	public View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1001) {
				if (msg.arg1 == 0) {
					// The field now points at a copy, while the adapter built in initViews still
					// holds the old list, so a new adapter is created below.
					mAudioRootCategoryList = (ArrayList<KKAudioCategoryInfo>) ((ArrayList<KKAudioCategoryInfo>) msg.obj)
							.clone();
					if (mAudioRootCategoryList != null
							&& mAudioRootCategoryList.size() > 0) {
						mAudioSubCategoryAdapter = new AudioSubCategoryListAdapter(
								mContext, mAudioRootCategoryList);
						mAudioSubCategoryAdapter.notifyDataSetChanged();
						mCategoryListView
								.setAdapter(mAudioSubCategoryAdapter);
						mCategoryListView.setVisibility(View.VISIBLE);
						mLoadView.setVisibility(View.GONE);
					} else {
						// A successful but empty result shows the no-network message.
						mLoadView
								.setLoadFailedStatus(R.string.online_not_network);
					}
				}else if (msg.arg1 == -1) {
					// Re-posting as 36867 sends -1 through the same no-network branch below.
					mHandler.sendEmptyMessage(36867);
				} 
				else {
					mLoadView.setVisibility(View.VISIBLE);
					mCategoryListView.setVisibility(View.GONE);
					mLoadView.setLoadFailedStatus(-1);
				}
			} else if (msg.what == 36867) {
				mLoadView.setVisibility(View.VISIBLE);
				mCategoryListView.setVisibility(View.GONE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}
	};

	@Override
	public boolean onKeyDown(int event, KeyEvent keyEvent) {

		if (event == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(event, keyEvent);
		} else {
			// Every key but back goes to the mini bar, whose result decides whether the key counts
			// as handled.
			return mMiniBarView.setPushVolume(event);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the entry added in onCreate.
		AppManager.activityStack.remove(this);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	@Override
	public void onReload() {
		getAudioSubCategoryList();
	}
}
