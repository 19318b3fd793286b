/*
 * Factory for a Gson instance. HttpActionConfig carries the chosen implementation.
 */
package com.garlanix.http.server;

import com.google.gson.Gson;

public interface HttpGsonConfig {
    Gson createGson();
}
