/*
 * Wraps an Rx subscription so it can be cancelled through the CancelableTask interface.
 */
package com.garlanix.music.sdk.observer;

import rx.Subscription;

/**
 * A task backed by an Rx subscription: cancelling it unsubscribes.
 */
public class RxTask implements CancelableTask {
    private Subscription mSubscription;

    public RxTask(Subscription subscription) {
        mSubscription = subscription;
    }

    @Override
    public void cancel() {
        // A null subscription, or a second cancel, does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
