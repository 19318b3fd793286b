/*
 * Shows a MenuBuilder's items in a BottomSheetDialog and leaves the view that lists them to
 * subclasses. The dialog is made once in the constructor and reused. Each show() asks
 * getContentView for a fresh view, paints its background and sets it as the dialog content, so
 * changes made to the menu since the last show appear the next time.
 */
package com.garlanix.music.common.widget.menu;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;

abstract class BaseBottomMenuHelper implements MenuHelper {

    private Context mContext;
    private MenuBuilder mMenuBuilder;
    private LayoutInflater mLayoutInflater;
    private Dialog mDialog;

    BaseBottomMenuHelper(Context context, MenuBuilder menu) {
        mContext = context;
        mMenuBuilder = menu;
        mLayoutInflater = LayoutInflater.from(context);

        // Created once, so isShowing, dismiss and show all act on this same dialog.
        mDialog = new BottomSheetDialog(context);
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void show() {
        View view = getContentView(mLayoutInflater, mMenuBuilder);
        view.setBackgroundResource(R.color.main_menu_bgcolor);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.show();
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract View getContentView(LayoutInflater layoutInflater, MenuBuilder menu);
}
