/*
 * Lists the error kinds a name-change request can report, each pairing a numeric code with a
 * string resource for its message; @JsonAdapter routes Gson through the nested serializer, and
 * getDefault names DefaultError as the fallback constant.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(ModifyNameErrorType.JsonSerializer.class)
public enum ModifyNameErrorType implements GsonEnum<ModifyNameErrorType> {
        /**
         * The only constant, code -1, so every value this enum can hold shows the generic
         * request-failed message.
         */
        DefaultError(-1,R.string.request_faild);



    private int codeInt;
    private int resId;


    ModifyNameErrorType(int codeInt, @StringRes int resId){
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

    public static class JsonSerializer extends EnumSerializer<ModifyNameErrorType> {

    }
    @Override
    public ModifyNameErrorType getDefault() {
        return DefaultError;
    }

}
