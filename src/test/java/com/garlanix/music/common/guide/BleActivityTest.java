package com.garlanix.music.common.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The Bluetooth sending of a speaker's home network: the phone's Bluetooth as it may be when the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BleActivityTest {

    private static Intent intent() {
        return BleActivity.newIntent(RuntimeEnvironment.getApplication(), "001122334455", "HomeNet", "homepass1");
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Test
    public void bluetoothOffIsSwitchedOnAndScannedAndNoBluetoothEnds() {
        Robolectric.buildActivity(BleActivity.class, intent()).setup();
        // the system's word that the Bluetooth the screen switched on is on
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(adapter()).getLeScanCallbacks().size());

        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertTrue(Robolectric.buildActivity(BleActivity.class, intent()).setup().get().isFinishing());
    }

    @Test
    public void aSpeakerAdvertisingNoNameIsConnectedByItsAddress() {
        shadowOf(adapter()).setEnabled(true);
        Robolectric.buildActivity(BleActivity.class, intent()).setup();
        BluetoothDevice speaker = adapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter()).getSingleLeScanCallback().onLeScan(speaker, -40, new byte[0]);
        assertEquals(1, shadowOf(speaker).getBluetoothGatts().size());
    }
}
