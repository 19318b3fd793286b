/*
 * Generic RecyclerView adapter base that owns a list of items and calls the matching notify method
 * after each change so the view stays in step. Subclasses create and bind the view holders and
 * read rows through getData. Lookups go through indexOf and contains, so remove, modify and the
 * duplicate check in addItem all follow the item type's equals.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * getDataList hands out this same list, so outside edits to it skip the notify calls.
     */
    private List<T> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public BaseRecyclerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the whole content; a null collection leaves the list empty and still refreshes the
     * view.
     */
    public void setDataList(@Nullable Collection<? extends T> dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Merges through a LinkedHashSet, keeping existing order, appending new items and dropping
     * duplicates: [a, b] plus [b, c] gives [a, b, c]. Null or empty input changes nothing and
     * sends no notification.
     */
    public void addDataList(@Nullable Collection<? extends T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            Set<T> collections = new LinkedHashSet<>(this.dataList);
            collections.addAll(dataList);
            this.dataList.clear();
            this.dataList.addAll(collections);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        int pos = dataList.indexOf(item);
        if (pos >= 0) {
            dataList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void removeItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            dataList.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Swaps in the given instance only when the equal element is a different object, then notifies
     * that position either way.
     */
    public void modifyItem(T item) {
        int pos = dataList.indexOf(item);
        if (pos >= 0) {
            T curItem = dataList.get(pos);
            if (curItem != item) {
                dataList.remove(pos);
                dataList.add(pos, item);
            }
            notifyItemChanged(pos);
        }
    }

    /**
     * Skips items already present; besides the insert it notifies the row before pos so that row
     * is rebound too.
     */
    public void addItem(int pos, T item) {
        if (dataList.contains(item)) return;
        dataList.add(pos, item);
        notifyItemChanged(pos - 1);
        notifyItemInserted(pos);
    }

    public int findDataPosition(T item) {
        return dataList.indexOf(item);
    }

    public void addItem(T item) {
        addItem(getItemCount(), item);
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    @NonNull
    public List<T> getDataList() {
        return dataList;
    }

    public T getData(int position) {
        return dataList.get(position);
    }

    protected Context getContext() {
        return mContext;
    }
}
