/*
 * Shows an ongoing notification for the current track, with next, play and close buttons, and
 * drives the player service from those buttons. showNotification registers myBroadReceiver once,
 * guarded by the shared AppContext.isRegister flag, then builds a RemoteViews through
 * getNotifyView and posts it under id 0. clearMusicNotification unregisters the receiver and
 * cancels that same id. The receiver turns button broadcasts into MSG codes for
 * MusicPlayerServiceEx, and player-state broadcasts into reposts with the matching icon. getAlbum
 * fills the static album field, which getNotifyView reads on every build, so the cover must be
 * loaded before a post to appear.
 */
package com.garlanix.music.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.InputStream;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.HttpHelper;
import com.garlanix.music.helper.LocalMusicThumbHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.service.FileObserverService;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.ui.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicNotification {
	public Context mContext = AppContext.mContext;
	public NotificationManager mNotifiMgr;

	/**
	 * Held per instance but not read by any method here.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 发送通知栏消息
	 */
	public void showNotification(boolean isPlay) {
		// The manager is fetched again on every call, so showNotification works even if
		// clearMusicNotification was never called first.
		mNotifiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 注册广播接收器
		registerReciver();
		MusicInfo music = AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic();
		// With no current track nothing is posted, and any notification already shown is left as
		// it was.
		if (music != null) {
			Notification notification = new Notification(R.drawable.ic_launcher, music.getTitle(),
					System.currentTimeMillis());
			// Ongoing plus no-clear keeps the entry from being swiped away, so it only goes away
			// through clearMusicNotification's cancel(0).
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			notification.contentView = getNotifyView(music, isPlay);
			Intent notificationIntent = new Intent();
			notificationIntent.setClass(mContext, MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Above SDK 11 the custom view is used with the content intent; otherwise
			// setLatestEventInfo fills in the title and singer with the same intent.
			if (Integer.parseInt(AppContext.getDeviceSDK()) > 11) {
				notification.contentIntent = contentIntent;
				// Id 0 is shared with clearMusicNotification, so each post replaces the previous
				// entry rather than adding another.
				mNotifiMgr.notify(0, notification);
			} else {
				notification.setLatestEventInfo(AppContext.mContext, music.getTitle(), music.getSinger(), contentIntent);
				mNotifiMgr.notify(0, notification);
			}
		}
	}

	/**
	 * 创建通知栏信息
	 */
	public RemoteViews getNotifyView(MusicInfo music, boolean isplay) {

		RemoteViews contentView = null;
		// Returning null here never reaches showNotification, which already checked music.
		if (music == null)
			return null;
		contentView = new RemoteViews(mContext.getPackageName(), R.layout.music_notification_view);

		// The button shows the opposite action: a true isplay puts the pause drawable in place,
		// false puts the play drawable.
		if (isplay) {
			contentView.setImageViewResource(R.id.iv_notify_play, R.drawable.notify_pause_selector);
		} else {
			contentView.setImageViewResource(R.id.iv_notify_play, R.drawable.notify_play_selector);

		}
		// album is the static cover set by getAlbum; while it is null, for example during an
		// online fetch, the default drawable is shown.
		if (album != null) {
			contentView.setImageViewBitmap(R.id.iv_notify_album, album);
		} else {
			contentView.setImageViewResource(R.id.iv_notify_album, R.drawable.notify_head_default_albun);
		}
		contentView.setTextViewText(R.id.tv_notify_title, music.getTitle());
		contentView.setTextViewText(R.id.tv_notify_subtitle, music.getSinger());

		// 给RemoteView使用setOnClickPendingIntent方法去设置响应
		Intent receiverIntent = new Intent(AppContext.BROADCAST_CLICK_NEXT);
		// All three PendingIntents use request code 0 but carry different actions, so they stay
		// distinct and each button fires its own broadcast.
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0, receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.iv_notify_next, pendIntent);

		receiverIntent = new Intent(AppContext.BROADCAST_CLICK_PLAY);
		pendIntent = PendingIntent.getBroadcast(mContext, 0, receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.iv_notify_play, pendIntent);

		receiverIntent = new Intent(AppContext.BROADCAST_CLICK_CLOSE);
		pendIntent = PendingIntent.getBroadcast(mContext, 0, receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.iv_notify_close, pendIntent);

		return contentView;
	}

	public void registerReciver() {
		// The flag lives in AppContext, so every instance of this class sees the same registration
		// state and only the first one to call registers.
		if (!AppContext.isRegister) {
			// 注册广播
			IntentFilter filter = new IntentFilter();
			filter.addAction(AppContext.BROADCAST_CLICK_NEXT);
			filter.addAction(AppContext.BROADCAST_CLICK_PLAY);
			filter.addAction(AppContext.BROADCAST_CLICK_CLOSE);
			filter.addAction(AppContext.BROADCAST_MUSIC_PAUSE);

			filter.addAction(AppContext.BROADCAST_AKEY_UPDATA_SONG);
			filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);
			filter.addAction(AppContext.BROADCAST_INIT_PLAYER);

			filter.addAction(AppContext.BROADCAST_MUSIC_CONTINUE);
			filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
			filter.addAction(AppContext.BROADCAST_RADIO_ROBBED);
			mContext.registerReceiver(myBroadReceiver, filter);
			AppContext.isRegister = true;
		}
	}

	/**
	 * 广播接收器
	 */
	public BroadcastReceiver myBroadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive before a player exists are dropped.
			if (AppContext.mPlayerHelper.getCurPlayer() == null)
				return;
			MusicInfo music = AppContext.mPlayerHelper.getCurPlayer().getCurPlayingMusic();
			if (music != null) {
				// Button presses go to MusicPlayerServiceEx as MSG codes: next sends 6, play sends
				// 2 when the status is 8 and 4 for any other status.
				if (action.equals(AppContext.BROADCAST_CLICK_NEXT)) {
					if (AppContext.judgeTime(0)) {
						startMusicService(6);
					}
				} else if (action.equals(AppContext.BROADCAST_CLICK_PLAY)) {
					// Player type 0 toggles at once; type 1 toggles only when
					// AppContext.judgeTime(1) allows it, and any other type does nothing.
					if (AppContext.getCurPlayingMusic() != null && AppContext.getCurrentPlayer().getType() == 0) {
						int state = AppContext.getCurPlayingMusic().getStatus();
						if (state == 8) {
							startMusicService(2);
						} else {
							startMusicService(4);
						}
					}else if(AppContext.getCurPlayingMusic() != null && AppContext.getCurrentPlayer().getType() == 1){
						if (AppContext.judgeTime(1)) {
							int state = AppContext.getCurPlayingMusic().getStatus();
							if(state == 8){
								startMusicService(2);
							}else{
								startMusicService(4);
							}
						}
					}
				} else if (action.equals(AppContext.BROADCAST_CLICK_CLOSE)) {
					exitProgram(context);
				} else if (action.equals(AppContext.BROADCAST_MUSIC_PAUSE)) {
					// Pause and the two robbed actions all repost with the play icon; continue
					// reposts with the pause icon.
					if (AppContext.getCurPlayingMusic() != null) {
						showNotification(false);
					}
				} else if (action.equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
					if (AppContext.getCurPlayingMusic() != null) {
						showNotification(false);
					}
				} else if (action.equals(AppContext.BROADCAST_RADIO_ROBBED)) {
					if (AppContext.getCurPlayingMusic() != null) {
						showNotification(false);
					}
				} else if (action.equals(AppContext.BROADCAST_MUSIC_CONTINUE)) {
					if (AppContext.getCurPlayingMusic() != null) {
						showNotification(true);
					}
				} else if (action.equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
					// The extra only serves as a null check; the cover is loaded for the current
					// track read above, not for the track in the extra.
					MusicInfo musicInfo = (MusicInfo) intent.getSerializableExtra("music");
					if (musicInfo != null)
						getAlbum(music);
				}
			} else {
				// With no current track only these two actions do anything: they remove the
				// notification and unregister the receiver.
				if (action.equals(AppContext.BROADCAST_AKEY_UPDATA_SONG)) {
					clearMusicNotification();
				} else if (action.equals(AppContext.BROADCAST_INIT_PLAYER)) {
					clearMusicNotification();
				}
			}
		}

	};

	public void exitProgram(Context context) {
		// Player type 1 is stopped and unregistered first, then the loop polls every 300 ms and
		// calls back2Home once BoxMediaPlayer.callbackListenflag is false or on the third pass.
		// back2Home ends in System.exit, so that exit is the only way the loop ends.
		if(AppContext.mPlayerHelper.getCurPlayerType()==1){
			//退出音响监听
			AppContext.mPlayerHelper.getCurPlayer().getMediaPlayer().stop();
			AppContext.mPlayerHelper.getCurPlayer().getMediaPlayer().unRegisterForMusicBox();
			

			int count = 0;
			do {
				count++;
				if (!BoxMediaPlayer.callbackListenflag || count == 3)
					back2Home(context);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);
		}else{
			back2Home(mContext);
		}
	}
	/**
	 * Stops every service and activity, then ends the process, so nothing after System.exit runs.
	 */
	public void back2Home(Context mContext){

		AppContext.clearDownloadNotifi();

		// 关闭app前先关闭最近播放
		AppContext.stopRecentPlayService();
		// 关闭设备监听服务
		stopDeviceMonitorService(mContext);
		// 关闭升级服务
		stopUpdateService();
		// 关闭后台播放服务
		stopPlayerService(mContext);
		stopFileObserverService(mContext);
		// clear musicnotification
		clearMusicNotification();
		AppManager appReturn = new AppManager();
		appReturn.finishAllActivity();
		System.exit(0);
	}
	/**
	 * 关闭播放模式服务
	 * 
	 * @param mContext
	 */
	public void stopPlayerService(Context mContext) {
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		mContext.stopService(intent);
	}

	/**
	 * 关闭设备监听服务
	 * 
	 * @param mContext
	 */
	public void stopDeviceMonitorService(Context mContext) {
		Intent intent = new Intent(mContext, DeviceMonitorService.class);
		mContext.stopService(intent);
	}

	/**
	 * 关闭升级服务
	 */
	public void stopUpdateService() {
		Intent intent = new Intent(mContext, UpdateService.class);
		mContext.stopService(intent);
	}

	public void stopFileObserverService(Context mContext) {
		Intent intent = new Intent(mContext, FileObserverService.class);
		mContext.stopService(intent);
	}

	/**
	 * 播放模式服务 对应按钮命令
	 * 
	 * @param MSG
	 */
	public void startMusicService(int MSG) {
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", MSG);
		mContext.startService(intent);
	}

	/**
	 * 清除音乐通知栏并注销广播接收器
	 */
	public void clearMusicNotification() {
		mNotifiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 消除通知栏信息
		try {
			// The flag is cleared before unregistering; if unregisterReceiver throws, it is set
			// back to true so a later call will try again.
			if (AppContext.isRegister) {
				AppContext.isRegister = false;
				mContext.unregisterReceiver(myBroadReceiver);
				Log.e("music_debug", "unregisterReceiver*******");
			}
		} catch (Exception e) {
			AppContext.isRegister = true;
			Log.e("music_debug", "clearnNotify*******" + e.getMessage());
		}
		// Cancel runs even when unregistering failed, so the entry is always removed.
		mNotifiMgr.cancel(0);
	}

	/**
	 * Static, so the cover and the last album name are shared by every instance and survive
	 * between notifications.
	 */
	public static Bitmap album = null;// 专辑
	public static String beforeAlbum = "";
	public void getAlbum(final MusicInfo music){
		if(music == null)
			return;
		// 通知栏专辑
		String mAlbum= "";
		if(music.getAlbum() == null){
			mAlbum = "";
		}else{
			mAlbum  = music.getAlbum();
		}
		// 专辑变化时重新加载封面
		if (!beforeAlbum.equals(mAlbum)) {
			beforeAlbum = mAlbum;
			album = null;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the image size, so a sample size can be chosen before
			// any pixels are loaded.
			opts.inJustDecodeBounds = true;
			if (music.getFrom() == 0) {
				// 本地音乐
				LocalMusicThumbHelper mLocalMusicThumbHelper = new LocalMusicThumbHelper();
				String tmpThumbPath = mLocalMusicThumbHelper.getAlbumThumbPath(
						music.getUrl(), AppContext.mContext);
				BitmapFactory.decodeFile(tmpThumbPath, opts);
				// Integer division by the value UIHelper returns for 72. If it returns 100, a
				// 400x300 image gives scales 4 and 3, so inSampleSize is 4. Equal scales such as 2
				// and 2 match neither branch and keep 1.
				int widthScale = opts.outWidth
						/ UIHelper.computerBigScaleForHeight(mContext, 72);
				int heightScale = opts.outHeight
						/ UIHelper.computerBigScaleForHeight(mContext, 72);
				// 设置缩放比例
				opts.inSampleSize = 1;
				if (widthScale > heightScale && widthScale > 1) {
					opts.inSampleSize = widthScale;
				} else if (heightScale > widthScale && heightScale > 1) {
					opts.inSampleSize = heightScale;
				}
				opts.inJustDecodeBounds = false;
				album = BitmapFactory.decodeFile(tmpThumbPath, opts);
			}  else if (music.getFrom() == 1 || music.getFrom() == 6) {
				// 在线音乐
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						OnlineHelper mOnlineHelper = new OnlineHelper();
						mOnlineHelper.searchFromQQMusic(music);
						String tmpImgUrl = "";
						if (music.getAlbumPath() != null && !music.getAlbumPath().equals("")) {
							tmpImgUrl = music.getAlbumPath();
						} else if (!music.singer_logo.equals("")) {
							tmpImgUrl = music.singer_logo;
						} else {
							if (music.shareImgUrl != null) {
								tmpImgUrl = music.shareImgUrl;
							}
						}
						if (tmpImgUrl != null && !tmpImgUrl.equals("")) {
							try {
								// The first stream is used up by the size-only pass, so the image
								// is requested a second time for the real decode.
								InputStream is = HttpHelper.requestHttp(tmpImgUrl);
								BitmapFactory.decodeStream(is, null, opts);
								int widthScale = opts.outWidth
										/ UIHelper.computerBigScaleForHeight(MusicNotification.this.mContext, 72);
								int heightScale = opts.outHeight
										/ UIHelper.computerBigScaleForHeight(MusicNotification.this.mContext, 72);
								// 设置缩放比例
								opts.inSampleSize = 1;
								if (widthScale > heightScale && widthScale > 1) {
									opts.inSampleSize = widthScale;
								} else if (heightScale > widthScale
										&& heightScale > 1) {
									opts.inSampleSize = heightScale;
								}
								opts.inJustDecodeBounds = false;
								InputStream is1 = HttpHelper.requestHttp(tmpImgUrl);
								album = BitmapFactory.decodeStream(is1, null, opts);
							} catch (Exception e) {
								album = null;
								e.printStackTrace();
							} finally {
								// The finally block posts even after a failed download, so the
								// icon state is refreshed either way.
								if (music.getStatus() == 8) {
									showNotification(true);
								} else {
									showNotification(false);
								}
							}
						} else {
							album = null;
							if (music.getStatus() == 8) {
								showNotification(true);
							} else {
								showNotification(false);
							}
						}
					}
				}).start();
			}
		}

		// This post runs at once; after an online album change album is still null here, so the
		// default cover shows until the thread posts again.
		if (music.getStatus() == 8) {
			showNotification(true);
		} else {
			showNotification(false);
		}
	}
}
