/*
 * Adds a gap before every RecyclerView item except the first, and edge gaps at both ends when
 * includeEdge is set. The gap goes on the top and bottom for vertical lists, and on the left and
 * right for horizontal LinearLayoutManager lists.
 */
package com.garlanix.music.common.widget.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留空; includeEdge 为 true 时第一项之上和最后一项之下也留空。
 */
public class ListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mIncludeEdge;

    public ListSpaceItemDecoration(int space) {
        this(space, false);
    }

    public ListSpaceItemDecoration(int space, boolean includeEdge) {
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Any layout manager that is not a LinearLayoutManager is spaced as a vertical list.
        boolean vertical = !(parent.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager)
                || ((android.support.v7.widget.LinearLayoutManager) parent.getLayoutManager()).getOrientation()
                == android.support.v7.widget.LinearLayoutManager.VERTICAL;
        // With space 8 and three items, includeEdge false gives 0, 8, 8 before the items and
        // nothing after; includeEdge true gives 8, 8, 8 before and 8 after the last.
        int before = position == 0 ? (mIncludeEdge ? mSpace : 0) : mSpace;
        int after = position == count - 1 && mIncludeEdge ? mSpace : 0;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
