/*
 * Password-change response that reports its code and message resource from the error_type enum
 * field, overriding the superclass values in both getters.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifyPasswordResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private ModifyPasswordErrorType errorType;

    @Override
    public int getResultCodeInt() {
        return errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        return errorType.getResId();
    }


}
