/*
 * Anything whose ongoing work can be stopped by calling cancel.
 */
package com.garlanix.music.sdk.observer;

public interface CancelableTask {

    void cancel();
}
