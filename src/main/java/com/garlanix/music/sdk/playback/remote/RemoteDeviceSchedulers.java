/*
 * Sends device commands through one single-thread executor; the Executor and each Scheduler built
 * on it run submitted work one at a time, in submission order.
 */
package com.garlanix.music.sdk.playback.remote;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 设备操作调度器
 */

public class RemoteDeviceSchedulers {
    private static Executor CMD_EXECUTOR = Executors.newSingleThreadExecutor();

    public static Scheduler cmdScheduler() {
        return Schedulers.from(CMD_EXECUTOR);
    }

    public static Executor cmdExecutor() {
        return CMD_EXECUTOR;
    }
}
