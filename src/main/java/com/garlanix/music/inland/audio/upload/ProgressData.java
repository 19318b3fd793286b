/*
 * Holds an upload progress value and an upload state enum with start, uploading and end.
 */
package com.garlanix.music.inland.audio.upload;

public class ProgressData {
    int progress;

    enum State {
        Start,  // 开始
        UPLODING,   // 正在上传
        END // 结束
    }
}
