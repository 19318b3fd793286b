// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api;

public interface Listener<S, E> {

    void onSuccess(S result);

    void onError(E error);
}
