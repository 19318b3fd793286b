/*
 * Reports a tap on a row, or on its operate button, together with the row's item.
 */
package com.garlanix.music.common.controller.base;

import android.view.View;

/**
 * Clicks on a list row and on its operate (more) button.
 */
public interface ItemClick<T> {

    void onRecyclerItemClick(View view, T data);

    void onRecyclerOperateClick(View view, T data);
}
