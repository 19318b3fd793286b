/*
 * Returns the singleton built by GsonCreator, so native parsing follows the same Expose-only rule
 * and date format as cloud parsing.
 */
package com.garlanix.music.common.response;

import com.garlanix.music.common.restful.GsonCreator;
import com.google.gson.Gson;

/**
 * Gson for the native library's JSON; the same rules as the cloud's (Expose fields only).
 */
public class NativeGsonFactory {

    public static Gson getGsonInstance() {
        return GsonCreator.getGsonInstance();
    }
}
