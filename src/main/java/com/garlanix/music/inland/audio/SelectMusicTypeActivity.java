/*
 * First step of picking background music: lists BgMusicType categories from its presenter.
 * Choosing a category opens SelectBgMusicActivity for it and finishes this screen at once; because
 * the result is forwarded, the track picked there reaches the caller under this screen's request
 * code.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.music.common.model.BgMusicType;
import com.garlanix.music.inland.audio.presenters.SelectMusicTypePresenter;
import com.garlanix.music.inland.audio.views.SelectMusicTypeView;

import java.util.List;

/**
 * 背景音乐分类: 点一个分类打开它的背景音乐(SelectBgMusicActivity), 选中的音乐直接交回给录音页。
 */
public class SelectMusicTypeActivity extends AudioChoiceListActivity<SelectMusicTypeView, SelectMusicTypePresenter, BgMusicType>
        implements SelectMusicTypeView {

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectMusicTypeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.garlanix.music.common.R.string.audio_bg_music);
    }

    @Override
    protected void load() {
        getPresenter().getMusicTypeList();
    }

    @Override
    protected String nameOf(BgMusicType type) {
        return type.getName();
    }

    @Override
    protected void onItemChosen(BgMusicType type) {
        SelectBgMusicActivity.launch(this, type);
        // Finishing right away removes this screen from the back stack, and with the forward flag
        // set it passes its result duty to the track screen instead of returning a result of its
        // own.
        finish();
    }

    @Override
    protected SelectMusicTypePresenter onCreatePresenter(Context context) {
        return new SelectMusicTypePresenter(context);
    }

    @Override
    protected SelectMusicTypeView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadTypeListSuccss(List<BgMusicType> types) {
        showItems(types);
    }

    @Override
    public void onLoadTypeListFail(int code, String message) {
        showLoadFail();
    }
}
