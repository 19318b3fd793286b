/*
 * Lists the callbacks a presenter uses to report loading the background music list: start, then
 * success or failure.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface SelectBgMusicView extends MvpView {
    void onLoadStart();

    void onLoadMusicListSuccess(List<LrcInfo> musicList);

    void onLoadMusicListFail(int code, String message);
}
