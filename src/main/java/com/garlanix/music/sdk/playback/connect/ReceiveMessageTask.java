/*
 * Runs on a pool thread, decoding frames from the socket stream one after another and handing each
 * to the callback. It stops on close or on any read or parse error. Either way, once the loop ends
 * it reports onDisconnect, so the callback sees exactly one disconnect per task.
 */
package com.garlanix.music.sdk.playback.connect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class ReceiveMessageTask implements Runnable {
    private DataInputStream mInputStream;

    private ReceiveCallback mReceiveCallback;
    private boolean isCancel = false;

    public ReceiveMessageTask(InputStream inputStream, ReceiveCallback receiveCallback) {
        this.mInputStream = new DataInputStream(inputStream);
        this.mReceiveCallback = receiveCallback;
    }

    @Override
    public void run() {
        try {
            while (!isCancel) {
                HameMessage hameMessage = HameMessage.readFromInput(mInputStream);
                mReceiveCallback.onReceived(hameMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
            isCancel = true;
        }

        if (isCancel) {
            mReceiveCallback.onDisconnect();
        }

    }

    public void close() {
        // Setting the flag alone does not wake a blocked read; closing the stream does, and that
        // is what ends the loop promptly.
        isCancel = true;
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputStream = null;
        }

    }

    public interface ReceiveCallback {

        void onReceived(HameMessage hameMessage);

        void onDisconnect();
    }
}
