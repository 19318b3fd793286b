/*
 * Sends commands to a remote device as HTTP GET requests and returns the reply as text, as a
 * parsed object or as an Rx stream. Every send method goes through sendCommandText. That method
 * builds the URL from the device IP and the param's port, path and entries, runs the call
 * synchronously on the shared OkHttp client, and returns the body. The typed overloads parse the
 * body with the shared Gson, and the Rx overloads defer those calls until subscription.
 */
package com.garlanix.music.sdk.playback.remote.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garlanix.common.log.Logger;
import com.garlanix.common.serializer.BooleanSerializer;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;

public final class RemoteDeviceClient implements DeviceClient<RemoteDevice> {

    /**
     * Read without a lock in getInstance; volatile makes the instance built inside the
     * synchronized block visible to threads that skip the lock.
     */
    private static volatile RemoteDeviceClient instance;
    private Logger mLogger;
    private final Gson mRemoteGson;
    private final OkHttpClient mRemoteDeviceHttpClient;

    private RemoteDeviceClient(){
        mLogger = Logger.getLogger("remote_device_cmd");
        mRemoteGson = initRemoteGson();
        mRemoteDeviceHttpClient = initRemoteDeviceHttpClient();
    }

    public Gson getmRemoteGson() {
        return mRemoteGson;
    }

    public static RemoteDeviceClient getInstance(){
        if (instance == null) {
            synchronized (RemoteDeviceClient.class) {
                if (instance == null) {
                    instance = new RemoteDeviceClient();
                }
            }
        }
        return instance;
    }

    /**
     * One serializer handles both primitive and boxed booleans. Only fields carrying Gson's Expose
     * annotation are read, so unmarked model fields keep their defaults after parsing.
     */
    private Gson initRemoteGson() {
        BooleanSerializer mBooleanSerializer = new BooleanSerializer();
        return new GsonBuilder()
                .registerTypeAdapter(boolean.class, mBooleanSerializer)
                .registerTypeAdapter(Boolean.class, mBooleanSerializer)
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    private OkHttpClient initRemoteDeviceHttpClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> mLogger.i("remote_device_cmd", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect, read and write each time out after 8 seconds; a timeout is thrown from execute
        // and wrapped in RemoteCmdException below.
        return new OkHttpClient().newBuilder()
                .addInterceptor(interceptor)
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .build();
    }
    @Override
    public String sendCommandText(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam) throws RemoteCmdException {
        try {
            int port = cmdParam.getPort();
            // A port of zero or less, such as the -1 from RemoteDeviceParam's one-argument
            // constructor, falls back to the device's own port.
            if(port <= 0){
                port = remoteDevice.getPortInt();
            }
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("http://").append(remoteDevice.getIp()).append(":").append(port).append("/")
                    .append(cmdParam.getUrlPath()).append("?");
            for (Map.Entry<String, String> entry : cmdParam.entrySet()) {
                strBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String message = strBuilder.toString();
            // Drops the trailing ampersand; with no entries nothing is trimmed and the URL ends in
            // a bare question mark.
            if (cmdParam.size() > 0) {
                message = message.substring(0, message.length() - 1);
            }
            Logger.getLogger().i("strBuilder", message);
            Request request = new Request.Builder().url(message).build();
            Response response = mRemoteDeviceHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new RemoteCmdException("response code = " + response.code());
            }
            String msg = response.body().string();
            Logger.getLogger().i("strBuilder", "message:" + message + "\nresponse msg: " + msg);
            return msg;
        } catch (Exception e) {
            throw new RemoteCmdException(e);
        }
    }

    @Override
    public void sendCommand(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam) throws RemoteCmdException {
        // void.class makes the typed overload skip the empty-body check and parsing, so the reply
        // is read and discarded.
        sendCommand(remoteDevice, cmdParam, void.class);
    }


    @NonNull
    @Override
    public <T> T sendCommand(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull Class<T> clazz) throws RemoteCmdException {

        String s = sendCommandText(remoteDevice, cmdParam);
        T t = null;
        // Only non-void targets require a non-empty body; for void.class null is returned.
        if (clazz != void.class) {
            if (TextUtils.isEmpty(s)) {
                throw new RemoteCmdException();
            }
            // String.class returns the raw body; any other class is parsed by Gson, and a parse
            // failure becomes RemoteCmdException.
            if (clazz != String.class) {
                try {
                    t = mRemoteGson.fromJson(s, clazz);
                } catch (Exception e) {
                    throw new RemoteCmdException(e);
                }
            } else {
                t = (T) s;
            }
        }
        return t;
    }

    @Override
    public Observable<Void> sendCommandRx(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam) {
        return sendCommandRx(remoteDevice, cmdParam, void.class);
    }

    @Override
    public <T> Observable<T> sendCommandRx(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull Class<T> clazz) {

        // Nothing is sent until subscription, and each subscriber triggers its own blocking
        // request on the subscribing thread. One item is emitted, null for void.class, then
        // completion; a failure is printed and passed to onError.
        return Observable.create(subscriber -> {
            try {
                T t = sendCommand(remoteDevice, cmdParam, clazz);
                subscriber.onNext(t);
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }

    /**
     * Serves generic targets such as lists, whose type a Class cannot carry. There is no void or
     * String shortcut, so an empty body always throws and the text always goes through Gson.
     */
    @NonNull
    @Override
    public <T> T sendCommand(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull TypeToken<T> typeToken) throws RemoteCmdException {
        T t = null;
        String s = sendCommandText(remoteDevice, cmdParam);
        if (TextUtils.isEmpty(s)) {
            throw new RemoteCmdException();
        }
        try {
            t = mRemoteGson.fromJson(s, typeToken.getType());
        } catch (Exception e) {
            throw new RemoteCmdException(e);
        }
        return t;
    }

    @Override
    public <T> Observable<T> sendCommandRx(RemoteDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull TypeToken<T> typeToken) {
        return Observable.create(subscriber -> {
            try {
                T t = sendCommand(remoteDevice, cmdParam, typeToken);
                subscriber.onNext(t);
                subscriber.onCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }

}
