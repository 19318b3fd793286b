/*
 * Two int ids, one for the icon and one for the title.
 */
package com.garlanix.music.bean;

public class SearchCategory {
    public int icon;
    public int title;
}
