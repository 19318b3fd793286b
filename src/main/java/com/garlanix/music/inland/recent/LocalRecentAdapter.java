/*
 * Recycler adapter for locally recorded recently played tracks. Each row shows the name and
 * singer, an operate button and a playing indicator. The fragment pushes the current playback url
 * and status through setPlayStatus, which rebinds every row. During binding, only the row whose
 * playback url equals the stored one shows that status; all other rows get the stopped look. Row
 * clicks and button clicks go to the listener together with that row's model.
 */
package com.garlanix.music.inland.recent;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.sdk.playback.model.PlayStatus;

public class LocalRecentAdapter extends BaseRecyclerAdapter<RecentPlayModel, LocalRecentAdapter.ItemHolder> {


    private ItemClick<RecentPlayModel> mListener;
    /**
     * Starts as an empty string so that equals() can be called on it before any status arrives;
     * setPlayStatus never stores null here.
     */
    private String mPlaybackUrl = "";
    /**
     * Null until the first setPlayStatus; a matching row with a null status takes the stopped
     * branch of imageAnimation.
     */
    private PlayStatus mPlayStatus;

    public LocalRecentAdapter(Context context, ItemClick<RecentPlayModel> listener) {
        super(context);

        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.downloaded_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        RecentPlayModel data = getData(position);
        holder.itemTitle.setText(data.getName());

        //设置歌名文本颜色
        holder.itemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color10));

        //设置设置icon可见
        holder.operating.setVisibility(View.VISIBLE);

        //设置设置按钮点击
        holder.operating.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRecyclerOperateClick(v, data);
            }
        });

        //设置Sbu文本
        holder.itemSbuTitle.setText(data.getSingerName());

        // For example, with stored url "a" and status Pause, the row for "a" shows a still
        // indicator and every other row hides it.
        if (mPlaybackUrl.equals(data.getPlaybackUrl())) {
            imageAnimation(holder.playing, mPlayStatus);
        } else {
            imageAnimation(holder.playing, PlayStatus.Stop);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRecyclerItemClick(v, data);
            }
        });
    }

    private void imageAnimation(ImageView image, PlayStatus status) {
        // The indicator's drawable must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        // Loading animates the same way as Playing, and Pause keeps the icon visible but frozen.
        // Stop and any other value hide it.
        if (status == PlayStatus.Playing || status == PlayStatus.Loading) {
            image.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else if (status == PlayStatus.Pause) {
            image.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        } else {
            animationDrawable.stop();
            image.setVisibility(View.GONE);
        }
    }

    public void setPlayStatus(String playbackUrl, PlayStatus status) {
        // Nothing happens unless the status changes, so a new url that arrives with the same
        // status is neither stored nor shown. A null url keeps the previous one.
        if (mPlayStatus != status) {
            if (playbackUrl != null && !mPlaybackUrl.equals(playbackUrl)) {
                mPlaybackUrl = playbackUrl;
            }
            this.mPlayStatus = status;
            notifyDataSetChanged();
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.downloaded_playing)
        ImageView playing;
        @BindView(R.id.downloaded_operating)
        ImageView operating;
        @BindView(R.id.downloaded_item_title)
        TextView itemTitle;
        @BindView(R.id.downloaded_item_sub_title)
        TextView itemSbuTitle;

        public ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Hidden until the first bind, where imageAnimation makes it either visible or gone.
            playing.setVisibility(View.INVISIBLE);
        }
    }
}
