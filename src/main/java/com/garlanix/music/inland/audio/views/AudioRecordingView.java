/*
 * Lists the callbacks a presenter uses to tell the recording screen about start, pause, resume,
 * stop and tip text.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.mvp.MvpView;

public interface AudioRecordingView extends MvpView {
    void onStartRecord();

    void onPauseRecord();

    void onResumeRecord();

    void onStopRecord();

    void showTips(String content);
}
