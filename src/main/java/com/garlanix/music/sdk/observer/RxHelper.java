/*
 * Bridges an RxJava Observable to a CommonCallback. It subscribes immediately, forwards the
 * subscribe moment, each emitted item and any error to the callback, and wraps the Subscription in
 * an RxTask so the caller can cancel.
 */
package com.garlanix.music.sdk.observer;

import com.garlanix.music.sdk.playback.exception.ErrorCodeException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class RxHelper {

    /**
     * A null callback is allowed: the Observable is still subscribed, but its events are dropped.
     */
    public static <T> CancelableTask subscribeAsCallback(Observable<T> observable, CommonCallback<T> commonCallback){
        Subscription subscription = observable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(commonCallback!=null){
                            commonCallback.onStart();
                        }
                    }
                })
                .subscribe(new Action1<T>() {
                               @Override
                               public void call(T t) {
                                   // Called for every emitted item, so an Observable that emits
                                   // several items reports success several times; completion
                                   // itself is not forwarded.
                                   if(commonCallback!=null){
                                       commonCallback.onSuccess(t);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(commonCallback!=null){
                                    // Any throwable that is not an ErrorCodeException reports code
                                    // -1, while an ErrorCodeException supplies its own code; the
                                    // message is passed through even if it is null.
                                    int errorCode=-1;
                                    if(throwable instanceof ErrorCodeException){
                                        errorCode=((ErrorCodeException) throwable).getCode();
                                    }
                                    commonCallback.onFailed(errorCode,throwable.getMessage());
                                }
                            }
                        });
        return new RxTask(subscription);
    }
}
