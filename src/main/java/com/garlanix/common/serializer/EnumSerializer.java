/*
 * Gson adapter that writes an enum constant as its integer code and reads a code back to the
 * matching constant, falling back to the enum's declared default.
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

public class EnumSerializer<T extends Enum<T> & GsonEnum<T>> implements JsonSerializer<T>, JsonDeserializer<T>{
    private Class<T> mClazz;

    // Reads the enum class from the subclass's generic superclass
    @SuppressWarnings("unchecked")
    public EnumSerializer(){
        Type genType = getClass().getGenericSuperclass();
        // Works only when created through a subclass that fixes T, such as class ModeSerializer
        // extends EnumSerializer<Mode>, because the enum class is read from that generic
        // superclass.
        mClazz = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T[] ts = mClazz.getEnumConstants();
        if (json.isJsonNull()){
            // Needs at least one constant, since ts[0] is only the route to getDefault.
            return ts[0].getDefault();
        }
        try{
            // A non-numeric value throws here and ends in the default, as does a code with no
            // match; if several constants share a code, the first one wins.
            int code = json.getAsInt();
            for (T t:ts){
                if (t.getCodeInt()==code){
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
        return new JsonPrimitive(src.getCodeInt());
    }
}
