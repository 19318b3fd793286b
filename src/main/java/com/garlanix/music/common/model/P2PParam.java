/*
 * Request parameters holding a joined MAC list and an op value that defaults to "get", each bound
 * by @QueryField to the key shown.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

import java.util.List;

public class P2PParam extends ParamMap {

    @QueryField("szMac")
    private String szMac;
    @QueryField("op")
    private String op = "get";

    public String getSzMac() {
        return szMac;
    }

    /**
     * An empty list leaves szMac as an empty string.
     */
    public void setSzMac(List<CloudDeviceInfo> deviceInfos) {
        StringBuilder tmpmac = new StringBuilder();
        for (CloudDeviceInfo deviceInfo : deviceInfos) {
            String mac = deviceInfo.getMac();
            // insert a colon after every two characters
            if (!mac.contains(":")) {
                // Example: "A1B2C3" becomes "A1:B2:C3", and odd-length "ABCDE" becomes "AB:CD:E".
                // Every MAC then gets a trailing "_", so two devices give "A1:B2:C3_D4:E5:F6_".
                mac = mac.replaceAll(".{2}(?!$)", "$0:");
            }
            tmpmac.append(mac).append("_");
        }
        this.szMac = tmpmac.toString();
    }
}
