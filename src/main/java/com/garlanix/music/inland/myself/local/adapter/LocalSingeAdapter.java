/*
 * Lists local tracks with a play-state indicator on the one that is currently active.
 * setPlayStatus stores the active playback URL and its status, then redraws the whole list.
 * onBindViewHolder compares each row's URL with the stored one: the match gets the stored status
 * and every other row gets Stop. Rows receive the shared click listener once, when they are
 * inflated.
 */
package com.garlanix.music.inland.myself.local.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.databinding.LocalSingeRecylerviewItemBinding;
import com.garlanix.music.sdk.playback.model.PlayStatus;

public class LocalSingeAdapter extends BaseRecyclerAdapter<LocalMusicInfo, LocalSingeAdapter.ItemHolder> {

    /**
     * Status of the track at mPlaybackUrl; null until the first setPlayStatus call.
     */
    private PlayStatus mPlayStatus;
    private String mPlaybackUrl = "";
    private ItemClick<LocalMusicInfo> mListener;

    public LocalSingeAdapter(Context ctx, ItemClick<LocalMusicInfo> listener) {
        super(ctx);
        this.mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocalSingeRecylerviewItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.local_singe_recylerview_item, parent, false);
        itemBinding.setClick(mListener);
        ItemHolder holder = new ItemHolder(itemBinding.getRoot());
        holder.setBinding(itemBinding);
        return holder;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private LocalSingeRecylerviewItemBinding binding;

        public ItemHolder(View itemView) {
            super(itemView);
        }


        public LocalSingeRecylerviewItemBinding getBinding() {
            return binding;
        }

        public void setBinding(LocalSingeRecylerviewItemBinding binding) {
            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LocalMusicInfo info = getData(position);
        // The URL match decides which row animates. With stored URL u and status Playing, the row
        // for u shows Playing and all others show Stop, so a row recycled from the playing track
        // is reset.
        if (info != null && mPlaybackUrl.equals(info.getPlaybackUrl())) {
            holder.getBinding().setStatu(mPlayStatus);
        } else {
            holder.getBinding().setStatu(PlayStatus.Stop);
        }
        holder.getBinding().setVariable(11, info);
        holder.getBinding().executePendingBindings();
    }

    public void setPlayStatus(String musicUrl, PlayStatus status) {
        // Work happens only when the status changes; a call that repeats the current status
        // returns without touching the URL or redrawing. A null URL keeps the previous one.
        if (mPlayStatus != status) {
            if (musicUrl != null && !mPlaybackUrl.equals(musicUrl)) {
                mPlaybackUrl = musicUrl;
            }
            mPlayStatus = status;
            notifyDataSetChanged();
        }

    }
}
