// Stand-in for Universal Image Loader's ImageLoadingListener (the project's forked 1.8.x API is not on Maven
// Central): told, on the main thread, how a displayImage request went.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/** loadedImage is null when the uri was empty. */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/** The view was given another image before this one arrived. */
	void onLoadingCancelled(String imageUri, View view);
}
