/*
 * Four input-switching options; NoSwitch comes first, so its ordinal is 0.
 */
package com.garlanix.music.sdk.playback.model;

public enum AutoInputMode {
    NoSwitch,
    AUX,
    FiberOptic,
    Coaxial
}
