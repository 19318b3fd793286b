/*
 * Gson adapter that writes an enum constant as its string code and maps a string back to the first
 * constant whose code equals it, using the enum's declared default otherwise.
 */
package com.garlanix.common.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class EnumStrSerializer<T extends Enum<T> & GsonStrEnum<T>> implements JsonSerializer<T>, JsonDeserializer<T>{
    private Class<T> mClazz;

    // Reads the enum class from the subclass's generic superclass
    @SuppressWarnings("unchecked")
    public EnumStrSerializer(){
        Type genType = getClass().getGenericSuperclass();
        // Needs a subclass fixing T, such as one extending EnumStrSerializer<Mode>, because the
        // enum class comes from that generic superclass.
        mClazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T[] ts = mClazz.getEnumConstants();
        if (json.isJsonNull()){
            return ts[0].getDefault();
        }
        try{
            // A JSON number is taken as its text, so 3 matches code "3". The comparison is
            // case-sensitive, and any exception here, including one from a constant with a null
            // code, falls through to the default.
            String code = json.getAsString();
            for (T t:ts){
                if (t.getCodeStr().equals(code)){
                    return  t;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ts[0].getDefault();
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getCodeStr());
    }
}
