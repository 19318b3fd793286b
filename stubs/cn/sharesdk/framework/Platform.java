// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (ShareSDK is not on Maven Central): a sharing platform.
// No sharing service can be had here, so share reports an error to the listener.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
	private static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * Ignores params, unlike ShareSDK, which posts the content and calls onComplete on success.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " sharing is not available"));
		}
	}

	/** What to share. */
	public static class ShareParams {
		public String text;
		private String title;
		private String titleUrl;
		private String url;
		private String imageUrl;
		private String musicUrl;
		private String comment;
		private int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setMusicUrl(String musicUrl) {
			this.musicUrl = musicUrl;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
