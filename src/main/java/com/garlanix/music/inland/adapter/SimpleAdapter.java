/*
 * Base adapter for ItemDataInfo items that leaves row creation to subclasses. It fills each row by
 * handing the item and the current SimpleItemListener to SimpleItemHolder.inflateData.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.ItemDataInfo;

/**
 * 通用adapter
 */
public abstract class SimpleAdapter<T extends ItemDataInfo> extends BaseRecyclerAdapter<T, SimpleItemHolder<T>> {

    /**
     * May be null; it is read on every bind, so a listener set later reaches every row bound after
     * that.
     */
    private SimpleItemListener<T> mListener;

    public SimpleAdapter(Context context) {
        super(context);
    }

    public SimpleAdapter(Context context, SimpleItemListener<T> listener) {
        super(context);
        mListener = listener;
    }

    public void setSimpleItemListener(SimpleItemListener<T> listener) {
        mListener = listener;

    }

    public SimpleItemListener<T> getSimpleItemListener() {
        return mListener;
    }

    @Override
    public void onBindViewHolder(SimpleItemHolder<T> holder, int position) {
        T data = getData(position);
        // The listener is passed on each bind rather than at creation, so a replaced listener also
        // reaches recycled rows.
        holder.inflateData(data, mListener);
    }
}
