/*
 * A ListView that adds no behaviour of its own; each of its three constructors passes the context,
 * attributes and style straight on to ListView.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 标签列表：adapter 的每一项（一组标签）一行；高度由 UIHelper.setListViewHeightBasedOnChildren2 按各行算出
 */
public class TagListView extends ListView {

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
