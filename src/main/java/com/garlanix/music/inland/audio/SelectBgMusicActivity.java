/*
 * Lists the background tracks of one category as LrcInfo items and returns the chosen track as the
 * activity result. The category screen opens it with its result forwarded, so the setResult here
 * reaches whoever started the category screen for a result. The category id and name arrive in
 * private extras: the name becomes the title and the id goes to the presenter's getBgMusicList.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.music.common.model.BgMusicType;
import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.inland.audio.presenters.SelectBgMusicPresenter;
import com.garlanix.music.inland.audio.views.SelectBgMusicView;

import java.util.List;

/**
 * 一个分类的背景音乐: 点一首, 它的名字和地址(EXTRA_NAME, EXTRA_URL)作为结果交回。
 */
public class SelectBgMusicActivity extends AudioChoiceListActivity<SelectBgMusicView, SelectBgMusicPresenter, LrcInfo>
        implements SelectBgMusicView {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_URL = "url";
    private static final String EXTRA_TYPE_ID = "typeId";
    private static final String EXTRA_TYPE_NAME = "typeName";

    /**
     * 打开 type 的背景音乐; 结果交给打开 from 的页面。
     */
    public static void launch(Activity from, BgMusicType type) {
        Intent intent = new Intent(from, SelectBgMusicActivity.class);
        intent.putExtra(EXTRA_TYPE_ID, type.getId());
        intent.putExtra(EXTRA_TYPE_NAME, type.getName());
        // FORWARD_RESULT hands from's pending result target to this activity, so the chosen track
        // reaches the activity that started from for a result; the flag is used with startActivity
        // because forwarding does not allow this call to request a result of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, which has already called load().
        setTitle(getIntent().getStringExtra(EXTRA_TYPE_NAME));
    }

    @Override
    protected void load() {
        getPresenter().getBgMusicList(getIntent().getStringExtra(EXTRA_TYPE_ID), 1);
    }

    @Override
    protected String nameOf(LrcInfo music) {
        return music.getName();
    }

    @Override
    protected void onItemChosen(LrcInfo music) {
        // The name is for display and the URL is for the presenter on the recording screen.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, music.getName()).putExtra(EXTRA_URL, music.getUrl()));
        finish();
    }

    @Override
    protected SelectBgMusicPresenter onCreatePresenter(Context context) {
        return new SelectBgMusicPresenter(context);
    }

    @Override
    protected SelectBgMusicView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadMusicListSuccess(List<LrcInfo> musicList) {
        showItems(musicList);
    }

    @Override
    public void onLoadMusicListFail(int code, String message) {
        showLoadFail();
    }
}
