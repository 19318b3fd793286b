/*
 * Builds the query for a layout-info request: token, page tag, language, item ids, layout id,
 * screen size and network type. Item ids are stored as one comma-joined string, so they go out as
 * a single ids value and are split back into a list when read. lang starts as CN, and its toString
 * yields the numeric code. The class is Cloneable so a caller can copy a filled request and then
 * change some fields.
 */
package com.garlanix.music.common.model;

import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;
import com.garlanix.common.utils.StringUtils;

import java.util.List;

public class GetLayoutInfoParam extends ParamMap implements Cloneable {

    @QueryField("key")
    private String token;

    @QueryField("pageTag")
    private String pageId;

    @QueryField("lang")
    private Lang lang = Lang.CN;

    /**
     * Stored as a single comma-separated string rather than a list; the setters build it and the
     * getter splits it.
     */
    @QueryField("ids")
    private String itemIds;

    @QueryField("layout_id")
    private String layoutId;

    @QueryField
    private int width;

    @QueryField
    private int height;

    @QueryField("net")
    private int netType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Derives the list from the stored string through StringUtils with "," as the separator, so a
     * new list is built on every call rather than cached.
     */
    public List<String> getItemIds() {
        return StringUtils.transformToList(",", itemIds);
    }

    /**
     * Both overloads join with the same "," separator, so the varargs form and the list form store
     * ids in one shared format.
     */
    public void setItemIds(String... itemIds) {
        this.itemIds = StringUtils.transformToString(",", itemIds);
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = StringUtils.transformToString(",", itemIds);
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public Lang getLang() {
        return lang;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }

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

    /**
     * Returns the object produced by super.clone. If CloneNotSupportedException is thrown, its
     * stack trace is printed and null is returned, so the result can be null.
     */
    @Override
    public GetLayoutInfoParam clone() {
        GetLayoutInfoParam obj = null;
        try {
            obj = (GetLayoutInfoParam) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return obj;
    }

    /**
     * Languages carried as integer codes: CN is 0, EN is 1 and TW is 2.
     */
    public enum Lang {

        CN(0),
        EN(1),
        TW(2);

        private int code;

        Lang(int code) {
            this.code = code;
        }

        /**
         * Renders as the code, so the default CN produces "0".
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }

        public int getCode() {
            return code;
        }

        /**
         * Finds a constant by its code with a linear scan of values(). An unknown code such as 5
         * returns null instead of throwing, which differs from the name-based
         * Enum.valueOf(String).
         */
        @Nullable
        public static Lang valueOf(int code) {
            for (Lang lang : values()) {
                if (lang.code == code) {
                    return lang;
                }
            }
            return null;
        }
    }
}
