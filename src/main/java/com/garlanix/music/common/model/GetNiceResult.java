/*
 * Gson result holding the is_nice flag as an int and the nicetimes count.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNiceResult extends RestfulResult<DefaultCode> {

    @SerializedName("is_nice")
    @Expose
    private int isNice;

    @SerializedName("nicetimes")
    @Expose
    private int niceCount;

    /**
     * Only 1 counts as true; any other int read from is_nice gives false.
     */
    public boolean isNice() {
        return isNice == 1;
    }

    public void setNice(boolean nice) {
        isNice = nice ? 1 : 0;
    }

    public int getNiceCount() {
        return niceCount;
    }

    public void setNiceCount(int niceCount) {
        this.niceCount = niceCount;
    }
}
