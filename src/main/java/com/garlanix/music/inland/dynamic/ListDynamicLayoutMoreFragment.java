/*
 * List form of the "more" screen: a vertical linear layout with the list adapter. After the base
 * class attaches them, it adds small spacing and a dark divider between rows, plus a scroll
 * listener that asks the presenter for older pages when the user scrolls down near the end.
 */
package com.garlanix.music.inland.dynamic;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.SimpleListDividerDecorator;
import com.garlanix.music.common.widget.view.ListSpaceItemDecoration;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.adapter.DynamicListRecyclerAdapter;

public class ListDynamicLayoutMoreFragment extends DynamicLayoutMoreFragment {
    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseDynamicLayoutAdapter<?> onCreateAdapter() {
        return new DynamicListRecyclerAdapter(getContext());
    }

    @Override
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {
        super.onRecyclerViewInitFinished(recyclerView, layoutInfo);
        // Decorations are applied in the order added, so spacing comes before the divider.
        // mRecyclerView is the same view passed in as recyclerView.
        ListSpaceItemDecoration decoration = new ListSpaceItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.dynamic_padding_small), true);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(
                ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_dark), true));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 items the threshold is 17: each downward scroll event while position 17
                // or later is visible requests another page, so a request can repeat as scrolling
                // continues.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load the next page when scrolling down near the end of the list
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    getPresenter().startLoadLayout(RefreshDirection.Old);
                }
            }
        });
    }
}
