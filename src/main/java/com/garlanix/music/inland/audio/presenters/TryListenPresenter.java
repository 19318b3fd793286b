/*
 * Toggles playback of the latest recording through the AuditionManager instance, using a local
 * flag to decide whether the next press starts or stops.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;

import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.views.TryListenView;

public class TryListenPresenter extends AbsMvpPresenter<TryListenView> {
    private AuditionManager mAuditionManager;
    /**
     * Flips on each clickControllerButton call and is changed nowhere else.
     */
    boolean isPlaying;

    public TryListenPresenter(Context cxt) {
        super(cxt);
        mAuditionManager = AuditionManager.getsInstance();
    }

    public void clickControllerButton() {
        if (isPlaying) {
            stopPlay();
            isPlaying = false;
        } else {
            startPlay();
            isPlaying = true;
        }
    }

    private void startPlay() {
        // Plays whatever path AudioRecordManager reports at the moment of the press.
        mAuditionManager.play(AudioRecordManager.getsInstance().getRecordPath());
        if (getView() != null) {
            getView().onStartPlay();
        }
    }

    private void stopPlay() {
        mAuditionManager.stopMedia();
        if (getView() != null) {
            getView().onStopPlay();
        }
    }
}
