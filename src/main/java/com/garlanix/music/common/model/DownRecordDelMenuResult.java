/*
 * Result of deleting a download-record menu. When the server sends error_type, its code and
 * message replace the ones RestfulResult would give.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownRecordDelMenuResult extends RestfulResult<DefaultCode> {

    @Expose
    @SerializedName("error_type")
    private DownRecordDelMenuErrorType errorType;

    @Override
    public int getResultCodeInt() {
        // A missing error_type keeps the inherited code; e.g. error_type 3 yields code 3 and the
        // delete_failure message.
        return errorType == null ? super.getResultCodeInt() : errorType.getCodeInt();
    }

    @Override
    public int getResultMessageRes() {
        return errorType == null ? super.getResultMessageRes() : errorType.getResId();
    }
}
