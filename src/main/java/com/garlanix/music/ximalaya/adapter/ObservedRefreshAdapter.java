/*
 * Ties a background refresh thread to observer registration: the first observer to register starts
 * a new thread running mRefreshTask, and the last one to leave interrupts it.
 */
package com.garlanix.music.ximalaya.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

/**
 * A list adapter whose refresh task, set by the subclass's constructor, runs on its own thread
 * while a list view observes the adapter; the thread is interrupted when the last one leaves.
 */
public abstract class ObservedRefreshAdapter extends BaseAdapter {
    /**
     * The task must be set before the first observer registers; each start wraps it in a new
     * thread, and interrupt only signals the task, which has to check for it to stop.
     */
    protected Runnable mRefreshTask;
    private Thread mRefreshThread;
    private int mObserverCount;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (mObserverCount++ == 0) {
            mRefreshThread = new Thread(mRefreshTask);
            mRefreshThread.start();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The count check ignores an extra unregister instead of letting the count go negative.
        if (mObserverCount > 0 && --mObserverCount == 0) {
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }
}
