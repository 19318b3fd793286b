/*
 * Renders search results as category sections, each with a title, a more link and a nested
 * vertical list driven by its own SearchChildItemAdapter. The listener given to the constructor is
 * stored once and passed to every holder's inner adapter, so item, operate and more taps all reach
 * the same SearchItemClickInterface. Binding a row replaces the inner adapter's data with that
 * category's list and forwards the playing id.
 */
package com.garlanix.music.inland.search.adapter;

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
import com.garlanix.music.common.model.SearchListInfo;
import com.garlanix.music.common.widget.view.ListSpaceItemDecoration;

public class SearchItemAdapter extends BaseRecyclerAdapter<SearchListInfo, SearchItemAdapter.ItemHolder> {
    private SearchItemClickInterface<SearchListInfo> mClick;
    private String mPlayingMusicId;

    public SearchItemAdapter(Context context, SearchItemClickInterface<SearchListInfo> click) {
        super(context);
        this.mClick = click;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getContext(), getLayoutInflater().inflate(R.layout.item_base_search_view, parent, false), mClick);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SearchListInfo categoryInfo = getData(position);
        holder.title.setText(categoryInfo.getName());
        // Holders are recycled, so the same inner adapter gets a different category's list each
        // time its row is rebound.
        holder.adapter.setDataList(categoryInfo.getList());
        if (holder.adapter instanceof SearchChildItemAdapter) {
            ((SearchChildItemAdapter) holder.adapter).setPlayingMusicId(mPlayingMusicId);
        }
        holder.more.setOnClickListener(v -> {
            if (mClick != null) {
                // Passes the whole SearchListInfo, not a single result, so the listener knows
                // which category was chosen.
                mClick.moreClick(categoryInfo);
            }
        });
    }

    /**
     * Extending the child interface lets one object receive itemClick and operateClick from nested
     * rows as well as moreClick from section headers.
     */
    public interface SearchItemClickInterface<T> extends SearchChildItemAdapter.SearchChildItemClickInterface {
        void moreClick(T data);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ximalaya_recom_compatitive_title)
        TextView title;
        @BindView(R.id.more_compatitive)
        TextView more;
        @BindView(R.id.search_item)
        RecyclerView recyclerView;
        BaseRecyclerAdapter adapter;

        public ItemHolder(Context context, View itemView, SearchItemClickInterface click) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(false);
            ListSpaceItemDecoration itemDecoration = new ListSpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding_small));
            recyclerView.addItemDecoration(itemDecoration);
            // Keeps the nested list from taking focus inside the scrolling outer list.
            recyclerView.setFocusable(false);
            adapter = new SearchChildItemAdapter(context, click);
            recyclerView.setAdapter(adapter);
        }
    }
}
