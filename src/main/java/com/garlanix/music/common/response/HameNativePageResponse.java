/*
 * Adds the totalcount key to the native code/data envelope; totalCount stays 0 when the key is
 * absent.
 */
package com.garlanix.music.common.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a native list: {"code":0,"data":[...],"totalcount":N}.
 */
public class HameNativePageResponse<T> extends HameNativeResponse<List<T>> {
    @Expose
    @SerializedName("totalcount")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
