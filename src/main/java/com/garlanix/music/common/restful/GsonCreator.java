/*
 * Lazily creates the shared Gson under the class lock and returns that same object on every call.
 * A model field added without Expose stays at its default after parsing.
 */
package com.garlanix.music.common.restful;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson of the cloud layer: only fields marked with Expose are read or written (the
 * models mark theirs), dates as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonCreator {
    private static Gson sGson;

    public static synchronized Gson getGsonInstance() {
        if (sGson == null) {
            sGson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return sGson;
    }
}
