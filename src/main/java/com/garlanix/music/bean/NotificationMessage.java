/*
 * Read-only view of a custom notification's content: icon, status-bar text, remote views, target
 * component and extras.
 */
package com.garlanix.music.bean;

import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * 自定义通知栏消息的内容
 */
public class NotificationMessage {
	private int id;
	private int iconResId;
	private CharSequence statusBarText;
	private RemoteViews mRemoteViews;
	private Class<?> forwardComponent;
	/**
	 * Created together with the object, so getExtras never returns null and callers put entries
	 * straight into the returned Bundle.
	 */
	private Bundle extras = new Bundle();

	public int getId() {
		return id;
	}

	public int getIconResId() {
		return iconResId;
	}

	public CharSequence getStatusBarText() {
		return statusBarText;
	}

	public RemoteViews getmRemoteViews() {
		return mRemoteViews;
	}

	public Class<?> getForwardComponent() {
		return forwardComponent;
	}

	public Bundle getExtras() {
		return extras;
	}
}
