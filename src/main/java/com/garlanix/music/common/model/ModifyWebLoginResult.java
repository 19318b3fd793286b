/*
 * Web-login change response carrying a webkey string alongside an optional error enum; unlike the
 * name and password results, both getters check errorType for null and fall back to the superclass
 * values.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModifyWebLoginResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("webkey")
    private String webkey;
    @Expose
    @SerializedName("error_type")
    private ModifyWebLoginErrorType errorType;
    public String getWebkey() {
        return webkey;
    }

    public void setWebkey(String webkey) {
        this.webkey = webkey;
    }

    @Override
    public int getResultCodeInt() {
        // A response with no error_type key leaves errorType null, so the superclass code is used
        // instead.
        return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }
}
