/*
 * Hosts the app's four main pages in a ViewPager switched by a top bar of radio buttons, keeps a
 * bottom mini player bar, and reacts to network, device and update broadcasts. mListenerReceiver
 * is registered in onCreate through registerMessage. It handles some broadcasts itself and wraps
 * others in Messages for mMsgHandle, which does dialog and notification work on the thread that
 * built the activity. Player state is shared through static fields of AppContext, which the
 * receiver, initMusicBoxPlayer and the back-key handling read and change. onCreate must run
 * InitViews before InitViewPager, because the pager setup checks a button that InitViews looks up.
 */
package com.garlanix.music.ui;

import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyFragmentInterface;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.myself.ui.MyselfFragment;
import com.garlanix.music.observer.InputDialogObserver;
import com.garlanix.music.receiver.MediaButtonReceiver;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.service.FileObserverService;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.set.ui.EasyGuideActivity;
import com.garlanix.music.set.ui.MoreFragment;
import com.garlanix.music.widget.GuideBallView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.MusicNotification;
import com.garlanix.music.widget.SendBroadCast;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class MainActivity extends FragmentActivity implements MyFragmentInterface,
		View.OnClickListener, InputDialogObserver,GuideBallView.OnClickFloatViewListener {
	// Index of the page last selected in the pager. It is static, so it outlives this instance,
	// and onPageSelected sets it.
	public static int mCurrIndex = 0;
	private RadioGroup mTopBarLayout;// 顶部侧边栏布局
	/* 四大主模块 */
	private RadioButton mDisconverMusicButton; // 发现音乐
	private RadioButton mMyselfMusicButton;// 我的音乐
	private RadioButton mControllerButton;// 控制
	private RadioButton mMoreButton;// 更多
	/* 底部播放条 */
	private MiniBarView mBottomMiniBar;

	private ViewPager mPager;
	// Pages in tab order: 0 discover, 1 myself, 2 controller, 3 more. The button listeners and
	// onPageSelected rely on the same indexes.
	private ArrayList<Fragment> mFragmentsList;
	private HameFragmentPagerAdapter mFragmentPagerAdapter;
	private Fragment mMusicFragment = null;
	private Fragment mMyselfFragment = null;
	private Fragment mControllerFragment = null;
	private Fragment mMoreFragment = null;

	private Context mContext;
	// The password dialog currently shown, or null. The dismiss listener, message 4104, a Wi-Fi
	// disconnect and Wi-Fi being disabled each reset it to null.
	private AlertDialog mInputDialog = null;
	private NotificationManager mNotifManager;
	// Download-progress notification and its RemoteViews are built once in onCreate; the status 4
	// branch of message 75778 refreshes them.
	private Notification mDownNotification;
	private RemoteViews mContentView;
	private PendingIntent mDownPendingIntent;
	private PendingIntent mPermissionIntent;
	private GuideBallView mFloatView;

	// Holds 0 or 1: 1 means back was released once and a second release still counts. A background
	// thread puts it back to 0 after 1200 ms.
	private int mKeyUpFlag = 0; // 返回键是否已按过一次
	// Records whether the guide ball is on screen, so createFloatView and removeFloatView are not
	// called twice in a row.
	private boolean mFolatViewIsShow = false;
	
	 
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandle = new Handler() {
		public void handleMessage(Message mMessage) {
			// Message 4097 is accepted but does nothing.
			if (mMessage.what == 4097) {
			} else if (mMessage.what == 4099) {
				UIHelper.hideProgDialog();
			} else if (mMessage.what == 4104) {
				if (mInputDialog != null) {
					mInputDialog.dismiss();
					mInputDialog = null;
				}
			} else if (mMessage.what == 4098) {
				// initMusicBoxPlayer posts 4098 again when no box player exists yet, so this
				// branch forms a retry loop.
				initMusicBoxPlayer();
			} else if (mMessage.what == 24581) {
				
				 // When arg1 is 1, the guide state is stored as 1 and createFolatView runs again,
				 // which removes the ball if it is showing. Any other arg1 shows the ball once.
				 if(mMessage.arg1==1){
					 AppConfig.setGuideState(mContext,1);
						createFolatView();
				 }else{
					 if(!mFolatViewIsShow){
					 mFloatView.createFloatView();
					 mFolatViewIsShow=true;
					 }
				 }
				
			}else if (mMessage.what == 75777){
				Intent intent = (Intent)mMessage.obj;
				// Progress defaults to 0. Status holds a string resource id, not a code, and
				// defaults to the downloading-firmware text. It is compared by resource id and is
				// also passed straight to the Toast as its text.
				int progress = intent.getExtras().getInt("progress", 0);
				int status = intent.getExtras().getInt("status", R.string.downloading_firmware_for_cloud);
				if(status== R.string.music_device_update_completed){
					UIHelper.hideFirmwareUpdateDialog();
					stopUpdateService();
					Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
				}else{
					// Any status other than the completed id only moves the firmware dialog's
					// progress; the dialog stays open.
					UIHelper.setFirmwareUpdateProgress(300,progress, status);
				}
			}else if(mMessage.what == 75778){
				Intent intent = (Intent)mMessage.obj;
				int status = intent.getExtras().getInt("status",4);
				// Status 6 posts a failure notice and stops the update, 7 posts an install notice,
				// and 4 refreshes the progress notification. Missing status defaults to 4. Other
				// values do nothing.
				if(status == 6){
					Notification failedNotification = new Notification(android.R.drawable.stat_sys_download_done,mContext.getString(R.string.download_failed),System.currentTimeMillis());
					failedNotification.flags = Notification.FLAG_AUTO_CANCEL;
					PendingIntent sendIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
					failedNotification.setLatestEventInfo(mContext, mContext.getString(R.string.download_failed), null, sendIntent);
					// Failure and completion both use notification id R.drawable.ic_launcher, so a
					// later one replaces the earlier one in the status bar.
					mNotifManager.notify(R.drawable.ic_launcher, failedNotification);
					UIHelper.hideFirmwareUpdateDialog();
					stopUpdateService();
				}else if(status == 7){
					String localUri = intent.getExtras().getString("url","");
					// With an empty or missing url no completion notice is posted.
					if(!localUri.equals("")){
						File uriFile = new File(localUri);
						Notification completeNotification = new Notification(android.R.drawable.stat_sys_download_done,mContext.getString(R.string.hame_music_upgrade_completed),System.currentTimeMillis());  
					    completeNotification.flags = Notification.FLAG_ONGOING_EVENT;  
					    completeNotification.flags = Notification.FLAG_AUTO_CANCEL; 
					    Intent intentInstall = new Intent(Intent.ACTION_VIEW);
					    intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// An ACTION_VIEW intent with the Android package MIME type asks the system
						// installer to open the downloaded file. NEW_TASK is set because the
						// intent is fired from a notification.
						intentInstall.setDataAndType(Uri.fromFile(uriFile),"application/vnd.android.package-archive");
						PendingIntent sendIntentInstall = PendingIntent.getActivity(mContext, 0, intentInstall, 0);
						completeNotification.setLatestEventInfo(mContext, mContext.getString(R.string.download_complete), null, sendIntentInstall);
						mNotifManager.notify(R.drawable.ic_launcher, completeNotification);
					}
				}else if(status == 4){
					int progress = intent.getExtras().getInt("progress", 0);
					// Example: progress 42 sets the text to "42%" and the bar to 42 of 100.
					mContentView.setTextViewText(R.id.progressPercent, new StringBuilder(String.valueOf(progress)).append("%").toString());
					mContentView.setProgressBar(R.id.downLoadProgress, 100, progress, false);
					mDownNotification.contentView = mContentView;
					mDownNotification.contentIntent = mDownPendingIntent;
					// Uses id R.id.downLoadIcon, separate from the failure and completion id
					// above, so progress updates replace only each other.
					mNotifManager.notify(R.id.downLoadIcon,mDownNotification);
				}
			}
		}
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is matched by string equality. A matching branch runs, and an action
			// with no branch falls through without effect.
			if (intent.getAction()
					.equals(WifiManager.RSSI_CHANGED_ACTION)) {
				Log.d("rssi", "rssi");
			} else if (intent.getAction().equals(
					WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo wifiNetworkInfo = (NetworkInfo) intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// Only a DISCONNECTED state acts; connecting states are ignored.
				if (wifiNetworkInfo.getState().equals(
						NetworkInfo.State.DISCONNECTED)) {
					if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
						if (AppContext.mPlayerHelper.getCurBoxPlayer().getCurPlayingMusic() !=null
								&&AppContext.mPlayerHelper.getCurBoxPlayer()
								.getMusicList()!=null) {
							// The box player's list and index are copied into AppContext before
							// the box player is cleaned up below, so they survive the switch.
							AppContext.mPlayMusicList = AppContext.mPlayerHelper.getCurBoxPlayer()
									.getMusicList();
							AppContext.mPlayMusicIndex = AppContext.mPlayerHelper
									.getCurBoxPlayer().getIndex();
							Log.e("music_debug",
									"the network state change save player musiclist*********");
						}
						Intent sendIntent = new Intent(
								AppContext.BROADCAST_MUSIC_PAUSE);
						AppContext.mContext.sendBroadcast(sendIntent);
					}
					// Runs whenever Wi-Fi reports disconnected, even if no box player was current.
					AppContext.mPlayerHelper.switch2LocalPlayer();
					AppContext.mPlayerHelper.cleanBoxPlayer();
					SendBroadCast sbc = new SendBroadCast();
					sbc.changePushIcon(AppContext.mContext);
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				int wifistate = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					if (mInputDialog != null) {
						mInputDialog.dismiss();
						mInputDialog = null;
					}
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECT_2_INTERNET)) {
				mMsgHandle.sendEmptyMessage(4105);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_BOX_INFO)) {
				// Goes through mMsgHandle so the input dialog is dismissed on the handler's
				// thread.
				mMsgHandle.sendEmptyMessage(4104);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_CONNECTED_2_BOX)) {

			} else if (intent.getAction().equals(
					AppContext.BRAODCAST_CHECK_BOX_IS_DEFAULT)) {

			} else if (intent.getAction().equals(
					AppContext.BROADCAST_RESEND_SUBSCRIBE)) {
				// Runs on a new thread so the subscribe call does not block onReceive.
				new Thread(new Runnable() {
					@Override
					public void run() {
						AppContext.mPlayerHelper.getCurPlayer().getMediaPlayer()
						.sendSubscribeHeartForBox();

					}
				}).start();

			} else if (intent.getAction().equals(
					AppContext.BROADCAST_VOL_CHANGE_NOTIFY)) {
				int keycode = intent.getIntExtra("keycode", -1);
				// A missing keycode extra gives -1 and is ignored.
				if (mBottomMiniBar != null && keycode >= 0) {
					mBottomMiniBar.setPushVolume(keycode);
				}
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_FIRMWARE)) {
				String mNewVersion = mContext.getResources().getString(
						R.string.firmware_current_version);
				String forecastVersion = intent.getExtras().getString("version", "");
				// Inserts the announced version into the resource's format string; a missing
				// version extra formats as an empty string.
				mNewVersion = String.format(mNewVersion,forecastVersion);
				UIHelper.showFirmwareUpdateDialog(mContext, R.string.download);
				UIHelper.setFirmwareVersion(mNewVersion);
			} else if (intent.getAction().equals(
					AppContext.BROADCAST_UPDATE_FIRMWARE_PROGRESS)) {
				// The whole intent travels as Message.obj; the handler reads progress and status
				// from its extras in the 75777 branch.
				Message mMessage = new Message();
				mMessage.what = 75777;
				mMessage.obj = intent;
				mMsgHandle.sendMessage(mMessage);
			}else if(intent.getAction().equals(AppContext.BROADCAST_UPDATE_NOTIFY)){
				// Handled in the 75778 branch, keyed by the intent's status extra.
				Message mMessage = new Message();
				mMessage.what = 75778;
				mMessage.obj = intent;
				mMsgHandle.sendMessage(mMessage);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to AppManager.activityStack here and removed in onDestroy.
		AppManager.activityStack.add(this);
		// The window feature has to be requested before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
		mContext = MainActivity.this;
		// The detector is used by dispatchTouchEvent, so it must exist before any touch arrives.
		mGestureDetector = new GestureDetector(new Touch2Home());
		mNotifManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Base download notification. ONGOING keeps it from being swiped away while the progress
		// branch updates it.
		mDownNotification = new Notification(android.R.drawable.stat_sys_download,mContext.getString(R.string.download),System.currentTimeMillis());//这个参数是通知提示
        mDownNotification.flags=Notification.FLAG_ONGOING_EVENT;
		mContentView = new RemoteViews(mContext.getPackageName(), R.layout.app_down_notification_layout);  
	    mContentView.setImageViewResource(R.id.downLoadIcon, android.R.drawable.stat_sys_download);
		mDownPendingIntent = PendingIntent.getActivity(mContext, 0, 
				new Intent(), 0);
		// InitViews must run first, since InitViewPager checks mDisconverMusicButton.
		InitViews();
		InitViewPager();
		// The check-update flag is cleared before the update-check service starts; onDestroy
		// clears it again.
		AppConfig.setIsCheckUpdate(mContext, false);
		registerMessage();
		AppContext.startCheckUpdateService(8193);
		AudioManager mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Caches the current and maximum music-stream volume in AppContext at startup.
		AppContext.mLocalVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		AppContext.mLocalMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mFloatView = new GuideBallView(mContext);
		mFloatView.setOnViewClickListener(this);
		UIHelper.getScreenHeight(mContext);
		UIHelper.getScreenWidth(mContext);
		int value = UIHelper.getDensityDpi(getWindowManager());
		AppContext.writeLog("xiege", "device dpi:"+value);
		// Routes hardware media-button presses to MediaButtonReceiver.
		ComponentName comp = new ComponentName(getPackageName(),	MediaButtonReceiver.class.getName());  
		mAudioManager.registerMediaButtonEventReceiver(comp);
		
	}
	
	public void createFolatView(){
		// A guide state of -1 or 2 means the ball should be shown and 1 means it should be
		// removed. Any other value leaves it as it is.
		int result =	AppConfig.getGuideState(mContext);
    	if(result == -1 || result == 2){
    		if(AppContext.mPlayerHelper.getCurBoxPlayer()!=null){
    			// With a box player current, the choice is handed to
    			// DeviceHelper.getBridgeCurrentStatus together with mMsgHandle, and the ball is
    			// not shown here.
    			DeviceHelper.getBridgeCurrentStatus(AppContext.mPlayerHelper.getCurBoxPlayer().getUrl(), mMsgHandle, true);
    		}else{
    		 if(!mFolatViewIsShow){
            mFloatView.createFloatView();
            mFolatViewIsShow=true;
    		}
    		}
    	}else{
    		 if(result == 1 && mFolatViewIsShow){
		 mFloatView.removeFloatView();
  		 mFolatViewIsShow =false;
		 }
    	}
	}

	public void initMusicBoxPlayer() {
		// With no box players known, this reschedules itself through message 4098 every 10 seconds
		// until at least one appears.
		if (AppContext.mPlayerHelper.getBoxPlayerNumbers() > 0) {
			ImageView mPushImage = (ImageView) mBottomMiniBar
					.findViewById(R.id.mini_push);
			// 判断当前是否是播放音箱
			if (AppContext.mPlayerHelper.getCurPlayer() != null
					&& AppContext.mPlayerHelper.getCurBoxPlayer() == null
					&& AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic() == null) {
				// A box is chosen only when no box is current and the current player has nothing
				// playing. With one box it is chosen directly and its name saved. With several,
				// the one whose name equals the saved name is chosen.
				if (AppContext.mPlayerHelper.getBoxPlayerNumbers() == 1) {
					// 设置当前音箱作为当前App的播放器
					AppContext.mPlayerHelper.setCurPlayer(1);
					AppConfig.setMusicBoxSsid(mContext, AppContext.mPlayerHelper
							.getCurBoxPlayer().getName());
				} else if (AppContext.mPlayerHelper.getBoxPlayerNumbers() > 1) {
					String mSaveSsid = AppConfig
							.getMusicBoxSsid(mContext);
					// Every match calls setCurPlayer, so with duplicate names the last match wins.
					// With no match the current player stays.
					for (int i = 0; i < AppContext.mPlayerHelper.getBoxPlayerNumbers(); i++) {
						if (mSaveSsid.equals(AppContext.mPlayerHelper
								.getPlayerList().get(i).getName())) {
							AppContext.mPlayerHelper.setCurPlayer(AppContext.mPlayerHelper
									.getPlayerList().get(i).getUrl());
						}
					}
				}
			}
			// The push icon is highlighted whenever a box player is current after the selection
			// above.
			if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
				mPushImage.setImageResource(R.drawable.push_select_icon);
			}
		} else {
			mMsgHandle.sendEmptyMessageDelayed(4098, 10 * 1000);
		}
	}

	// Sizes come from UIHelper scaling. Each tab gets a quarter of the screen width, e.g. a
	// 1080-pixel screen gives 270 pixels per button. All four buttons share the same scaled
	// height.
	private void InitViews() {
		mTopBarLayout = (RadioGroup) findViewById(R.id.top_bar_menu_group);
		mDisconverMusicButton = (RadioButton) findViewById(R.id.top_bar_discover_music_menu);
		mMyselfMusicButton = (RadioButton) findViewById(R.id.top_bar_myself_music_menu);
		mControllerButton = (RadioButton) findViewById(R.id.top_bar_controller_menu);
		mMoreButton = (RadioButton) findViewById(R.id.top_bar_more_menu);
		mBottomMiniBar = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		/* 第一模块默认选中 */
		mDisconverMusicButton.setChecked(true);
		mDisconverMusicButton.setText(mContext.getResources().getString(
				R.string.discover_menu));
		mMyselfMusicButton.setText(R.string.music_menu);
		mControllerButton.setText(mContext.getResources().getString(
				R.string.control_menu));
		mMoreButton.setText(mContext.getResources().getString(R.string.set));
		// Top padding of 10 pixels, not scaled, pushes the text below the icon.
		mDisconverMusicButton.setPadding(0, 10, 0, 0);
		mMyselfMusicButton.setPadding(0, 10, 0, 0);
		mControllerButton.setPadding(0, 10, 0, 0);
		mMoreButton.setPadding(0, 10, 0, 0);
		// Scales a base height of 123 for the mini bar.
		mBottomMiniBar.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);

		/* 顶部四个Button设置监听事件 */
		mDisconverMusicButton.setOnClickListener(new MyOnClickListener(0));
		mMyselfMusicButton.setOnClickListener(new MyOnClickListener(1));
		mControllerButton.setOnClickListener(new MyOnClickListener(2));
		mMoreButton.setOnClickListener(new MyOnClickListener(3));

		/* 初始化图标和容器 */
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mDisconverMusicButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mDisconverMusicButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mMyselfMusicButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mMyselfMusicButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mControllerButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mControllerButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;
		mMoreButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mMoreButton.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext) / 4;

		// 发现音乐
		Drawable musicBt = mDisconverMusicButton.getCompoundDrawables()[1];
		int music_width = UIHelper.computerBigScaleForHeight(mContext, 54);
		int music_height = UIHelper.computerBigScaleForHeight(mContext, 54);
		musicBt.setBounds(0, 0, music_width, music_height);
		mDisconverMusicButton.setCompoundDrawables(null, musicBt, null, null);

		// 本地音乐
		Drawable myselfBt = mMyselfMusicButton.getCompoundDrawables()[1];
		int myself_width = UIHelper.computerBigScaleForHeight(mContext, 54);
		int myself_height = UIHelper.computerBigScaleForHeight(mContext, 54);
		myselfBt.setBounds(0, 0, myself_width, myself_height);
		mMyselfMusicButton.setCompoundDrawables(null, myselfBt, null, null);

		// 便捷控制
		Drawable controllBt = mControllerButton.getCompoundDrawables()[1];
		int controll_width = UIHelper.computerBigScaleForHeight(mContext, 54);
		int controll_height = UIHelper.computerBigScaleForHeight(mContext, 54);
		controllBt.setBounds(0, 0, controll_width, controll_height);
		mControllerButton.setCompoundDrawables(null, controllBt, null, null);

		// 更多设置
		Drawable moreBt = mMoreButton.getCompoundDrawables()[1];
		int more_width = UIHelper.computerBigScaleForHeight(mContext, 54);
		int more_height = UIHelper.computerBigScaleForHeight(mContext, 54);
		moreBt.setBounds(0, 0, more_width, more_height);
		mMoreButton.setCompoundDrawables(null, moreBt, null, null);
	}

	public void registerMessage() {
		// CONNECTIVITY_ACTION is registered, but the receiver has no branch for it, so it passes
		// through with no effect.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(AppContext.BROADCAST_CONNECT_2_INTERNET);
		mFilter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
		mFilter.addAction(AppContext.BROADCAST_UPDATE_BOX_INFO);
		mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mFilter.addAction(AppContext.BRAODCAST_CHECK_BOX_IS_DEFAULT);
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.addAction(AppContext.BROADCAST_RESEND_SUBSCRIBE);
		mFilter.addAction(AppContext.BROADCAST_VOL_CHANGE_NOTIFY);
		mFilter.addAction(AppContext.BROADCAST_UPDATE_FIRMWARE);
		mFilter.addAction(AppContext.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
		mFilter.addAction(AppContext.BROADCAST_UPDATE_NOTIFY);
		// Registered through BroadcastUtil; onDestroy unregisters with
		// mContext.unregisterReceiver.
		BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, mFilter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The views and pager are rebuilt for the new configuration. The ball is removed and
		// createFolatView decides again, so it is not left in place at the old size. The new
		// orientation is then broadcast.
		super.onConfigurationChanged(newConfig);
		InitViews();
		InitViewPager();
		Intent intent = new Intent();
		intent.setAction(AppContext.BROADCAST_SCREEN_SWITCH);
		intent.putExtra("orientation", newConfig.orientation);
		if(mFolatViewIsShow){
			mFloatView.removeFloatView();
			mFolatViewIsShow=false;
		}
	   createFolatView();
		sendBroadcast(intent);

	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.main_pager);
		mFragmentsList = new ArrayList<Fragment>();
		mMusicFragment = DiscoverFragment.newInstance("music");
		mMyselfFragment = MyselfFragment.newInstance("myself");
		mControllerFragment = ControllerFragment.newInstance("controller");
		mMoreFragment = MoreFragment.newInstance("more");

		mFragmentsList.add(mMusicFragment);
		mFragmentsList.add(mMyselfFragment);
		mFragmentsList.add(mControllerFragment);
		mFragmentsList.add(mMoreFragment);

		// A limit of 4 covers all four pages, so none are destroyed when the user swipes away.
		mPager.setOffscreenPageLimit(4);
		mFragmentPagerAdapter = new HameFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList);
		mPager.setAdapter(mFragmentPagerAdapter);

		// 监听ViewPage切换事件
		mPager.setOnPageChangeListener(new MainOnPageChangeListener());

		// 设置默认第一个Fragment
		mPager.setCurrentItem(0);
		// Setting page 0 may not fire onPageSelected when the pager is already on 0, so the first
		// button is checked here directly.
		mDisconverMusicButton.setChecked(true);
	}

	private GestureDetector mGestureDetector;
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	 // When the detector reports the touch as handled, the event is turned into a cancel before
	 // normal dispatch, so child views drop the gesture. Touch2Home.onDown also clears
	 // AppContext.mIsDragItem on each new touch.
	 if (mGestureDetector.onTouchEvent(ev)) {
	  ev.setAction(MotionEvent.ACTION_CANCEL);
	 }
	 return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onClick(View arg0) {

	}

	public void stopDeviceMonitorService() {
		Intent i = new Intent(this, DeviceMonitorService.class);
		this.stopService(i);
	}
	
	public void stopUpdateService(){
		Intent i = new Intent(this, UpdateService.class);
		this.stopService(i);
	}
	
	public void stopPlayerService(){
		Intent i = new Intent(this, MusicPlayerServiceEx.class);
		this.stopService(i);
	}
	
	public void stopFileObserverService(){
		Intent i = new Intent(this, FileObserverService.class);
		this.stopService(i);
	}

	@Override
	public void onDestroy() {
		// Removes itself from the activity stack, stops the monitor and update services, and
		// broadcasts BROADCAST_APP_EXIT for other listeners. The player and file-observer services
		// keep running here.
		super.onDestroy();
		AppManager.activityStack.remove(this);
		stopDeviceMonitorService();	
		stopUpdateService();
		AppConfig.setIsCheckUpdate(mContext, false);
		Intent i = new Intent(AppContext.BROADCAST_APP_EXIT);
		mContext.sendBroadcast(i);
		mContext.unregisterReceiver(mListenerReceiver);
		new MusicNotification().clearMusicNotification();
	}

	/**
	 * 输入密码过程请等待
	 */
	@Override
	public void inputCompleted(String mInputString) {
		// Expects mInputDialog to be non-null, meaning showInputDialog ran and the dialog was not
		// dismissed before submit. Message 4099 hides the progress dialog again.
		UIHelper.showProgDialog(mContext,
				getString(R.string.auth_login));
		mInputDialog.dismiss();
		mInputDialog = null;
	}

	public void showInputDialog(final Context context, String title, int hint,
			final InputDialogObserver observer) {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.login_dialog_layout, null);
		// The dialog is built with mContext while sizes and toasts use the context parameter.
		// setCancelable(false) leaves only the cancel button, a dismiss message or a Wi-Fi change
		// to close it.
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext,
				R.style.NoBorderDialog);
		mBuilder.setCancelable(false);
		mInputDialog = mBuilder.create();
		mInputDialog.setView(mView, 0, 0, 0, 0);
		WindowManager.LayoutParams p = mInputDialog.getWindow().getAttributes();
		p.height = UIHelper.computerScale(context, 200);
		p.width = UIHelper.computerScale(context, 437);

		Button mCancelBtn = (Button) mView.findViewById(R.id.login_cancel);
		Button mSubmitBtn = (Button) mView.findViewById(R.id.login_submit);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSubmitBtn
				.getLayoutParams();
		// Each button takes half the scaled dialog width with integer division; a scaled width of
		// 437 gives 218 each.
		lp.width = p.width / 2;
		lp.height = UIHelper.computerScale(context, 49);

		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mCancelBtn
				.getLayoutParams();
		lp1.width = p.width / 2;
		lp1.height = UIHelper.computerScale(context, 49);

		final EditText mPassword = (EditText) mView
				.findViewById(R.id.login_passowrd);

		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInputDialog.dismiss();
			}
		});
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mString = mPassword.getText().toString();
				// Empty input and input containing special characters each show a toast and keep
				// the dialog open. Otherwise the observer receives the text.
				if (null != mString && !mString.equals("")) {
					boolean result = AppContext.containSpecialCharOrNot(mString);
					if (result == true) {
						Toast.makeText(context,
								R.string.not_enter_sprcial_chars,
								Toast.LENGTH_SHORT).show();
					} else {
						observer.inputCompleted(mString);
					}
				} else {
					Toast.makeText(context, R.string.empty_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		mInputDialog.getWindow().setAttributes(p);
		// Whatever path closes the dialog, the listener resets the field to null so later null
		// checks see no dialog.
		mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				if (mInputDialog != null) {
					mInputDialog.dismiss();
				}
				mInputDialog = null;
			}
		});
		mInputDialog.show();
	}

	@Override
	public void onResume() {
		// The mini bar refreshes and the ball is decided again each time the page returns to the
		// foreground.
		mBottomMiniBar.onResume();
		createFolatView();
		super.onResume();
		// Paired with the onPause call for the analytics agent's session tracking.
		MobclickAgent.onResume(this);
	}

	// Tapping a tab only moves the pager; the page-change listener then checks the matching
	// button.
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {

			mPager.setCurrentItem(index);
		}
	}

	public class MainOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("dd", "aa");
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Selecting page 2 also broadcasts BROADCAST_VOLUME_CHANGE before its button is
			// checked.
			switch (arg0) {
			case 0:
				mDisconverMusicButton.setChecked(true);
				break;
			case 1:
				mMyselfMusicButton.setChecked(true);
				break;
			case 2:
				Intent intent = new Intent(); 
				intent.setAction(AppContext.BROADCAST_VOLUME_CHANGE);
				sendBroadcast(intent);
				mControllerButton.setChecked(true);
				break;
			case 3:
				mMoreButton.setChecked(true);
			}
			mCurrIndex = arg0;
		}

	}

	private static String hexString = "0123456789ABCDEF";

	// Reads two hex characters per byte, high nibble first: "4A" gives 4 << 4 | 10 = 74. Only
	// uppercase digits and letters are in the table, an odd-length string throws at the last
	// charAt, and the bytes become text in the platform default charset.
	public static String decode(String bytes) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(
				bytes.length() / 2);
		// 将每2位16进制整数组装成一个字节
		for (int i = 0; i < bytes.length(); i += 2) {
			baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
					.indexOf(bytes.charAt(i + 1))));
		}
		return new String(baos.toByteArray());
	}

	// File view modes run 0 to 2 and selection kinds run 0 to 2, so the two groups share values
	// and must not be compared with each other.
	public final static int FILE_NORMAL_MODE = 0; // 正常显示模式
	public final static int FILE_OPT_MODE = 1;    // 多选模式
	public final static int FILE_PASTE_MODE = 2;  // 拷贝模式
	public final static int FILE_SIGNAL_SELECTED = 0;//单选
	public final static int FILE_MULTI_SELECTED = 1;//多选
	public final static int FILE_NOT_SELECTED = 2;//未选择

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first back release shows a toast and opens a 1200 ms window. A second release inside
		// it either asks before exiting, when the current music has status 8, or calls back2Home.
		// Returns false either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (mKeyUpFlag) {
			case 0: {
				Toast.makeText(this, R.string.exit, 1000).show();
				mKeyUpFlag = 1;
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(1200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mKeyUpFlag = 0;
					}
				}.start();
			}
				break;
			case 1:
				
				if (AppContext.mPlayerHelper.getCurPlayer() != null
						&& AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic() != null
						&& AppContext.mPlayerHelper.getCurPlayer()
								.getCurPlayingMusic().getStatus() == 8) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle(R.string.request_tip);
					builder.setMessage(R.string.exit_music_playing);
					builder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// For player type 1, local volume is restored, one-key play
									// stops, and the box is unregistered. The loop then polls
									// BoxMediaPlayer.callbackListenflag every 300 ms. Once the
									// flag is false, or on the third pass, exit() ends the
									// process, and that is what stops the loop.
									if (AppContext.mPlayerHelper.getCurPlayerType() == 1) {
										AppContext.recoveryLocalVolume();
										AppContext.mPlayerHelper.stopOnekeyPlay();
										AppContext.mPlayerHelper
												.getCurPlayer()
												.getMediaPlayer()
												.unRegisterForMusicBox();
										int count = 0;
										while (true) {
											count++;
											if (BoxMediaPlayer.callbackListenflag == false
													|| count == 3) {
												exit();
											}
											try {
												Thread.sleep(300);

											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									}
									exit();
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel sends the user to the home screen and leaves playback
									// and the app running.
									Intent mHomeIntent = new Intent(
											Intent.ACTION_MAIN);
									mHomeIntent
											.addCategory(Intent.CATEGORY_HOME);
									startActivity(mHomeIntent);
								}
							});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} else {
					 new MusicNotification().back2Home(mContext);
				}
				break;
			default:
				mKeyUpFlag = 0;
				break;
			}
		}
		return false;
	}

	// Clears notifications, stops the recent-play, monitor, update, player and file-observer
	// services, and logs out a logged-in user. System.exit(0) then ends the whole process, not
	// just this activity.
	public void exit() {
		AppContext.clearDownloadNotifi();
		AppContext.stopRecentPlayService();
		stopDeviceMonitorService();
		stopUpdateService();
		stopPlayerService();
		stopFileObserverService();
		if (AppContext.mUserHelper.isLogin()) {
			AppContext.mUserHelper.loginOut(mContext);
		}
		new MusicNotification().clearMusicNotification();
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the default handling so onKeyUp can run its double-press logic. Other keys
		// go to the mini bar, whose return value tells Android whether the key was consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return mBottomMiniBar.setPushVolume(keyCode);
	}
	
	

	@Override
	public void onViewClick() {
		 // Marks the guide as started from settings and opens EasyGuideActivity with a from extra
		 // of 0.
		 AppContext.mStartGuideIsFromSet = true;
    	 Intent mGuideIntent = new Intent(mContext, EasyGuideActivity.class);
    	 mGuideIntent.putExtra("from", 0);
		 startActivity(mGuideIntent);
		 

	}
	// Every callback reports the event as not consumed. The only side effect is resetting the drag
	// flag in onDown.
	private class Touch2Home extends GestureDetector.SimpleOnGestureListener {
		   @Override
		   public boolean onDown(MotionEvent e) {
		    AppContext.mIsDragItem = false;
		    return false;
		   }
		   @Override
		   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		     float velocityY) {
		    return false;
		   }
		   @Override
		   public void onLongPress(MotionEvent e) {
		   }
		   @Override
		   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
		     float distanceY) {
		    return false;
		   }
		    
		}
	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics session opened in onResume.
		MobclickAgent.onPause(this);
	}

	// generation B's fragments ask their host for this; this older host keeps its own back handling
	@Override
	public void setSelectedFragment(MyFragment selectedFragment) {
	}
}
