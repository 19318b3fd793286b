/*
 * Three device kinds, Local, Remote and P2P, with no attached data.
 */
package com.garlanix.music.sdk.playback.model;

public enum  DeviceType {
    Local, Remote, P2P
}
