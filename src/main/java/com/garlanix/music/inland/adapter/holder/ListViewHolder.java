/*
 * Shows a LayoutInfo section as a vertical list with small spacing between items. The layout
 * manager, the decoration and a single DynamicListRecyclerAdapter are created once per holder.
 * Each bind only refreshes that adapter's listener and data.
 */
package com.garlanix.music.inland.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.widget.view.ListSpaceItemDecoration;
import com.garlanix.music.inland.adapter.DynamicListRecyclerAdapter;

public class ListViewHolder extends SimpleViewHolder {

    private DynamicListRecyclerAdapter mAdapter;

    public ListViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        ListSpaceItemDecoration itemDecoration = new ListSpaceItemDecoration(
                context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding_small));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setFocusable(false);
        mAdapter = new DynamicListRecyclerAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(LayoutInfo layoutInfo) {
        super.initData(layoutInfo);
        // The listener is set before the data, so items bound from the new data can use the
        // current listener.
        mAdapter.setDynamicItemListener(getListener());
        mAdapter.setData(layoutInfo);
    }

}
