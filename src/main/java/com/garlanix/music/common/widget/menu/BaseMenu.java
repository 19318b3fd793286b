/*
 * Holds a MenuBuilder filled from a menu resource and passes item selections to an optional
 * listener, while a MenuHelper chosen by the subclass draws the menu. The builder's callback is
 * this object, so an item that a helper performs comes back through onMenuItemSelected. show,
 * dismiss and isShowing only delegate to the helper.
 */
package com.garlanix.music.common.widget.menu;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class BaseMenu implements MenuBuilder.Callback {

    private Context mContext;
    private MenuBuilder mMenu;
    private MenuHelper mMenuHelper;
    private OnMenuItemClickListener mMenuItemClickListener;

    public BaseMenu(Context context) {
        mContext = context;
        mMenu = new MenuBuilder(context);
        mMenu.setCallback(this);

        // initHelper runs inside this constructor, before any subclass field initializers, so
        // implementations should rely only on the arguments passed in.
        mMenuHelper = initHelper(context, mMenu);
    }

    public BaseMenu(Context context, @MenuRes int menuRes) {
        this(context);
        inflate(menuRes);
    }

    public void inflate(@MenuRes int menuRes) {
        // Clearing first makes a second inflate replace the items instead of appending to them.
        mMenu.clear();
        getMenuInflater().inflate(menuRes, mMenu);
    }


    private MenuInflater getMenuInflater() {
        return new SupportMenuInflater(mContext);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mMenuItemClickListener = listener;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no listener set this returns false, so the selection counts as unhandled.
        return mMenuItemClickListener != null && mMenuItemClickListener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    protected MenuBuilder getMenu() {
        return mMenu;
    }


    public void show() {
        mMenuHelper.show();
    }

    public void dismiss() {
        mMenuHelper.dismiss();
    }

    public boolean isShowing() {
        return mMenuHelper.isShowing();
    }

    protected abstract MenuHelper initHelper(Context context, MenuBuilder menuBuilder);

    public interface OnMenuItemClickListener {

        boolean onMenuItemClick(MenuItem item);
    }
}
