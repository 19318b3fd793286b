/*
 * Names the page a layout belongs to, each tied to the string code used in JSON, with Undefined as
 * the value getDefault reports; Gson conversion goes through EnumStrSerializer.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

@JsonAdapter(LayoutType.JsonSerializer.class)
public enum LayoutType implements GsonStrEnum<LayoutType>{
    Mine("my"),
    Sidebar("sidebar"),
    Main("index"),
    Undefined("-1");

    private String strCode;

    LayoutType(String strCode) {
        this.strCode = strCode;
    }

    @Override
    public String getCodeStr() {
        return strCode;
    }

    @Override
    public LayoutType getDefault() {
        return Undefined;
    }

    public static class JsonSerializer extends EnumStrSerializer<LayoutType> {
    }
}
