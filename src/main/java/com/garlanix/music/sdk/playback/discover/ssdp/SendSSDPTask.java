/*
 * Sends SSDP M-SEARCH queries for media renderers in a loop until cancelled. Each round sends one
 * query to the multicast target and one to each address ApHelper.getAPIp returns, then sleeps four
 * seconds. It writes through the socket it is given, which SSDPDeviceMonitor shares with
 * ReceiveSSDPTask so that replies reach the receiver.
 */
package com.garlanix.music.sdk.playback.discover.ssdp;

import com.garlanix.common.log.Logger;
import com.garlanix.common.wifi.ApDhcpInfo;
import com.garlanix.common.wifi.ApHelper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * 发送SSDP协议数据包
 */

public class SendSSDPTask implements Runnable {

    /**
     * Set to false by cancel from another thread. The loop checks it only between rounds, so a
     * stop can take up to one four-second sleep to take effect.
     */
    private boolean isRun = true;
    private String sendMediaRendererData;
    private String sendMediaServerData;
    private Logger mLogger = Logger.getLogger("ssdp");
    private String mRandom;
    // The target can be pointed elsewhere with the system properties music.ssdp.address / music.ssdp.port.
    private final int mPort = Integer.getInteger("music.ssdp.port", 1900);
    private final String mHost = System.getProperty("music.ssdp.address", "239.255.255.250");
    private DatagramSocket mDatagramSocket;

    public SendSSDPTask(DatagramSocket datagramSocket) {
        // A value from 0 to 65534 placed into the second query text.
        mRandom = String.valueOf((int) (Math.random() * 65535));
        // Lines end in CRLF and the message ends with an empty line, as SSDP's HTTP-over-UDP
        // format requires. MX 3 lets devices wait up to 3 seconds before replying.
        sendMediaRendererData = "M-SEARCH * HTTP/1.1\r\n" +
                "MX: 3\r\n" +
                "ST:urn:schemas-upnp-org:device:MediaRenderer:1\r\n" +
                "HOST: 239.255.255.250:1900*\r\n" +
                "MAN:\"ssdp:discover\"\r\n\r\n";

        sendMediaServerData = "HameCould \r\n" +
                "M-SEARCH * HTTP/1.1\r\n" +
                "MX: 3\r\n" +
                "ST:urn:schemas-upnp-org:device:MediaServer:1\r\n" +
                "HOST: 239.255.255.250:1900*\r\n" +
                "MAN:\"ssdp:discover\"\r\n" +
                "Hame:" +
                mRandom +
                "\r\n\r\n";

        mDatagramSocket = datagramSocket;
    }

    @Override
    public void run() {
        mLogger.i("ssdp", "发送线程开始");
        while (isRun) {
            try {
                //向局域网内发送广播
                byte[] buffer = sendMediaRendererData.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(mHost),
                        mPort);

                // A failed multicast send is logged, and the round still goes on to the
                // per-address sends.
                mDatagramSocket.send(sendPacket);

                mLogger.i("ssdp", "发送成功->" + mHost + ":" + mPort);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each listed address gets the same query by unicast to the same port. A failure for
            // one address does not stop the rest.
            ArrayList<ApDhcpInfo> ips = ApHelper.getAPIp();
            int arraySize = ips.size();
            for (int i = 0; i < arraySize; i++) {
                try {
                    byte[] buffer = sendMediaRendererData.getBytes();
                    DatagramPacket sendPacket = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ips.get(i).ip),
                            mPort);

                    mDatagramSocket.send(sendPacket);

                    mLogger.i("ssdp", "发送成功->" + sendPacket.getAddress().getHostName() + ":" + mPort);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Sets the search pace at one round every 4000 ms. An interrupt only cuts the
                // sleep short; the loop continues while isRun is true.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mLogger.i("ssdp", "发送线程结束");
    }

    public void cancel() {
        isRun = false;
    }
}
