/*
 * Takes a ShareData extra, builds one plain-text message from it, hands that to the system chooser
 * and then finishes at once without a layout of its own.
 */
package com.garlanix.music.inland.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlanix.music.R;

/**
 * 分享: 把分享内容交给系统的分享选择, 然后关闭。
 */
public class ShareActivity extends Activity {

    /**
     * Intent key for the serialized ShareData.
     */
    private static final String EXTRA_SHARE_DATA = "share_data";

    public static void launch(Context context, ShareData shareData) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_DATA, shareData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareData shareData = (ShareData) getIntent().getSerializableExtra(EXTRA_SHARE_DATA);
        if (shareData != null) {
            // The text is the title, then " - " and the description when non-empty, then a space
            // and the link when non-empty. For example, title A, description B and url u give "A -
            // B u".
            StringBuilder text = new StringBuilder();
            text.append(shareData.getTitle());
            if (!TextUtils.isEmpty(shareData.getDescription())) {
                text.append(" - ").append(shareData.getDescription());
            }
            if (!TextUtils.isEmpty(shareData.getUrl())) {
                text.append(' ').append(shareData.getUrl());
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        }
        // Finishes whether or not data arrived, so a launch without the extra just closes.
        finish();
    }
}
