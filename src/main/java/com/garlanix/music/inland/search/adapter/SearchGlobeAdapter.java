/*
 * Shows search results grouped by category: each outer row holds a title, a more link and its own
 * vertical RecyclerView fed by a SearchChildItemAdapter. onCreateViewHolder builds the nested list
 * once per holder, and onBindViewHolder only swaps in the category's list, so recycled rows reuse
 * their inner adapter. One SearchItemClickInterface handles the more link here and the item and
 * operate taps inside the nested lists.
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

public class SearchGlobeAdapter extends BaseRecyclerAdapter<SearchListInfo, SearchGlobeAdapter.ItemHolder> {

    public void setmClick(SearchItemClickInterface<SearchListInfo> mClick) {
        this.mClick = mClick;
    }

    /**
     * Handed to each holder when it is created, so setmClick must come before rows are created;
     * holders made earlier keep the listener they were given for nested taps.
     */
    private SearchItemClickInterface<SearchListInfo> mClick;

    private String mPlayingMusicId;

    public SearchGlobeAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getContext(), getLayoutInflater().inflate(R.layout.item_base_search_view, parent, false), mClick);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SearchListInfo categoryInfo = getData(position);

        holder.title.setText(categoryInfo.getName());

        holder.adapter.setDataList(categoryInfo.getList());

        // The field is declared as BaseRecyclerAdapter, so the cast is checked; passing the
        // playing id down lets the nested rows mark the playing track.
        if (holder.adapter instanceof SearchChildItemAdapter) {
            ((SearchChildItemAdapter) holder.adapter).setPlayingMusicId(mPlayingMusicId);
        }

        holder.more.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.moreClick(categoryInfo);
            }
        });
    }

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

        /**
         * Created once in the constructor and kept for the holder's lifetime.
         */
        BaseRecyclerAdapter adapter;

        public ItemHolder(Context context, View itemView, SearchItemClickInterface click) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The nested list's height follows its contents, which change each time a different
            // category is bound.
            recyclerView.setHasFixedSize(false);
            ListSpaceItemDecoration itemDecoration = new ListSpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dynamic_padding_small));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setFocusable(false);

            adapter = new SearchChildItemAdapter(context, click);
            recyclerView.setAdapter(adapter);
        }
    }
}
