/*
 * Bottom menu built from a menu resource whose items ButtomUpdataHelper draws as icon-and-title
 * rows above a go-back row.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;

public class ButtonUpdataMenu extends BaseMenu {

    public ButtonUpdataMenu(Context context, @MenuRes int menuRes) {
        super(context, menuRes);
    }

    @Override
    protected MenuHelper initHelper(Context context, MenuBuilder menuBuilder) {
        return new ButtomUpdataHelper(context, menuBuilder);
    }
}
