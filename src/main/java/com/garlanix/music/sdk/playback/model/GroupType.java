/*
 * Group roles, each written to JSON as a short code string ("m", "s" or "-1"). The
 * EnumStrSerializer subclass named in @JsonAdapter does the writing, and getDefault returns
 * Single.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

@JsonAdapter(GroupType.JsonSerializer.class)
public enum  GroupType implements GsonStrEnum<GroupType> {
    Parent("m"),
    Child("s"),
    Single("-1");


    private String text;

    GroupType(String text) {
        this.text = text;
    }

    @Override
    public String getCodeStr() {
        return text;
    }

    @Override
    public GroupType getDefault() {
        return Single;
    }

    public static class JsonSerializer extends EnumStrSerializer<GroupType> {

    }
}
