/*
 * Lists the kinds of source an advert refers to, each with an integer code returned by getCodeInt.
 * Gson reads and writes it through the nested EnumSerializer subclass named in the JsonAdapter
 * annotation, and getDefault returns Undefine.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;

@JsonAdapter(ADSourceType.JsonSerializer.class)
public enum ADSourceType implements GsonEnum<ADSourceType> {
    Music(2), MusicMenu(1), Merchandise(0), Undefine(1);
    private int code;

    ADSourceType(int code) {
        this.code = code;
    }

    @Override
    public int getCodeInt() {
        return code;
    }

    @Override
    public ADSourceType getDefault() {
        return Undefine;
    }

    public static class JsonSerializer extends EnumSerializer<ADSourceType> {
    }

}
