// Stand-in for Universal Image Loader's DisplayImageOptions (the project's forked 1.8.x API is not on Maven
// Central): the placeholder images, caching and decoding settings of one displayImage call.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class DisplayImageOptions {
	final int stubImage;
	final int imageForEmptyUri;
	final int imageOnFail;
	final boolean cacheInMemory;
	final boolean cacheOnDisc;
	final Bitmap.Config bitmapConfig;
	final ImageScaleType imageScaleType;

	private DisplayImageOptions(Builder b) {
		stubImage = b.stubImage;
		imageForEmptyUri = b.imageForEmptyUri;
		imageOnFail = b.imageOnFail;
		cacheInMemory = b.cacheInMemory;
		cacheOnDisc = b.cacheOnDisc;
		bitmapConfig = b.bitmapConfig;
		imageScaleType = b.imageScaleType;
	}

	public static class Builder {
		private int stubImage;
		private int imageForEmptyUri;
		private int imageOnFail;
		private boolean cacheInMemory;
		private boolean cacheOnDisc;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
		private ImageScaleType imageScaleType;

		/** Drawable shown while the image loads. */
		public Builder showStubImage(int resId) {
			stubImage = resId;
			return this;
		}

		/** Drawable shown when the uri is null or empty. */
		public Builder showImageForEmptyUri(int resId) {
			imageForEmptyUri = resId;
			return this;
		}

		/** Drawable shown when the image cannot be loaded or decoded. */
		public Builder showImageOnFail(int resId) {
			imageOnFail = resId;
			return this;
		}

		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			bitmapConfig = config;
			return this;
		}

		public Builder imageScaleType(ImageScaleType type) {
			imageScaleType = type;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
