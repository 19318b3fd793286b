/*
 * Lists the advert types with their integer codes, from Commodity at 0 to Undefined at -1. The
 * JsonAdapter annotation routes Gson through the nested EnumSerializer subclass, and getDefault
 * returns Undefined.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;

@JsonAdapter(AdType.JsonSerializer.class)
public enum AdType implements GsonEnum<AdType> {
    Commodity(0), MusicMenu(1), Music(2), Undefined(-1);
    private int code;

    AdType(int code) {
        this.code = code;
    }

    @Override
    public int getCodeInt() {
        return code;
    }

    @Override
    public AdType getDefault() {
        return Undefined;
    }


    public static class JsonSerializer extends EnumSerializer<AdType> {
    }
}
