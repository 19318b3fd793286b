/*
 * Lists the callbacks a presenter uses to report loading BgMusicType categories: start, then
 * success or failure.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.BgMusicType;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * 背景音乐分类
 */
public interface SelectMusicTypeView extends MvpView{
    void onLoadStart();

    void onLoadTypeListSuccss(List<BgMusicType> types);

    void onLoadTypeListFail(int code, String message);
}
