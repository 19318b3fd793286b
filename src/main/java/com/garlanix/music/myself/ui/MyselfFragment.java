/*
 * Builds the "myself" tab, with a login header showing avatar, nickname and a login/logout button,
 * above a menu list of music sections, each with a count. The counts are refreshed by posting
 * message 4100 to mMsgHandle, which asks LocalHelper for counts; the int array that comes back as
 * message 1288 is merged with the logged-in user's collection, playlist and box counts. That
 * refresh is posted from onResume, when the tab becomes visible, from updateMyMusicInfo and after
 * logout. onCreate must run before onCreateView, because the views, the helper and the receiver
 * all use mContext. The receiver registered in onCreateView is unregistered in onDestroyView. Box
 * connect and disconnect requests run on worker threads and report back through the same handler.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.MyselfMenuListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.set.ui.DeviceManagerActivity;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.UserActivity;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MyselfFragment extends MyFragment implements LoginObserver {
	/** 布局View */
	private View mLayoutView;
	/** MyselfMenuListAdapter */
	private MyselfMenuListAdapter mMenuListAdapter;
	/**
	 * Set in onPause and cleared in onResume; message 1300 only triggers a recount while this is
	 * false.
	 */
	private boolean mActivityIsPause = false;
	/** 当前环境 */
	private Context mContext;
	/** 显示listView */
	private ListView mMenuListView;
	/**
	 * Shared ImageLoader instance that setUserIcon uses to load the avatar into mUserLogo.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/** 用来显示登录用户 */
	private ImageView mUserLogo;
	/**
	 * Shows the nickname when logged in, or the not-logged-in text.
	 */
	private TextView mLoginStatus;
	/**
	 * Its text and click action switch between login and logout, depending on the login state.
	 */
	private TextView mLoginButton;
	private TextView mLoginInfo;
	/** 登陆layout */
	private RelativeLayout mLoginLayout;
	/** 图标 */
	private int[] mMenuIcons = (AppContext.getInstance().getAppType() == 1) ?
		new int[] {
			R.drawable.all_music_item_selector,
			R.drawable.recent_play_selector,
		}
		:
		new int[] {
			R.drawable.all_music_item_selector,
			R.drawable.my_favorites_selector,
			R.drawable.myself_download_selector,
			R.drawable.recent_play_selector,
			R.drawable.voice_music_item_selector,
			R.drawable.my_playlist,
			R.drawable.web_login_icon,
			R.drawable.store_icon
		};
	/** 缺省icon */
	private int[] mDefaultMenuIcons = new int[] {
		R.drawable.default_local_music_normal_icon,
		R.drawable.default_my_favorites_normal,
		R.drawable.default_myself_download_normal,
		R.drawable.default_recent_play_normal,
		R.drawable.default_music_voice_list,
		R.drawable.default_my_playlist,
		R.drawable.web_login_icon,
		R.drawable.store_icon
	};
	/** 缺省 title */
	private int[] mDefaultMenuTitles = new int[] {
		R.string.local_music, // 本地音乐
		R.string.my_collect, // 我的收藏
		R.string.myself_download, // 我的下载
		R.string.recent_play, // 最近播放
		R.string.my_music_box, // 我的音乐盒
		R.string.my_playlist, // 我的歌单
		R.string.web_login_code, // Web登录码
		R.string.music_shop_show // 商城出售
	};
	/** 名字 */
	private int[] mMenuTitles = (AppContext.getInstance().getAppType()==1) ?
		new int[] {
			R.string.local_music,
			R.string.recent_play
		}
		:
		new int[] {
			R.string.local_music,	//本地音乐
			R.string.my_collect,	//我的收藏
			R.string.myself_download, //我的下载
			R.string.recent_play,	//最近播放
			R.string.my_music_box, //我的音乐盒
			R.string.my_playlist,	//我的歌单
			R.string.web_login_code,	//Web登录码
			R.string.music_shop_show // 商城出售
		};
	/** 各菜单项的数量 */
	private int[] mMenuCounts = {1,1,1,1,1,1,1,1};
	// radio是否支持
	private int mIsSupportRadio = 0;
	/** 列表对象 */
	private ArrayList<MenuInfo> mMenuList = new ArrayList<MenuInfo>();
	
	//本地音乐
	private LocalHelper mLocalHelper;
	
	/**
	 * Runs on the thread that created the fragment, so worker threads and the receiver post codes
	 * here instead of touching views directly: 1288 merges counts, 1300 and 4100 start a recount,
	 * 4098 shows a failure toast, and 4097 and 4099 close the progress dialog.
	 */
	public Handler mMsgHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				
				case 1288: //更新下
					// The message's array replaces mMenuCounts and is indexed by menu position, so
					// it needs at least as many entries as mMenuList.
					mMenuCounts = (int[])msg.obj;
					int listLen = mMenuList.size();
					for(int i=0; i< listLen;i++){
						mMenuList.get(i).counts = mMenuCounts[i];
						// The recent-play row ignores the array and takes its size from the player
						// service.
						if (mMenuList.get(i).title == R.string.recent_play) {
							mMenuList.get(i).counts = MusicPlayerServiceEx.getRecentPlayListSize();
							if (mMenuListAdapter != null)
								mMenuListAdapter.changCount(i, mMenuList.get(i).counts);
						}
						
						// Each of these three rows is overridden only while a user is logged in;
						// when logged out, the array value stands.
						int mySize = 0;
						if(AppContext.mUserHelper.isLogin()){
							//我的收藏
							if(mMenuList.get(i).title == R.string.my_collect){
								// The count string is reduced to digits before parsing. If it has
								// no digits, the count is treated as zero.
								int likeCount = parseCount(AppContext.mUserHelper.getCollectListCount());
								// 支持Radio
								if(mIsSupportRadio==0){
									//我喜欢的广播
									int likeRadioStations = parseCount(AppContext.mUserHelper.getRadioCollectListCount());
									// Example: 4 liked items and 2 liked radio stations give 6.
									// The radio part is only added when mIsSupportRadio is 0.
									likeCount = likeCount + likeRadioStations;
								}
								mMenuList.get(i).counts = likeCount;
								//我的歌单
							}else if(mMenuList.get(i).title ==  R.string.my_playlist){
								// Adds the user's playlist count to the value just copied from the
								// array: array 3 and playlist count "5" give 8.
								mySize = mMenuList.get(i).counts + parseCount(AppContext.mUserHelper
										.getPlayListCount());
								mMenuList.get(i).counts = mySize;
								//我的音乐盒
							}else if(mMenuList.get(i).title ==  R.string.my_music_box){
								String string_my = StringUtil.getNumbers(AppContext.mUserHelper
										.getMyBoxCount());
								// The box count is used alone: digits "7" give 7, and no digits
								// gives 0.
								mySize = Integer.valueOf(string_my.equals("") ? "0" :
									string_my);
								mMenuList.get(i).counts = mySize;
							}
							// 替换经过数据更新后的message
							if(mMenuList.size()==5&&i==(5-1))
								mMenuList.get(i).counts = mMenuCounts[i+1];
						}						
						//数量变化
						if (mMenuListAdapter != null)
							mMenuListAdapter.changCount(i, mMenuList.get(i).counts);
					}
					break;
				// A recount request that is dropped while the fragment is paused; onResume posts
				// 4100 itself anyway.
				case 1300:
					if (!mActivityIsPause)
						mMsgHandle.sendEmptyMessage(4100);
					break;
				case 4100:
					// Passes the handler along, so the counting that follows can post its results
					// back to this handler.
					mLocalHelper.getSearchCountMySelf(mContext, mMsgHandle);
					break;
				case 4098:
					UIHelper.ToastMessage(mContext, R.string.send_request_faild);
					break;
				case 4097: // no box player selected
				case 4099: // connect or disconnect request sent
					UIHelper.hideProgDialog();
					break;
			}
		}
	};
	/**
	 * Stores the type string in the arguments Bundle so it survives fragment re-creation. Nothing
	 * in this class reads it back.
	 */
	public static MyselfFragment newInstance(String type) {
		MyselfFragment f = new MyselfFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here because every other method, including handler code and click listeners, uses
		// mContext instead of calling getActivity.
		mContext = getActivity();
	}

	@Override
	public void onResume() {
		mActivityIsPause = false;
		if (AppContext.mUserHelper != null) {
			if(AppContext.mUserHelper.isLogin()){
				initLoginInfo();
			}
		}
		// Every return to the foreground recounts the menu, and the header is refreshed only when
		// a user is logged in.
		mMsgHandle.sendEmptyMessage(4100);
		super.onResume();
	}
	
	public void updateMyMusicInfo() {
		mMsgHandle.sendEmptyMessage(4100);
	}

	/**
	 * Returns 0 when StringUtil.getNumbers gives an empty string, and otherwise the parsed digits.
	 * A digit string too long for an int makes parseInt throw NumberFormatException.
	 */
	private int parseCount(String count) {
		String digits = StringUtil.getNumbers(count);
		return digits.equals("") ? 0 : Integer.parseInt(digits);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible in a pager triggers the same header refresh and recount as onResume.
		if (isVisibleToUser) {
			if (AppContext.mUserHelper != null) {
				if(AppContext.mUserHelper.isLogin()){
					initLoginInfo();
				}
			}
			mMsgHandle.sendEmptyMessage(4100);
		}
	} 

	@Override
	public void onPause() {
		mActivityIsPause = true;
		super.onPause();
	}

	@Override
	protected void onLazyLoad() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Measures how long view creation takes and logs it under the tag "duration".
		long sta = System.currentTimeMillis();
		// The layout is inflated and the menu built only once; later calls reuse the cached view,
		// so its state and adapter carry over.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.myself_main_layout, container,
					false);
			//支持radio
			mIsSupportRadio = AppConfig.getIsSupportRadio(mContext);
			//本地数据进行初始化
			mLocalHelper = new LocalHelper();
			mLocalHelper.initLocalMusicData(mContext, mMsgHandle); 
			initViews(mLayoutView);
			initMenuItemsRes();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		// A view can have only one parent, so the cached layout is detached from its previous
		// container before it is returned for re-attachment.
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		// Registers on every onCreateView, matching the unregister in onDestroyView.
		registerMessage();
		long dur = System.currentTimeMillis() - sta;
		Log.d("duration", "dur:" + dur);
		return mLayoutView;
	}
	private void initViews(View view) {
		mUserLogo = (ImageView)view.findViewById(R.id.myself_login_icon);
		// The avatar is sized to a square from the scaled value of 100, and the header below from
		// the scaled value of 140.
		mUserLogo.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 100);
		mUserLogo.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 100);
		
		mLoginLayout = (RelativeLayout)view.findViewById(R.id.myself_login_top_layout);
		mLoginLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
		
		mLoginButton = (TextView)view.findViewById(R.id.myself_login_button);
		mLoginStatus = (TextView)view.findViewById(R.id.myself_login_status);
		mLoginInfo = (TextView)view.findViewById(R.id.myself_login_info);
		
		// App type 1 hides the whole login header, just as it shortens the menu to two entries.
		if(AppContext.getAppType()==1)
			mLoginLayout.setVisibility(View.GONE);
		
		mLoginLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the header only opens the user page when logged in; otherwise nothing
				// happens.
				if(AppContext.mUserHelper.isLogin()){
					Intent intent = new Intent(mContext, UserActivity.class);	//进入登陆后的主页面
					mContext.startActivity(intent);
				}
			}
		});
		
		mMenuListView = (ListView)view.findViewById(R.id.myself_main_menu_list);
		mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int arg2, long arg3) {
				// Chooses the action from the MenuInfo stored as tag on the row's title view, and
				// not from the position, so the adapter must set that tag; rows are matched by
				// title resource id.
				MenuInfo m = (MenuInfo)view.findViewById(R.id.menu_item_title).getTag();
				switch (m.title) { //标题
					case R.string.local_music: //本地音乐  歌手、专辑、 全部歌曲
						MainContainerActivity.changeFragment(new LocalMusicFragment());
						break;
					case R.string.recent_play://最近播放
						MainContainerActivity.changeFragment(new MyRecentPlayFragment());
						break;
					case R.string.myself_download://我的下载
						MainContainerActivity.changeFragment(MyDownloadFragment.newInstance(false));
						break;
					case R.string.my_collect: //"我的收藏" itme  -》专辑、歌曲、 听音乐电台
						AdditionalInfo additionalCollect = new AdditionalInfo();
						additionalCollect.to = 1538;
						MainContainerActivity.changeFragment(MyCollectFragment.newInstance(additionalCollect));
						break;
						
					case R.string.my_music_box: //音乐盒
						// The box manager needs a login; otherwise the login screen is opened with
						// DeviceManagerActivity named as the target in AdditionalInfo.
						if(AppContext.mUserHelper.isLogin()){
							Intent boxintent = new Intent(mContext, DeviceManagerActivity.class);
							mContext.startActivity(boxintent);
						}else{
							Intent intent = new Intent(mContext, LoginActivity.class);
							AdditionalInfo additional = new AdditionalInfo();
							additional.activity = DeviceManagerActivity.class;
							additional.to = 67865;
							intent.putExtra("additional", additional);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
						break;
						
					case R.string.my_playlist: //歌单
						AdditionalInfo mAdditional = new AdditionalInfo();
						mAdditional.to = 1538;
						MainContainerActivity.changeFragment(MyPlayListFragment.newInstance(mAdditional));
						break;
					case R.string.web_login_code: //Web登录码
						Intent intent = new Intent(mContext, WebCodeActivity.class);
						startActivity(intent);
						break;	
					case R.string.music_shop_show: // 商城出售
						 Intent gointent = new Intent(mContext,MusicStoreActivity.class);
						mContext.startActivity(gointent);
						break;
				}
			}
		});
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//退出或者登陆
				if(!AppContext.mUserHelper.isLogin()){
					Intent intent = new Intent(mContext, LoginActivity.class);	
					mContext.startActivity(intent);
				}else{
					AppContext.mUserHelper.loginOut(mContext);
				}
			}
		});
	}
	//设置user头像
	public void setUserIcon(String iconUrl){
		// The same default image is used while loading, for an empty URI and on failure, so
		// passing "" shows the default avatar.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.defalt_land_icon)
		.showImageForEmptyUri(R.drawable.defalt_land_icon)
		.showImageOnFail(R.drawable.defalt_land_icon)
		.cacheInMemory()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		mImageLoader.displayImage(mContext, iconUrl, mUserLogo, options, 12, 1);
	}
	public void initLoginInfo(){

		String nickName = AppContext.mUserHelper.getNickName();
		// Falls back to the user name when the nickname is empty.
		if(nickName.equals(""))
			nickName = AppContext.mUserHelper.getUserName();
		
		String iconUrl = AppContext.mUserHelper.getPicUrl();
		//设置用户头像头像
		setUserIcon(iconUrl);
		mLoginStatus.setText(nickName);
		
		mLoginInfo.setTextColor(Color.GRAY);
		mLoginButton.setText(R.string.exit_land);
	}
	//退出时
	public void initLoginOutInfo() {
		// Resets the header to the logged-out look and clears the avatar by passing an empty URL.
		mLoginStatus.setText(R.string.not_land);
		mLoginInfo.setTextColor(Color.GRAY); 
		mLoginButton.setText(R.string.land);
		//初始化头像
		setUserIcon("");
	}

	/** 加载图标和标题 */
	public void initMenuItemsRes() {
		// Clearing first lets repeated calls rebuild the list without duplicating entries.
		mMenuList.clear();
			int[] menutitles = mDefaultMenuTitles; //标题
			int[] menuIcons = mDefaultMenuIcons;
			// App type 1 uses the two-entry arrays, and any other type the eight default arrays.
			// The loop length comes from mMenuTitles, which has 2 or 8 entries to match.
			if(AppContext.getAppType()==1){
				menutitles = mMenuTitles; //标题
				menuIcons = mMenuIcons;
			}
			int len = mMenuTitles.length;
			for (int i = 0; i < len; i++) {
				MenuInfo m = new MenuInfo();
				m.title = menutitles[i];
				m.icon = menuIcons[i];
				// Starts each row from the stored count; message 1288 updates the rows later.
				m.counts = mMenuCounts[i];
				m.isOpt = true;
				mMenuList.add(m);
			}
		// The adapter is created once and keeps a reference to mMenuList, so rebuilding the list
		// and notifying it is enough to refresh the rows.
		if (mMenuListAdapter == null)
			mMenuListAdapter = new MyselfMenuListAdapter(mContext, mMenuList,
					mMenuListView);
		mMenuListAdapter.notifyDataSetChanged();
		mMenuListView.setAdapter(mMenuListAdapter);
	}

	
	/**
	 * Listens for login completed, logout and song updates. All three are handled in
	 * mListenerReceiver.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_LOGIN_COMPLETED);
		filter.addAction(BroadcastUtil.BROADCAST_LOGINOUT);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_LOGIN_COMPLETED)) {
				if(AppContext.mUserHelper.isLogin()){
					initLoginInfo();
				}
			} else if(intent.getAction().equals( // 注销登录
					BroadcastUtil.BROADCAST_LOGINOUT)) {
				// The flag reports whether the logout succeeded: true resets the header and
				// recounts, and false posts 4098 to show the failure toast.
				boolean isCanLoginOut = intent.getBooleanExtra("flag", false);
				if(isCanLoginOut){
					initLoginOutInfo();
					mMsgHandle.sendEmptyMessage(4100);
				}else{
					mMsgHandle.sendEmptyMessage(4098);
				}
			} else if (intent.getAction().endsWith(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					new Thread();
					// Waits 500 ms before reading the recent-play size, and then updates only that
					// row, and only if its count changed.
					Thread.sleep(500);	//歌曲更新时替换最近播放列表的位置
					int count = MusicPlayerServiceEx.getRecentPlayListSize();
					int len = mMenuList.size();
					for (int i = 0; i < len; i++) {
						if (mMenuList.get(i).title == R.string.recent_play) {
							if (count != mMenuList.get(i).counts) {
								mMenuList.get(i).counts = count;
								mMenuListAdapter.changCount(i, count);
							}
							// Stops at the first recent-play row, since there is at most one.
							return;
						}
					}
				} catch (Exception e) {
				}
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Pairs with registerMessage in onCreateView, so each view lifetime holds exactly one
		// registration.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroyView();
	}
	
	public void sendConnectRequest() {
		// The dialog shown here is closed by message 4097 or 4099 from the worker thread.
		UIHelper.showProgDialog(mContext, getString(R.string.status_connecting));
		// The request runs off the main thread. Its outcome is posted to mMsgHandle: 4099 after
		// sending, 4097 when no box player is selected.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(PlayerHelper.get().getCurBoxPlayer() != null){
					DeviceHelper.sendConnectRequest(PlayerHelper.get().getCurBoxPlayer().getUrl());
					mMsgHandle.sendEmptyMessage(4099);
				}else{
					mMsgHandle.sendEmptyMessage(4097);
				}
			}
		}).start();
	}

	/**
	 * Works like sendConnectRequest: it shows the disconnecting dialog, sends the request for the
	 * current box player on a worker thread, and reports 4099 on success or 4097 when no player is
	 * selected.
	 */
	public void sendDisConnectRequest() {
		UIHelper.showProgDialog(mContext, getString(R.string.status_disconnecting));
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(PlayerHelper.get().getCurBoxPlayer() != null){
					DeviceHelper.sendDisConnectRequest(PlayerHelper.get().getCurBoxPlayer().getUrl());
					mMsgHandle.sendEmptyMessage(4099);
				}else{
					mMsgHandle.sendEmptyMessage(4097);
				}
			}
		}).start();
	}
	/**
	 * Opens the login screen with MyPlayListFragment named as the target in AdditionalInfo.
	 * FLAG_ACTIVITY_NEW_TASK is set because the launch goes through mContext.
	 */
	@Override
	public void login() {
		Intent intent = new Intent(mContext, LoginActivity.class);	
		AdditionalInfo additional = new AdditionalInfo();
		additional.activity = MyPlayListFragment.class;
		additional.to = 67847;
		intent.putExtra("additional", additional);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	@Override
	public void onSearch() {
	}
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}
}
