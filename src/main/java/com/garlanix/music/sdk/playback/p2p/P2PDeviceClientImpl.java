/*
 * Sends text commands to a P2PDevice over a native P2P channel reached through P2PJni, and turns
 * the replies into strings, Gson-parsed objects or RxJava Observables. get() builds one shared
 * instance. Its constructor sets up Gson, asks the native layer for the server reply, creates a
 * socket handle and registers the app with it. Every send path goes through sendCommandText, which
 * builds a query string, sends it with the device's address and MAC, stores the returned P2P state
 * on the device and strips known prefixes from the reply. The typed and Rx variants add parsing
 * and error wrapping on top of that.
 */
package com.garlanix.music.sdk.playback.p2p;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garlanix.common.log.Logger;
import com.garlanix.common.serializer.BooleanSerializer;
import com.garlanix.common.utils.AppUtils;
import com.garlanix.music.api.P2PJni;
import com.garlanix.music.sdk.DeviceClient;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

public class P2PDeviceClientImpl implements DeviceClient<P2PDevice> {
    private Gson mP2PGson;
    private String mServerIp;
    private Context mContext;

    private P2PDeviceClientImpl(Context context, String P2pConnServer, String uuid) {
        Logger.getLogger().i("P2PJni", "P2PDeviceClientImpl init ");
        mP2PGson = initP2PGson();
        mContext = context.getApplicationContext();
        mServerIp = P2PJni.getP2PServerIp(P2pConnServer);
        // The socket handle is created first because both following calls take it. get() treats a
        // zero handle as an instance that must be rebuilt.
        mP2PSocket = P2PJni.createP2PServer();
        P2PJni.setReceiverCallback(mP2PSocket);
        P2PJni.registerApp(uuid, AppUtils.getMacAddress(mContext), mP2PSocket, getLocation(mServerIp));
    }

    private Gson initP2PGson() {
        // 统一布尔值序列化/反序列化
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        return new GsonBuilder()
                .registerTypeAdapter(boolean.class, booleanSerializer)
                .registerTypeAdapter(Boolean.class, booleanSerializer)
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Returns the text after the last "location:" line in the server reply, matched
     * case-insensitively up to CRLF, or an empty string when there is none. For example,
     * "LOCATION:abc\r\n" gives "abc".
     */
    private static String getLocation(String serverIp) {
        String location = "";
        String patternTag = "location:(.*)\r\n";
        Pattern p = Pattern.compile(patternTag, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = p.matcher(serverIp);
        while (matcher.find()) {
            location = matcher.group(1);
        }
        return location;
    }

    @Override
    public String sendCommandText(P2PDevice remoteDevice, RemoteDeviceParam cmdParam) throws RemoteCmdException {
        //解析 RemoteDeviceParam
        StringBuilder strBuilder = new StringBuilder("").append("/").append(cmdParam.getUrlPath()).append("?");
        for (Map.Entry<String, String> stringEntry : cmdParam.entrySet()) {
            strBuilder.append(stringEntry.getKey()).append("=").append(stringEntry.getValue()).append("&");
        }
        String str = strBuilder.toString();

        if (cmdParam.size() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        //发送命令
        String targetMac = remoteDevice.getMac();
        // A MAC without colons is split into pairs: "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff",
        // because the lookahead skips the pair at the end.
        if (!targetMac.contains(":")) {
            targetMac = targetMac.replaceAll(".{2}(?!$)", "$0:");
        }
        Logger.getLogger().i("str_p2p", str);
        // The returned value is written back to the device and passed in again on the next send,
        // and the heartbeat task reads it to choose its poll interval.
        int alreadyP2P = P2PJni.sendCmd(str, 1, mServerIp, remoteDevice.getIp(),
                remoteDevice.getPortInt(), targetMac, mP2PSocket, AppUtils.getMacAddress(mContext),
                remoteDevice.getAlreadyP2P());
        remoteDevice.setAlreadyP2P(alreadyP2P);
        //接收反馈
        String response = P2PJni.getMsg(targetMac, str);
        if (response.startsWith("MusicControl")) {
            response = response.substring("MusicControl".length());
        }
        Logger.getLogger().i("str_p2p_response", response);
        //解析反馈
        if (response.startsWith(str)) {
            response = response.substring(str.length());
        }
        return response;
    }

    @Override
    public void sendCommand(P2PDevice remoteDevice, RemoteDeviceParam cmdParam) throws RemoteCmdException {
        sendCommand(remoteDevice, cmdParam, Void.TYPE);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T> T sendCommand(P2PDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull Class<T> clazz) throws RemoteCmdException {
        // For Void.TYPE the reply is ignored and null is returned, even when the reply is empty.
        // Otherwise an empty reply, or one Gson cannot parse, raises RemoteCmdException, and a
        // String target receives the raw text.
        String resp = sendCommandText(remoteDevice, cmdParam);
        T t = null;
        if (clazz == Void.TYPE) {
            t = null;
        } else {
            if (TextUtils.isEmpty(resp)) {
                throw new RemoteCmdException();
            }
            if (clazz == String.class) {
                t = (T) resp;
            } else {
                try {
                    t = mP2PGson.fromJson(resp, clazz);
                } catch (Exception e) {
                    throw new RemoteCmdException(e);
                }

            }
        }
        return t;
    }

    @Override
    public Observable<Void> sendCommandRx(P2PDevice remoteDevice, RemoteDeviceParam cmdParam) {
        return sendCommandRx(remoteDevice, cmdParam, Void.TYPE);
    }

    @Override
    public <T> Observable<T> sendCommandRx(P2PDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull Class<T> clazz) {
        return Observable
                .create((Observable.OnSubscribe<T>) subscriber -> {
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

    @Override
    public <T> Observable<T> sendCommandRx(P2PDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull TypeToken<T> typeToken) {
        return Observable
                .create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        try {
                            T t = sendCommand(remoteDevice, cmdParam, typeToken);
                            subscriber.onNext(t);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
    }

    @NonNull
    @Override
    public <T> T sendCommand(P2PDevice remoteDevice, RemoteDeviceParam cmdParam, @NonNull TypeToken<T> typeToken) throws RemoteCmdException {
        // Follows the same rules as the Class overload but has no Void case, so an empty reply
        // always fails.
        String resp = sendCommandText(remoteDevice, cmdParam);
        if (TextUtils.isEmpty(resp)) {
            throw new RemoteCmdException();
        }
        try {
            return mP2PGson.fromJson(resp, typeToken.getType());
        } catch (Exception e) {
            throw new RemoteCmdException(e);
        }
    }

    public static P2PDeviceClientImpl get(Context context, String P2pConnServer, String uuid) {
        // An instance that is missing or has a zero socket handle is rebuilt. The check is
        // repeated under the class lock so that two threads cannot both build one. Once a working
        // instance exists, later arguments are ignored.
        if (mP2PDeviceManagerImpl == null || mP2PDeviceManagerImpl.mP2PSocket == 0) {
            synchronized (P2PDeviceClientImpl.class) {
                if (mP2PDeviceManagerImpl == null || mP2PDeviceManagerImpl.mP2PSocket == 0) {
                    mP2PDeviceManagerImpl = new P2PDeviceClientImpl(context, P2pConnServer, uuid);
                }
            }

        }
        return mP2PDeviceManagerImpl;
    }


    private static P2PDeviceClientImpl mP2PDeviceManagerImpl;
    private int mP2PSocket = 0;
}
