/*
 * Scan events that MediaManager posts on the delegate handler's thread, which is the main thread
 * by default.
 */
package com.garlanix.media.library;

public interface MediaManagerDelegate {
    void onScanStart();
    void onMediaFound(final MediaInfo mediaInfo);
    void onScanStop(boolean isCancel, long totalFile, long newFile);
    void onScanError(final int code, final String path);
    void onScanDir(final String path);
}
