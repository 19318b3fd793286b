/*
 * Callbacks a presenter uses to drive a Bluetooth device list screen: scanning on and off, each
 * found device, Bluetooth turned off, and paged loads starting, succeeding or failing.
 */
package com.garlanix.music.common.guide.views;

import android.bluetooth.BluetoothDevice;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface BluetoothNoBleMacView<D> extends MvpView {

	void startScan();

	void stopScan();

	void loadFailed(RefreshDirection refreshDirection, int errorCode, String errorMessage);

	void loadSuccess(RefreshDirection refreshDirection, List<D> datas);

  void addBluetoothDevice(BluetoothDevice bluetoothDevice);

	void bluetoothClose();

	void startLoad(RefreshDirection refreshDirection);
}
