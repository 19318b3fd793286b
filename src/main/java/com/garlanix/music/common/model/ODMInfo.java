/*
 * Gson-mapped pair of strings: odm comes from the JSON key of the same name and name from "cname";
 * both are plain accessors with no checks.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ODMInfo {
    @Expose
    private String  odm;
    @Expose
    @SerializedName("cname")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }
}
