/*
 * Runs one SSDP search at a time. startMonitor opens a datagram socket, starts a send task and a
 * receive task on a cached thread pool, both sharing that socket, and schedules a stop on the main
 * looper. Stopping cancels both tasks and closes the socket, which makes the receive task exit and
 * report that it finished. Found devices and the stop notice are posted to the listener on the
 * main thread, while the start notice runs on the caller's thread.
 */
package com.garlanix.music.sdk.playback.discover.ssdp;

import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.net.DatagramSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 监听SSDP服务的设备
 */

public class SSDPDeviceMonitor implements ReceiveSSDPTask.ReceiveSSDPTaskListener {

    /**
     * 默认监听20秒
     */
    private static final int MONITOR_TIME = 20;

    private ExecutorService mExecutors;
    private SSDPDeviceMonitorListener mListener;
    private SendSSDPTask mSendSSDPTask;
    private ReceiveSSDPTask mReceiveSSDPTask;
    private DatagramSocket mDatagramSocket;

    /**
     * Changed under this object's monitor in startMonitor and stopMonitor, but the timed stop sets
     * it from the main looper.
     */
    private boolean isRunning = false;

    private Runnable mStopMonitorTask = this::onMonitorStop;

    private Handler mMainHandler;

    public SSDPDeviceMonitor() {
        mExecutors = Executors.newCachedThreadPool();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Example: startMonitor(0) scans for 20 seconds, posting the stop 20000 ms later. A call while
     * the scan is running replaces the pending stop instead of starting new tasks.
     */
    public synchronized void startMonitor(int time) {
        if (time <= 0) {
            time = MONITOR_TIME;
        }

        if (!isRunning) {
            onMonitorStart();
            mMainHandler.postDelayed(mStopMonitorTask, time * 1000);
        } else {
            mMainHandler.removeCallbacks(mStopMonitorTask);
            mMainHandler.postDelayed(mStopMonitorTask, time * 1000);
        }
    }

    private void onMonitorStart() {
        try {
            if (mListener != null) {
                // Sent before the socket exists, so the listener can prepare, for example by
                // taking a multicast lock, before any packets flow.
                mListener.onSSDPDiscoverStart();
            }
            isRunning = true;
            if (mDatagramSocket == null) {
                // One socket, bound to a free port, is shared by both tasks, so replies to the
                // searches it sends come back to the socket the receive task reads.
                mDatagramSocket = new DatagramSocket();
            }

            if (mSendSSDPTask == null) {
                mSendSSDPTask = new SendSSDPTask(mDatagramSocket);
                mExecutors.execute(mSendSSDPTask);
            }

            if (mReceiveSSDPTask == null) {
                mReceiveSSDPTask = new ReceiveSSDPTask(mDatagramSocket);
                mReceiveSSDPTask.setReceiveSSDPTaskListener(this);
                mExecutors.execute(mReceiveSSDPTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If socket creation fails, no task starts and the next startMonitor tries again; the
            // start notice has already been sent.
            isRunning = false;
        }
    }

    public synchronized void stopMonitor() {
        // Cancels the timed stop so it cannot fire after a manual stop.
        mMainHandler.removeCallbacks(mStopMonitorTask);
        if (isRunning) {
            onMonitorStop();
        }
    }

    private void onMonitorStop() {
        isRunning = false;
        if (mSendSSDPTask != null) {
            mSendSSDPTask.cancel();
            mSendSSDPTask = null;
        }

        if (mReceiveSSDPTask != null) {
            mReceiveSSDPTask.cancel();
            mReceiveSSDPTask = null;
        }

        if (mDatagramSocket != null) {
            // Closing the socket is what unblocks the receive task's pending receive, so its loop
            // can end.
            mDatagramSocket.close();
            mDatagramSocket = null;
        }
    }

    public void setSSDPDeviceMonitorListener(SSDPDeviceMonitorListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceiveSSDPMessage(SSDPHeader ssdpHeader) {
        // Headers that don't yield a device are ignored.
        RemoteDevice device = RemoteDevice.build(ssdpHeader);
        if (device != null) {
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onSSDPDeviceDiscover(device));
            }
        }
    }

    @Override
    public void onReceiveSSDPFinished() {
        if (mListener != null) {
            // This callback, not onMonitorStop, is the source of the stop notice, so the notice
            // arrives after the receive loop has actually ended.
            mMainHandler.post(() -> mListener.onSSDPDiscoverStop());
        }
    }

    public boolean isScanning() {
        // Non-null only between a successful task start and onMonitorStop.
        return mReceiveSSDPTask != null;
    }


    public interface SSDPDeviceMonitorListener {
        void onSSDPDeviceDiscover(RemoteDevice device);

        void onSSDPDiscoverStart();

        void onSSDPDiscoverStop();
    }
}
