/*
 * Connects an Observable to a CommonCallback. The work runs on the io scheduler and the results
 * arrive on the main thread. The returned RxTask wraps the subscription so the caller can cancel
 * it. Each callback call is skipped when the callback is null.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.util.Log;

import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.observer.RxTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonCallbackHelper {
    public static <T> CancelableTask handler(Context context, Observable<T> observable, CommonCallback<? super T> callback) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (callback != null) {
                        callback.onStart();
                    }
                })
                .subscribe(
                        t -> {
                            if (callback != null) {
                                callback.onSuccess(t);
                            }
                        },
                        throwable -> {
                            // Every error is logged, even when there is no callback to receive it.
                            Log.e("morn", throwable.getMessage(), throwable);
                            if (callback != null) {
                                // Converts the throwable into a numeric code and a string resource
                                // id. The message is then resolved through the given context.
                                RestfulResult result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                                callback.onFailed(result.getResultCodeInt(), context.getString(result.getResultMessageRes()));
                            }
                        });
        return new RxTask(subscription);
    }
}
