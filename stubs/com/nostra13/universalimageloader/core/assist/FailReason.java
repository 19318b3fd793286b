// Stand-in for Universal Image Loader's FailReason (the project's forked 1.8.x API is not on Maven Central):
// why a load failed, handed to ImageLoadingListener.onLoadingFailed.
package com.nostra13.universalimageloader.core.assist;

public enum FailReason {
	/** The image could not be read (network, file or content provider). */
	IO_ERROR,
	/** The bytes were read but BitmapFactory could not decode them. */
	DECODING_ERROR,
	/** Decoding ran out of memory. */
	OUT_OF_MEMORY
}
