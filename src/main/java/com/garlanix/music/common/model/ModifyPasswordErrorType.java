/*
 * Maps a password-change error code to a message string resource; Gson reads and writes it through
 * the nested serializer named in @JsonAdapter, and getDefault offers DefaultError as the fallback
 * constant.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(ModifyPasswordErrorType.JsonSerializer.class)
public enum ModifyPasswordErrorType implements GsonEnum<ModifyPasswordErrorType> {
        DefaultError(-1,R.string.request_faild),
        /**
         * Codes are distinct (-1 and 2), so a lookup by code selects exactly one constant; a new
         * constant needs a code not already used.
         */
        OldPasswordError(2,R.string.original_password_error); // 原密码错误


    private int codeInt;
    private int resId;


    ModifyPasswordErrorType(int codeInt, @StringRes int resId){
        this.codeInt = codeInt;
        this.resId = resId;
    }

    @Override
    public int getCodeInt(){
        return codeInt;
    }


    public int getResId() {
        return resId;
    }

    public static class JsonSerializer extends EnumSerializer<ModifyPasswordErrorType> {

    }
    @Override
    public ModifyPasswordErrorType getDefault() {
        return DefaultError;
    }

}
