/*
 * Declares the callbacks that a music player screen's controls invoke: alarm clock, favourite,
 * device, more, play/pause with its current status, next, previous, play mode, and seek bar
 * progress changes.
 */
package com.garlanix.music.inland;

import android.view.View;
import android.widget.SeekBar;

import com.garlanix.music.sdk.playback.model.PlayStatus;

public interface MusicPlayerPresenter {

    void onAlarmClockClick(View view);

    void onFavoriteClick(View view);

    void onDeviceClick(View view);

    void onMoreClick(View view);

    void onPlayBackClick(View view, PlayStatus playStatus);

    void onPlayNextClick(View view);

    void onPlayPreviousClick(View view);

    void onPlayModelClick(View view);

    void onChangeProgress(SeekBar seekBar);
}
