/*
 * Numbers the local music browsing tabs and maps a number back to its tab.
 */
package com.garlanix.music.common.model;

public enum LocalTypeMenu {
    SONG(0),
    SINGER(1),
    ALBUM(2),
    FOLDER(3);

    private int type;

    LocalTypeMenu(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The switch repeats each constant's type value, so a new constant needs a case here too;
     * numbers outside 0 to 3 give null, for example getMenu(4).
     */
    public static LocalTypeMenu getMenu(int type){
        LocalTypeMenu result;
        switch (type) {
            case 0:
                result = SONG;
                break;
            case 1:
                result = SINGER;
                break;
            case 2:
                result = ALBUM;
                break;
            case 3:
                result = FOLDER;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
