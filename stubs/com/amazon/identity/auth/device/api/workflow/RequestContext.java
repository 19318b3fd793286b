// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public class RequestContext {
    private AuthorizeListener listener;

    private RequestContext() {
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    public AuthorizeListener getListener() {
        return listener;
    }

    /**
     * Empty; Login with Amazon hands pending results to the listener here.
     */
    public void onResume() {
    }
}
