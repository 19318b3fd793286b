/*
 * A title and int type plus an untyped object that readers must cast.
 */
package com.garlanix.music.bean;

public class QuickRelatedInfo {
    public String title;
    public int type;
    public Object object;
}
