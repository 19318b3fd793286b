/*
 * Holds only the listener type that AudioRecordManager reports to; onStopRecord receives the path
 * of the file just recorded.
 */
package com.garlanix.music.inland.audio.operation;

/**
 * 录音的操作回调。
 */
public class VoiceRecordManager {

    public interface OnVoiceRecordOperationListener {
        void onStartRecord();

        void onPauseRecord();

        void onResumeRecord();

        void onStopRecord(String path);
    }
}
