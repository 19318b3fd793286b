/*
 * Maps the error_type of an add-to-cloud-playlist response onto an integer code and a string
 * resource, with DefaultError as the default constant. Gson handles it through the nested
 * EnumSerializer subclass.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(AddMusicToCloudMenuErrorType.JsonSerializer.class)
public enum AddMusicToCloudMenuErrorType implements GsonEnum<AddMusicToCloudMenuErrorType> {
    /**
     * AddMusicToCloudMenuResult reports getCodeInt and getResId of the parsed constant as its
     * result code and message, so code 2 yields R.string.add2_playlist_repeat.
     */
    DefaultError(-1, R.string.request_faild), AlreadyAddedError(2, R.string.add2_playlist_repeat);

    @StringRes
    private int resId;
    private int codeInt;

    AddMusicToCloudMenuErrorType(int codeInt, @StringRes int resId) {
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
    public AddMusicToCloudMenuErrorType getDefault() {
        return DefaultError;
    }


    public static class JsonSerializer extends EnumSerializer<AddMusicToCloudMenuErrorType> {
    }

}
