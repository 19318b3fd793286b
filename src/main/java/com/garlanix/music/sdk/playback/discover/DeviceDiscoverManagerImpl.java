/*
 * Discovers devices over SSDP by delegating to an SSDPDeviceMonitor and passing its callbacks on
 * to the DeviceDiscoverListener. It also holds a Wi-Fi multicast lock for the length of each scan:
 * the lock is taken when the monitor reports start and released when it reports stop.
 */
package com.garlanix.music.sdk.playback.discover;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garlanix.music.sdk.playback.core.DeviceDiscoverManager;
import com.garlanix.music.sdk.playback.discover.ssdp.SSDPDeviceMonitor;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/**
 * @see DeviceDiscoverManager
 */

public class DeviceDiscoverManagerImpl implements DeviceDiscoverManager, SSDPDeviceMonitor.SSDPDeviceMonitorListener {

    private WifiManager mWifiManager;
    private WifiManager.MulticastLock mLock;
    private Context mContext;
    private SSDPDeviceMonitor mSSDPDeviceMonitor;
    private DeviceDiscoverListener mDeviceDiscoverListener;

    public DeviceDiscoverManagerImpl(Context context) {
        mContext = context.getApplicationContext();
        mSSDPDeviceMonitor = new SSDPDeviceMonitor();
        mSSDPDeviceMonitor.setSSDPDeviceMonitorListener(this);
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void startScan() {
        // Default of 31 seconds. The monitor replaces values of zero or less with its own default.
        startScan(31);
    }

    @Override
    public void startScan(int time) {
        // Starting while a scan is running only resets the monitor's stop timer.
        mSSDPDeviceMonitor.startMonitor(time);
    }

    @Override
    public void stopScan() {
        mSSDPDeviceMonitor.stopMonitor();
    }

    @Override
    public boolean isScanning() {
        return mSSDPDeviceMonitor.isScanning();
    }

    @Override
    public void setDeviceDiscoverListener(DeviceDiscoverListener listener) {
        mDeviceDiscoverListener = listener;
    }

    /**
     * Called on the main thread, because the monitor posts it there.
     */
    @Override
    public void onSSDPDeviceDiscover(RemoteDevice device) {
        if (mDeviceDiscoverListener != null) {
            mDeviceDiscoverListener.onRemoteDeviceDiscovered(device);
        }
    }

    @Override
    public void onSSDPDiscoverStart() {
        // Called on the thread that called startScan, before the monitor opens its socket.
        if (mDeviceDiscoverListener != null) {
            mDeviceDiscoverListener.onDiscoverDeviceStart();
        }

        //获取MulcastLock锁，开放组播,否则无法收到来自239.255.255.250组地址的广播
        if (mLock == null) {
            // The null check keeps one lock per scan, so a repeated start notice does not acquire
            // a second time.
            mLock = mWifiManager.createMulticastLock("hame_music");
            mLock.acquire();
        }
    }

    @Override
    public void onSSDPDiscoverStop() {
        if (mDeviceDiscoverListener != null) {
            mDeviceDiscoverListener.onDiscoverDeviceStop();
        }

        //关闭开放组播
        if (mLock != null) {
            mLock.release();
            // Clearing the field lets the next scan acquire a fresh lock.
            mLock = null;
        }
    }
}
