/*
 * Contract for showing, hiding and querying a menu's bottom-sheet display.
 */
package com.garlanix.music.common.widget.menu;

public interface MenuHelper {

    boolean isShowing();

    void dismiss();

    void show();
}
