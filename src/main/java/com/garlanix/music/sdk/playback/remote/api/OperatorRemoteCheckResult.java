package com.garlanix.music.sdk.playback.remote.api;

import com.garlanix.music.sdk.playback.exception.ErrorCodeException;
import com.garlanix.music.sdk.playback.model.DefaultResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * Checks a device reply: a success code passes its data on (null for the Void replies), a
 * failure code ends the stream with an ErrorCodeException.
 */
public final class OperatorRemoteCheckResult<T> implements Observable.Operator<T, DefaultResponse<T>> {

    private static final OperatorRemoteCheckResult<Object> INSTANCE = new OperatorRemoteCheckResult<>();

    @SuppressWarnings("unchecked")
    public static <T> OperatorRemoteCheckResult<T> instance() {
        return (OperatorRemoteCheckResult<T>) INSTANCE;
    }

    private OperatorRemoteCheckResult() {
    }

    @Override
    public Subscriber<? super DefaultResponse<T>> call(final Subscriber<? super T> child) {
        return new Subscriber<DefaultResponse<T>>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(DefaultResponse<T> response) {
                if (response != null && response.isSuccess()) {
                    child.onNext(response.getData());
                } else {
                    child.onError(new ErrorCodeException(response == null ? -1 : response.getCode()));
                }
            }
        };
    }
}
