/*
 * Lists the callbacks a presenter uses to report loading a list of CloudMusicInfo entries: start,
 * success or failure.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface MyProductionView<T> extends MvpView {

    void onLoadStart();

    void onLoadSuccess(List<CloudMusicInfo> datas);

    void onLoadFail(int code, String message);
}
