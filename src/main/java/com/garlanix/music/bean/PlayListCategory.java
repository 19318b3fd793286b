/*
 * A category name with its count; name is null and count 0 until assigned.
 */
package com.garlanix.music.bean;

public class PlayListCategory {
    public String name;
    public int count;
}
