/*
 * Adds multi-selection to a recycler adapter by keeping selected items in a HashSet, so membership
 * follows the items' equals and hashCode. Per-item changes redraw only the affected row.
 */
package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class MultiSelectedRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
    private Set<T> mSelectedSet = new HashSet<>();

    public MultiSelectedRecyclerAdapter(Context context) {
        super(context);
    }


    public boolean isSelected(T data) {
        return mSelectedSet.contains(data);
    }

    /**
     * Only items found in the current list can change state; an unknown item or one already in the
     * requested state changes nothing and posts no update.
     */
    public void setSelected(T data, boolean selected) {
        if (selected) {
            if (!mSelectedSet.contains(data)) {
                int index = findDataPosition(data);
                if (index != -1) {
                    mSelectedSet.add(data);
                    notifyItemChanged(index);
                }
            }
        } else if (mSelectedSet.contains(data)) {
            int index = findDataPosition(data);
            if (index != -1) {
                mSelectedSet.remove(data);
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Adds every given item without checking the list and without a redraw; null is ignored.
     */
    public void setSelected(Collection<? extends T> selectedList) {
        if (selectedList != null) {
            mSelectedSet.addAll(selectedList);
        }
    }

    /**
     * Returns the set itself, so changes made through it alter the selection without any redraw.
     */
    public Collection<T> getSelectedList() {
        return mSelectedSet;
    }
}
