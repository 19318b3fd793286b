/*
 * Holds logo-type codes and builds a device logo image URL from a model name and a logo type.
 */
package com.garlanix.music.common.guide;

import android.annotation.SuppressLint;

public interface BleConstants {
    // logo的类型
    int LOGO_TYPE_SMALL = 1;
    int LOGO_TYPE_BIG = 2;

    String URL_DEVICE_LOGO = "app/getModelImage.php?model=%1$s&image_type=%2$d";

    @SuppressLint("DefaultLocale")
    static String getDeviceLogoUrl(String modelName, int logoType) {
        return String.format("https://www.musicbox.example/app/getModelImage.php?model=%1$s&image_type=%2$d",
                modelName, logoType);
    }
}
