/*
 * Shows a LayoutInfo section as a vertical grid, with the column count taken from the layout on
 * each bind. The spacing decoration is created once with one column. Each bind retargets it to the
 * current column count, then installs a new GridLayoutManager and a new
 * DynamicGridRecyclerAdapter. That adapter gets the item padding, the scale and the holder's
 * listener.
 */
package com.garlanix.music.inland.adapter.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.widget.view.GridSpaceItemDecoration;
import com.garlanix.music.inland.adapter.DynamicGridRecyclerAdapter;

public class GridViewHolder extends SimpleViewHolder {
    private GridSpaceItemDecoration mSpaceItemDecoration;
    private int mItemPadding;
    private double mScale;

    public GridViewHolder(Context context, ViewGroup parent) {
        // A scale of 1 is what the grid adapter receives when no scale is given.
        this(context, parent, 1);
    }

    public GridViewHolder(Context context, ViewGroup parent, double scale) {
        super(context, parent);
        mScale = scale;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mItemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_padding_middle);
        mSpaceItemDecoration = new GridSpaceItemDecoration(1, mItemPadding, false);
        mRecyclerView.addItemDecoration(mSpaceItemDecoration);
    }

    @Override
    protected void initData(LayoutInfo layoutInfo) {
        super.initData(layoutInfo);
        int columns = layoutInfo.getColumns();
        mSpaceItemDecoration.setSpanCount(columns);
        // Invalidating makes the new span count apply to item offsets that were computed for the
        // old count.
        mRecyclerView.invalidateItemDecorations();
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DynamicGridRecyclerAdapter gridRecyclerAdapter = new DynamicGridRecyclerAdapter(getContext(), mItemPadding, mScale);
        // The listener is set before the adapter is attached and given data, so items bound from
        // this data can use it.
        gridRecyclerAdapter.setDynamicItemListener(getListener());
        mRecyclerView.setAdapter(gridRecyclerAdapter);
        gridRecyclerAdapter.setData(layoutInfo);
    }

}
