/*
 * Callback with a start notice, typed success, and failure carrying a code and message.
 */
package com.garlanix.music.sdk.observer;

public interface CommonCallback<T> {

    void onStart();

    void onSuccess(T data);

    void onFailed(int errorCode, String err);
}
