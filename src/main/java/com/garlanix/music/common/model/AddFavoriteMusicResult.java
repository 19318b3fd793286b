package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFavoriteMusicResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private AddFavoriteMusicErrorType errorType;

    @Override
    public int getResultCodeInt() {
        // Throws NullPointerException if the response has no error_type field, since errorType
        // stays null.
        return errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        // Same as above: a missing error_type makes this throw.
        return errorType.getResId();
    }
}
