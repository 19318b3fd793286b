/*
 * Declares how a command described by a RemoteDeviceParam is sent to a device of type D. Blocking
 * forms either discard the reply, return it as text, or convert it to a Class or TypeToken type,
 * and they signal failure with RemoteCmdException. Rx forms return Observables instead.
 */
package com.garlanix.music.sdk;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

import rx.Observable;

public interface DeviceClient<D extends MusicDevice>  {
    /**
     * The typed forms are marked NonNull, so an implementation returns a value or throws.
     */
    @NonNull
    <T> T sendCommand(D musicDevice, RemoteDeviceParam deviceParam, @NonNull Class<T> clazz) throws RemoteCmdException;

    @NonNull
    <T> T sendCommand(D musicDevice, RemoteDeviceParam deviceParam, @NonNull TypeToken<T> typeToken) throws RemoteCmdException;

    String sendCommandText(D musicDevice, RemoteDeviceParam deviceParam) throws RemoteCmdException;

    void sendCommand(D musicDevice, RemoteDeviceParam deviceParam) throws RemoteCmdException;

    Observable<Void> sendCommandRx(D musicDevice, RemoteDeviceParam deviceParam);

    <T> Observable<T> sendCommandRx(D musicDevice, RemoteDeviceParam deviceParam, @NonNull Class<T> clazz);

    <T> Observable<T> sendCommandRx(D musicDevice, RemoteDeviceParam deviceParam, @NonNull TypeToken<T> typeToken);
}
