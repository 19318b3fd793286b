/*
 * Gives each title text size a JSON string code and a dimension resource. Gson reads and writes
 * the enum through the nested serializer named in the JsonAdapter annotation, which has the
 * GsonStrEnum methods getCodeStr and getDefault available to it.
 */
package com.garlanix.music.common.model;

import android.support.annotation.DimenRes;

import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;
import com.garlanix.music.R;
import com.google.gson.annotations.JsonAdapter;

/**
 * Text size of a dynamic layout title, read by its string code; an unknown code is Undefined
 * (the middle size).
 */
@JsonAdapter(TextSize.JsonSerializer.class)
public enum TextSize implements GsonStrEnum<TextSize> {
    /**
     * Undefined's code "-1" is no size name. It shares font_size2 with Middle, so falling back to
     * it looks the same as Middle.
     */
    Undefined("-1", R.dimen.font_size2),
    Small("small", R.dimen.font_size1),
    Middle("middle", R.dimen.font_size2),
    Large("large", R.dimen.font_size3);

    private String strCode;
    @DimenRes
    private int dimenRes;

    TextSize(String strCode, @DimenRes int dimenRes) {
        this.strCode = strCode;
        this.dimenRes = dimenRes;
    }

    @DimenRes
    public int getDimenRes() {
        return dimenRes;
    }

    @Override
    public String getCodeStr() {
        return strCode;
    }

    @Override
    public TextSize getDefault() {
        return Undefined;
    }

    /**
     * This empty subclass gives the JsonAdapter annotation a concrete class, with the TextSize
     * type argument fixed, that Gson can instantiate.
     */
    public static class JsonSerializer extends EnumStrSerializer<TextSize> {
    }
}
