/*
 * Shows an animated playing indicator as this view's background when the item identified by mUuid
 * is the one being played. It is driven by sticky playback-status events from the default
 * EventBus. The view subscribes on attach and unsubscribes on detach; because the subscription is
 * sticky, the latest event arrives at registration, so the id should be set before attaching. A
 * matching item runs the animation for Loading or Playing and shows it stopped otherwise, and any
 * other item hides the view and drops its background.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garlanix.music.R;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaybackStatusView extends FrameLayout {

    /**
     * Compared with the event's playback id, playlist id and playback url; empty or null means the
     * view never matches.
     */
    private String mUuid;

    public PlaybackStatusView(@NonNull Context context) {
        this(context, null);
    }

    public PlaybackStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackStatusView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUUID(String uuid) {
        // Only stored; the indicator is not recomputed until the next event arrives.
        this.mUuid = uuid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackStatusEvent(CurrentPlaybackStatusEvent event) {
        if (!TextUtils.isEmpty(mUuid)) {
            if (mUuid.equals(event.getPlaybackId())
                    || mUuid.equals(event.getPlaylistId())
                    || mUuid.equals(event.getPlaybackUrl())) {
                playOrLoad(event.getPlayStatus());
            } else if (event.getPlaybackId() != null) {
                // When the ids don't match, looks up the local track with that cloud id and
                // matches on its playback url instead.
                MusicInfo musicInfo = HttpLocalMusicManagerV2.getInstance(getContext()).getMusicInfoByCloudId(event.getPlaybackId());
                if (musicInfo != null && mUuid.equals(musicInfo.getPlaybackUrl())) {
                    playOrLoad(event.getPlayStatus());
                } else {
                    removePlaybackAnimation();
                }
            } else {
                removePlaybackAnimation();
            }
        } else {
            removePlaybackAnimation();
        }
    }

    private void playOrLoad(PlayStatus playStatus) {
        if (PlayStatus.Loading == playStatus || PlayStatus.Playing == playStatus) {
            startPlaybackAnimation();
        } else {
            pausePlaybackAnimation();
        }
    }


    private void startPlaybackAnimation() {
        // The background must be an AnimationDrawable or null, since any other drawable fails this
        // cast; the animation drawable is created on first use.
        AnimationDrawable drawable = (AnimationDrawable) getBackground();
        if (drawable == null) {
            drawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.music_play_list_anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(drawable);
            }
        }
        setVisibility(VISIBLE);
        drawable.start();
    }

    private void pausePlaybackAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) getBackground();
        if (drawable == null) {
            drawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.music_play_list_anim);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(drawable);
            }
        }
        // Kept visible but stopped, so a paused item still shows its indicator frame.
        setVisibility(VISIBLE);
        drawable.stop();
    }

    private void removePlaybackAnimation() {
        // Clearing the background means the next start or pause creates a fresh animation
        // drawable.
        AnimationDrawable drawable = (AnimationDrawable) getBackground();
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            } else {
                //noinspection deprecation
                setBackgroundDrawable(null);
            }
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
