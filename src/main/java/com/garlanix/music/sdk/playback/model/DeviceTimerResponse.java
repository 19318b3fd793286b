/*
 * Reply whose data payload is the device's list of DeviceTimer entries.
 */
package com.garlanix.music.sdk.playback.model;

import java.util.List;

public class DeviceTimerResponse  extends DefaultResponse<List<DeviceTimer>> {
}
