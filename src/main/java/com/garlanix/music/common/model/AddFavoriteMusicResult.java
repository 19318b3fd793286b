package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFavoriteMusicResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private AddFavoriteMusicErrorType errorType;

    @Override
    public int getResultCodeInt() {
        // Falls back to the base result when the response has no error_type field.
        return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        // Falls back in the same way when error_type is missing.
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }
}
