/*
 * Name-change response whose code and message resource come from the enum read from the JSON key
 * error_type, overriding the superclass getters.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifyNameResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private ModifyNameErrorType errorType;

    @Override
    public int getResultCodeInt() {
        return errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        return errorType.getResId();
    }


}
