/*
 * Reports an upload's progress, its success, or its failure with a code and message.
 */
package com.garlanix.music.inland.audio.upload;

public interface UploadCallback {

    void onUploadProgress(ProgressData data);

    void onUploadSuccess();

    void onUploadFail(int code, String msg);

}
