/*
 * Lists one category's search results as rows with an icon, title, subtitle and a playback status
 * view keyed by the result's id. Rows whose data is a SearchMusic also show an operate button and
 * a mark that is visible only when the id matches the one last given to setPlayingMusicId; other
 * results hide the operate button. Row and operate-button taps go to the listener passed to the
 * constructor.
 */
package com.garlanix.music.inland.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.SearchData;
import com.garlanix.music.common.model.SearchMusic;
import com.garlanix.music.widget.PlaybackStatusView;

public class SearchChildItemAdapter extends BaseRecyclerAdapter<SearchData, SearchChildItemAdapter.ItemHolder> {
    private SearchChildItemClickInterface mClick;

    /**
     * Id of the row to mark as playing; null marks no row, because equals against null is false.
     */
    private String mPlayingMusicId;

    public SearchChildItemAdapter(Context context, SearchChildItemClickInterface click) {
        super(context);
        this.mClick = click;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_playable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SearchData searchData = getData(position);

        String picUrl = searchData.getPicUrl();

        if (searchData instanceof SearchMusic) {

            holder.operateView.setVisibility(View.VISIBLE);
            // Example: with mPlayingMusicId "42", a music row whose id is "42" gets a VISIBLE mark
            // and every other music row INVISIBLE, which still reserves its space.
            int visibility = searchData.getId().equals(mPlayingMusicId) ? View.VISIBLE : View.INVISIBLE;
            holder.markView.setVisibility(visibility);
        } else {

            // GONE removes the operate button from layout, so non-music rows reserve no space for
            // it.
            holder.operateView.setVisibility(View.GONE);
        }
        holder.mPlaybackStatusView.setUUID(searchData.getId());
        holder.titleTextView.setText(searchData.getTitle());
        holder.subTitleTextView.setText(searchData.getSubTitle());

        // A null or empty URL leaves the icon as it was.
        if (!TextUtils.isEmpty(picUrl)) {
            holder.iconView.setImageURI(picUrl);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.itemClick(searchData);
            }
        });

        holder.operateView.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.operateClick(searchData);
            }
        });
    }

    /**
     * Rebinds every row so the mark moves to the new id at once.
     */
    public void setPlayingMusicId(@Nullable String playingMusicId) {
        this.mPlayingMusicId = playingMusicId;
        notifyDataSetChanged();
    }

    public interface SearchChildItemClickInterface {
        void itemClick(SearchData data);

        void operateClick(SearchData data);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mark_view)
        ImageView markView;
        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.sub_title_text_view)
        TextView subTitleTextView;
        @BindView(R.id.operate_view)
        View operateView;

        @BindView(R.id.play_back_status_view)
        PlaybackStatusView mPlaybackStatusView;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            markView.setVisibility(View.INVISIBLE);
        }
    }
}
