/*
 * Discovers devices on the local network with the platform's network service discovery (DNS-SD),
 * then asks each device found for its MAC before reporting it. startScan starts discovery with
 * this object as the discovery listener and posts a stop task on the main looper to run after the
 * given number of seconds; stopScan cancels that timer and stops at once. The NSD callbacks below
 * set isScanning and pass start and stop on to the DeviceDiscoverListener. Each service found is
 * resolved to a host and port, queried, and handed to the listener only while isScanning is still
 * true. A listener must be set before scanning, because the callbacks call it without a null
 * check.
 */
package com.garlanix.music.sdk.playback.discover;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.garlanix.music.sdk.playback.core.DeviceDiscoverManager;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.android.AndroidDeviceInfoParam;

import org.json.JSONObject;

/**
 * 使用Android的官方API 去实现局域网内设备的发现
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class AndroidDeviceDiscoverManager implements DeviceDiscoverManager, NsdManager.DiscoveryListener {

    /**
     * True only between onDiscoveryStarted and a stop or failure callback. startScan does not set
     * it, so it stays false until the system reports that discovery has started.
     */
    private boolean isScanning;

    private NsdManager mNsdManager;
    private Context mContext;
    private DeviceDiscoverListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs either from the main-looper timer or directly from stopScan. Passing this same listener
     * object is what tells NsdManager which discovery to stop.
     */
    private Runnable mStopScanTask = () -> {
        try {
            mNsdManager.stopServiceDiscovery(this);
        } catch (IllegalArgumentException e) {
            // The listener is not registered, so there is no discovery to stop.
            Log.i("morn", "stopServiceDiscovery skipped->" + e.getMessage());
        }
    };

    public AndroidDeviceDiscoverManager(Context context) {
        mContext = context.getApplicationContext();
        mNsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
    }

    @Override
    public void startScan() {
        // Default scan length of 31 seconds.
        startScan(31);
    }

    @Override
    public void startScan(int time) {
        // A call made while a discovery is running keeps that discovery, and only the stop timer
        // is reset. The DNS-SD service type must match what the devices advertise.
        try {
            mNsdManager.discoverServices("_hame_music._tcp.", NsdManager.PROTOCOL_DNS_SD, this);
        } catch (IllegalArgumentException e) {
            // The listener is already in use by the running discovery.
            Log.i("morn", "discoverServices skipped->" + e.getMessage());
        }
        mHandler.removeCallbacks(mStopScanTask);
        // Converts seconds to milliseconds: a time of 31 posts the stop 31000 ms later. Because
        // the old timer is removed first, repeated calls extend the scan instead of stacking stop
        // tasks.
        mHandler.postDelayed(mStopScanTask, time * 1000);
    }

    @Override
    public void stopScan() {
        mHandler.removeCallbacks(mStopScanTask);
        // Runs the stop on the calling thread rather than waiting for the main looper.
        mStopScanTask.run();
    }

    @Override
    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void setDeviceDiscoverListener(DeviceDiscoverListener listener) {
        mListener = listener;
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // Discovery never began, so the listener gets neither a start nor a stop notice here.
        isScanning = false;
        Log.i("morn", "onStartDiscoveryFailed");
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        isScanning = false;
        // The listener is told the scan stopped even though stopping failed, so it sees the scan
        // end.
        mListener.onDiscoverDeviceStop();
        Log.i("morn", "onStopDiscoveryFailed");
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        isScanning = true;
        mListener.onDiscoverDeviceStart();
        Log.i("morn", "onDiscoveryStarted");
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        isScanning = false;
        Log.i("morn", "onDiscoveryStopped");
        mListener.onDiscoverDeviceStop();
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        Log.i("morn", "onServiceFound");
        // Each service found gets its own ResolveListener, and each successful resolution yields
        // at most one device.
        mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                // A failed resolution is only logged; the service is not retried.
                Log.i("morn", "onResolveFailed->" + serviceInfo + " errorCode = " + errorCode);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                //在这里完成服务的解析
                String host = serviceInfo.getHost().getHostAddress();
                int port = serviceInfo.getPort();
                String location = "http://" + host + ":" + port;
                RemoteDevice device = new RemoteDevice();
                device.setLocation(location);
                device.setName(serviceInfo.getServiceName());
                try {
                    // A blocking request to that location. The reply must be JSON with data.mac;
                    // anything else throws, the exception is logged and the device is dropped.
                    String result = RemoteDeviceClient.getInstance().sendCommandText(device, AndroidDeviceInfoParam.create());
                    JSONObject jsonObject = new JSONObject(result);
                    String mac = jsonObject.getJSONObject("data").getString("mac");
                    device.setMac(mac);
                    // Resolutions that finish after the scan stopped are not reported.
                    if (isScanning) {
                        mListener.onRemoteDeviceDiscovered(device);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("morn", "onServiceResolved->" + serviceInfo + " thread->" + Thread.currentThread().getName());
            }
        });
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {

    }

}
