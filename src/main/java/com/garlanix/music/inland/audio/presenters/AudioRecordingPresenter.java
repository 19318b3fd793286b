/*
 * Drives a voice-recording screen: user actions go to the AudioRecordManager instance, which
 * reports back through the OnVoiceRecordOperationListener callbacks, and only those callbacks move
 * mState and update the view. When a background music URL is set, AuditionManager plays, pauses,
 * resumes and stops it alongside the recording. After a stop, the recorded path can be played back
 * or saved as a DraftModel row on an IO thread. Paths already saved by this instance are tracked
 * so that a repeat save is turned away. setScriptName must be given a non-empty name before
 * clickStartButton does anything but show a tip.
 */
package com.garlanix.music.inland.audio.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.music.R;
import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.inland.audio.operation.AudioRecordManager;
import com.garlanix.music.inland.audio.operation.AuditionManager;
import com.garlanix.music.inland.audio.operation.VoiceRecordManager;
import com.garlanix.music.inland.audio.views.AudioRecordingView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioRecordingPresenter extends AbsMvpPresenter<AudioRecordingView> implements VoiceRecordManager.OnVoiceRecordOperationListener {

    /**
     * Starts at NONE and changes only in the listener callbacks below, so it lags a start or stop
     * request until the recorder confirms it.
     */
    private State mState = State.NONE;
    private AudioRecordManager mAudioRecordManager;
    private AuditionManager mAuditionManager;
    private String mBgMusicUrl;
    private String mScriptName;
    private String mDuration;
    /**
     * Paths this presenter has saved successfully; filled on the main thread in the insert success
     * callback and checked by insertToDb to reject a second save of the same file.
     */
    private List<String> mSavedFiles;

    public AudioRecordingPresenter(Context cxt) {
        super(cxt);
        mAudioRecordManager = AudioRecordManager.getsInstance();
        mAuditionManager = AuditionManager.getsInstance();
        // Registering here is what makes onStartRecord, onPauseRecord, onResumeRecord and
        // onStopRecord below fire; the same getsInstance() managers are also used by other
        // presenters in this package.
        mAudioRecordManager.setOnVoiceRecordOperationListener(this);
        mSavedFiles = new ArrayList<>();
    }

    public void clickStartButton() {
        // Without a selected script the button only shows a tip, and the state is left unchanged.
        if (TextUtils.isEmpty(mScriptName)) {
            getView().showTips(getContext().getString(R.string.kmzd_please_select_lrc));
            return;
        }
        // NONE and STOP both start a new recording and REORDING stops it; PAUSE falls to the
        // default branch, so the button does nothing while paused and resumeRecord has to be used
        // instead.
        switch (mState) {
            case NONE: // 未开始
                startRecord();
                break;

            case REORDING: // 正在录制
                stopRecord();
                break;

            case STOP:
                startRecord();
                break;

            default:
                break;
        }

    }

    public void startRecord() {
        mAudioRecordManager.startRecord();
        // Background music is optional; when no URL was set, only the voice is recorded.
        if (mBgMusicUrl != null) {
            mAuditionManager.play(mBgMusicUrl);
        }
    }

    public void pasueRecord() {
        mAudioRecordManager.pauseRecord();
        if (mBgMusicUrl != null) {
            mAuditionManager.pauseMedia();
        }
    }

    public void resumeRecord() {
        mAudioRecordManager.resumeRecord();
        if (mBgMusicUrl != null) {
            mAuditionManager.resumeMedia();
        }
    }

    public void stopRecord() {
        mAudioRecordManager.stopRecord();
        if (mBgMusicUrl != null) {
            mAuditionManager.stopMedia();
        }
    }

    public void reRecord() {
        // Re-recording goes through the same path as a first start, with no extra reset in this
        // class; mSavedFiles is kept, so a new recording at an already saved path is rejected by
        // insertToDb.
        startRecord();
    }

    public void audition() {
        // Plays whatever path the recorder currently reports, with no state check; isCanListen
        // expresses the STOP-and-path condition separately.
        String filePath = mAudioRecordManager.getRecordPath();
        mAuditionManager.play(filePath);
    }

    public boolean isCanListen() {
        return mState == State.STOP && mAudioRecordManager.getRecordPath() != null;
    }

    public void setScriptName(String scriptName) {
        this.mScriptName = scriptName;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    @Override
    public void onStartRecord() {
        mState = State.REORDING;
        getView().onStartRecord();
        Log.i("rin", "presenter onStartRecord");
    }

    @Override
    public void onPauseRecord() {
        mState = State.PAUSE;
        getView().onPauseRecord();
        Log.i("rin", "presenter onPauseRecord");
    }

    @Override
    public void onResumeRecord() {
        mState = State.REORDING;
        getView().onResumeRecord();
        Log.i("rin", "presenter onResumeRecord");
    }

    @Override
    public void onStopRecord(final String path) {
        Log.i("rin", "presenter onStopRecord");
        // Setting STOP here is what lets isCanListen and save succeed afterwards.
        mState = State.STOP;
        getView().onStopRecord();
    }

    public String getState() {
        // Returns the constant's display label, not its numeric value.
        return mState.getName();
    }

    /**
     * A save is rejected while not stopped, and also when the recorder reports no path.
     */
    private void insertToDb(String path) {
        if (path == null || mState != State.STOP) {
            getView().showTips(getContext().getString(R.string.please_recite));
        } else if (mSavedFiles.contains(path)){
            getView().showTips("当前录音已经保存了");
        } else {
            // The insert runs on an IO thread and its result is delivered on the main thread,
            // where getView() may already be null if the screen has gone.
            DatabaseHelper.transactionObservable(
                    DynamicDatabase.class,
                    () -> {
                        // name is the file-name part of path; together with the script name and
                        // whatever duration string was last set, possibly null, it fills one
                        // DraftModel row, and orReplace overwrites a conflicting row instead of
                        // failing.
                        String name = parseName(path);
                        SQLite.insert(DraftModel.class)
                                .orReplace()
                                .columns("path",
                                        "name",
                                        "displayName",
                                        "duration",
                                        "format"
                                )
                                .values(path,
                                        name,
                                        mScriptName,
                                        mDuration,
                                        "mp3")
                                .execute();
                        return true;
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(draftModelWhere -> {
                        // The path is recorded before the view check, so it counts as saved even
                        // if the screen closed while the insert ran.
                        mSavedFiles.add(path);
                        if (getView() != null) {
                            getView().showTips(getContext().getString(R.string.save_record_success));
                            Log.i("rin", "insert success");
                        }

                    }, throwable -> {
                        if (getView() != null) {
                            getView().showTips("保存失败");
                            Log.i("rin", "insert fail");
                        }
                    });
        }
    }

    public void setBgMusicUrl(String bgMusicUrl) {
        mBgMusicUrl = bgMusicUrl;
    }

    @Override
    public void onDestroy() {
        // Stops any audition playback, background music included, before the base presenter tears
        // down.
        AuditionManager.getsInstance().stopMedia();
        super.onDestroy();
    }

    private String parseName(String path) {
        // Keeps the text after the last slash, so "/sdcard/rec/a.mp3" gives "a.mp3"; a path with
        // no slash gives lastIndexOf -1, and adding 1 keeps the whole string.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Recording states, each with a numeric value and a display label; the presenter compares the
     * constants themselves, and only getState exposes the label.
     */
    enum State {
        NONE(1, "未开始"),
        REORDING(2, "正在录制"),
        PAUSE(3, "暂停"),
        STOP(4, "停止");

        int value;
        String name;

        State(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public void save() {
        // Public entry for saving; reads the recorder's current path and leaves every check to
        // insertToDb.
        insertToDb(mAudioRecordManager.getRecordPath());
    }


}
