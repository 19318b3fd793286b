/*
 * Renders ranking groups as nested lists: each outer row shows a group's title above an inner
 * vertical list of that group's albums. Each outer holder builds its own inner album adapter once,
 * wired to the listener passed to this adapter. Every bind then swaps only the title and the inner
 * data list, so a recycled row reuses its inner adapter instead of creating a new one.
 */
package com.garlanix.music.inland.xiami.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.inland.adapter.SimpleItemListener;

public class XiamiRankingAdapter extends BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, XiamiRankingAdapter.ItemHolder> {

    private SimpleItemListener<HameAlbumInfo> mListener;

    public XiamiRankingAdapter(Context context, SimpleItemListener<HameAlbumInfo> listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_simple_group_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        HameGroupInfo<HameAlbumInfo> data = getData(position);
        holder.titleTextView.setText(data.getTitle());
        // Replacing the inner list on every bind keeps a recycled row from showing the previous
        // group's albums.
        holder.mItemAdapter.setDataList(data.getDataList());
    }

    static class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.group_title_text_view)
        TextView titleTextView;
        @BindView(R.id.group_recycler_view)
        RecyclerView groupRecyclerView;
        @BindView(R.id.group_more_view)
        View groupMoreView;

        /**
         * Created once per holder in the constructor and reused across all binds.
         */
        XiamiRankingItemAdapter mItemAdapter;

        public ItemHolder(View itemView, SimpleItemListener<HameAlbumInfo> listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The more link is hidden for every ranking row.
            groupMoreView.setVisibility(View.GONE);
            groupRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            groupRecyclerView.setHasFixedSize(true);
            mItemAdapter = new XiamiRankingItemAdapter(itemView.getContext(), listener);
            groupRecyclerView.setAdapter(mItemAdapter);
        }
    }

}
