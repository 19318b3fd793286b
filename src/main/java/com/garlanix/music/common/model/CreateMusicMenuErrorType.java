/*
 * Maps the error_type of a create-playlist response onto an integer code and a string resource,
 * with DefaultError as the default constant. Gson handles it through the nested EnumSerializer
 * subclass.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(CreateMusicMenuErrorType.JsonSerializer.class)
public enum CreateMusicMenuErrorType implements GsonEnum<CreateMusicMenuErrorType> {
    /**
     * CreateMusicMenuResult reports getCodeInt and getResId of the parsed constant as its result
     * code and message, so code 2 yields R.string.playlist_exit.
     */
    DefaultError(-1, R.string.request_faild), AlreadyExistError(2, R.string.playlist_exit);

    @StringRes
    private int resId;
    private int codeInt;

    CreateMusicMenuErrorType(int codeInt, @StringRes int resId) {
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
    public CreateMusicMenuErrorType getDefault() {
        return DefaultError;
    }

    public static class JsonSerializer extends EnumSerializer<CreateMusicMenuErrorType> {
    }

}
