/*
 * Bottom menu whose items BottomPopupMenuHelper draws as a vertical text list; it can start empty
 * and be filled later through inflate, or take a menu resource at once.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;

public class BottomPopupMenu extends BaseMenu {

    public BottomPopupMenu(Context context) {
        super(context);
    }

    public BottomPopupMenu(Context context, @MenuRes int menuRes) {
        super(context, menuRes);
    }

    @Override
    protected MenuHelper initHelper(Context context, MenuBuilder menuBuilder) {
        return new BottomPopupMenuHelper(context, menuBuilder);
    }
}
