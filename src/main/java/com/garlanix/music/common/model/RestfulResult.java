/*
 * Base class for server replies whose code field Gson turns into an enum T; T must also supply a
 * numeric code and a message resource through ResultCode. When the code is missing, the result
 * reports -1, the generic failure message, and isSuccess false.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.common.R;

public class RestfulResult<T extends Enum<T> & ResultCode<T>> {

    @Expose
    @SerializedName ("code")
    private T resultCode;

    public RestfulResult() {
    }

    public RestfulResult(T resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return resultCode != null && resultCode.getCodeInt() == 0;
    }

    public void setResultCode(T resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCodeInt() {
        return resultCode == null? -1: resultCode.getCodeInt();
    }

    /**
     * Subclasses such as RegisterResult override this together with getResultCodeInt, so the code
     * and the message come from the same source.
     */
    public int getResultMessageRes() {
        return resultCode == null? R.string.request_faild: resultCode.getResId();
    }

    @Override
    public String toString() {
        return "RestfulResult{" +
                "resultCode=" + resultCode +
                '}';
    }
}
