/*
 * Mutable holder that a paged query fills in with the total item count; value starts at 0.
 */
package com.garlanix.music.sdk.playback.model;

/**
 * Out-parameter for the total number of items of a paged list.
 */
public class TotalcountInfo {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
