/*
 * Lists the signed-in user's online playlists so the track passed in the intent extra "musicInfo"
 * can be added to one of them. Everything that touches views runs in mMsgHandler. onReload waits
 * 500 ms on a worker thread, checks the network and posts either 36867 or 4096. Message 4096 calls
 * getPlayList when the user is logged in, and its 4105 case passes the returned list to
 * refreshDataListView. Tapping a row calls addMusic2PlayList. Its 1299 reply shows a toast,
 * broadcasts a refresh and closes the screen. The refresh broadcast and a return from
 * ModifyPlayList both post 4096 again.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineSelfCreatMusicAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

public class OnlineSelfCreatMusicActivity extends BaseActivity implements
		View.OnClickListener, ReloadObserver {

	private Context mContext;
	private ListView mListView;
	private ArrayList<PlayListInfo> mPlayListName;
	private OnlineHelper mOnlineMusicHelper;
	private LoadView mLoadView;
	/**
	 * Read from the intent in getPlayList and passed to addMusic2PlayList on a row tap, so it
	 * stays null until the first fetch starts.
	 */
	private MusicInfo mAddMusicInfo;
	private Intent mGetIntent;
	private RelativeLayout mLayout_head;
	private ImageButton mImageBt_back;
	private TextView mText_toptitle;
	private OnlineSelfCreatMusicAdapter mPlayListAdapter;
	private TextView mBt_creat_playlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_selfcreat_playlist_layout);
		initView();
		// The first load starts from the network check in onReload. The broadcast receiver is
		// registered afterwards and is paired with the unregister in onDestroy.
		onReload();
		registerMessage();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// Must be set first because the UIHelper scaling calls below take it as their context.
		mContext = this;
		mPlayListName = new ArrayList<PlayListInfo>();
		mLayout_head = (RelativeLayout) findViewById(R.id.head_layout);
		mListView = (ListView) findViewById(R.id.listview_self_creat_music);
		mImageBt_back = (ImageButton) findViewById(R.id.header_return_home);
		mLoadView = (LoadView) findViewById(R.id.online_playlist_load_view);
		mText_toptitle = (TextView) findViewById(R.id.header_title);
		mText_toptitle.setText(getResources().getString(
				R.string.collect_to_cloud_list));
		mBt_creat_playlist = (TextView) findViewById(R.id.header_more_text);
		mBt_creat_playlist.setVisibility(View.VISIBLE);
		mBt_creat_playlist.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mBt_creat_playlist.setText(R.string.create);
		mImageBt_back.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mLayout_head.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mLoadView.setVisibility(View.VISIBLE);
		// Registers this activity as the LoadView's ReloadObserver, whose method onReload restarts
		// the network check.
		mLoadView.setObserver(this);
		mImageBt_back.setOnClickListener(this);
		mBt_creat_playlist.setOnClickListener(this);
		mListView.setOnItemClickListener(onItemClick);
		mOnlineMusicHelper = new OnlineHelper();
		// Kept so getPlayList can read the "musicInfo" extra on every fetch.
		mGetIntent = this.getIntent();
	}

	public void getPlayList() {
		/*
		 * 获取网络的歌单信息
		 */
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(0);
		mListView.setVisibility(View.GONE);
		// The helper is given mMsgHandler, so its results come back through the handler's switch
		// rather than through a return value.
		mOnlineMusicHelper.getAllPlaylist(mContext, mMsgHandler);
		// The getExtras() result is dereferenced directly, so the activity must be started with an
		// extras bundle that contains "musicInfo".
		mAddMusicInfo = (MusicInfo) mGetIntent.getExtras().get("musicInfo");
	}

	@SuppressWarnings("unchecked")
	public void refreshDataListView(Message msg) {
		// The list is cleared and then refilled, so each reply replaces the rows instead of
		// appending to them. msg.obj must be an ArrayList of PlayListInfo.
		mPlayListName.clear();
		mPlayListName.addAll((ArrayList<PlayListInfo>) msg.obj);
		if (mPlayListName.size() > 0) {
			mLoadView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// A new adapter is built on every refresh, which drops any state that a 1288 message
			// had set on the old one.
			mPlayListAdapter = new OnlineSelfCreatMusicAdapter(mPlayListName,
					mContext, 1537);
			mListView.setAdapter(mPlayListAdapter);
		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			// An empty reply switches back to the LoadView with failure status -1.
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	// 注册广播的接收信息
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Posts 4096 instead of refetching here, so the login check and the fetch both run on
			// the handler's thread.
			if (intent.getAction()
					.equals(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW)) {
				// 收到该广播刷新UI
				mMsgHandler.sendEmptyMessage(4096);
			}
		}
	};

	/*
	 * item被点击的处理事件
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// UI的刷新并不在这里处理
			if (AppContext.mUserHelper.isLogin() == true) {
				// The row's PlayListInfo is read from the tag on its title view, so that tag must
				// hold the bean or the cast and getPlayListId fail.
				PlayListInfo bean = (PlayListInfo) view.findViewById(
						R.id.tv_self_playlist_title).getTag();
				AppContext.mUserHelper.addMusic2PlayList(bean.getPlayListId(),
						mAddMusicInfo, mMsgHandler);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1299: {
				// msg.obj must be a Boolean. A false value swaps the success text for the failure
				// text.
				boolean add2_playlist_result = (Boolean) msg.obj;
				String add2_playlist_prompt = mContext.getResources()
						.getString(R.string.add2_playlist_success);
				if (add2_playlist_result == false) {
					add2_playlist_prompt = mContext.getResources().getString(
							R.string.add2_playlist_faild);
				}
				Toast.makeText(mContext, add2_playlist_prompt, Toast.LENGTH_SHORT)
						.show();
				// The broadcast is sent and the screen closes whether the add succeeded or failed.
				Intent intent = new Intent();
				intent.setAction(BroadcastUtil.BROADCAST_REFRESH_ONLINE_LIST);
				mContext.sendBroadcast(intent);
				finish();
				UIHelper.setAnimationLeft2Right(OnlineSelfCreatMusicActivity.this);
				break;
			}
			case 4096: {
				if (AppContext.mUserHelper.isLogin()) {
					// 登陆以后获取网络的歌单信息
					mLoadView.setVisibility(View.GONE);
					getPlayList();
				} else {
					// With no login, -8 matches none of setLoadStatus's codes, so it falls to the
					// last branch and is shown as LoadView failure status -8.
					setLoadStatus(-8);
				}
				break;
			}
			case 36867: {
				mListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
				break;
			}
			case 4105: {
				refreshDataListView(msg);
				break;
			}
			case 1288: {
				// Uses the adapter built by refreshDataListView, so it expects a non-empty 4105
				// reply to have arrived first.
				ArrayList<String> mPlayList = (ArrayList<String>) msg.obj;
				mPlayListAdapter.setExitPlaylistData(mPlayList);
				mPlayListAdapter.notifyDataSetChanged();
				break;
			}
			default:
				break;
			}
		}
	};

	/*
	 * 新增歌单结果返回给主界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the startActivityForResult call in onClick. resultCode is not
		// checked, so any return from ModifyPlayList reloads the list.
		if (requestCode == 0) {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(0);
			mMsgHandler.sendEmptyMessage(4096);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_return_home:
			finish();
			break;
		case R.id.header_more_text: {
			// 新增歌单返回主界面
			Intent mIntent = new Intent(this.mContext, ModifyPlayList.class);
			AdditionalInfo mAdditional = new AdditionalInfo();
			// ModifyPlayList receives this AdditionalInfo under the extra "additional", with to
			// set to 1 and this class as its activity.
			mAdditional.to = 1;
			mAdditional.activity = OnlineSelfCreatMusicActivity.class;
			mIntent.putExtra("additional", mAdditional);
			startActivityForResult(mIntent, 0);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		mLoadView.setLoadingStatus(R.string.online_loading);
		// The 500 ms pause and the network check run off the main thread. IsHaveNetWork only posts
		// messages, so the views are still changed by the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				IsHaveNetWork();
			}
		}).start();
	}

	/**
	 * 判断网络状态
	 */
	public void IsHaveNetWork() {
		// A result of 0 posts 36867, which shows the no-network state. Any other value posts 4096,
		// which checks the login and fetches.
		if (AppContext.getNetworkIsAvailable(mContext) == 0) {
			mMsgHandler.sendEmptyMessage(36867);
		} else {
			mMsgHandler.sendEmptyMessage(4096);
		}
	}

	/**
	 * 设置加载状态
	 */
	private void setLoadStatus(int aStatus) {
		// Codes 36870 and 36867 show no-network, 36868 shows loading, and 36869 shows the list.
		// Any other value, such as -8, is passed to the LoadView as a failure status.
		if (aStatus == 36870 || aStatus == 36867) {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(R.string.online_not_network);

		} else if (aStatus == 36868) {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		} else if (aStatus == 36869) {
			mListView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(aStatus);
		}
	}
}
