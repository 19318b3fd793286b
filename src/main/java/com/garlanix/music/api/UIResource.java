/*
 * Resolves resource ids by name at run time, for resources that code cannot reference through R.
 */
package com.garlanix.music.api;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class UIResource {

    /**
     * @param type 资源类型，如 "id"、"layout"、"style"
     * @param name 资源名
     * @return 资源 id，找不到时为 0
     */
    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier takes name before type, the opposite order of this method's parameters.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
