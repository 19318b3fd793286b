/*
 * Sends a Wi-Fi SSID and password to one box over Bluetooth LE, then finishes with RESULT_OK.
 * onCreate turns Bluetooth on if needed and starts a scan. The scan callback matches devices
 * against the ble_mac extra and connects GATT, and service discovery picks the write
 * characteristic and starts the SSID frame. Each frame goes out in 16-byte segments, and every
 * write callback sends the next segment, then the password frame, then ends. A 30-second timeout
 * finishes the activity without a result if the chain stalls, and a GATT disconnect reconnects to
 * the same device.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.garlanix.common.log.Logger;
import com.garlanix.music.R;
import com.garlanix.music.common.utils.ToastUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleActivity extends AppCompatActivity {
    private final static String TAG = BleActivity.class.getSimpleName();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private LeScanCallbackImpl mLeScanCallbackImpl;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mBoxDevice;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mReaderCharacteristic;
    private String mBleMac;
    /**
     * Frame being written at the moment; its position marks how many bytes are already sent, and
     * it is null between frames.
     */
    private ByteBuffer mSendBuffer;
    private final static int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    /**
     * Largest payload of one characteristic write; longer frames go out in several segments.
     */
    private static int SEGMENT_LENGTH = 16;
    private String mSSID;
    private String mPASS;
    /**
     * Written into byte 13 of each frame header as 1 when true, else 0.
     */
    boolean save_or_not;
    private byte[] passwordBytes;
    private byte[] ssidBytes;
    private Context mContext;
    boolean sendSsid = false;
    /**
     * Tells onCharacteristicWrite which frame just finished: false means the SSID, so the password
     * follows, and true means the password, so the activity ends.
     */
    boolean sendPassword = false;
    private Handler mHandler;
    /**
     * Posted 30 seconds after onCreate and removed in onDestroy; if it runs, the activity finishes
     * with the default canceled result.
     */
    private Runnable mTimeoutTask = () -> {
        onFailed();
    };

    private void onFailed() {
        finish();
    }

    /**
     * Starts the scan when the Bluetooth that onCreate switched on is on.
     */
    private BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                startScan();
            }
        }
    };

    /**
     * Extras read back in onCreate; ble_mac may be given with or without colons, because getBleMac
     * normalizes both sides of the comparison.
     */
    public static Intent newIntent(Context context, String BleMac, String ssid, String pass) {
        Intent intent = new Intent(context, BleActivity.class);
        intent.putExtra("ble_mac", BleMac);
        intent.putExtra("ssid", ssid);
        intent.putExtra("pass", pass);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBleMac = getIntent().getStringExtra("ble_mac");
        mSSID = getIntent().getStringExtra("ssid");
        mPASS = getIntent().getStringExtra("pass");
        mHandler = new Handler();
        setContentView(R.layout.activity_ble);
        mContext = this;
        // On API 23 and above, Bluetooth LE scan results need location permission, so it is
        // requested here. The flow goes on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // Registered before the null-adapter return because onDestroy unregisters without a check,
        // and unregistering a receiver that was never registered throws.
        registerReceiver(mBluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        //没有蓝牙
        if (mBluetoothAdapter == null) {
            // Without an adapter the activity finishes at once, and no timeout is posted.
            onFailed();
            return;
        }
        //蓝牙没打开
        if (!mBluetoothAdapter.isEnabled()) {
            // The scan starts in mBluetoothStateReceiver once Bluetooth is on.
            boolean enable = mBluetoothAdapter.enable();
            Logger.getLogger("ble").i(TAG, "BluetoothAdapter enable:" + enable);
        } else {
            startScan();
        }
        // The timeout covers the whole chain from scan to both frames; only onDestroy cancels it.
        mHandler.postDelayed(mTimeoutTask, 30000);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            }
        }
    }


    /**
     * 停止搜索
     */
    private void stopScan() {
        // Does nothing when no scan is running; clearing the callback lets startScan begin a new
        // scan later.
        if (mBluetoothAdapter == null || mLeScanCallbackImpl == null) return;
        Log.i("xiang", "stop scan");
        mBluetoothAdapter.stopLeScan(mLeScanCallbackImpl);
        mLeScanCallbackImpl = null;
    }


    /**
     * 开始搜索
     */
    private void startScan() {
        // The callback doubles as a running flag, so repeated STATE_ON broadcasts do not start a
        // second scan. The scan reports only devices advertising HMUUID.sServiceUuid.
        if (mLeScanCallbackImpl == null) {
            Log.i("xiang", "start scan");
            mLeScanCallbackImpl = new LeScanCallbackImpl();
            mBluetoothAdapter.startLeScan(new UUID[]{HMUUID.sServiceUuid}, mLeScanCallbackImpl);
        }
    }

    /**
     * Normalizes a MAC for comparison. Without a colon, one is inserted after every two characters
     * except at the end, and the result is upper-cased, e.g. a1b2c3d4e5f6 becomes
     * A1:B2:C3:D4:E5:F6. An odd length leaves a single last character. The input must not be null.
     */
    private String getBleMac(String mBleMac) {
        if (!mBleMac.contains(":")) {
            mBleMac = mBleMac.replaceAll(".{2}(?!$)", "$0:");
        }
        return mBleMac.toUpperCase();
    }

    private class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String tmpMac;
            // 设备名带@时，取@后面的部分作为MAC
            if (device.getName() != null && device.getName().contains("@")) {
                // For the name Box@A1B2C3D4E5F6 the part after @ is compared. A name with two @
                // signs falls back to the device address, and so does a name ending in @, because
                // split drops the trailing empty part and leaves length 1.
                String[] tmp = device.getName().split("@");
                if (tmp.length == 2) tmpMac = tmp[1];
                else tmpMac = device.getAddress();
            } else {
                tmpMac = device.getAddress();
            }
            // The scan stops before connecting, and a repeated match does not open a second
            // connection because connect checks mBluetoothGatt.
            if (getBleMac(tmpMac).equals(getBleMac(mBleMac))) {
                stopScan();
                mBoxDevice = device;
                connect(mBoxDevice);
            }
            Logger.getLogger("ble").i(TAG, "already scan device:" + device.getName());
        }
    }

    private void connect(BluetoothDevice device) {
        if (mBluetoothGatt == null) {
            Log.i("xiang", "connect " + device.getName());
            // autoConnect is false, so this is a direct connection attempt. The non-null field
            // blocks further connects until closeBLE clears it.
            mBluetoothGatt = device.connectGatt(mContext, false, new BluetoothGattCallbackImpl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBluetoothStateReceiver);
        // Cancels the pending timeout, then disconnects and closes GATT before stopping any scan
        // still running.
        mHandler.removeCallbacks(mTimeoutTask);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        stopScan();
        mBluetoothGatt = null;
    }

    private class BluetoothGattCallbackImpl extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery continues in onServicesDiscovered, which picks the characteristics and
                // starts sending.
                mBluetoothGatt.discoverServices();
                showStateText("连接成功");
                Log.i("xiang", "蓝牙连接成功 ,status" + status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // closeBLE clears mBluetoothGatt, so connect passes its guard and reconnects to
                // the same device. This repeats on every drop until the timeout or onDestroy.
                closeBLE();
                connect(mBoxDevice);
                Log.i("xiang", "BluetoothProfile.STATE_DISCONNECTED,status:" + status);
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                Log.i("xiang", "BluetoothProfile.STATE_CONNECTING,status:" + status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                Log.i("xiang", "BluetoothProfile.STATE_DISCONNECTING:" + status);
            }
        }

        private void showStateText(final String text) {
            // GATT callbacks do not arrive on the main thread, so the toast is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(BleActivity.this, text);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.getLogger("ble").i(TAG, "onServicesDiscovered--->" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {

                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    Logger.getLogger("ble").i(TAG, "service:" + service.toString());
                }
                // The characteristics come from HMUUID.sServiceUuid2, not the UUID that filtered
                // the scan. If that service is absent, nothing is sent and only the timeout ends
                // the activity.
                BluetoothGattService service = gatt.getService(HMUUID.sServiceUuid2);
                if (service != null) {
                    Logger.getLogger("ble").i(TAG, "service is not null--->" + status);
                    mWriteCharacteristic = service.getCharacteristic(HMUUID.sWriteCharacteristicUUID);
                    mReaderCharacteristic = service.getCharacteristic(HMUUID.sReaderCharacteristicUUID);
                    // Turns on local delivery of changes to the reader characteristic, then starts
                    // the SSID frame.
                    gatt.setCharacteristicNotification(mReaderCharacteristic, true);
                    prepareAndSendSsid(mSSID, mPASS);
                }
            }
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.getLogger("ble").i(TAG, "onReliableWriteCompleted----->" + status);
            // Each successful write drives the next step: more segments of the current frame, then
            // the password frame after the SSID, then RESULT_OK and finish. A failed status stops
            // the chain, and the timeout ends it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mSendBuffer.remaining() > 0) {
                    sendDataSegment();
                } else {
                    mSendBuffer = null;
                    if (!sendPassword) {
                        sendPassword();
                    } else {
                        Log.i(TAG, "发送成功!");
                        BleActivity.this.setResult(Activity.RESULT_OK);
                        BleActivity.this.finish();
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }


    }

    /**
     * Builds a 16-byte header plus payload and starts sending it. In the header, bytes 0-7 are
     * fixed; bytes 8-9 hold the total length and bytes 10-11 the type, each as big-endian 16 bits;
     * byte 12 is zero; byte 13 is the save flag; bytes 14-15 hold a checksum. For a 5-byte SSID
     * with type 1, length 21 gives 0x00 0x15 and type gives 0x00 0x01.
     */
    private synchronized void sendDataToDevice(int type, byte[] datas) {
        int sum = 0x5678;
        byte[] sendDatas = new byte[datas.length + 16];
        sendDatas[0] = (byte) 0x95;
        sendDatas[1] = (byte) 0x26;
        sendDatas[2] = (byte) 0x73;
        sendDatas[3] = (byte) 0x84;
        sendDatas[4] = (byte) 0x6a;
        sendDatas[5] = (byte) 0xd9;
        sendDatas[6] = (byte) 0x8c;
        sendDatas[7] = (byte) 0x7b;
        sendDatas[8] = (byte) ((sendDatas.length >> 8) & 0xff);
        sendDatas[9] = (byte) (sendDatas.length & 0xff);
        sendDatas[10] = (byte) ((type >> 8) & 0xff);
        sendDatas[11] = (byte) (type & 0xff);
        sendDatas[12] = (byte) 0;
        if (save_or_not) {
            sendDatas[13] = (byte) 1;
        } else {
            sendDatas[13] = (byte) 0;
        }
        // The checksum adds bytes 8-13 as signed Java bytes to 0x5678 and keeps the low 16 bits.
        // In the example, 0x15 + 0x01 gives 0x568E, written as 0x56 0x8E; a byte of 0x80 or more
        // subtracts.
        for (int i = 8; i < 14; i++) {
            sum += sendDatas[i];
        }
        sendDatas[14] = (byte) ((sum >> 8) & 0xff);
        sendDatas[15] = (byte) (sum & 0xff);
        if (datas.length > 0) {
            System.arraycopy(datas, 0, sendDatas, 16, datas.length);
        }
        // The first segment goes out here; onCharacteristicWrite sends the rest.
        mSendBuffer = ByteBuffer.wrap(sendDatas);
        sendDataSegment();
    }

    /**
     * 关闭蓝牙连接
     */
    public void closeBLE() {
        // Closes without disconnecting and clears the field, so connect can open a new GATT.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * 将数据分段发送到蓝牙模块
     */
    private void sendDataSegment() {
        // Does nothing between frames, once the buffer has been cleared.
        if (mSendBuffer == null) return;

        int perSendLenth = mSendBuffer.remaining();
        byte[] perSendData;
        // Takes at most SEGMENT_LENGTH bytes: a 21-byte frame goes out as 16 bytes, then 5, after
        // which nothing remains.
        if (perSendLenth > SEGMENT_LENGTH) {
            perSendData = new byte[SEGMENT_LENGTH];
        } else {
            perSendData = new byte[perSendLenth];
        }
        mSendBuffer.get(perSendData);
        ByteBuffer buffer = ByteBuffer.allocate(perSendData.length);
        buffer.put(perSendData);
        byte[] array = buffer.array();
        Log.d("xiang", "send:" + array.length + " bytes");
        // Needs the write characteristic and GATT from service discovery; the next segment waits
        // for onCharacteristicWrite.
        mWriteCharacteristic.setValue(array);
        mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        mBluetoothGatt.executeReliableWrite();
    }

    /**
     * 发送盒子的SSID和密码
     *
     * @param ssid
     * @param password
     */
    public void prepareAndSendSsid(String ssid, String password) {
        // Resets both flags, so the write callback treats the next finished frame as the SSID.
        // Strings are encoded with the platform default charset and must not be null.
        sendSsid = false;
        sendPassword = false;
        ssidBytes = ssid.getBytes();
        passwordBytes = password.getBytes();
        sendSsid();
    }

    private void sendSsid() {
        Log.i("xiang", "sendSsid");
        sendDataToDevice(1, ssidBytes);
        sendSsid = true;
    }

    private void sendPassword() {
        Log.i("xiang", "sendPassword");
        // The flag is set right after the password frame starts, so completing its last segment
        // ends the activity.
        sendDataToDevice(2, passwordBytes);
        sendPassword = true;
    }


}
