/*
 * Pulls the RestfulResult carried by the app's four exception types so callers get one code and
 * message for any failure. Any other throwable, or one carrying no result, gets a new DefaultError
 * result, so the return value is never null.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.exception.JniNetworkException;
import com.garlanix.music.common.exception.NativeException;
import com.garlanix.music.common.exception.NetworkException;
import com.garlanix.music.common.exception.NetworkExceptionRunnable;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;

/**
 * Turns a failure of a cloud or native call into a result with a code and a message resource.
 */
public class RestfulResultHelper {

    public static RestfulResult<?> getErrorResultFromThrowable(Throwable throwable) {
        RestfulResult<?> result = null;
        // A throwable matching none of these types, such as a plain IOException from a dropped
        // connection, falls through to the default below.
        if (throwable instanceof NetworkException) {
            result = ((NetworkException) throwable).getResult();
        } else if (throwable instanceof NetworkExceptionRunnable) {
            result = ((NetworkExceptionRunnable) throwable).getResult();
        } else if (throwable instanceof NativeException) {
            result = ((NativeException) throwable).getResult();
        } else if (throwable instanceof JniNetworkException) {
            result = ((JniNetworkException) throwable).getResult();
        }
        if (result == null) {
            result = new RestfulResult<>(DefaultCode.DefaultError);
        }
        return result;
    }
}
