/*
 * Status reply whose data payload is typed as DeviceCmdStatusInfo.
 */
package com.garlanix.music.sdk.playback.model;

public class DeviceStatusInfoResponse extends DefaultResponse<DeviceCmdStatusInfo> {
}
