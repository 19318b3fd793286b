/*
 * Builds and posts status-bar notifications under one id, in four shapes chosen by constructor:
 * plain text with sound, a standard progress bar, a custom progress layout, or a custom text
 * layout. Each constructor keeps its builder and manager in fields so that later updates re-post
 * under the same id and replace the notification. The two custom-layout constructors send message
 * 2 to the handler, which downloads the image at noticeUrl on a background thread and then
 * re-posts with it as the large icon. Progress arrives through NoticeReceiver, which stores the
 * value and sends message 1 to re-post the bar.
 */
package com.garlanix.music.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NoticeRegion {
	private int noticeId;
	private NotificationCompat.Builder notifiBuilder;
	private Notification notification;
	private NotificationManager notifiManag;
	/**
	 * Progress on a 0 to 100 scale, written by NoticeReceiver and read by the handler when it
	 * re-posts the bar.
	 */
	private int progNum = 0;
	private Context mContext;
	/**
	 * Image address read by the download thread; it is set only by the two custom-layout
	 * constructors.
	 */
	private String noticeUrl;

	/**
	 * Posts at once with the default sound and no progress bar; it does not send message 2, so no
	 * large icon is fetched.
	 */
	public NoticeRegion(int noticeId, CharSequence tickerText, CharSequence contentTitle, CharSequence contentText,
			int noticeIcon) {
		mContext = AppContext.mContext;
		this.noticeId = noticeId;
		notifiBuilder = new NotificationCompat.Builder(mContext);
		notifiManag = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiBuilder.setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(getDefalutIntent(0)).setTicker(tickerText)
				.setWhen(System.currentTimeMillis()).setPriority(0).setOngoing(false).setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(noticeIcon);
		notifiManag.notify(noticeId, notifiBuilder.build());
	}


	/**
	 * Standard progress bar with a maximum of 100, so progNum is a percentage.
	 */
	public NoticeRegion(int noticeId, CharSequence tickerText, CharSequence contentTitle, CharSequence contentText,
			int progNum, int noticeIcon) {
		mContext = AppContext.mContext;
		this.noticeId = noticeId;
		notifiBuilder = new NotificationCompat.Builder(mContext);
		notifiManag = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0)).setPriority(0)
				.setOngoing(false).setSmallIcon(noticeIcon);

			notifiBuilder.setContentTitle(contentTitle).setContentText(contentText).setTicker(tickerText);
			notifiBuilder.setProgress(100, progNum, false);
			notifiManag.notify(noticeId, notifiBuilder.build());
		
	}

	/**
	 * The custom layout replaces the standard content, so the bar shown here is the RemoteViews
	 * one, set from the constructor argument.
	 */
	public NoticeRegion(int noticeId, CharSequence tickerText, CharSequence contentTitle, int progNum, String noticeUrl,
			int noticeIcon) {
		mContext = AppContext.mContext;
		this.noticeId = noticeId;
		this.noticeUrl = noticeUrl;
		notifiBuilder = new NotificationCompat.Builder(mContext);
		notifiManag = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notifiBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(0)).setPriority(0)
				.setOngoing(false).setSmallIcon(noticeIcon);

			RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notice_url_prognotice);
			mRemoteViews.setImageViewResource(R.id.custom_progress_icon, AppResMgr.drawable_ic_launcher);
			mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, contentTitle);
			mRemoteViews.setProgressBar(R.id.custom_progressbar, 100, progNum, false);
			mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);

			notifiBuilder.setContent(mRemoteViews).setContentIntent(getDefalutIntent(0)).setTicker(tickerText);
			notification = notifiBuilder.build();
			// Assigned again after build so the posted notification carries this layout.
			notification.contentView = mRemoteViews;
			notifiManag.notify(noticeId, notification);
			// The handler is a field initializer, so it already exists here; the icon download
			// starts only after the first post.
			mHandler.sendEmptyMessage(2);

	}

	/**
	 * Text-only custom layout that auto-cancels when tapped.
	 */
	public NoticeRegion(int noticeId, CharSequence tickerText, CharSequence contentTitle, CharSequence contentText,
			String noticeUrl, int noticeIcon) {
		mContext = AppContext.mContext;
		this.noticeId = noticeId;
		this.noticeUrl = noticeUrl;
		notifiBuilder = new NotificationCompat.Builder(mContext);
		notifiManag = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

			// use custom view
			RemoteViews view_custom = new RemoteViews(mContext.getPackageName(), R.layout.notice_url_defined);
			view_custom.setImageViewResource(R.id.custom_icon, AppResMgr.drawable_ic_launcher);
			view_custom.setTextViewText(R.id.tv_custom_title, contentTitle);
			view_custom.setTextViewText(R.id.tv_custom_content, contentText);

			notifiBuilder.setContent(view_custom).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
					.setWhen(System.currentTimeMillis()).setTicker(tickerText).setPriority(0)
					.setOngoing(false)
					.setAutoCancel(true).setSmallIcon(noticeIcon);

			notification = notifiBuilder.build();
			notification.contentView = view_custom;
			notifiManag.notify(noticeId, notification);
			mHandler.sendEmptyMessage(2);

	}

	/**
	 * Uses request code 1 and an empty Intent for every notification; flags are passed through
	 * unchanged.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(mContext, 1, new Intent(), flags);
	}

	/**
	 * Throws PackageManager.NameNotFoundException if the package lookup fails.
	 */
	public static String getAppVersion(Context context) throws Exception {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		return packInfo.versionName;
	}

	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the object, so that
	 * thread needs a Looper and all builder and manager updates run on it.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// At 100 the notification is cancelled first, and then the bar is re-posted under
				// the same id.
				if (progNum >= 100) {
					notifiManag.cancel(noticeId);
				}
					notifiBuilder.setProgress(100, progNum, false);
					notifiManag.notify(noticeId, notifiBuilder.build());
				break;

			case 2:
					// The network read runs off the handler's thread; only the result is passed
					// back.
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Bitmap noriceIcon = DownloadBitMap(noticeUrl);
							// Posting back makes the builder change and notify run on the
							// handler's thread, never on the download thread; a null bitmap is
							// still passed to setLargeIcon.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									notifiBuilder.setLargeIcon(noriceIcon);
									notifiManag.notify(noticeId, notifiBuilder.build());
								}
							});
						}
					}).start();
				break;
			}
		}
	};

	/**
	 * Returns null when the URL is malformed, on an I/O error, or when the server gives no
	 * positive Content-Length, since the buffer is sized from it.
	 */
	public Bitmap DownloadBitMap(String urlPath) {
		URL fileURL = null;
		Bitmap bitmap = null;
		try {
			fileURL = new URL(urlPath);
		} catch (MalformedURLException err) {
			err.printStackTrace();
		}
		if (fileURL == null) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) fileURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			int length = conn.getContentLength();
			if (length > 0) {
				byte[] imgData = new byte[length];
				byte[] buffer = new byte[512];
				int readLen = 0;
				int destPos = 0;
				// Each read asks for at most the smaller of 512 and the bytes still missing, so a
				// 1200-byte body arrives as 512, 512 and 176; the loop also stops when read
				// returns 0 or -1.
				while (destPos < length
						&& (readLen = is.read(buffer, 0, Math.min(buffer.length, length - destPos))) > 0) {
					System.arraycopy(buffer, 0, imgData, destPos, readLen);
					destPos += readLen;
				}
				// Returns null if the bytes do not decode as an image.
				bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Inner class, so it can only be created from an existing NoticeRegion, whose progNum and
	 * handler it updates.
	 */
	public class NoticeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the "progNum" extra is missing, the current progress is kept and the bar is
			// re-posted unchanged.
			progNum = intent.getIntExtra("progNum", progNum);
			mHandler.sendEmptyMessage(1);
			}
	}
}
