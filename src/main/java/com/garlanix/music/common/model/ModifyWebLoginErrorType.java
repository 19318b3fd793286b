/*
 * Holds the error kinds for a web-login change, pairing code -1 with the generic request-failed
 * string; the nested serializer wired through @JsonAdapter handles Gson conversion and getDefault
 * returns the same DefaultError constant.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(ModifyWebLoginErrorType.JsonSerializer.class)
public enum ModifyWebLoginErrorType implements GsonEnum<ModifyWebLoginErrorType> {
        DefaultError(-1,R.string.request_faild);

    private int codeInt;
    private int resId;


    ModifyWebLoginErrorType(int codeInt, @StringRes int resId){
        this.codeInt = codeInt;
        this.resId = resId;
    }

    /**
     * Read by ModifyWebLoginResult.getResultCodeInt whenever the response carries an error_type
     * value.
     */
    @Override
    public int getCodeInt(){
        return codeInt;
    }


    public int getResId() {
        return resId;
    }

    public static class JsonSerializer extends EnumSerializer<ModifyWebLoginErrorType> {

    }
    @Override
    public ModifyWebLoginErrorType getDefault() {
        return DefaultError;
    }
}
