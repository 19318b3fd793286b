/*
 * Keeps one ongoing playback notification in step with the current player, and offers a helper for
 * one-off custom notifications. Broadcasts about song change, pause, stop and continue start a
 * background load of the album image, then rebuild the notification with id 0 on the thread that
 * requested it. Exit and player-init broadcasts cancel that notification instead. The compact and
 * expanded layouts come from two builder methods and carry the same song text and button
 * broadcasts. The NotificationManager is cached in a static field that every method reassigns
 * before use.
 */
package com.garlanix.music.api;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.NotificationMessage;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.HttpHelper;
import com.garlanix.music.helper.LocalMusicThumbHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotifyMessageManager {

	/**
	 * Set by the constructor itself, so a directly built instance replaces the one getInstance
	 * hands out. getInstance only builds a new one while this is null.
	 */
	private static NotifyMessageManager mInstance;
	private static final String TAG = "notify_message_manager";
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	DisplayImageOptions mImageLoaderOptions = null;
	/**
	 * singleton
	 */
	public NotifyMessageManager() {
		mInstance = NotifyMessageManager.this;
		// Field initializers, including myBroadReceiver and mIsRegister, run before this
		// constructor body, so the receiver is already non-null when it is registered here.
		registerReciver();
		mImageLoaderOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_album_image)
		.showImageForEmptyUri(R.drawable.default_album_image)
		.showImageOnFail(R.drawable.default_album_image)
        .cacheInMemory()
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}

	public static NotifyMessageManager getInstance() {
		if (mInstance == null) {
			mInstance = new NotifyMessageManager();
		}
		return mInstance;
	}

	/**
	 * 通知管理器
	 */
	private static NotificationManager mNotifiMgr = null;
	/**
	 * Guards registerReciver, so the receiver is added at most once per instance even though
	 * showPlayNotification calls it on every refresh.
	 */
	private boolean mIsRegister = false;
	
	/**
	 * 注册广播监听器
	 */
	private void registerReciver() {
		if (!mIsRegister) {
			mIsRegister = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
			filter.addAction(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
			filter.addAction(BroadcastUtil.BROADCAST_MUSIC_STOP);
			filter.addAction(BroadcastUtil.BROADCAST_MUSIC_CONTINUE);
			filter.addAction(BroadcastUtil.BROADCAST_APP_EXIT);
			filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
			// Registers the six playback and app actions listed above; myBroadReceiver filters
			// them again by action.
			BroadcastUtil.registerOwnReceiver(AppContext.getInstance(), myBroadReceiver, filter);
		}
	}

	@TargetApi(16)
	public void showPlayNotification(Bitmap bitmap) {
		// 第一步，创建NotificationManager对象
		mNotifiMgr = (NotificationManager) AppContext.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		registerReciver();
		// When nothing is playing, getCurPlayingMusic gives null and the method returns without
		// posting or changing the notification.
		PlayerInfo pPayerInfo = PlayerHelper.get().getCurPlayer();
		MusicInfo mMusicInfo = pPayerInfo.getCurPlayingMusic();
		if (mMusicInfo != null) {
			Notification notify;
			// getDeviceSDK is parsed as an int. API 21 and above use the dedicated notification
			// icon; older levels fall back to the launcher icon.
			if (Integer.parseInt(AppContext.getDeviceSDK()) > 20) {
				notify = new Notification(
						R.drawable.notification_ic_launcher,
						mMusicInfo.getName(), System.currentTimeMillis());
			} else {
				notify = new Notification(
						AppResMgr.drawable_ic_launcher,
						mMusicInfo.getName(), System.currentTimeMillis());
			}
			notify.flags |= Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
			notify.flags |= Notification.FLAG_NO_CLEAR; // 表明在点击了通知栏中的"清除通知"后，此通知不清除，经常与FLAG_ONGOING_EVENT一起使用

			// The bitmap may be null, for example after a failed download. Both layout builders
			// then show the default album drawable.
			notify.contentView = getMusicNotifyView(mMusicInfo, bitmap);

			// bigContentView exists only from API 16, so the expanded layout with its extra
			// previous button is attached only there.
			if (Integer.parseInt(AppContext.getDeviceSDK()) >= 16) {
				notify.bigContentView = getMusicNotifyBigView(mMusicInfo, bitmap);
			}

			Intent notificationIntent = new Intent();
			notificationIntent.setClass(AppContext.getInstance(),
					MainContainerActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across refreshes,
			// so tapping always opens MainContainerActivity as a single top.
			PendingIntent contentIntent = PendingIntent.getActivity(
					AppContext.getInstance(), 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (Integer.parseInt(AppContext.getDeviceSDK()) > 11) {
				notify.contentIntent = contentIntent; // 设置它的contentIntent
				// Posting with the fixed id 0 replaces the previous playback notification instead
				// of stacking a new one. clearMusicNotification cancels that same id.
				mNotifiMgr.notify(0, notify); // 将此通知放到通知栏中
			} else {
				notify.setLatestEventInfo(AppContext.getInstance(),
						mMusicInfo.getName(), mMusicInfo.getSinger(),
						contentIntent);
				mNotifiMgr.notify(0, notify);
			}
			if (AppContext.LOCKDEMO) {
				AppContext.startLockDemoService();
			}
		}
	}

	public void clearMusicNotification() {
		// 第一步，创建NotificationManager对象
		mNotifiMgr = (NotificationManager) AppContext.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only id 0; notifications posted by notificationCustomView under other ids stay.
		mNotifiMgr.cancel(0);
	}

	private BroadcastReceiver myBroadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PlayerInfo pPayerInfo = PlayerHelper.get().getCurPlayer();
			if (pPayerInfo != null) {
				String action = intent.getAction();
				MusicInfo mMusicInfo = pPayerInfo.getCurPlayingMusic();

				// All four playback actions take the same path and rebuild from the player's
				// current state. The play/pause icon follows getStatus, not the action that
				// arrived.
				if (mMusicInfo != null
						&& (action
								.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)
								|| action
										.equals(BroadcastUtil.BROADCAST_MUSIC_CONTINUE)
								|| action
										.equals(BroadcastUtil.BROADCAST_MUSIC_PAUSE) || action
									.equals(BroadcastUtil.BROADCAST_MUSIC_STOP))) {
					showMusicNotify(mMusicInfo);
				}
				// Exit and player-init broadcasts remove the playback notification. In lock demo
				// mode they also stop the service that showPlayNotification started.
				if (action.equals(BroadcastUtil.BROADCAST_APP_EXIT)
						|| action
								.equals(BroadcastUtil.BROADCAST_INIT_PLAYER)) {
					clearMusicNotification();
					if (AppContext.LOCKDEMO) {
						AppContext.stopLockDemoService();
					}
				}
			}

		}
	};

	/**
	 * Loads the cover image off the calling thread, then posts the notification back on it. A
	 * notification is always posted, even when loading fails.
	 */
	public void showMusicNotify(final MusicInfo appinfoObj) {
		
		
		// The Handler binds to the Looper of the thread calling showMusicNotify, so
		// showPlayNotification runs on that thread and not on the worker.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				if (msg.what == 0x1001) {
					Bitmap bitmap = (Bitmap) msg.obj;
					showPlayNotification(bitmap);
				}
			}

		};
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					// getFrom() of 0 reads the thumbnail file found by LocalMusicThumbHelper from
					// the song url. Any other value downloads an image over HTTP.
					if (appinfoObj.getFrom() == 0) {
						LocalMusicThumbHelper thumbHelper = new LocalMusicThumbHelper();
						BitmapFactory.Options op = new BitmapFactory.Options();
						// inJustDecodeBounds = true
						// 可以读取Bitmap的大小而不用加载到内存中，节省广场RAM
						op.inJustDecodeBounds = true;
						String filepath = thumbHelper.getAlbumThumbPath(appinfoObj.getUrl(), AppContext.mContext);
						// The first decode only fills outWidth and outHeight. It allocates no
						// pixels, and its return value is ignored.
						BitmapFactory.decodeFile(filepath, op);
						
						// Worked example: if computerBigScaleForHeight gives 128 and the image is
						// 500x300, the ratios are 3 and 2, so inSampleSize becomes 3 and decodes
						// to about 166x100.
						int widthRatio = op.outWidth
								/ UIHelper.computerBigScaleForHeight(AppContext.getInstance(), 64);
						int heightRatio = op.outHeight
								/ UIHelper.computerBigScaleForHeight(AppContext.getInstance(), 64);
						// Reset to 1 so images no larger than the target, whose ratios are 0 or 1,
						// decode at full size.
						op.inSampleSize = 1;
						if (widthRatio >= heightRatio && widthRatio > 1) {
							op.inSampleSize = widthRatio;
						} else if (heightRatio > widthRatio && heightRatio > 1) {
							op.inSampleSize = heightRatio;
						}
						op.inJustDecodeBounds = false;// 更换图片大小，同时显示
						bitmap = BitmapFactory.decodeFile(filepath, op);
					} else {

						// Takes the first non-empty source in this order: share image, album path,
						// singer logo, then large, middle and small logo.
						String iconPath = appinfoObj.shareImgUrl;
						
						if (iconPath.equals("")) {
							iconPath = appinfoObj.getAlbumPath();
						}
						if (iconPath.equals("")) {
							iconPath = appinfoObj.singer_logo;
						}
						if (iconPath.equals("")) {
							iconPath = appinfoObj.logo_large;
						}
						if (iconPath.equals("")) {
							iconPath = appinfoObj.logo_middle;
						}
						if (iconPath.equals("")) {
							iconPath = appinfoObj.logo_small;
						}

						// With every source empty, no request is made and bitmap stays null, so
						// the default album drawable is shown.
						if (!iconPath.equals("")) {
							BitmapFactory.Options op = new BitmapFactory.Options();
							// inJustDecodeBounds = true
							// 可以读取Bitmap的大小而不用加载到内存中，节省广场RAM
							op.inJustDecodeBounds = true;
							// A stream cannot be rewound after the bounds pass, so a second
							// request fetches the image again for the real decode.
							BitmapFactory.decodeStream(HttpHelper.requestHttp(iconPath), null, op);
							
							int widthRatio = op.outWidth
									/ UIHelper.computerBigScaleForHeight(AppContext.getInstance(), 64);
							int heightRatio = op.outHeight
									/ UIHelper.computerBigScaleForHeight(AppContext.getInstance(), 64);
							op.inSampleSize = 1;
							if (widthRatio >= heightRatio && widthRatio > 1) {
								op.inSampleSize = widthRatio;
							} else if (heightRatio > widthRatio
									&& heightRatio > 1) {
								op.inSampleSize = heightRatio;
							}
							op.inJustDecodeBounds = false;// 更换图片大小，同时显示
							bitmap = BitmapFactory.decodeStream(HttpHelper.requestHttp(iconPath), null, op);
							
						}
					}
				} catch (Exception e) {
					// Any loading failure is only logged; bitmap stays at whatever was assigned,
					// usually null.
					AppContext.writeLog(TAG, "show music notify get bitmap exception:" + e.toString());
				} finally {
					// The message is sent in finally so the notification is refreshed whether
					// loading succeeded or threw.
					Message msg = new Message();
					msg.what = 0x1001;
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
				
			}
		}).start();

	}

	private RemoteViews getMusicNotifyBigView(MusicInfo mPlayMusicInfo,
			Bitmap albumBitmap) {
		RemoteViews contentView = new RemoteViews(AppContext.getInstance()
				.getPackageName(), R.layout.notify_music_info_big_layout);
		// 8: 正在播放
		if (mPlayMusicInfo.getStatus() == 8) {
			// Status 8 means playing, so the button shows pause; any other status shows play.
			contentView.setImageViewResource(R.id.notify_music_playpause,
					R.drawable.mini_bar_pause);
		} else {
			contentView.setImageViewResource(R.id.notify_music_playpause,
					R.drawable.mini_bar_play);
		}
		// A null album path forces the default image even when a bitmap was loaded.
		if (mPlayMusicInfo.getAlbumPath() != null) {
			if (albumBitmap != null) {
				contentView.setImageViewBitmap(R.id.notify_music_image, albumBitmap);
			} else {
				contentView.setImageViewResource(R.id.notify_music_image,
						R.drawable.notify_head_default_albun);
			}
		} else {
			contentView.setImageViewResource(R.id.notify_music_image,
					R.drawable.notify_head_default_albun);
		}
		contentView.setTextViewText(R.id.notify_music_name,
				mPlayMusicInfo.getName());
		contentView.setTextViewText(R.id.notify_music_subinfo,
				mPlayMusicInfo.getSinger());
		
		// 下一首
		Intent receiverIntent = new Intent(
				BroadcastUtil.BROADCAST_CLICK_NEXT);
		// All button PendingIntents share request code 0 but differ by action, so each click sends
		// its own broadcast.
		PendingIntent pendIntent = PendingIntent.getBroadcast(
				AppContext.getInstance(), 0, receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_next, pendIntent);
		// 上一首
		receiverIntent = new Intent(BroadcastUtil.BROADCAST_CLICK_PREV);
		pendIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0,
				receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_prev, pendIntent);

		// 播放
		receiverIntent = new Intent(BroadcastUtil.BROADCAST_CLICK_PLAY);
		pendIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0,
				receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_playpause,
				pendIntent);

		// 关闭
		receiverIntent = new Intent(BroadcastUtil.BROADCAST_APP_EXIT);
		pendIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0,
				receiverIntent, 0);
		// The close button sends the same exit broadcast this class listens for, which cancels the
		// notification.
		contentView.setOnClickPendingIntent(R.id.notify_music_close, pendIntent);
		return contentView;
	}

	/**
	 * Builds the compact layout. It matches the expanded one except that it has no previous-track
	 * button.
	 */
	private RemoteViews getMusicNotifyView(MusicInfo mPlayMusicInfo,
			Bitmap albumBitmap) {
		RemoteViews contentView = new RemoteViews(AppContext.getInstance()
				.getPackageName(), R.layout.notify_music_info_layout);
		// 8: 正在播放
		if (mPlayMusicInfo.getStatus() == 8) {
			contentView.setImageViewResource(R.id.notify_music_playpause,
					R.drawable.mini_bar_pause);
		} else {
			contentView.setImageViewResource(R.id.notify_music_playpause,
					R.drawable.mini_bar_play);
		}
		if (mPlayMusicInfo.getAlbumPath() != null) {
			if (albumBitmap != null) {
				contentView.setImageViewBitmap(R.id.notify_music_image, albumBitmap);
			} else {
				contentView.setImageViewResource(R.id.notify_music_image,
						R.drawable.notify_head_default_albun);
			}
		} else {
			contentView.setImageViewResource(R.id.notify_music_image,
					R.drawable.notify_head_default_albun);
		}
		contentView.setTextViewText(R.id.notify_music_name,
				mPlayMusicInfo.getName());
		contentView.setTextViewText(R.id.notify_music_subinfo,
				mPlayMusicInfo.getSinger());
		// 下一首
		Intent receiverIntent = new Intent(
				BroadcastUtil.BROADCAST_CLICK_NEXT);
		PendingIntent pendIntent = PendingIntent.getBroadcast(
				AppContext.getInstance(), 0, receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_next, pendIntent);

		// 播放
		receiverIntent = new Intent(BroadcastUtil.BROADCAST_CLICK_PLAY);
		pendIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0,
				receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_playpause,
				pendIntent);

		// 关闭
		receiverIntent = new Intent(BroadcastUtil.BROADCAST_APP_EXIT);
		pendIntent = PendingIntent.getBroadcast(AppContext.getInstance(), 0,
				receiverIntent, 0);
		contentView.setOnClickPendingIntent(R.id.notify_music_close, pendIntent);
		return contentView;
	}

	/**
	 * 自定义notification
	 * 
	 * @param context
	 *            应用上下文
	 * @param message
	 *            消息
	 */
	private void notificationCustomView(Context context,
			NotificationMessage message) {
		// Reassigns the shared static manager from the given context before posting.
		mNotifiMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unlike the playback notification, this one auto-cancels when tapped and is posted under
		// the message's own id.
		Notification mNotify = new Notification();
		// 图标
		mNotify.icon = message.getIconResId();
		// 状态栏显示的提示
		mNotify.tickerText = message.getStatusBarText();
		// 时间
		mNotify.when = System.currentTimeMillis();

		// 点击后自动清除
		mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		/* 定义通知栏展现的内容信息 */
		mNotify.contentView = message.getmRemoteViews();
		Intent mIntent = new Intent(context, message.getForwardComponent());
		// A fresh UUID action makes each Intent distinct, so FLAG_UPDATE_CURRENT does not
		// overwrite the extras of another pending notification.
		mIntent.setAction(StringUtil.getUUID()); // 不同的uid保证每个不同的nofity都不同
		mIntent.putExtras(message.getExtras());
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is required because the context may not be an activity. CLEAR_TOP brings an
		// existing forward activity to the front.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotify.contentIntent = contentIntent;
		// Posting with an id already in use replaces that earlier notification.
		mNotifiMgr.notify(message.getId(), mNotify);
	}

}
