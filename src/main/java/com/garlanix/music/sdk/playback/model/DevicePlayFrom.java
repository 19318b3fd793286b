/*
 * Names where device playback comes from, and ties each constant to a code string. Gson converts
 * the enum through the nested JsonSerializer, and getDefault names Undefined.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

@JsonAdapter(DevicePlayFrom.JsonSerializer.class)
public enum DevicePlayFrom implements GsonStrEnum<DevicePlayFrom> {

    Undefined("") , Wifi("wifi"), Local("local");

    private String strCode;
    DevicePlayFrom(String strCode){
        this.strCode = strCode;
    }
    @Override
    public String getCodeStr() {
        return strCode;
    }

    @Override
    public DevicePlayFrom getDefault() {
        return DevicePlayFrom.Undefined;
    }

    public static class JsonSerializer extends EnumStrSerializer<DevicePlayFrom>{

    }
}
