/*
 * DeviceClient for LocalDevice in which no command reaches anything. The void sendCommand returns
 * at once, and every other method returns null, the Rx variants included, rather than an
 * Observable.
 */
package com.garlanix.music.sdk.playback.local;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.LocalDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

import rx.Observable;

public final class LocalDeviceClient implements DeviceClient<LocalDevice> {

    /**
     * Returns null instead of any response text.
     */
    @Override
    public String sendCommandText(LocalDevice device, RemoteDeviceParam param) throws RemoteCmdException {
        return null;
    }

    /**
     * Does nothing and never throws the declared RemoteCmdException.
     */
    @Override
    public void sendCommand(LocalDevice device, RemoteDeviceParam param) throws RemoteCmdException {

    }

    @NonNull
    @Override
    public <T> T sendCommand(LocalDevice device, RemoteDeviceParam param, @NonNull Class<T> type) throws RemoteCmdException {
        return null;
    }

    @NonNull
    @Override
    public <T> T sendCommand(LocalDevice device, RemoteDeviceParam param, @NonNull TypeToken<T> token) throws RemoteCmdException {
        return null;
    }

    /**
     * Callers that subscribe to or chain on these Rx results must handle a null return.
     */
    @Override
    public Observable<Void> sendCommandRx(LocalDevice device, RemoteDeviceParam param) {
        return null;
    }

    @Override
    public <T> Observable<T> sendCommandRx(LocalDevice device, RemoteDeviceParam param, @NonNull Class<T> type) {
        return null;
    }

    @Override
    public <T> Observable<T> sendCommandRx(LocalDevice device, RemoteDeviceParam param, @NonNull TypeToken<T> token) {
        return null;
    }
}
