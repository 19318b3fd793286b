/*
 * Renders each dynamic item as a simple list row. Holders inflate item_simple_list_item, whose
 * view ids match the lookups in DynamicItemHolder, and bind() receives getData(position) together
 * with this adapter so taps come back here.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garlanix.music.R;

/**
 * 列表样式的动态布局数据。
 */
public class DynamicListRecyclerAdapter extends BaseDynamicLayoutAdapter<DynamicItemHolder> {

    public DynamicListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public DynamicItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicItemHolder(getLayoutInflater().inflate(R.layout.item_simple_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DynamicItemHolder holder, int position) {
        holder.bind(getData(position), this);
    }
}
