/*
 * Adds a single selected item to the base list adapter, matched by equals against the data list,
 * and refreshes only the rows that lose or gain the selection.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.facebook.common.internal.Objects;

public abstract class SelectedRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
    protected T mSelectedData;

    public SelectedRecyclerAdapter(Context context) {
        super(context);
    }

    @Nullable
    public T getSelectedData() {
        return mSelectedData;
    }

    public void setSelected(@Nullable T data) {
        // Re-selecting the current value does nothing. Otherwise the old row's index is looked up
        // before mSelectedData changes, because getSelectedItemIndex finds the row from the
        // current selection.
        if (!Objects.equal(data, mSelectedData)) {
            int lastSelectItemIndex = getSelectedItemIndex();
            if (lastSelectItemIndex != -1) {
                notifyItemChanged(lastSelectItemIndex);
            }
            mSelectedData = data;
            int selectItemIndex = getSelectedItemIndex();
            if (selectItemIndex != -1) {
                notifyItemChanged(selectItemIndex);
            }
        }
    }

    public boolean isSelected(T data) {
        // Calls equals on the argument, so data must not be null.
        return data.equals(mSelectedData);
    }

    public int getSelectedItemIndex() {
        int index = -1;
        // Returns -1 when nothing is selected or the selected value is not in the current list.
        if (mSelectedData != null) {
            index = getDataList().indexOf(mSelectedData);
        }
        return index;
    }
}
