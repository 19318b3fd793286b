/*
 * Parses four UUID strings once, when the class is first loaded, and exposes them as static fields
 * for other classes to read. The class has no methods and is never instantiated here.
 */
package com.garlanix.music.common.guide;

import java.util.UUID;

/**
 * UUIDs of the speaker's BLE set-up service: the scan filter service, the GATT service that
 * holds the characteristics, the characteristic the Wi-Fi frames are written to and the one
 * the speaker answers on.
 */
public class HMUUID {
    public static UUID sServiceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID sServiceUuid2 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static UUID sWriteCharacteristicUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static UUID sReaderCharacteristicUUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
}
