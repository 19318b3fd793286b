/*
 * Process-wide microphone recorder reached through getsInstance. startRecord builds a
 * MediaRecorder that writes to a fresh timestamped file, and stores the recorder and its path only
 * once recording has actually started. Pause, resume and stop act on that recorder and report each
 * step to the one registered listener. The path outlives the recorder, so it can still be read
 * after stopRecord.
 */
package com.garlanix.music.inland.audio.operation;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音(麦克风)。每次开始录一个新文件, 停止后 getRecordPath() 是刚录好的文件。
 */
public class AudioRecordManager {

    private static final String TAG = "AudioRecordManager";
    private static AudioRecordManager sInstance;

    private MediaRecorder mRecorder;
    private String mRecordPath;
    private VoiceRecordManager.OnVoiceRecordOperationListener mListener;

    public static synchronized AudioRecordManager getsInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecordManager();
        }
        return sInstance;
    }

    public void setOnVoiceRecordOperationListener(VoiceRecordManager.OnVoiceRecordOperationListener listener) {
        mListener = listener;
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    public void startRecord() {
        // Releases any recorder left over from an earlier start before a new one is created.
        releaseRecorder();
        File dir = new File(Environment.getExternalStorageDirectory(), "record");
        dir.mkdirs();
        // A millisecond timestamp gives each take its own file name, so a new take never
        // overwrites an earlier one unless two starts happen in the same millisecond.
        String path = new File(dir, System.currentTimeMillis() + ".mp3").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed", e);
            recorder.release();
            return;
        }
        mRecorder = recorder;
        mRecordPath = path;
        if (mListener != null) {
            mListener.onStartRecord();
        }
    }

    public void pauseRecord() {
        // Without a started recorder, pause and resume do nothing and send no callback.
        if (mRecorder != null) {
            mRecorder.pause();
            if (mListener != null) {
                mListener.onPauseRecord();
            }
        }
    }

    public void resumeRecord() {
        if (mRecorder != null) {
            mRecorder.resume();
            if (mListener != null) {
                mListener.onResumeRecord();
            }
        }
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop can throw, for example when no usable data was recorded; the error is only
            // logged, so the recorder is still released and the listener still receives the path.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop record failed", e);
        }
        releaseRecorder();
        if (mListener != null) {
            // Passes the file just written, which getRecordPath keeps returning until the next
            // successful start.
            mListener.onStopRecord(mRecordPath);
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
