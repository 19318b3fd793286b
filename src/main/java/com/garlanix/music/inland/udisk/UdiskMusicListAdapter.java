/*
 * Shows music entries in a recycler view, one title row per entry. The row whose playback id
 * matches the stored id gets an indicator, and its animation follows the stored play status. The
 * owner pushes id and status through setPlayStatus, which redraws every row. Row taps go to the
 * listener given at construction, with the position and the entry.
 */
package com.garlanix.music.inland.udisk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Objects;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;

public class UdiskMusicListAdapter extends BaseRecyclerAdapter<MusicInfo, UdiskMusicListAdapter.ItemHolder> {

    private String mPlaybackId = "";
    private PlayStatus mPlayStatus;

    private AdapterListener listener;

    public UdiskMusicListAdapter(Context context, AdapterListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Guava's Objects.equal accepts nulls, so a null id or status compares without error. An
     * unchanged pair skips the full redraw; for example, a repeated Playing event for the same id
     * does nothing.
     */
    public void setPlayStatus(String playbackId, PlayStatus playStatus) {
        if (!Objects.equal(playbackId, mPlaybackId)
                || !Objects.equal(mPlayStatus, playStatus)) {
            mPlaybackId = playbackId;
            mPlayStatus = playStatus;
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.udisk_recylerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final MusicInfo musicInfo = getData(position);
        holder.itemTitle.setText(musicInfo.getName());
        holder.itemSbuTitle.setText("");
        // The cast expects the layout to give the indicator an AnimationDrawable; any other
        // drawable makes binding throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) holder.playing.getDrawable();
        if (Objects.equal(musicInfo.getPlaybackId(), mPlaybackId)) {
            holder.playing.setVisibility(View.VISIBLE);
            // Playing and Loading animate, and Pause shows the indicator frozen. Any other status,
            // null included, hides it. Hidden rows still get stop because a recycled holder may
            // carry a running animation from its previous entry.
            if (mPlayStatus == PlayStatus.Playing
                    || mPlayStatus == PlayStatus.Loading) {
                holder.playing.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else if (mPlayStatus == PlayStatus.Pause) {
                holder.playing.setVisibility(View.VISIBLE);
                animationDrawable.stop();
            } else {
                animationDrawable.stop();
                holder.playing.setVisibility(View.GONE);
            }
        } else {
            animationDrawable.stop();
            holder.playing.setVisibility(View.GONE);
        }
        // The position is the one captured at this bind; setPlayStatus rebinds every row, which
        // refreshes it.
        holder.itemView.setOnClickListener(v -> listener.onLocalItemClick(position, musicInfo));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.local_playing)
        ImageView playing;
        @BindView(R.id.local_title)
        TextView itemTitle;
        @BindView(R.id.local_sub_title)
        TextView itemSbuTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The subtitle stays hidden for the holder's whole life; binding only blanks its text.
            itemSbuTitle.setVisibility(View.GONE);
        }
    }


    public interface AdapterListener {
        void onLocalItemClick(int position, MusicInfo musicInfo);
    }
}
