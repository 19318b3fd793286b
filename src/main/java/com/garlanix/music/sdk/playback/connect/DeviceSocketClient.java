/*
 * Maintains one TCP link to a remote device and exchanges framed messages over it. connect asks
 * the device for a port through RemoteDeviceClient, opens a socket to the device's IP and starts a
 * ReceiveMessageTask on a shared thread pool. That task decodes incoming frames and calls back
 * into this object, which forwards the payload, class and number to the registered listener.
 * sendCustomBuffer wraps a payload in a type-0 frame and writes it to the socket. Listener
 * callbacks run on the pool thread, not the caller's.
 */
package com.garlanix.music.sdk.playback.connect;

import android.support.annotation.WorkerThread;

import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.GetSocketPortResult;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.cmd.GetSocketPortCmd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeviceSocketClient implements ReceiveMessageTask.ReceiveCallback {
    /**
     * Static and shared by all clients. The cached pool creates a thread per active reader and
     * reuses idle ones.
     */
    private static Executor mExecutor = Executors.newCachedThreadPool();
    private RemoteDevice mRemoteDevice;

    private Socket mSocket;

    private DataOutputStream mDataOutputStream;

    private boolean isConnected;


    private ReceiveMessageTask mReceiveMessageTask;
    private OnDeviceSocketClientListener mOnDeviceSocketClientListener;

    private RemoteDeviceClient mRemoteDeviceClient;

    private DeviceSocketClient(RemoteDevice remoteDevice) {
        this.mRemoteDevice = remoteDevice;
        this.mRemoteDeviceClient = RemoteDeviceClient.getInstance();
    }

    public static DeviceSocketClient create(RemoteDevice remoteDevice) {
        return new DeviceSocketClient(remoteDevice);
    }

    @WorkerThread
    public synchronized void connect() throws GetConnectPortException, DeviceSocketConnectException {
        // Reconnects only when there is no socket or it has been closed, so repeated calls on a
        // live link do nothing.
        if (mSocket == null || mSocket.isClosed()) {
            doConnect();
            isConnected = true;
        }
    }

    private int getConnectPort() throws GetConnectPortException {
        try {
            GetSocketPortResult socketPortResult = mRemoteDeviceClient.sendCommand(mRemoteDevice, GetSocketPortCmd.create(), GetSocketPortResult.class);
            // A result code of 0 means success. Any other code, and any RemoteCmdException from
            // sending the command, reaches the caller as GetConnectPortException.
            if (socketPortResult.getCode() == 0) {
                return socketPortResult.getPort();
            }
            throw new RemoteCmdException("code = " + socketPortResult.getCode());
        } catch (RemoteCmdException e) {
            throw new GetConnectPortException(e);
        }
    }

    private void doConnect() throws GetConnectPortException, DeviceSocketConnectException {
        String ip = mRemoteDevice.getIp();
        int port = getConnectPort();

        try {
            mSocket = new Socket(ip, port);
            DataInputStream dataInputStream = new DataInputStream(mSocket.getInputStream());
            // The reader starts before the output stream is created, so a frame that arrives
            // immediately is still picked up.
            mReceiveMessageTask = new ReceiveMessageTask(dataInputStream, this);
            mExecutor.execute(mReceiveMessageTask);

            mDataOutputStream = new DataOutputStream(mSocket.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceSocketConnectException();
        }
    }

    public void close() {
        try {
            if (mSocket != null && !mSocket.isClosed()) {
                // Closing the socket makes a read that is blocked in the receive task throw, which
                // ends its loop and triggers onDisconnect, so a local close also notifies the
                // listener.
                mSocket.close();
                mSocket = null;
            }

            if (mReceiveMessageTask != null) {
                mReceiveMessageTask.close();
                mReceiveMessageTask = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    public void sendCustomBuffer(ByteBuffer byteBuffer, String devClass, String devNum, String devVer) throws DeviceSocketSendException {
        try {
            // Checks only that a socket exists and was once connected. A write to a peer that has
            // gone away fails later and is wrapped the same way.
            if (mSocket == null || !mSocket.isConnected()) {
                throw new Exception("没有连接到设备");
            }

            HameMessage hameMessage = new HameMessage();
            hameMessage.setType(0);

            HameMessageBody hameMessageBody = new HameMessageBody();
            hameMessageBody.setDevClass(devClass);
            hameMessageBody.setDevVer(devVer);
            hameMessageBody.setDevNum(devNum);
            hameMessageBody.setData(byteBuffer);

            hameMessage.setHameMessageBody(hameMessageBody);

            hameMessage.writeToOutput(mDataOutputStream);
        } catch (Exception e) {
            throw new DeviceSocketSendException(e);
        }
    }

    @Override
    public void onReceived(HameMessage hameMessage) {
        if (mOnDeviceSocketClientListener != null) {
            HameMessageBody hameMessageBody = hameMessage.getHameMessageBody();
            mOnDeviceSocketClientListener.tcpSocketCustomData(
                    hameMessageBody.getData(),
                    hameMessageBody.getDevClass(),
                    hameMessageBody.getDevNum()
            );
        }
    }

    @Override
    public void onDisconnect() {
        if (mOnDeviceSocketClientListener != null) {
            mOnDeviceSocketClientListener.onDisconnect();
        }
    }

    public void setOnDeviceSocketClientListener(OnDeviceSocketClientListener onDeviceSocketClientListener) {
        this.mOnDeviceSocketClientListener = onDeviceSocketClientListener;
    }

    public interface OnDeviceSocketClientListener {
        void tcpSocketCustomData(ByteBuffer data, String devClass, String devNum);

        void onDisconnect();
    }
}
