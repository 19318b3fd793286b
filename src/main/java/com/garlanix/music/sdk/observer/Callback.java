/*
 * Single-method callback that receives one value of type T.
 */
package com.garlanix.music.sdk.observer;

public interface Callback <T>{

    void onCall(T value);
}
