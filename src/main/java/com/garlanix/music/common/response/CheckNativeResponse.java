/*
 * Rx operator that turns each JSON string from the native library into the typed response
 * described by the given TypeToken, using the given Gson. Completion and upstream errors pass
 * through unchanged.
 */
package com.garlanix.music.common.response;

import com.garlanix.music.common.exception.NativeException;
import com.garlanix.music.common.model.HameNativeCode;
import com.garlanix.music.common.model.HameNativeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;

/**
 * Parses the native library's JSON text into the given response type. Empty text, bad JSON or a
 * code other than 0 ends the stream with a NativeException carrying the code.
 */
public class CheckNativeResponse<T extends HameNativeResponse<?>> implements Observable.Operator<T, String> {
    private final Gson mGson;
    private final TypeToken<T> mTypeToken;

    private CheckNativeResponse(Gson gson, TypeToken<T> typeToken) {
        mGson = gson;
        mTypeToken = typeToken;
    }

    public static <T extends HameNativeResponse<?>> CheckNativeResponse<T> create(Gson gson, TypeToken<T> typeToken) {
        return new CheckNativeResponse<>(gson, typeToken);
    }

    @Override
    public Subscriber<? super String> call(Subscriber<? super T> child) {
        return new Subscriber<String>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(String text) {
                T response = null;
                try {
                    // Gson's fromJson returns null for empty text and for a JSON null, so both
                    // take the failure path below.
                    response = text == null ? null : mGson.fromJson(text, mTypeToken.getType());
                } catch (RuntimeException e) {
                    response = null;
                }
                if (response != null && response.getCode() == 0) {
                    child.onNext(response);
                } else {
                    HameNativeResult result = new HameNativeResult();
                    // A reply that parsed with a non-zero code keeps that code: for example
                    // {"code":3} reports whatever getHameNativeCode returns for 3. Only a missing
                    // or unparsable reply uses DefaultError.
                    result.setResultCode(response == null ? HameNativeCode.DefaultError
                            : HameNativeCode.getHameNativeCode(response.getCode()));
                    // Unsubscribes before signalling the error so upstream stops producing and no
                    // later onNext reaches a child that has already ended.
                    unsubscribe();
                    child.onError(new NativeException(result));
                }
            }
        };
    }
}
