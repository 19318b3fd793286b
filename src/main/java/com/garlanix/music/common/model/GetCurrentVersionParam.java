/*
 * Query parameters for a current-version lookup: the device version, ODM and platform strings,
 * each sent under the key named in its @QueryField.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

public class GetCurrentVersionParam extends ParamMap {

    @QueryField("devicever")
    private String devicever;
    /**
     * The query key is the upper-case ODM, while the Java field is lower-case odm.
     */
    @QueryField("ODM")
    private String odm;
    @QueryField("platform")
    private String platform;

    public String getDevicever() {
        return devicever;
    }

    public void setDevicever(String devicever) {
        this.devicever = devicever;
    }

    public String getOdm() {
        return odm;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
