/*
 * Draws a divider below every visible child except the last one. It draws in onDrawOver, so the
 * divider lies above the items, and it reserves room through getItemOffsets unless overlap is set.
 */
package com.garlanix.music.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分割线(画在每项下边)。overlap 为 true 时分割线盖在项上, 不占位置。
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mDividerHeight;
    private final boolean mOverlap;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        mDivider = divider;
        // A null divider means a height of zero, and a drawable with no intrinsic height, such as
        // -1, still gets 1 pixel.
        mDividerHeight = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
        mOverlap = overlap;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // Translation is added so the divider follows a child that is animating. With overlap,
            // the divider's bottom meets the child's bottom; otherwise the divider fills the gap
            // reserved below the child.
            int bottom = child.getBottom() + Math.round(child.getTranslationY()) + (mOverlap ? 0 : mDividerHeight);
            mDivider.setBounds(left, bottom - mDividerHeight, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOverlap) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }
}
