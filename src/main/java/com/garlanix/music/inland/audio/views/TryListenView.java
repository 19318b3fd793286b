/*
 * Lists the callbacks for volume change, play start and play stop.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.mvp.MvpView;

public interface TryListenView extends MvpView {
    void onAdjustVolumn(int speed);
    void onStartPlay();
    void onStopPlay();
}
