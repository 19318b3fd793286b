/*
 * Names the drawing styles of a layout block, each with a string code for JSON through
 * EnumStrSerializer and an int code for lookup by number.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

@JsonAdapter(LayoutStyle.JsonSerializer.class)
public enum LayoutStyle implements GsonStrEnum<LayoutStyle> {
    Undefined("-1",-1),
    Square("square",0),//正方型
    Rectangle("rectangle",1),//长方型
    List("list",2),//列表
    AdView("adview",3),//滚动图片
    Icon("icon",4),//只有一个icon,没有文本信息
    Grid("grid",6);

    private String str;
    private int code;

    LayoutStyle(String str, int code) {
        this.str = str;
        this.code = code;
    }

    @Override
    public String getCodeStr() {
        return str;
    }

    public int getCodeInt() {
        return code;
    }

    @Override
    public LayoutStyle getDefault() {
        return Undefined;
    }

    /**
     * Linear search over all constants by int code, returning Undefined when none matches: 6 gives
     * Grid, 5 and 7 give Undefined, and -1 gives Undefined through its own match.
     */
    public static LayoutStyle getStyleByCode(int code) {
        LayoutStyle target = Undefined;
        for (LayoutStyle style : LayoutStyle.values()) {
            if (style.getCodeInt() == code) {
                target = style;
                break;
            }
        }
        return target;
    }

    public static class JsonSerializer extends EnumStrSerializer<LayoutStyle> {
    }
}
