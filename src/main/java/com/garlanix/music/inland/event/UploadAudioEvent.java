/*
 * Upload progress event whose public, mutable state field holds one of START (1), SUCCESS (2) or
 * FAIL (3), unchecked.
 */
package com.garlanix.music.inland.event;

public class UploadAudioEvent {
    public static final int FAIL = 3;
    public static final int SUCCESS = 2;
    public static final int START = 1;

    public int state;

    public UploadAudioEvent(int state) {
        this.state = state;
    }
}
