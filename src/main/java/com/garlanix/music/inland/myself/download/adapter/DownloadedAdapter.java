/*
 * Lists downloaded songs and marks the one now playing with an animated icon; row taps and
 * operate-button taps go to an ItemClick listener. setPlayStatus records which file is playing and
 * its status, then rebinds every row. onBindViewHolder compares each row's path with that file
 * path to pick the icon state. Rows in state 1 are greyed out and lose the operate button.
 */
package com.garlanix.music.inland.myself.download.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.media.library.MediaManager;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.sdk.playback.model.PlayStatus;

import java.io.File;
import java.io.FileNotFoundException;

public class DownloadedAdapter extends BaseRecyclerAdapter<DownloadModel, DownloadedAdapter.ItemHolder> {

    /**
     * Absolute path of the playing file, compared with DownloadModel.getPath in onBindViewHolder.
     */
    private String mPlaybackUrl = "";
    /**
     * Null until the first real change in setPlayStatus; imageAnimation treats null like Stop and
     * hides the icon.
     */
    private PlayStatus mPlayStatus;
    private ItemClick<DownloadModel> mListener;

    public DownloadedAdapter(Context context, ItemClick<DownloadModel> listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.downloaded_recyclerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DownloadModel model = getData(position);
        holder.itemTitle.setText(model.getName());
        // state 1: local file is unusable
        if (model.getState() == 1) {
            holder.itemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
            holder.operating.setVisibility(View.INVISIBLE);
        } else {
            holder.itemTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color10));
            holder.operating.setVisibility(View.VISIBLE);
            // Operate taps are wired only in this branch; in state 1 the button is hidden instead.
            holder.operating.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRecyclerOperateClick(v, model);
                }
            });
        }
        holder.itemSbuTitle.setText(model.getSinger());
        // Only the row whose path equals the playing file's path shows the current status. Every
        // other row is forced to Stop, which hides its icon.
        if (mPlaybackUrl.equals(model.getPath())) {
            imageAnimation(holder.playing, mPlayStatus);
        } else {
            imageAnimation(holder.playing, PlayStatus.Stop);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRecyclerItemClick(v, model);
            }
        });
    }

    /**
     * The ImageView's drawable must be an AnimationDrawable, or the cast throws. Playing and
     * Loading show the icon and run the animation, and Pause shows it frozen. Anything else,
     * including null, stops the animation and hides the icon.
     */
    private void imageAnimation(ImageView image, PlayStatus playStatus) {
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        if (playStatus == PlayStatus.Playing || playStatus == PlayStatus.Loading) {
            image.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else if (playStatus == PlayStatus.Pause) {
            image.setVisibility(View.VISIBLE);
            animationDrawable.stop();
        } else {
            animationDrawable.stop();
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when the status is unchanged, whatever the url. Otherwise MediaManager
     * resolves the url to a media file, and that file's absolute path becomes the playing path. If
     * the file is not found the old path stays, but the new status is still stored and all rows
     * are rebound.
     */
    public void setPlayStatus(String url, PlayStatus playStatus) {
        if (mPlayStatus != playStatus) {
            try {
                MediaManager mMediaManager = MediaManager.getInstance(getContext());
                Uri uri = Uri.parse(url);
                File file = mMediaManager.getMediaFileByDataUri(uri);
                if (url != null && !mPlaybackUrl.equals(file.getAbsolutePath())) {
                    mPlaybackUrl = file.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            mPlayStatus = playStatus;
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
            // Starts invisible; each bind then sets it VISIBLE or GONE through imageAnimation.
            playing.setVisibility(View.INVISIBLE);
        }
    }
}
