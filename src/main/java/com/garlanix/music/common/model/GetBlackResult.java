/*
 * Gson result that reads a list of BlackInfo from the data key and can serialise itself back to
 * JSON.
 */
package com.garlanix.music.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.common.restful.GsonCreator;

import java.util.List;

public class GetBlackResult extends RestfulResult<DefaultCode> {

    @SerializedName("data")
    @Expose
    private List<BlackInfo> list;

    public List<BlackInfo> getLayoutInfoList() {
        return list;
    }

    public void setLayoutInfoList(List<BlackInfo> list) {
        this.list = list;
    }

    /**
     * Serialises this whole result object, not only the list, with the shared Gson from
     * GsonCreator.
     */
    public String getBlackString() {
        Gson gson = GsonCreator.getGsonInstance();
        return gson.toJson(this);
    }
}
