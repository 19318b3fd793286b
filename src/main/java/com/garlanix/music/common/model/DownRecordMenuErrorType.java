/*
 * Error codes for fetching download-record menus, pairing each server code with a string resource,
 * with Gson conversion through the nested serializer. They mirror the delete-menu error enum, with
 * GainFailure in place of DeleteFailure for code 3.
 */
package com.garlanix.music.common.model;

import android.support.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumSerializer;
import com.garlanix.common.serializer.GsonEnum;
import com.garlanix.music.common.R;

@JsonAdapter(DownRecordMenuErrorType.JsonSerializer.class)
public enum DownRecordMenuErrorType implements GsonEnum<DownRecordMenuErrorType> {
    DefaultError(-1, R.string.request_faild),


    LackOfParameter(1, R.string.one_error),//错误1
    Nonexistence(2, R.string.two_error),//错误2
    GainFailure(3,R.string.gain_failure);//错误3

    private int codeInt;
    private int resId;

    DownRecordMenuErrorType(int codeInt, @StringRes int resId){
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
    public DownRecordMenuErrorType getDefault() {
        // The switch reads this constant's own code, so each constant maps to itself; e.g.
        // GainFailure (3) returns GainFailure. Only DefaultError (-1) falls to the default branch.
        switch (codeInt){

            case 1 : return LackOfParameter;
            case 2 : return Nonexistence;
            case 3 : return GainFailure;
            default: return DefaultError;
        }
    }

    public static class JsonSerializer extends EnumSerializer<DownRecordMenuErrorType> {

    }
}
