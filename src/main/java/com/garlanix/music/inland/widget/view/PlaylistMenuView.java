/*
 * A LinearLayout that owns a MenuBuilder and fills it from a menu resource, given either by the
 * first attribute of the PlaylistMenuView styleable or by a call to inflateMenu. It implements
 * MenuView with an empty initialize and a window-animation value of 0.
 */
package com.garlanix.music.inland.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.MenuRes;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.widget.LinearLayout;

import com.garlanix.music.R;

public class PlaylistMenuView extends LinearLayout implements MenuView {
    private final MenuBuilder mMenu;
    private MenuInflater mMenuInflater;

    public PlaylistMenuView(Context context) {
        this(context, null);
    }

    public PlaylistMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaylistMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The menu is created before the attributes are read because inflateMenu writes into it.
        mMenu = new MenuBuilder(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaylistMenuView);
            // Index 0 is the first attribute of the styleable. When it is absent, the menu stays
            // empty, and because hasValue was checked, the -1 fallback is not reached.
            if (typedArray.hasValue(0)) {
                inflateMenu(typedArray.getResourceId(0, -1));
            }
            // The typed array must not be used after recycle.
            typedArray.recycle();
        }
    }

    public void inflateMenu(@MenuRes int resId) {
        // Each call adds the resource's items to the items already in mMenu and does not replace
        // them.
        getMenuInflater().inflate(resId, mMenu);
    }

    private MenuInflater getMenuInflater() {
        // Created on first use and then reused for every later inflate.
        if (mMenuInflater == null) {
            mMenuInflater = new SupportMenuInflater(getContext());
        }
        return mMenuInflater;
    }

    @Override
    public void initialize(MenuBuilder menu) {

    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }
}
