// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public class Scope {
    final String name;
    final JSONObject data;

    Scope(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
