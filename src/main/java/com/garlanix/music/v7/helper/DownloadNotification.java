package com.garlanix.music.v7.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garlanix.music.R;
import com.garlanix.music.common.local.model.DownloadModel;

/**
 * 下载进度的通知: 正在下载的歌曲、进度和还有几首在排队。
 */
public class DownloadNotification {

    private static final String CHANNEL_ID = "download";
    private static DownloadNotification sInstance;

    private final Context mContext;
    private final NotificationManager mNotificationManager;
    private final int mNotificationId;

    private DownloadNotification(Context context, int notificationId) {
        mContext = context.getApplicationContext();
        mNotificationId = notificationId;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.my_download), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownloadNotification getInstance(Context context, int notificationId) {
        if (sInstance == null) {
            sInstance = new DownloadNotification(context, notificationId);
        }
        return sInstance;
    }

    public void setNotification(DownloadModel model, int waitingCount) {
        int percent = model.getSize() > 0 ? (int) (model.getProgress() * 100 / model.getSize()) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(model.getName())
                .setContentText(mContext.getString(R.string.my_download) + " " + percent + "% (" + waitingCount + ")")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true);
        mNotificationManager.notify(mNotificationId, builder.build());
    }

    public void cancelAllNotification() {
        mNotificationManager.cancel(mNotificationId);
    }
}
