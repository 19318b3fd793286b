/*
 * Rx operator applied with lift to cloud results: a result whose isSuccess is true is forwarded;
 * anything else, including null, ends the stream with a NetworkException. One shared instance
 * serves every result type.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.exception.NetworkException;
import com.garlanix.music.common.model.RestfulResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Lets a successful cloud result (code 0) through; any other code ends the stream with a
 * NetworkException that carries the result.
 */
public class OperatorCheckResult<T extends RestfulResult<?>> implements Observable.Operator<T, T> {

    /**
     * The operator holds no state and uses T only through RestfulResult, so one instance can be
     * cast to any T; the cast is erased at runtime.
     */
    private static final OperatorCheckResult<?> INSTANCE = new OperatorCheckResult<>();

    @SuppressWarnings("unchecked")
    public static <T extends RestfulResult<?>> OperatorCheckResult<T> instance() {
        return (OperatorCheckResult<T>) INSTANCE;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return new Subscriber<T>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(T result) {
                if (result != null && result.isSuccess()) {
                    child.onNext(result);
                } else {
                    // Unsubscribes first to stop upstream, so no later item reaches a child that
                    // has already received onError.
                    unsubscribe();
                    child.onError(new NetworkException(result));
                }
            }
        };
    }
}
