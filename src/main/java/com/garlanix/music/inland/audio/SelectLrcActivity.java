/*
 * Lists lyric entries from SelectLrcPresenter on the shared choice-list base and finishes with the
 * chosen entry as an OK result. The recording screen starts it with REQUEST_LRC through
 * launchForResult and reads the two extras in onActivityResult.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.music.common.model.LrcInfo;
import com.garlanix.music.inland.audio.presenters.SelectLrcPresenter;
import com.garlanix.music.inland.audio.views.SelectLrcView;

import java.util.List;

/**
 * 歌词选择: 点一篇, 它的名字和歌词(EXTRA_NAME, EXTRA_LRC)作为结果交回给录音页。
 */
public class SelectLrcActivity extends AudioChoiceListActivity<SelectLrcView, SelectLrcPresenter, LrcInfo>
        implements SelectLrcView {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LRC = "lrc";

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectLrcActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.garlanix.music.common.R.string.audio_lrc);
    }

    @Override
    protected void load() {
        getPresenter().getLrcList();
    }

    @Override
    protected String nameOf(LrcInfo lrc) {
        return lrc.getName();
    }

    @Override
    protected void onItemChosen(LrcInfo lrc) {
        // The name later fills the recording screen's name field, and the lyric text is shown
        // below it.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, lrc.getName()).putExtra(EXTRA_LRC, lrc.getLrc()));
        finish();
    }

    @Override
    protected SelectLrcPresenter onCreatePresenter(Context context) {
        return new SelectLrcPresenter(context);
    }

    @Override
    protected SelectLrcView onCreateMvpView() {
        return this;
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    @Override
    public void onLoadSuccess(List<LrcInfo> result) {
        showItems(result);
    }

    /**
     * The failure detail is dropped and the base shows its fixed failure text.
     */
    @Override
    public void onLoadFail(int code, String message) {
        showLoadFail();
    }
}
