/*
 * Extends the common result with an error_type field. When that field is present, its code and
 * string resource replace the base values.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMusicToCloudMenuResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("error_type")
    private AddMusicToCloudMenuErrorType errorType;

    @Override
    public int getResultCodeInt() {
        // Unlike the message getter, a missing error_type gives -1, the code DefaultError carries,
        // instead of the base result's code.
        return errorType != null ? errorType.getCodeInt() : -1;
    }

    @Override
    public int getResultMessageRes() {
        // Falls back to the base result's message when error_type is missing.
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }
}
