/*
 * Maps the error_type of an add-to-favourites response onto an integer code and a string resource,
 * with DefaultError as the default constant. Gson handles it through the nested EnumSerializer
 * subclass.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(AddFavoriteMusicErrorType.JsonSerializer.class)
public enum AddFavoriteMusicErrorType implements GsonEnum<AddFavoriteMusicErrorType> {
    /**
     * AddFavoriteMusicResult reports getCodeInt and getResId of the parsed constant as its result
     * code and message, so code 2 yields R.string.playList_is_collect.
     */
    DefaultError(-1, R.string.request_faild), AlreadyAddedError(2, R.string.playList_is_collect);

    @StringRes
    private int resId;
    private int codeInt;

    AddFavoriteMusicErrorType(int codeInt, @StringRes int resId) {
        this.codeInt = codeInt;
        this.resId = resId;
    }

    @Override
    public int getCodeInt() {
        return codeInt;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public AddFavoriteMusicErrorType getDefault() {
        return DefaultError;
    }


    public static class JsonSerializer extends EnumSerializer<AddFavoriteMusicErrorType> {
    }

}
