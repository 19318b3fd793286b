/*
 * Plain holder of four ints, a text and a flag for one menu entry.
 */
package com.garlanix.music.bean;

public class MenuInfo {
    public int icon;
    public int title;
    public int subTitle;
    public int counts;
    public String subTitle2;
    public boolean isOpt;
}
