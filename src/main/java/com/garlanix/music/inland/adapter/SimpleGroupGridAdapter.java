/*
 * Shows a list of titled groups, each drawn by a SimpleGroupItemHolder that holds its own inner
 * grid of mColumns columns. Each bind pushes the group's title and items into the holder and shows
 * the more control when the group has more. Taps on the group header go to onGroupMoreClick.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.ItemDataInfo;

public class SimpleGroupGridAdapter<T extends ItemDataInfo & Parcelable> extends BaseRecyclerAdapter<HameGroupInfo<T>, SimpleGroupItemHolder<T>>{

    private SimpleGroupListener<T> mListener;
    /**
     * Fixed at construction; every holder builds its inner grid with this column count.
     */
    private int mColumns;

    public SimpleGroupGridAdapter(Context context, int columns, SimpleGroupListener<T> listener) {
        super(context);
        mColumns = columns;
        mListener = listener;
    }

    @Override
    public SimpleGroupItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleGroupItemHolder.createGridHolder(getContext(),parent,mListener,mColumns);
    }

    @Override
    public void onBindViewHolder(SimpleGroupItemHolder<T> holder, int position) {
        HameGroupInfo<T> groupInfo = getData(position);
        holder.inflateData(groupInfo, groupInfo.getDataList());
        holder.setHasMore(groupInfo.isHasMore());
        // The listener passed to the constructor must be non-null, since a header tap calls it
        // directly. The click is set on the whole header, not only on the more view.
        holder.setOnMoreClick(v -> mListener.onGroupMoreClick(groupInfo));
    }
}
