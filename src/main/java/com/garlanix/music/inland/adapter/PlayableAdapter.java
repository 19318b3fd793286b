/*
 * Lists songs (MusicInfo items) in rows with a logo, the song name, the singer name, an operate
 * button and a playback status view. onBindViewHolder fills each row from getData(position) and
 * routes row clicks and operate-button clicks to the PlayableAdapterListener, passing the adapter,
 * the item and its position. setShowIconView hides the logo for rows bound after it is set.
 * PlaybackMusicListAdapter turns the logo off in its constructor and restyles rows after this bind
 * runs.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.widget.PlaybackStatusView;

public class PlayableAdapter<T extends MusicInfo> extends BaseRecyclerAdapter<T,PlayableAdapter.ItemHolder>{
    public static class ItemHolder extends RecyclerView.ViewHolder {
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
        }

    }

    /**
     * Optional; while it is null, both kinds of click are ignored.
     */
    private PlayableAdapterListener<T> mListener;
    /**
     * When false, the icon is set GONE and no image is loaded into it.
     */
    private boolean showIconView = true;

    public PlayableAdapter(Context context) {
        super(context);
    }

    public void setShowIconView(boolean show) {
        showIconView = show;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_playable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T data = getData(position);
        String logoUrl = data.getLogoUrl();
        // Stays null when the logo URL is missing, so Uri.parse is only called with a real string.
        Uri uri = null;
        if(logoUrl != null){
            uri =  Uri.parse(logoUrl);
        }
        // Visibility is set in both branches because a recycled row may come from either state.
        if (showIconView) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageURI(uri);
        }else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.titleTextView.setText(data.getName());
        String subTitle = data.getSingerName();
        // A null or empty singer name hides the subtitle, so the row shows only the title.
        holder.subTitleTextView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        holder.subTitleTextView.setText(subTitle);
        holder.operateView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPlayableInfoOperateClick(PlayableAdapter.this, data, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPlayableInfoItemClick(PlayableAdapter.this, data, position);
            }
        });
        // Passes this song's playback id to the status view on every bind, replacing the id from
        // the row's previous item.
        holder.mPlaybackStatusView.setUUID(data.getPlaybackId());
    }

    public void setPlayableAdapterListener(PlayableAdapterListener<T> listener) {
        mListener = listener;
    }

    public interface PlayableAdapterListener<D extends MusicInfo> {
        void onPlayableInfoItemClick(PlayableAdapter<D> adapter, D playableInfo, int position);

        void onPlayableInfoOperateClick(PlayableAdapter<D> adapter, D playableInfo, int position);
    }
}
