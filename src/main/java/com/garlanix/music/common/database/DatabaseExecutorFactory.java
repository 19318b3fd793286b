/*
 * Hands out one shared single-thread executor, and Rx schedulers over it, so database work queued
 * through either runs one task at a time in submission order.
 */
package com.garlanix.music.common.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class DatabaseExecutorFactory {

    private static Executor executor = Executors.newSingleThreadExecutor();

    public static Executor getDatabaseExecutor() {
        return executor;
    }

    public static Scheduler getSchedulers() {
        // Each call wraps the same executor in a new Scheduler, so all such schedulers share the
        // one worker thread.
        return Schedulers.from(getDatabaseExecutor());
    }

}
