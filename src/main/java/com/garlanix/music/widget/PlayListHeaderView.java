/*
 * A RelativeLayout that inflates playlist_header_layout into itself when created from XML, and
 * stores a push flag that nothing here reads.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlanix.music.R;

public class PlayListHeaderView extends RelativeLayout {
	private boolean mEnablePlayListPush = false;
	private View mLayoutView;
	private Context mContext;

	/**
	 * This constructor does not call init, so no layout is inflated.
	 */
	public PlayListHeaderView(Context context) {
		super(context);
	}

	public PlayListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		mLayoutView = LayoutInflater.from(context).inflate(
				R.layout.playlist_header_layout, this);
		mContext = context;
	}

	public void enablePlayListPush(boolean enable) {
		mEnablePlayListPush = enable;
	}
}
