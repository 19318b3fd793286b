/*
 * Shows the user's downloads on two swipeable pages: page 0 lists finished songs and page 1 lists
 * the rest. A background thread loads the saved download list, and mMsgHandler splits it into
 * mMusicListDownloaded and mMusicListDownloading on the main thread. A broadcast receiver keeps
 * both lists current as progress, completion, deletion and now-playing changes arrive. Tapping a
 * row either plays the local file or opens a confirm dialog, which calls back into deletTask or
 * reDownload. A cursor line under the tabs slides between x 0 and mPosition_one, and mCurrIndex
 * records which tab it sits under.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.DownloadMusicAdapter;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ConfirmDownloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements ConfirmDownloadObserver so that the dialogs built by
 * UIHelper.createConfirmDownloadDialog, and the two adapters, can call deletTask and reDownload on
 * this activity.
 */
@SuppressLint("Recycle")
public class DownloadMusicActivity extends Activity implements ConfirmDownloadObserver, View.OnClickListener {


	/**
	 * Each adapter is built on the same list object, so these lists are changed in place and then
	 * notifyDataSetChanged is called; replacing a list would detach it from its adapter.
	 */
	private ArrayList<DownloadBean> mMusicListDownloaded = new ArrayList<DownloadBean>();
	private ArrayList<DownloadBean> mMusicListDownloading = new ArrayList<DownloadBean>();
	private PullToRefreshListView mDownloadedMusicList;
	private PullToRefreshListView mDownloadingMusicList;
	private DownloadMusicAdapter mDownloadedAdapter;
	private DownloadMusicAdapter mDownloadingAdapter;
	private TextView mTitle;
	private ImageButton mBackBt;
	private Context mContext;

	private LoadView mDownloadedLoadView;
	private LoadView mDownloadingLoadView;
	private Animation mAnimation;
	private RadioButton mTab_downloaded, mTab_downloading;
	/**
	 * Half the screen width in pixels, set by InitWidth; it is the end x of the cursor animation
	 * when the second tab is selected.
	 */
	private int mPosition_one;
	private ImageView mLine;
	/**
	 * Either 0 or 1; onPageSelected reads it to choose the slide direction before updating it.
	 */
	private int mCurrIndex = 0;
	private Resources mResources;
	private RelativeLayout mTopBarLayout;
	private RelativeLayout mHeaderLayout;
	private TextView mScannSong;
	private MiniBarView mMiniBarView;
	private ViewPager mPager;
	private ViewPagerAdapter mPagerAdapter;
	/**
	 * Holds exactly two inflated pages: index 0 backs the downloaded list and index 1 the
	 * downloading list.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	private ImageView mLgvLoadFailed;


	/**
	 * Created during activity construction on the main thread, so every message it handles runs
	 * there; worker threads post here instead of touching lists or views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mMsgHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg){

			switch (msg.what) {
			case 4641:
				// Sent by reDownload with the bean the user chose to download again.
				moveDownloadBean((DownloadBean)msg.obj);
				break;
			case 4097:
				// Sent by getDownloadMusicList; beans are appended to the lists that already
				// exist, they are not cleared first. For example, a loaded list of three beans
				// with one completed adds 1 to downloaded and 2 to downloading.
				ArrayList<DownloadBean> musicList = (ArrayList<DownloadBean>) 
				((ArrayList<DownloadBean>)msg.obj).clone();
				if(musicList != null  &&  musicList.size() > 0){
					for(int i = 0;i < musicList.size();i ++){
						if(musicList.get(i).taskState == DownloadBean.STATE_COMPLETED){
							mMusicListDownloaded.add(musicList.get(i));
						}else{
							mMusicListDownloading.add(musicList.get(i));
						}
					}
					 // Both lists are made visible when anything loaded; showDownloadStatus below
					 // then hides whichever one is still empty.
					 mDownloadedAdapter.notifyDataSetChanged();
					 mDownloadingAdapter.notifyDataSetChanged();
					 mDownloadedMusicList.setVisibility(View.VISIBLE);
					 mDownloadingMusicList.setVisibility(View.VISIBLE);
					 mDownloadedLoadView.setVisibility(View.GONE);
					 mDownloadingLoadView.setVisibility(View.GONE);
				}			
				showDownloadStatus();
				break;
			// Sent by reDownload before and after the song URL lookup.
			case 8195:
				UIHelper.ToastMessage(mContext,
						mContext.getString(R.string.re_download_toast));
				break;
			case 8196:
				UIHelper.ToastMessage(mContext,
						mContext.getString(R.string.re_download_error_toast));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Matched by the removal in onDestroy.
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_download_list_layout);
		mContext = this;
		mResources = this.getResources();
		// Order matters: initView reads mResources, and getDownloadMusicList touches list and load
		// views that exist only after initViewPager.
		InitWidth();
		initView();
		initViewPager();
		getDownloadMusicList();
		registerMessage();
		// A launching intent with the boolean extra "download" set to true opens the downloading
		// tab. ViewPager clamps setCurrentItem to its last page, so 3 selects page 1 of 2. Tab
		// colours and the cursor are then set directly, sliding from 0 to mPosition_one, e.g. 540
		// px on a 1080 px screen.
		if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("download")){
			mPager.setCurrentItem(3);
			mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
			mTab_downloaded.setTextColor(mResources.getColor(R.color.color12));
			mTab_downloading.setTextColor(mResources.getColor(R.color.color4));
			if (mAnimation != null) {
				mCurrIndex = 1;
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(300);
				mLine.startAnimation(mAnimation);
			}
		}
	}

	/**
	 * Inflates the same item layout twice, so each page's views are looked up inside that page's
	 * root. An offscreen limit of 2 keeps both pages attached, and each list gets its own adapter,
	 * load view and click listener tagged with its page index.
	 */
	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.myself_download_pager);
		mViewList.add(LayoutInflater.from(mContext).inflate(R.layout.myself_download_item, null));
		mViewList.add(LayoutInflater.from(mContext).inflate(R.layout.myself_download_item, null));
		mPager.setOffscreenPageLimit(2);
		mPagerAdapter = new ViewPagerAdapter();
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);

		mDownloadedMusicList = (PullToRefreshListView) mViewList.get(0)
				.findViewById(R.id.download_music_listview);

		mDownloadedLoadView = (LoadView) mViewList.get(0).findViewById(
				R.id.download_load_view);
		mDownloadedAdapter = new DownloadMusicAdapter(mContext, mMusicListDownloaded,
				this);
		mDownloadedAdapter.setListView(mDownloadedMusicList);

		mDownloadedMusicList.setAdapter(mDownloadedAdapter);
		// The index tells the click handler which list to build the play queue from.
		mDownloadedMusicList.setOnItemClickListener(new MyItemOnclickListener(0));

		mDownloadingMusicList = (PullToRefreshListView) mViewList.get(1)
				.findViewById(R.id.download_music_listview);
		
		mDownloadingLoadView = (LoadView) mViewList.get(1).findViewById(
				R.id.download_load_view);
		mDownloadingAdapter = new DownloadMusicAdapter(mContext, mMusicListDownloading,
				this);
		mDownloadingAdapter.setListView(mDownloadingMusicList);
		mDownloadingMusicList.setAdapter(mDownloadingAdapter);
		mDownloadingMusicList.setOnItemClickListener(new MyItemOnclickListener(1));
	}

	/**
	 * A 1080 px wide screen gives mPosition_one = 540, exactly one tab width, since initView sizes
	 * each tab and the cursor to half the screen.
	 */
	private void InitWidth() {
		// 获取屏幕分辨率，初始化游标图像的初始位置
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		mPosition_one = (int) (screenW / 2.0);
	}

	/**
	 * Checks each list on its own: an empty list is hidden and its LoadView is shown in the failed
	 * state with argument -1, while a non-empty list is shown and its LoadView is hidden. Called
	 * after every change to either list.
	 */
	private void showDownloadStatus() {
		if (mMusicListDownloaded.size() <= 0) {
			mDownloadedLoadView.setVisibility(View.VISIBLE);
			mDownloadedMusicList.setVisibility(View.GONE);
			mDownloadedLoadView.setLoadFailedStatus(-1);
		} else {
			mDownloadedLoadView.setVisibility(View.GONE);
			mDownloadedMusicList.setVisibility(View.VISIBLE);
		}
		if (mMusicListDownloading.size() <= 0 ) {
			mDownloadingLoadView.setVisibility(View.VISIBLE);
			mDownloadingMusicList.setVisibility(View.GONE);
			mDownloadingLoadView.setLoadFailedStatus(-1);
		} else {
			mDownloadingLoadView.setVisibility(View.GONE);
			mDownloadingMusicList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registered on mContext and unregistered in onDestroy; the receiver uses adapters, so this
	 * has to follow initViewPager.
	 */
	private void registerMessage() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
		filter.addAction(AppContext.BROADCAST_DELETE_DOWNLOAD_MUSIC);
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(receiver, filter);
	}
	/**
	 * 查询下载歌曲列表
	 */
	private void getDownloadMusicList() {

		// Only empty lists switch to the loading text; on a fresh start both are empty, so both
		// pages show it until the 4097 message arrives.
		if (mMusicListDownloaded.size() <= 0) {
			mDownloadedMusicList.setVisibility(View.GONE);
			mDownloadedLoadView.setVisibility(View.VISIBLE);
			mDownloadedLoadView.setLoadingStatus(R.string.online_loading);
		}
		if (mMusicListDownloading.size() <= 0 ) {
			mDownloadingMusicList.setVisibility(View.GONE);
			mDownloadingLoadView.setVisibility(View.VISIBLE);
			mDownloadingLoadView.setLoadingStatus(R.string.online_loading);
		}
		// LocalHelper is read off the main thread, and the result goes back as a 4097 message so
		// that list changes and adapter refreshes happen on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LocalHelper mLocalHelper = new LocalHelper();
				ArrayList<DownloadBean> musicList = mLocalHelper
						.getDownloadMusicList(mContext);
				Message message = new Message();
				message.obj = musicList;
				message.what = 4097;
				mMsgHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Sizes come from UIHelper scaling of fixed design values. Both tabs and the cursor line each
	 * take half the screen width, so the line covers exactly one tab. The downloaded tab starts in
	 * color4, matching page 0.
	 */
	private void initView() {
		mTopBarLayout = (RelativeLayout) findViewById(R.id.myself_download_main_top_bar_layout);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 90);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.dowload_music_header);
		mHeaderLayout.setVisibility(View.VISIBLE);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 112);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
		mScannSong = (TextView) findViewById(R.id.tv_scann_song);
		mScannSong.setVisibility(View.INVISIBLE);
		mScannSong.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mTitle = (TextView) findViewById(R.id.text_head_title);
		mTitle.setText(mContext.getString(R.string.myself_download));
		mTitle.setTextColor(getResources().getColor(R.color.white));
		mBackBt = (ImageButton) findViewById(R.id.image_head_return_home);
		mBackBt.setOnClickListener(this);
		mBackBt.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,
				112);
		mBackBt.setBackgroundResource(R.drawable.back_selector);
		mLine = (ImageView)findViewById(R.id.myself_download_top_line);
		mLine.getLayoutParams().width = UIHelper.getScreenWidth(mContext)/2;
		mLine.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 4);
		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 123);
		mMiniBarView.setVisibility(View.VISIBLE);
		mLgvLoadFailed = (ImageView) findViewById(R.id.load_failed_image);
		mLgvLoadFailed.setVisibility(View.GONE);
		mLgvLoadFailed.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 232);
		mLgvLoadFailed.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 233);
		mTab_downloaded = (RadioButton) findViewById(R.id.myself_downloaded);
		mTab_downloading = (RadioButton) findViewById(R.id.myself_downloading);
		mTab_downloaded.setOnClickListener(new MyOnClickListener(0));
		mTab_downloading.setOnClickListener(new MyOnClickListener(1));
		mTab_downloaded.setTextColor(mResources.getColor(R.color.color4));
		mTab_downloaded.getLayoutParams().width = UIHelper.getScreenWidth(mContext)/2;
		mTab_downloading.getLayoutParams().width = UIHelper.getScreenWidth(mContext)/2;
	}

	/**
	 * Only asks LocalHelper to delete; neither list is changed here, and rows disappear when a
	 * BROADCAST_DELETE_DOWNLOAD_MUSIC broadcast reaches the receiver.
	 */
	@Override
	public void deletTask(MusicInfo bean) {
		LocalHelper helper = new LocalHelper();
		helper.deleteDownloadMusic(bean,mContext);
	}

	/**
	 * Registered without a Handler, so onReceive runs on the main thread, the same thread as
	 * mMsgHandler.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					AppContext.BROADCAST_DOWNLOAD_MUSIC_ONLINE)) {
				DownloadBean bean = (DownloadBean) intent.getExtras()
						.getSerializable("downinfo");
				if (bean != null) {
					// A status of 12291 moves the bean: the first downloading entry with the same
					// name is removed, and the broadcast bean is appended to the downloaded list.
					if (bean.mDownloadStatus == 12291) {
						synchronized (mMusicListDownloading) {
							for (int i = 0; i < mMusicListDownloading.size(); i++) {
								if (mMusicListDownloading.get(i).name
										.equals(bean.name)) {
									mMusicListDownloading.remove(i);
									AppContext.writeLog(
											"mMusicListDownloading", mMusicListDownloading.size()+":mMusicListDownloading:"+bean.name);
									break;
								}
							}
						}
						mMusicListDownloaded.add(bean);
						showDownloadStatus();
						mDownloadedAdapter.notifyDataSetChanged();
						mDownloadingAdapter.notifyDataSetChanged();
					}else{
						// Any other status is passed to the downloading adapter to update
						// progress; exceptions are printed and ignored.
						try {
							mDownloadingAdapter.showDownloadProgress(bean,mMusicListDownloading);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_DELETE_DOWNLOAD_MUSIC)) {
				// The URL is compared with both url and download_url. Only the first match in each
				// list is removed, so an entry present in both lists leaves both.
				String deleteUrl = intent.getExtras().getString("deleteUrl");
				// Cancel any touch gesture in progress on both lists
				try{
					mDownloadedMusicList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
		                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
					mDownloadingMusicList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
		                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
				}catch(Exception e){}
				for(int i = 0;i < mMusicListDownloaded.size();i ++){
					if((mMusicListDownloaded.get(i).url).equals(deleteUrl) || (mMusicListDownloaded.get(i).download_url).equals(deleteUrl)){
						mMusicListDownloaded.remove(i);
						break;
					}
				}
				for(int i = 0;i < mMusicListDownloading.size();i ++){
					if((mMusicListDownloading.get(i).url).equals(deleteUrl) || (mMusicListDownloading.get(i).download_url).equals(deleteUrl)){
						mMusicListDownloading.remove(i);
						break;
					}
				}
				mDownloadedAdapter.notifyDataSetChanged();
				mDownloadingAdapter.notifyDataSetChanged();
				showDownloadStatus();
			}else if(intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)){
				try {
				MusicInfo music = (MusicInfo) intent.getExtras().get("music");
				boolean existED = false;
				boolean existING = false;
				for (int i = 0; i < mMusicListDownloaded.size(); i++) {
					DownloadBean musicInfo = mMusicListDownloaded.get(i);
					if (music != null && music.getUrl().equals(musicInfo.url)) {
						mDownloadedAdapter.showPlayFlag(i);
						existED = true;
						break;
					}
				}
				for (int i = 0; i < mMusicListDownloading.size(); i++) {
					DownloadBean musicInfo = mMusicListDownloading.get(i);
					if (music != null && music.getUrl().equals(musicInfo.url)) {
						mDownloadingAdapter.showPlayFlag(i);
						existING = true;
						break;
					}
				}
				if(!existED){
					mDownloadedAdapter.hidePlayFlag();
				}
				if(!existING){
					mDownloadingAdapter.hidePlayFlag();
				}	
				}catch(Exception e){
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+e.toString());
				}
			}
		}
	};

	/**
	 * Called from the confirm dialog. A short thread posts the bean as message 4641 so that
	 * moveDownloadBean puts it back under downloading on the main thread. The song's URL is then
	 * checked or fetched again, the bean is rebuilt and queued with AppContext.mFileDownMgr, and
	 * the downloading adapter is told to show progress.
	 */
	@Override
	public void reDownload(final MusicInfo music, final int position,final  DownloadBean downloadBean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.obj = downloadBean;
				message.what = 4641;
				mMsgHandler.sendMessage(message);
			}
		}).start();
		// With a null music only the move above happens.
		if(music != null){
		// If the song is already in the local library and its tmpUrl file exists, a toast shows
		// the file name with the add2_playlist_faild text, and nothing is queued; the move message
		// has already been sent.
		boolean result = LocalHelper.localMusicExist(music.getTitle(), music.getSinger(),mContext);
		if (result) {
			File file = new File(music.tmpUrl);
			if (file.exists()) {
				UIHelper.ToastMessage(AppContext.mContext,
						DownloadBean.getValidFileName(music.getTitle()
								+ "." + music.getFormat())
								+ " "
								+ AppContext.mContext
								.getString(R.string.add2_playlist_faild));
				return;
			}
		}
		// Songs with from 4 or 6 get a fresh URL. join blocks the calling thread until the lookup
		// returns, so the empty-URL check sees its result. From 4 uses OnlineHelper with lcode,
		// itemcode and labelid; from 6 asks XiaMiHelper by get_id and replaces the URL only when
		// the result is non-empty.
		if (music.getFrom() == 4
				||music.getFrom() == 6) {
			mMsgHandler.sendEmptyMessage(8195);
			Thread thread =new Thread(new Runnable() {

				@Override
				public void run() {
					if (music.getFrom() == 4) {
						OnlineHelper.getKKAudioTrackPlayUrl(music,
								music.lcode, music.itemcode,
								music.labelid);
					} else {
						ResultInfo result = XiaMiHelper
								.GetXiaMiSongUrl(music.get_id());
						MusicInfo musicTmp = (MusicInfo) result.object;
						if (musicTmp.getUrl() != null&&!musicTmp.getUrl().equals("")) {
							music.setUrl(musicTmp.getUrl());
						}
					}
				}
			});
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (music.getUrl().equals("")) {
				mMsgHandler.sendEmptyMessage(8196);
				return;
			} 
		}
		// An existing bean from the download manager with this URL is reused; otherwise one is
		// converted from the MusicInfo.
		DownloadBean bean = AppContext.mFileDownMgr.isLoaded(music
					.getUrl());
			if (bean == null) {
				bean = music.transOnlineform2DownloadBean(music);
			}
		// Resets the task: status 12290, waiting state, and the update action set to
		// BROADCAST_DOWNLOAD_MUSIC_ONLINE so that progress comes back to this activity's receiver.
		bean.download_id = music.getSongId();
		bean.size = Long.valueOf(music.getSize());
		bean.setTargetUrl(FileDownloadManager.FILE_FOLDER);
		bean.setDownloadStatus(12290);
		bean.setmUpdateBroadcast(AppContext.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
		bean.taskState = DownloadBean.STATE_WATTING;
		// An empty album becomes "<unknown>" so the temporary name always has three parts.
		if (bean.album.equals("")) {
			bean.album = "<unknown>";
		}
		// The extension is taken from the last dot of name, otherwise .mp3. For example, title
		// Song, singer A, empty album and name Song.flac give Song_A_<unknown>.flac.
		if (bean.name.indexOf(".") != -1) {
			bean.tmpName = bean.title + "_" + bean.singer + "_" + bean.album + 
			bean.name.substring(bean.name.lastIndexOf("."), bean.name.length());
		} else {
			bean.tmpName = bean.title + "_" + bean.singer + "_" + bean.album + ".mp3";
		}
		// Only names containing a slash also lose their spaces; names without a slash keep them.
		if(bean.tmpName.indexOf("/") != -1){
			bean.tmpName =bean.tmpName.replace("/", "").replace(" ", "");
		}
		AppContext.mFileDownMgr.newDownloadFile(bean,true);
		AppContext.notifiDownloadMusicNotification(bean);
		mDownloadingAdapter.showDownloadProgress(bean,mMusicListDownloading);
	}
	}

	/**
	 * Runs on the main thread through message 4641. Removes the first same-name entry from the
	 * downloaded list, then appends the bean to the downloading list unless an entry with that
	 * name is already there, so repeated calls add it only once. Ends by refreshing the
	 * empty-state views.
	 */
	private void moveDownloadBean(DownloadBean bean){
		synchronized (mMusicListDownloaded) {
			for (int i = 0; i < mMusicListDownloaded.size(); i++) {
				if (mMusicListDownloaded.get(i).name.equals(bean.name)) {
					mMusicListDownloaded.remove(i);
					mDownloadedAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
		boolean exist = false;
		synchronized (mMusicListDownloading) {
			for (int i = 0; i < mMusicListDownloading.size(); i++) {
				if (mMusicListDownloading.get(i).name
						.equals(bean.name)) {
					exist = true;
					break;
				}
			}
		}
		if(!exist){
			mMusicListDownloading.add(bean);
			mDownloadingAdapter.notifyDataSetChanged();
		}
		showDownloadStatus();
	}

	/**
	 * Undoes what onCreate registered: the activity stack entry, the receiver and the mini bar.
	 */
	@Override
	public void onDestroy() {
		AppManager.activityStack.remove(this);
		unregisterReceiver(receiver);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_return_home:
			finish();
			break;
		default:
			break;

		}

	}
	
	/**
	 * Back keeps the default handling; every other key goes to the mini bar, and its return value
	 * decides whether the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==  KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		return mMiniBarView.setPushVolume(keyCode);
	}

	/**
	 * Switching the page here triggers MyOnPageChangeListener, which updates the tab colours and
	 * the cursor.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}
	
	/**
	 * Handles a row tap on one page; index 0 or 1 says which list supplies the play queue.
	 */
	public class MyItemOnclickListener implements AdapterView.OnItemClickListener {
		private int index = 0;
		public MyItemOnclickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The bean comes from the tag on the row's title view, not from the position, so a row
			// without a tag does nothing.
			DownloadBean bean = (DownloadBean) view
			.findViewById(R.id.singer_music_item_title).getTag();
			if (bean != null) {
				// bean.url is treated as a local file path. A missing file leads to a confirm
				// dialog instead of playback.
				File file = new File(bean.url);
				if (!file.exists()) {
					MusicInfo info = new MusicInfo();
					// A zero size falls back to the bytes loaded so far.
					if(bean.size == 0&&bean.getLoadedSize()!=0){
						bean.size = bean.getLoadedSize();
					}
					info.tmpUrl = bean.url;
					info.setUrl(bean.download_url);
					info.itemcode = bean.itemcode;
					info.lcode = bean.lcode;
					info.labelid = bean.labelid;
					info.setName(bean.name);
					info.setTitle(bean.getNameWithoutExtension());
					// Format is the extension without its dot: track.mp3 gives ".mp3", then "mp3";
					// a name with no dot gives "".
					info.setFormat(bean.name.lastIndexOf(".") == -1 ? "" : bean.name.substring(
							bean.name.lastIndexOf("."), bean.name.length()));
					info.setFormat(info.getFormat().replace(".", ""));
					info.setSize(bean.size+"");
					info.setDuration(bean.duration);
					info.setAlbum(bean.album);
					info.setSinger(bean.singer);
					info.set_id(bean.download_id+"");
					info.setSongId(bean.download_id);
					info.setFrom(bean.from);
					// For from 6 the id is lcode, which reDownload later passes to XiaMiHelper
					// through get_id.
					if (bean.from == 6) {
						info.set_id(bean.lcode);
					}
					// Interrupted or failed tasks open the dialog with false and completed ones
					// with true; any other state opens no dialog.
					if (bean.taskState == DownloadBean.STATE_INTERRUPTED
							|| bean.taskState == DownloadBean.STATE_EEROR) {
						UIHelper.createConfirmDownloadDialog(mContext, info, DownloadMusicActivity.this,position, false,bean);
					} else if (bean.taskState == DownloadBean.STATE_COMPLETED) {
						UIHelper.createConfirmDownloadDialog(mContext, info, DownloadMusicActivity.this,position, true,bean);
					}
				} else {
					MusicInfo info = new MusicInfo();
					info.setUrl(bean.url);
					info.setName(bean.name);
					info.setTitle(bean.getNameWithoutExtension());
					info.setSize(bean.size+"");
					info.setDuration(bean.duration);
					info.setAlbum(bean.album);
					info.setSinger(bean.singer);
					ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
					// The queue holds only completed beans of the tapped page's list, and position
					// is passed to the player unchanged.
					if(index == 0){
					for(int i = 0;i < mMusicListDownloaded.size();i ++){
						if(mMusicListDownloaded.get(i).taskState == DownloadBean.STATE_COMPLETED){
						MusicInfo music = new MusicInfo();
						music.setUrl(mMusicListDownloaded.get(i).url);
						music.setName(mMusicListDownloaded.get(i).name);
						music.setTitle(mMusicListDownloaded.get(i).getNameWithoutExtension());
						music.setSize(mMusicListDownloaded.get(i).size+"");
						music.setDuration(mMusicListDownloaded.get(i).duration);
						music.setAlbum(mMusicListDownloaded.get(i).album);
						music.setSinger(mMusicListDownloaded.get(i).singer);
						musicInfos.add(music);
						}
					}
					}else{
					for(int i = 0;i < mMusicListDownloading.size();i ++){
						if(mMusicListDownloading.get(i).taskState == DownloadBean.STATE_COMPLETED){
							MusicInfo music = new MusicInfo();
							music.setUrl(mMusicListDownloading.get(i).url);
							music.setName(mMusicListDownloading.get(i).name);
							music.setTitle(mMusicListDownloading.get(i).getNameWithoutExtension());
							music.setSize(mMusicListDownloading.get(i).size+"");
							music.setDuration(mMusicListDownloading.get(i).duration);
							music.setAlbum(mMusicListDownloading.get(i).album);
							music.setSinger(mMusicListDownloading.get(i).singer);
							musicInfos.add(music);
							}
					}
					}
					PlayerHelper.get().playOnlineMusic(info, mContext, musicInfos,
							position,"");
				}
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Moving between tabs builds a new slide from the old to the new x; reselecting the
			// current page replays the previous animation if one exists. fillAfter keeps the line
			// at its end x, e.g. 540 px after sliding to page 1.
			switch (arg0) {
			case 0:
				if (mCurrIndex == 1) {
					mAnimation = new TranslateAnimation(mPosition_one, 0, 0, 0);
					mTab_downloading.setTextColor(mResources.getColor(R.color.color12));
				}
				mTab_downloaded.setTextColor(mResources.getColor(R.color.color4));
				break;
			case 1:
				if (mCurrIndex == 0) {
					mAnimation = new TranslateAnimation(0, mPosition_one, 0, 0);
					mTab_downloaded.setTextColor(mResources.getColor(R.color.color12));
				}
				mTab_downloading.setTextColor(mResources.getColor(R.color.color4));
			
				break;
			}
			if (mAnimation != null) {
				mCurrIndex = arg0;
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(300);
				mLine.startAnimation(mAnimation);
			}

		}

	}
	
	/**
	 * Pages are the views themselves, so isViewFromObject compares by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(View arg0, int arg1) {
        	// Views in mViewList are reused after destroyItem, so a view is added only if it has
        	// no parent; exceptions while adding are ignored.
        	try{
        	if(mViewList.get(arg1).getParent() == null){
        		((ViewPager) arg0).addView(mViewList.get(arg1), 0);
        	}
        	}catch(Exception e){}
            return mViewList.get(arg1);
        }

        /**
         * Removes the view from the pager but keeps it in mViewList for the next instantiateItem.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }
    }
}
