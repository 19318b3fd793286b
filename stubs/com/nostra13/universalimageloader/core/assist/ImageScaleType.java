// Stand-in for Universal Image Loader's ImageScaleType (the project's forked 1.8.x API is not on Maven Central):
// how the decoded image is fitted to the ImageView's size.
package com.nostra13.universalimageloader.core.assist;

public enum ImageScaleType {
	/** Decoded at full size. */
	NONE,
	/** Scaled down (never up) to fit the view, keeping the aspect ratio. */
	EXACTLY,
	/** Scaled up or down to fit the view, keeping the aspect ratio. */
	EXACTLY_STRETCHED
}
