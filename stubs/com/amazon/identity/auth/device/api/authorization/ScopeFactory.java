// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public class ScopeFactory {

    public static Scope scopeNamed(String name, JSONObject data) {
        return new Scope(name, data);
    }
}
