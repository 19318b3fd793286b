/*
 * A plain holder filled through setters, with no JSON or Parcel mapping. desk is the field name
 * for the description text.
 */
package com.garlanix.music.common.model;

/**
 * A group of the phone's songs (by singer, album or folder): its name, a description (the
 * folder's path) and the kind of group.
 */
public class LocalPlaylistInfo {
    private String name;
    private String desk;
    private LocalTypeMenu menu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setMenu(LocalTypeMenu menu) {
        this.menu = menu;
    }
}
