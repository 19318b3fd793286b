/*
 * Lists category tags as text views: each tag string is parsed as HTML, its plain text is shown,
 * and a tap passes that same plain text to the listener given at construction.
 */
package com.garlanix.music.inland.xiami.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;

public class TagItemAdapter extends BaseRecyclerAdapter<String, TagItemAdapter.ItemHolder> {

    private OnCategoryItemListener mListener;

    public TagItemAdapter(Context context, OnCategoryItemListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_xiami_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String htmlName = getData(position);
        // Parsing strips markup and decodes entities, so "R&amp;B" is shown as "R&B" and the
        // listener receives exactly the shown text.
        String name = Html.fromHtml(htmlName).toString();
        holder.tagTextView.setText(name);
        holder.tagTextView.setOnClickListener(v -> mListener.onCategoryItemClick(name));
    }

    static class ItemHolder extends RecyclerView.ViewHolder{
        TextView tagTextView;
        public ItemHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must itself be a TextView, or this cast throws.
            tagTextView = (TextView) itemView;
        }
    }
}
