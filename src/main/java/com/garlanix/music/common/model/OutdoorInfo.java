/*
 * Holds an SSID and a password set through setters; there are no getters and no JSON mapping.
 */
package com.garlanix.music.common.model;

/**
 * The Wi-Fi (SSID and password) saved for outdoor mode.
 */
public class OutdoorInfo {
    private String ssid;
    private String pass;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
