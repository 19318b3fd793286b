/*
 * Playback screen with one toggle button and a numeric readout. Clicks go to TryListenPresenter,
 * which decides whether to start or stop and reports back through onStartPlay and onStopPlay. The
 * button label changes only in those callbacks, so it follows the presenter's actual state rather
 * than the click.
 */
package com.garlanix.music.inland.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.inland.audio.presenters.TryListenPresenter;
import com.garlanix.music.inland.audio.views.TryListenView;

/**
 * 试听刚录好的录音: 一个按钮开始/停止播放。
 */
public class TryListenActivity extends AbsMvpActivity<TryListenView, TryListenPresenter> implements TryListenView {

    private TextView mVolumeView;
    private Button mControllerButton;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TryListenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.garlanix.music.common.R.string.audio_try_listen);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mControllerButton = new Button(this);
        mControllerButton.setText(com.garlanix.music.common.R.string.audio_play);
        mControllerButton.setOnClickListener(v -> getPresenter().clickControllerButton());
        layout.addView(mControllerButton);
        mVolumeView = new TextView(this);
        layout.addView(mVolumeView);
        setContentView(layout);
    }

    @Override
    protected TryListenPresenter onCreatePresenter(Context context) {
        return new TryListenPresenter(context);
    }

    @Override
    protected TryListenView onCreateMvpView() {
        return this;
    }

    @Override
    public void onAdjustVolumn(int speed) {
        // The value arrives as speed and is shown as a bare number without formatting.
        mVolumeView.setText(String.valueOf(speed));
    }

    @Override
    public void onStartPlay() {
        mControllerButton.setText(com.garlanix.music.common.R.string.audio_stop);
    }

    @Override
    public void onStopPlay() {
        mControllerButton.setText(com.garlanix.music.common.R.string.audio_play);
    }
}
