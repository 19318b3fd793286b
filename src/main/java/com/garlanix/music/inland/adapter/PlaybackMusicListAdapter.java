/*
 * Shows songs as PlayableAdapter rows without the icon and without the operate button, with a
 * white title and a gray singer name on a transparent background.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public class PlaybackMusicListAdapter<T extends MusicInfo> extends PlayableAdapter<T> {

    public PlaybackMusicListAdapter(Context context) {
        super(context);
        setShowIconView(false);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The parent bind runs first so these overrides win; operateView ends up GONE even though
        // the parent still sets its click listener.
        super.onBindViewHolder(holder, position);
        holder.operateView.setVisibility(View.GONE);
        holder.titleTextView.setTextColor(Color.WHITE);
        holder.subTitleTextView.setTextColor(Color.GRAY);

        holder.itemView.setBackgroundResource(R.color.transparent);

    }

}
