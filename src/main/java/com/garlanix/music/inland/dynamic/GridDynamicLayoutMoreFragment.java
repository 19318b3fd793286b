/*
 * Grid form of the "more" screen: a vertical three-column grid whose adapter and spacing use the
 * same middle padding dimension. After the base class attaches the adapter and layout manager, it
 * adds equal-spacing decoration and a scroll listener that asks the presenter for older pages as
 * the user nears the end.
 */
package com.garlanix.music.inland.dynamic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.widget.view.GridSpaceItemDecoration;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.adapter.DynamicGridRecyclerAdapter;

public class GridDynamicLayoutMoreFragment extends DynamicLayoutMoreFragment {

    private GridLayoutManager mGridLayoutManager;

    /**
     * Sets the decoration's column count and the paging threshold; the layout manager's span count
     * is written separately as 3, so both need to change together.
     */
    private int columns = 3;

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        mGridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        return mGridLayoutManager;
    }

    @Override
    protected BaseDynamicLayoutAdapter<?> onCreateAdapter() {
        return new DynamicGridRecyclerAdapter(getContext(), getResources().getDimensionPixelSize(R.dimen.dynamic_padding_middle));
    }

    @Override
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {
        super.onRecyclerViewInitFinished(recyclerView, layoutInfo);
        // Same dimension the adapter receives, so item spacing matches the adapter's padding.
        int itemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_padding_middle);
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(columns, itemPadding, true);
        recyclerView.addItemDecoration(spaceItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // With 30 items and 3 columns the threshold is 30 - 6 = 24: any downward scroll
                // event while position 24 or later is visible requests a page. This happens on
                // each such event, not just once.
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = gridLayoutManager.getItemCount();
                // Load the next page when scrolling down within two rows of the end
                if (lastVisibleItem >= totalItemCount - (columns * 2) && dy > 0) {
                    getPresenter().startLoadLayout(RefreshDirection.Old);
                }
            }

            // Adds nothing to the default behaviour.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
}
