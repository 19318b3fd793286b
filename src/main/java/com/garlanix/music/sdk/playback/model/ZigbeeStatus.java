package com.garlanix.music.sdk.playback.model;

/**
 * Reply to the Zigbee status query.
 */
public class ZigbeeStatus {
}
