/*
 * Sizes grid cells so that the given number of columns and their padding gaps fill the screen
 * width, and creates grid rows with that cell size.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.common.model.ItemDataInfo;

public class SimpleGridAdapter<T extends ItemDataInfo> extends SimpleAdapter<T> {
    private final int mImageWidth;
    private final int mImageHeight;

    public SimpleGridAdapter(Context context, SimpleItemListener<T> simpleItemListener, int columns, int itemPadding, double scale) {
        super(context, simpleItemListener);
        int screenWidth = UiUtils.getScreenWidth(context);
        // Screen width minus columns+1 gaps, split evenly: 1080 px, 3 columns and 30 px padding
        // give (1080 - 120) / 3 = 320. Integer division drops any remainder.
        mImageWidth = (screenWidth - (columns + 1) * itemPadding) / columns;
        // Height follows the scale, so 320 * 1.5 = 480; the cast truncates any fraction.
        mImageHeight = (int) (mImageWidth * scale);
    }

    public SimpleGridAdapter(Context context, SimpleItemListener<T> simpleItemListener, int columns, int itemPadding) {
        this(context, simpleItemListener, columns, itemPadding, 1.0);
    }



    @Override
    public SimpleItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleItemHolder.createGridHolder(getContext(), parent, mImageWidth, mImageHeight);
    }
}
