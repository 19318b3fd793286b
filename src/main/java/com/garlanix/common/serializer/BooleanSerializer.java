/*
 * Gson adapter for Boolean fields: deserialize accepts a JSON boolean, a number or a string, and
 * serialize always writes a number, so values round-trip as 1 or 0.
 */
package com.garlanix.common.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads a boolean that the device may send as true/false, 1/0 or "1"/"0"/"true"/"false";
 * writes it as 1 or 0.
 */
public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing or JSON null value reads as false rather than null.
        if (json == null || json.isJsonNull()) {
            return false;
        }
        // Arrays and objects are not primitives, so this call throws for them.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // getAsInt truncates, so 0.5 reads as false and 2 as true.
            return primitive.getAsInt() != 0;
        }
        String s = primitive.getAsString().trim();
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        // Any other text is parsed as an integer: "2" gives true, while "0", "false" or "yes" give
        // false.
        try {
            return Integer.parseInt(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src != null && src ? 1 : 0);
    }
}
