/*
 * Shows a list of LayoutInfo sections, one row each, and picks a holder class from each section's
 * LayoutStyle. getItemViewType turns the style into its enum ordinal and onCreateViewHolder maps
 * that ordinal back through values(), so both rely on the same enum order. On each bind the
 * adapter's listener is handed to the holder before initData runs, which lets a holder call
 * getListener() while it builds its content.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutStyle;
import com.garlanix.music.inland.adapter.holder.AdViewHolder;
import com.garlanix.music.inland.adapter.holder.GridViewHolder;
import com.garlanix.music.inland.adapter.holder.ListViewHolder;
import com.garlanix.music.inland.adapter.holder.RectangleViewHolder;
import com.garlanix.music.inland.adapter.holder.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的动态布局: 每个 LayoutInfo 一段, 按它的样式(滚动图片、长方形、列表、网格)选用不同的 holder。
 */
public class DynamicLayoutAdapter extends RecyclerView.Adapter<DynamicLayoutAdapter.BaseHolder> {

    private final Context mContext;
    private final List<LayoutInfo> mDataList = new ArrayList<>();
    private DynamicLayoutListener mListener;

    public DynamicLayoutAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; a null
     * list leaves the adapter empty.
     */
    public void setDataList(List<LayoutInfo> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setDynamicItemListener(DynamicLayoutListener listener) {
        mListener = listener;
        // Rebinding every row pushes the new listener into holders already on screen, since
        // holders receive it only in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        LayoutStyle style = mDataList.get(position).getLayoutStyle();
        // A null style counts as Undefined, which has no case below and so gets a
        // SimpleViewHolder.
        return (style == null ? LayoutStyle.Undefined : style).ordinal();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (LayoutStyle.values()[viewType]) {
            case AdView:
                return new AdViewHolder(mContext, parent);
            case Rectangle:
                return new RectangleViewHolder(mContext, parent);
            case List:
                return new ListViewHolder(mContext, parent);
            case Square:
            // Square, Grid and Icon all build a GridViewHolder, but each keeps its own view type
            // and recycled pool.
            case Grid:
            case Icon:
                return new GridViewHolder(mContext, parent);
            default:
                return new SimpleViewHolder(mContext, parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The listener is set before initData so that getListener() returns it during binding; it
        // is null if setDynamicItemListener was never called.
        holder.mListener = mListener;
        holder.initData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface DynamicLayoutListener extends DynamicItemListener {
        void onMoreClick(LayoutInfo layoutInfo);
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        private final Context mContext;
        /**
         * Only the enclosing adapter writes this field, on each bind.
         */
        private DynamicItemListener mListener;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
         */
        public BaseHolder(Context context, ViewGroup parent, int layoutRes) {
            super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public DynamicItemListener getListener() {
            return mListener;
        }

        protected abstract void initData(LayoutInfo layoutInfo);
    }
}
