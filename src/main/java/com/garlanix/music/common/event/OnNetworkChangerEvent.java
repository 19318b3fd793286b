/*
 * Immutable event holding the NetworkInfo given at construction, readable only through its getter.
 */
package com.garlanix.music.common.event;

import android.net.NetworkInfo;

public class OnNetworkChangerEvent {
    private NetworkInfo networkInfo;

    public OnNetworkChangerEvent(NetworkInfo networkInfo){
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
