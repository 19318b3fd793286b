/*
 * Gson adapter that writes a MusicTime as its "hh:mm:ss" string and reads a JSON value back
 * through MusicTime.create(String).
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MusicTimeSerializer implements JsonSerializer<MusicTime>, JsonDeserializer<MusicTime> {
    @Override
    public MusicTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MusicTime time = null;
        // JSON null gives null. An object or array makes getAsString throw, which is caught and
        // also gives null. A bare number such as 245 becomes "245", which has no colon and so
        // parses to 0 seconds.
        if (!json.isJsonNull()) {
            try {
                String str = json.getAsString();
                time = MusicTime.create(str);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return time;
    }

    @Override
    public JsonElement serialize(MusicTime src, Type typeOfSrc, JsonSerializationContext context) {
        return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.toString());
    }
}
