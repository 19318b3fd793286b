// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {

    private AuthorizationManager() {
    }

    /**
     * Sign-in is not available: the request's listener gets onError.
     */
    public static void authorize(AuthorizeRequest request) {
        AuthorizeListener listener = request.requestContext.getListener();
        if (listener != null) {
            listener.onError(new AuthError("Login with Amazon is not available"));
        }
    }

    /**
     * Nobody is signed in, so signing out always succeeds.
     */
    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
