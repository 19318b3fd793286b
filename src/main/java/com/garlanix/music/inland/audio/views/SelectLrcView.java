/*
 * Lists the callbacks a presenter uses to report loading LrcInfo lyric entries: start, then
 * success or failure.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * 歌词选择
 */
public interface SelectLrcView extends MvpView {
    void onLoadStart();

    void onLoadSuccess(List<LrcInfo> result);

    void onLoadFail(int code, String message);
}
