/*
 * Forwards modelName and logoType unchanged to BleConstants.getDeviceLogoUrl and returns its
 * result, so no address is built in this class.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.guide.BleConstants;

/**
 * Addresses of the cloud that are built by hand rather than through the Retrofit services.
 */
public class URLConstants {

    /**
     * Picture of a device model; logoType is BleConstants.LOGO_TYPE_SMALL or LOGO_TYPE_BIG.
     */
    public static String getDeviceLogoUrl(String modelName, int logoType) {
        return BleConstants.getDeviceLogoUrl(modelName, logoType);
    }
}
