/*
 * Lists audio channels, each with a one-letter code returned by getCodeStr. Gson handles the enum
 * through the nested JsonSerializer, an EnumStrSerializer. nextChannel cycles Left, Right, Full
 * and back to Left, so three calls from any constant return to it. getDefault always gives Full.
 */
package com.garlanix.music.sdk.playback.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

/**
* @Description: 声道
*/
@JsonAdapter(SoundChannel.JsonSerializer.class)
public enum SoundChannel implements GsonStrEnum<SoundChannel> {

    Left("l") {

        @Override
        public SoundChannel nextChannel() {
            return Right;
        }
    },
    Right("r") {

        @Override
        public SoundChannel nextChannel() {
            return Full;
        }
    },
    Full("f") {

        @Override
        public SoundChannel nextChannel() {
            return Left;
        }
    };

    private String text;

    SoundChannel(String text) {
        this.text = text;
    }

    @Override
    public String getCodeStr() {
        return text;
    }

    /**
     * 默认
     */
    @Override
    public SoundChannel getDefault() {
        return Full;
    }

    /**
     * 下一个声道
     */
    public abstract SoundChannel nextChannel();

    public static class JsonSerializer extends EnumStrSerializer<SoundChannel> {

    }

}
