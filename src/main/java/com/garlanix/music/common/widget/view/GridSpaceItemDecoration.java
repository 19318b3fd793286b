/*
 * Splits the spacing between grid cells by column, taken as position modulo mSpanCount.
 */
package com.garlanix.music.common.widget.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格项之间留同样的空; includeEdge 为 true 时四周也留空。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Stops on a view with no adapter position, and on a span count that would divide by zero.
        if (position < 0 || mSpanCount <= 0) {
            return;
        }
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example: spanCount 3 and spacing 30 give left/right offsets of 30/10, 20/20 and
            // 10/30, so each inner gap is 10+20 or 20+10 = 30, the same as the edges.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0, so inner gaps are 30 and
            // the outer edges are 0; only rows after the first get a top offset.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
