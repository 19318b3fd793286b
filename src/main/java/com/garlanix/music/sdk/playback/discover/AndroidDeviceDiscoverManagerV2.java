/*
 * Discovers devices on the local network with the JmDNS library instead of the platform NSD API,
 * using the same timed start and stop scheme. startScan hands creation of the JmDNS instance to a
 * background thread, which also holds a Wi-Fi multicast lock, and a main-looper task stops the
 * scan after the given number of seconds. mStartThread and mJmDNS are guarded by this object's
 * monitor. If a stop arrives while creation is still running, that thread discards its instance
 * and releases its own lock. Once running, added services are resolved, each resolved device is
 * asked for its MAC, and the ones that answer go to the listener.
 */
package com.garlanix.music.sdk.playback.discover;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.sdk.playback.core.DeviceDiscoverManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.android.AndroidDeviceInfoParam;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.json.JSONObject;

/**
 * 使用jmdns 去实现局域网内设备的发现
 */
public class AndroidDeviceDiscoverManagerV2 implements DeviceDiscoverManager {

    private WifiManager mWifiManager;
    /**
     * Set only by the start thread that completes the handoff, and released by the stop task.
     */
    private WifiManager.MulticastLock mMulticastLock;
    private Context mContext;

    /**
     * 当前局域网发现的dns服务,仅发现匹配_hame_music._tcp 类型的DNS服务
     */
    private JmDNS mJmDNS;
    private DeviceDiscoverListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a start thread is creating the JmDNS instance. Clearing it tells that thread
     * its result is no longer wanted.
     */
    private Thread mStartThread;
    /**
     * mStartThread is cleared under the lock first, so a start still in progress cleans up after
     * itself even though mJmDNS is still null at this point.
     */
    private Runnable mStopScanTask = () -> {
        synchronized (this) {
            mStartThread = null;
        }
        if (mJmDNS != null) {
            try {
                // The service listener is removed before close, so no callbacks arrive on a closed
                // instance.
                mJmDNS.removeServiceListener("_hame_music._tcp.local.", this.mServiceListener);
                mJmDNS.close();
                mMulticastLock.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null marks the scan as stopped for isScanning and lets a later startScan create a
            // new instance.
            mJmDNS = null;
        }
    };
    private ServiceListener mServiceListener = new ServiceListener() {
        @Override
        public void serviceAdded(ServiceEvent serviceEvent) {
            // The stop task may already have cleared mJmDNS. The last argument is a 1 ms timeout,
            // so the call does not wait here; the result arrives later through serviceResolved.
            if (mJmDNS != null) {
                mJmDNS.requestServiceInfo(serviceEvent.getType(), serviceEvent.getName(), 1);
            }
        }

        @Override
        public void serviceRemoved(ServiceEvent serviceEvent) {

        }

        @Override
        public void serviceResolved(ServiceEvent serviceEvent) {
            String name = serviceEvent.getName();

            ServiceInfo serviceInfo = serviceEvent.getInfo();
            int port = serviceInfo.getPort();
            String host = serviceInfo.getAddress().getHostAddress();
            String location = "http://" + host + ":" + port;

            RemoteDevice device = new RemoteDevice();
            device.setLocation(location);
            device.setName(name);
            try {
                // A blocking query to the device. A reply that is not JSON with data.mac throws,
                // and the device is not reported.
                String result = RemoteDeviceClient.getInstance().sendCommandText(device, AndroidDeviceInfoParam.create());
                JSONObject jsonObject = new JSONObject(result);
                String mac = jsonObject.getJSONObject("data").getString("mac");
                device.setMac(mac);
                if (mListener != null) {
                    mListener.onRemoteDeviceDiscovered(device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AndroidDeviceDiscoverManagerV2(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void startScan() {
        startScan(31);
    }

    @Override
    public void startScan(int time) {
        // mJmDNS is assigned on the background thread; mStartThread marks a start in progress so
        // that only one thread is started.
        synchronized (this) {
            // A new thread is made only when the scan is neither running nor starting. A call in
            // either of those states only resets the timer below.
            if (mJmDNS == null && mStartThread == null) {
                mStartThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        WifiManager.MulticastLock lock = mWifiManager.createMulticastLock(getClass().getSimpleName());
                        // With reference counting off, a single release undoes this acquire.
                        lock.setReferenceCounted(false);
                        lock.acquire();
                        JmDNS jmDNS = null;
                        try {
                            // If creation throws, jmDNS stays null and no service listener is
                            // added below.
                            jmDNS = JmDNS.create();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        synchronized (AndroidDeviceDiscoverManagerV2.this) {
                            // This thread is still the current start thread only if no stop ran in
                            // the meantime, so it publishes its lock and instance.
                            if (mStartThread == this) {
                                mStartThread = null;
                                mMulticastLock = lock;
                                mJmDNS = jmDNS;
                                if (jmDNS != null) {
                                    jmDNS.addServiceListener("_hame_music._tcp.local.", mServiceListener);
                                }
                                return;
                            }
                        }
                        // The scan was stopped while this instance was being created.
                        if (jmDNS != null) {
                            try {
                                jmDNS.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Releases this thread's own acquire, since the lock was never published
                        // to the field.
                        lock.release();
                    }
                };
                mStartThread.start();
            }
        }

        mHandler.removeCallbacks(mStopScanTask);
        // Converts seconds to milliseconds: 31 gives 31000 ms. Removing the old timer first means
        // repeated starts extend the scan.
        mHandler.postDelayed(mStopScanTask, time * 1000);
    }

    @Override
    public void stopScan() {
        mHandler.removeCallbacks(mStopScanTask);
        mStopScanTask.run();
    }

    @Override
    public boolean isScanning() {
        // Stays false while the start thread is still creating the instance.
        return mJmDNS != null;
    }

    @Override
    public void setDeviceDiscoverListener(DeviceDiscoverListener listener) {
        mListener = listener;
    }
}
