/*
 * Error codes for deleting a download-record menu, each tied to a string resource and converted by
 * Gson through the nested serializer. Codes 1 and 2 reuse the generic one_error and two_error
 * messages, and code 3 has its own delete_failure text.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(DownRecordDelMenuErrorType.JsonSerializer.class)
public enum DownRecordDelMenuErrorType implements GsonEnum<DownRecordDelMenuErrorType> {
    DefaultError(-1, R.string.request_faild),


    LackOfParameter(1, R.string.one_error),//错误1
    Nonexistence(2, R.string.two_error),//错误2
    DeleteFailure(3,R.string.delete_failure);//错误3

    private int codeInt;
    private int resId;

    DownRecordDelMenuErrorType(int codeInt, @StringRes int resId){
        this.codeInt = codeInt;
        this.resId = resId;
    }

    public int getCodeInt() {
        return codeInt;
    }

    @StringRes
    public int getResId() {
        return resId;
    }

    @Override
    public DownRecordDelMenuErrorType getDefault() {
        // The switch reads this constant's own code, so every constant returns itself; e.g.
        // Nonexistence has code 2 and gets Nonexistence back. Only DefaultError reaches the
        // default branch.
        switch (codeInt){

            case 1 : return LackOfParameter;
            case 2 : return Nonexistence;
            case 3 : return DeleteFailure;
            default: return DefaultError;
        }
    }

    public static class JsonSerializer extends EnumSerializer<DownRecordDelMenuErrorType> {

    }
}
