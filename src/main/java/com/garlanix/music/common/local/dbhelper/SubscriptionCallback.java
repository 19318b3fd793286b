/*
 * Receives one success value or one failure from an asynchronous lookup.
 */
package com.garlanix.music.common.local.dbhelper;

public interface SubscriptionCallback<T> {
    void onSuccess(T data);

    void onFailed(Throwable throwable);
}
