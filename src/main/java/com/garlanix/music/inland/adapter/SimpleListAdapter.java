/*
 * Adapter that shows items as list rows. It supplies holders built from the list layout with the
 * icon left at its layout size, and it passes the item listener to its superclass.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garlanix.music.common.model.ItemDataInfo;

public class SimpleListAdapter<T extends ItemDataInfo> extends SimpleAdapter<T> {

    public SimpleListAdapter(Context context, SimpleItemListener<T> simpleItemListener) {
        super(context, simpleItemListener);
    }

    @Override
    public SimpleItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return SimpleItemHolder.createListHolder(getContext(), parent);
    }
}
