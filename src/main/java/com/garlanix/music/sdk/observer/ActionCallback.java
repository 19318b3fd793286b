/*
 * Callback that reports either a typed success response or an integer error code.
 */
package com.garlanix.music.sdk.observer;

public interface ActionCallback<T> {

    void onSuccess(T response);

    void onFailure(int errorCode);
}
