/*
 * Recording screen built in code. Its buttons pass start/stop, listen and save to an
 * AudioRecordingPresenter, which calls back through the AudioRecordingView methods to refresh the
 * state line and the tips. Background music and lyrics are chosen in other activities started for
 * a result, and their picks return through onActivityResult, sorted by request code. The presenter
 * is created and attached in onCreate, and in onDestroy it is told to stop recording and is then
 * torn down.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.inland.audio.presenters.AudioRecordingPresenter;
import com.garlanix.music.inland.audio.views.AudioRecordingView;

/**
 * 录音: 选歌词(作品名)和背景音乐, 开始/停止、试听(TryListenActivity), 保存为草稿。
 */
public class AudioRecordingActivity extends Activity implements AudioRecordingView {

    /**
     * The request codes are what tell the two picker results apart, since both pickers return
     * their title under the same "name" extra key.
     */
    private static final int REQUEST_BG_MUSIC = 1;
    private static final int REQUEST_LRC = 2;

    private AudioRecordingPresenter mPresenter;
    private EditText mNameEdit;
    private TextView mStateView;
    private TextView mTipsView;
    private TextView mBgMusicView;
    private TextView mLrcView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AudioRecordingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.audio_record);
        mPresenter = new AudioRecordingPresenter(this);
        mPresenter.attachView(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mNameEdit = new EditText(this);
        mNameEdit.setHint(R.string.kmzd_please_select_lrc);
        layout.addView(mNameEdit);
        mStateView = new TextView(this);
        // The initial label is read from the presenter rather than set as fixed text.
        mStateView.setText(mPresenter.getState());
        layout.addView(mStateView);
        button(layout, R.string.audio_record).setOnClickListener(v -> {
            // The name, whether typed or filled in by a lyric pick, is trimmed and passed before
            // every start click, so edits made between clicks are picked up.
            mPresenter.setScriptName(mNameEdit.getText().toString().trim());
            mPresenter.clickStartButton();
        });
        button(layout, R.string.listening).setOnClickListener(v -> {
            // The presenter decides whether there is anything to play; if not, the click does
            // nothing.
            if (mPresenter.isCanListen()) {
                TryListenActivity.launch(this);
            }
        });
        button(layout, R.string.save).setOnClickListener(v -> mPresenter.save());
        mTipsView = new TextView(this);
        layout.addView(mTipsView);
        // Background music is chosen through a category screen first; the track picked after that
        // arrives here under REQUEST_BG_MUSIC because the category screen forwards its result.
        button(layout, com.garlanix.music.common.R.string.audio_bg_music).setOnClickListener(v ->
                SelectMusicTypeActivity.launchForResult(this, REQUEST_BG_MUSIC));
        mBgMusicView = new TextView(this);
        layout.addView(mBgMusicView);
        button(layout, com.garlanix.music.common.R.string.audio_lrc).setOnClickListener(v ->
                SelectLrcActivity.launchForResult(this, REQUEST_LRC));
        mLrcView = new TextView(this);
        layout.addView(mLrcView);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current choices untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_BG_MUSIC) {
            // The URL goes to the presenter, while the name is only displayed.
            mPresenter.setBgMusicUrl(data.getStringExtra(SelectBgMusicActivity.EXTRA_URL));
            mBgMusicView.setText(data.getStringExtra(SelectBgMusicActivity.EXTRA_NAME));
        } else if (requestCode == REQUEST_LRC) {
            // Choosing lyrics also fills the name field, which becomes the script name on the next
            // start click.
            mNameEdit.setText(data.getStringExtra(SelectLrcActivity.EXTRA_NAME));
            mLrcView.setText(data.getStringExtra(SelectLrcActivity.EXTRA_LRC));
        }
    }

    private Button button(LinearLayout layout, int textRes) {
        Button button = new Button(this);
        button.setText(textRes);
        layout.addView(button);
        return button;
    }

    /**
     * All four recording callbacks reread the presenter's state text rather than setting fixed
     * labels.
     */
    @Override
    public void onStartRecord() {
        mStateView.setText(mPresenter.getState());
    }

    @Override
    public void onPauseRecord() {
        mStateView.setText(mPresenter.getState());
    }

    @Override
    public void onResumeRecord() {
        mStateView.setText(mPresenter.getState());
    }

    @Override
    public void onStopRecord() {
        mStateView.setText(mPresenter.getState());
    }

    @Override
    public void showTips(String content) {
        mTipsView.setText(content);
    }

    @Override
    protected void onDestroy() {
        // Stopping first ends any recording still running before the presenter is released.
        mPresenter.stopRecord();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
