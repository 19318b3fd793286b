/*
 * Scans for BLE devices advertising the HMUUID.sServiceUuid service and passes each one whose name
 * contains "@" to the view. A non-null mLeScanCallbackImpl marks a running scan: startScan creates
 * it only when it is null, and stopScan clears it. startLoad starts a scan and stop ends one. A
 * scan ends by itself after 30 seconds through timeOutRunnable on the main-thread handler.
 * disconnectDevice releases the held GATT connection, if any.
 */
package com.garlanix.music.common.guide.presenters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import com.garlanix.music.common.guide.HMUUID;
import com.garlanix.music.common.guide.views.BluetoothNoBleMacView;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;

import java.util.UUID;

public class BluetoothNoBleMacPresenter extends AbsMvpPresenter<BluetoothNoBleMacView> {

    Context mContext;
    private LeScanCallbackImpl mLeScanCallbackImpl;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private Handler mMainHandler;
    /**
     * Queued on the main handler; disconnectDevice removes it from the queue first, so a pending
     * copy does not run again.
     */
    private Runnable disconnectDeviceRunnable = BluetoothNoBleMacPresenter.this::disconnectDevice;
    /**
     * Posted by startScan as the 30-second scan limit.
     */
    private Runnable timeOutRunnable = new Runnable() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void run() {
            stopScan();
        }
    };

    public BluetoothNoBleMacPresenter(Context context) {
        super(context);
        this.mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // JELLY_BEAN_MR2 is API 18, so only API 19 and later use BluetoothManager's adapter; API
        // 18 and below take the default adapter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startScan() {
        // Looks up the adapter again in case it was null at construction.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        // With no adapter or Bluetooth turned off, the view is told Bluetooth is closed and no
        // scan starts.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            if (getView() != null) {
                getView().bluetoothClose();
            }
            return;
        }
        // While a scan runs, later calls do nothing, and they do not extend the 30-second limit.
        if (mLeScanCallbackImpl == null) {
            if (getView() != null) {
                getView().startScan();
            }
            mLeScanCallbackImpl = new LeScanCallbackImpl();
            mBluetoothAdapter.startLeScan(new UUID[]{HMUUID.sServiceUuid}, mLeScanCallbackImpl);

            // Removing first leaves at most one timeout queued; 30 * 1000 gives 30000 ms.
            mMainHandler.removeCallbacks(timeOutRunnable);
            mMainHandler.postDelayed(timeOutRunnable, 30 * 1000);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void stopScan() {
        // Clearing the callback lets the next startScan begin a new scan; the view is told the
        // scan stopped even when none was running.
        if (mBluetoothAdapter != null && mLeScanCallbackImpl != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallbackImpl);
            mLeScanCallbackImpl = null;
        }
        if (getView() != null) {
            getView().stopScan();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stop() {
        stopScan();
    }

    /**
     * Cancels any queued disconnect, then disconnects and closes the GATT handle and drops it so
     * it is not reused.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void disconnectDevice() {
        mMainHandler.removeCallbacks(disconnectDeviceRunnable);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startLoad(RefreshDirection direction) {
        startScan();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Posting to the main handler keeps view updates on the main thread; devices with a
            // null name or without "@" are dropped.
            mMainHandler.post(() -> {
                if (getView() != null) {
                    if (device.getName() != null && device.getName().contains("@")) {
                        getView().addBluetoothDevice(device);
                    }

                }
            });

        }
    }
}
