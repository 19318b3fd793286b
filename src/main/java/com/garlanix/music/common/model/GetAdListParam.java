/*
 * Holds the query parameters for an ad-list request: screen width and height, network type, ad
 * slot type and a class id. Each field carries @QueryField, and netType and adType use the
 * explicit keys net and type instead of their field names.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;

public class GetAdListParam extends ParamMap {

    @QueryField
    private int width;

    @QueryField
    private int height;

    @QueryField("net")
    private int netType;

    @QueryField("type")
    private AdType adType;

    @QueryField
    private String classId;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public enum AdType {
        MainPage(0),
        Category(1),
        AppStart(2),
        Square(3);

        int code;

        AdType(int code) {
            this.code = code;
        }

        /**
         * Returns the numeric code rather than the constant name, so any string conversion of an
         * AdType gives "0" for MainPage and "3" for Square.
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
