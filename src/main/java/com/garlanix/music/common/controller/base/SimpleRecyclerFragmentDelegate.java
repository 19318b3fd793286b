/*
 * Supplies what a SimpleRecyclerFragment shows: whether it has a toolbar, a grid or rows, and
 * whether paging is on. It also gives the adapter, asked for once on first use, and an Observable
 * for each load, which the fragment subscribes to on the io scheduler.
 */
package com.garlanix.music.common.controller.base;

import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.RefreshDirection;

import java.util.List;

import rx.Observable;

/**
 * What a SimpleRecyclerFragment shows and how it loads it.
 */
public interface SimpleRecyclerFragmentDelegate<T> {

    boolean hasToolbar();

    boolean isGridRecycle();

    /**
     * Whether scrolling to the end loads the next (older) page.
     */
    boolean enableRefreshMore();

    BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> onCreateAdapter();

    /**
     * The items to load: New gives the first page (replacing the list), Old the next one.
     */
    Observable<List<T>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> adapter);
}
