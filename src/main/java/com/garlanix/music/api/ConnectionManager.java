/*
 * Lets callers switch Wi-Fi and read the speaker search state through one interface, whatever
 * class implements it.
 */
package com.garlanix.music.api;

/**
 * What a device connection manager offers: switching Wi-Fi on or off and the state of the search
 * for speakers (DeviceConnectManager: 0 speakers known, 3 no Wi-Fi, 4 none found).
 */
public interface ConnectionManager {

	boolean wifiOpen();

	boolean wifiClose();

	int getDMRdeviceState();
}
