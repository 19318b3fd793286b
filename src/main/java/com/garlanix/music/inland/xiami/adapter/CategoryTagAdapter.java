/*
 * Flattens a list of tag categories into one row list for a RecyclerView. Each category adds a
 * bold title row, followed by one row per tag. Two parallel lists, row text and row type, are kept
 * at the same length, and every adapter callback reads both by position. Only tag rows react to
 * taps, handing the tag text to the listener.
 */
package com.garlanix.music.inland.xiami.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.inland.xiami.model.CategoryTags;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签分类: 每类一个标题, 下面是它的标签, 点标签交给 OnCategoryItemListener。
 */
public class CategoryTagAdapter extends RecyclerView.Adapter<CategoryTagAdapter.Holder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TAG = 1;

    private final Context mContext;
    private final OnCategoryItemListener mListener;
    /**
     * mItems and mTypes always grow together in setData, so index i in one describes the same row
     * as index i in the other.
     */
    private final List<String> mItems = new ArrayList<>();
    private final List<Integer> mTypes = new ArrayList<>();

    public CategoryTagAdapter(Context context, OnCategoryItemListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Rebuilds both lists from scratch. A null list gives an empty adapter, and a category with
     * null tags gives only its title row. Example: categories A[x, y] and B[] give rows A (title),
     * x, y, B (title), five in all.
     */
    public void setData(List<CategoryTags> data) {
        mItems.clear();
        mTypes.clear();
        if (data != null) {
            for (CategoryTags category : data) {
                mItems.add(category.getName());
                mTypes.add(TYPE_TITLE);
                if (category.getTags() != null) {
                    for (String tag : category.getTags()) {
                        mItems.add(tag);
                        mTypes.add(TYPE_TAG);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = (TextView) LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        // The view type is fixed when the holder is created, and RecyclerView only reuses a holder
        // for rows of the same type, so bolding once here is enough.
        if (viewType == TYPE_TITLE) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String item = mItems.get(position);
        holder.textView.setText(item);
        if (mTypes.get(position) == TYPE_TAG) {
            // The lambda captures this row's text, so a reused holder reports the tag it is bound
            // to now.
            holder.itemView.setOnClickListener(v -> mListener.onCategoryItemClick(item));
        } else {
            // Title rows get no listener, so tapping a category name does nothing.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
