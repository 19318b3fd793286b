/*
 * Rx operator that unwraps a stream of DefaultResponse into its data, or ends the stream with an
 * ErrorCodeException.
 */
package com.garlanix.music.sdk.playback.remote.api;

import com.garlanix.music.sdk.playback.exception.ErrorCodeException;
import com.garlanix.music.sdk.playback.model.DefaultResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * Turns a device reply into its data: a success code passes the data on (null for a reply that
 * carries none), a negative code ends the stream with an ErrorCodeException.
 */
public class OperatorRemoteCheckResult<D> implements Observable.Operator<D, DefaultResponse<D>> {

    /**
     * The operator keeps no state, so one shared instance serves every data type through the
     * unchecked cast in instance().
     */
    private static final OperatorRemoteCheckResult<?> INSTANCE = new OperatorRemoteCheckResult<>();

    @SuppressWarnings("unchecked")
    public static <D> OperatorRemoteCheckResult<D> instance() {
        return (OperatorRemoteCheckResult<D>) INSTANCE;
    }

    @Override
    public Subscriber<? super DefaultResponse<D>> call(Subscriber<? super D> child) {
        // Passing child to the Subscriber constructor shares its subscription list, so
        // unsubscribing downstream also unsubscribes upstream.
        return new Subscriber<DefaultResponse<D>>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(DefaultResponse<D> response) {
                if (response != null && response.isSuccess()) {
                    child.onNext(response.getData());
                } else {
                    // Any reply that isSuccess rejects ends the stream with that reply's code; a
                    // null reply is reported with code -1.
                    child.onError(new ErrorCodeException(response == null ? -1 : response.getCode()));
                }
            }
        };
    }
}
