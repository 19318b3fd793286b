/*
 * Holds a product's flags, status, pass string and two int ids for image and name.
 */
package com.garlanix.music.bean;

public class ProductInfo {
    /**
     * 当前是否已生效
     */
    public boolean check;
    public int status;
    public String pass = "";
    public int image;
    public int name;
}
