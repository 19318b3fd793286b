/*
 * Rx operator, applied with lift, that maps each byte array to a UTF-8 string and passes
 * completion and errors through unchanged. One stateless shared instance serves every stream.
 */
package com.garlanix.music.common.response;

import java.nio.charset.Charset;

import rx.Observable;
import rx.Subscriber;

/**
 * Turns the UTF-8 bytes returned by a native call into text; null bytes give null.
 */
public class ByteArray2StringOperator implements Observable.Operator<String, byte[]> {
    private static final ByteArray2StringOperator INSTANCE = new ByteArray2StringOperator();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static ByteArray2StringOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Subscriber<? super byte[]> call(Subscriber<? super String> child) {
        // Passing child to the Subscriber constructor shares its subscription, so unsubscribing
        // downstream also stops upstream.
        return new Subscriber<byte[]>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(byte[] bytes) {
                // new String replaces invalid UTF-8 sequences rather than throwing, so malformed
                // bytes still produce text.
                child.onNext(bytes == null ? null : new String(bytes, UTF8));
            }
        };
    }
}
