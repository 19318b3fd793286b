/*
 * Concrete subclass that fixes DefaultResponse's payload type to a list of BluetoothInfo.
 */
package com.garlanix.music.sdk.playback.model;

import java.util.List;

public class BoxBluetoothListResponse extends DefaultResponse<List<BluetoothInfo>> {

}
