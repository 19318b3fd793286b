/*
 * Runs on a pool thread, blocking on the shared socket and parsing each received datagram into an
 * SSDPHeader for the listener. The loop ends only after cancel is called. Closing the socket then
 * unblocks receive with an exception, the loop sees the cleared flag and exits, and
 * onReceiveSSDPFinished tells the owner the scan has ended.
 */
package com.garlanix.music.sdk.playback.discover.ssdp;

import com.garlanix.common.log.Logger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * 接受来自SSDP服务的线程
 */

public class ReceiveSSDPTask implements Runnable {

    /**
     * Written by cancel from another thread and read by the loop.
     */
    private boolean isRun = true;
    private ReceiveSSDPTaskListener mListener;
    private final int mPort = 1900;
    private final String mHost = "239.255.255.250";
    private DatagramSocket mDatagramSocket;
    private Logger mLogger = Logger.getLogger("ssdp");

    public ReceiveSSDPTask(DatagramSocket datagramSocket) {
        mDatagramSocket = datagramSocket;
    }

    @Override
    public void run() {
        mLogger.i("ssdp", "接收线程开始");
        while (isRun) {
            try {
                //接受来自网络的广播
                byte[] buf = new byte[1024];
                // Datagrams longer than 1024 bytes are cut off at the buffer size.
                DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);
                mDatagramSocket.receive(receivePacket);

                // Decodes only the received length, using the platform default charset.
                String result = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
                mLogger.i("ssdp", "接收到数据--->" + result);
                SSDPHeader ssdpHeader = new SSDPHeader(result);
                if (mListener != null) {
                    mListener.onReceiveSSDPMessage(ssdpHeader);
                }
            } catch (Exception e) {
                // Socket and parse errors all land here, and the loop keeps going while isRun is
                // true.
                e.printStackTrace();
            }
        }
        if (mListener != null) {
            // Reached once per run, after the loop exits.
            mListener.onReceiveSSDPFinished();
        }
        mLogger.i("ssdp", "接收线程结束");
    }

    public void setReceiveSSDPTaskListener(ReceiveSSDPTaskListener listener) {
        mListener = listener;
    }

    public void cancel() {
        isRun = false;
    }

    public interface ReceiveSSDPTaskListener {
        void onReceiveSSDPMessage(SSDPHeader header);
        void onReceiveSSDPFinished();
    }
}
