/*
 * Bottom menu built from a menu resource whose items BottomIconMenuHelper draws as an
 * icon-and-title grid in a bottom sheet.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;

public class BottomIconMenu extends BaseMenu {

    public BottomIconMenu(Context context, @MenuRes int menuRes) {
        super(context, menuRes);
    }

    @Override
    protected MenuHelper initHelper(Context context, MenuBuilder menuBuilder) {
        return new BottomIconMenuHelper(context, menuBuilder);
    }
}
