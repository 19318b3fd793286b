// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (not on Maven Central): the
// message fields the app fills in; the served opensdk's WXMediaMessage (a final class) makes the thumbnail and
// carries the message when it is sent.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** Compresses bmp into thumbData, as the opensdk does. */
	public void setThumbImage(Bitmap bmp) {
		com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
		msg.setThumbImage(bmp);
		thumbData = msg.thumbData;
	}

	com.tencent.mm.opensdk.modelmsg.WXMediaMessage toOpenSdk() {
		com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(mediaObject);
		msg.title = title;
		msg.description = description;
		msg.thumbData = thumbData;
		return msg;
	}
}
