/*
 * Gson adapter for Integer week flags that converts between the bit mask and its binary digits as
 * text.
 */
package com.garlanix.common.serializer;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

// Week flags travel as a 7-digit binary string
public class WeekFlagSerializer implements JsonSerializer<Integer>, JsonDeserializer<Integer>{
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonNull()){
            try {
                // Parses base 2, so "0000101" becomes 5; JSON null, or text that is not binary,
                // yields 0.
                return Integer.parseInt(json.getAsString(),2);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        int i = 0;
        // Reads the binary digits as a decimal number so that %07d can zero-pad them: 5 becomes
        // "101", then 101, then "0000101", and null writes "0000000".
        if (src!=null) i= Integer.parseInt(Integer.toBinaryString(src));
        return new JsonPrimitive(String.format("%07d",i));
    }
}
