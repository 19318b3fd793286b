/*
 * Starts the first load by itself when the list is empty.
 */
package com.garlanix.music.common.controller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlanix.music.common.model.RefreshDirection;

/**
 * A SimpleRecyclerFragment that loads its first page by itself once its view exists and keeps
 * the loaded items when its view is made again (back from another screen).
 */
public abstract class SimpleRecyclerStateFragment<T> extends SimpleRecyclerFragment<T> {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items kept in the adapter from an earlier view are not reloaded. An empty adapter, on
        // first show or after an empty result, starts a New load.
        if (getAdapter().getItemCount() == 0) {
            doRefreshData(RefreshDirection.New);
        }
    }
}
