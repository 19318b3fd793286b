/*
 * Finds media renderer devices on the local network and registers them, alongside small HTTP and
 * Wi-Fi helpers. getDMRdeviceState checks that Wi-Fi is on and the network type is 2, then calls
 * searchDMRDevices. That method sends one SSDP M-SEARCH over UDP, waits up to five seconds for a
 * single reply and parses host and port from it. If AppContext.mPlayerHelper does not yet know
 * that address, it stores and initialises a new PlayerInfo and broadcasts
 * BROADCAST_CONNECTED_2_BOX. The maintenance methods each post message 4097 to the given handler
 * from a new thread.
 */
package com.garlanix.music.api;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.widget.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Random;

/**
 * @Description (设备连接管理实现)
 * 
 */
public class DeviceConnectManager implements ConnectionManager {

    /** 请求地址片段 */
    public static final String HTTP_PATH = "/cgi-bin/upload_dlna.cgi";

    /** 请求参数 */
    public static final String HTTP_ACTION = "action";

    /** 请求参数 */
    public static final String HTTP_NAME = "name";

    /** 请求参数 */
    public static final String HTTP_INDEX = "index";

    /** 请求参数 */
    public static final String HTTP_COUNT = "count";

    /** 请求参数 */
    public static final String HTTP_MIME = "mime";
    /** 操作类型 */
    public static final String HTTP_FILE = "64";

    /** 具体操作： 音乐 */
    public static final String HTTP_MUSIC = "1$4";
    /** 具体操作： 视频 */
    public static final String HTTP_VIDEO = "2$8";
    /** 具体操作： 图片 */
    public static final String HTTP_PHOTO = "3$B";
    /** 具体操作： 文档 */
    public static final String HTTP_DOCUMENT = "4$10";

    /**
     * Static, so shared by every instance of this class.
     */
    public static int mDeviceModel; // 设备型号
    public static String mRandom;
    private Context mContext;

    private WifiManager mWifiManager;
    public String mBackMes_one;// 接口返回值

    public DeviceConnectManager(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    /** 未找到设备的次数，找到设备后清零 */
    private int mNotfindDevice = 0;

    @Override
    public boolean wifiOpen() {

        return false;
    }

    @Override
    public boolean wifiClose() {
        return false;
    }

    public int searchDMRDevices() {
        Log.d("music_xiege", "send ssdp broadcast search box......");

        // The request asks for UPnP MediaRenderer devices; MX: 3 lets responders wait up to three
        // seconds, which the five-second receive timeout below covers, and the blank line after
        // the CRLF-ended headers closes the request.
        String serviceType = "M-SEARCH * HTTP/1.1\r\n" + "MX: 3\r\n"
                + "ST:urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                + "HOST: 239.255.255.250:1900\r\n" + "MAN:\"ssdp:discover\"\r\n" + "\r\n";

        DatagramSocket sendsocket = null;
        try {
            sendsocket = new DatagramSocket();
            DatagramPacket DMCsendPacket = new DatagramPacket(serviceType.getBytes(),
                    serviceType.getBytes().length, InetAddress.getByName(System.getProperty("music.ssdp.address", "239.255.255.250")), Integer.getInteger("music.ssdp.port", 1900));
            sendsocket.send(DMCsendPacket);

        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Defaults before parsing; a reply that fails to parse never reaches registration, so
        // these are not stored.
        String ip = null, dmrName = "unknow";
        int port = 0;

        // Only the first 1024 bytes of a reply are kept, and building the String from the whole
        // buffer keeps trailing zero bytes.
        byte[] recvPsacketData = new byte[1024];
        DatagramPacket rePacket = new DatagramPacket(recvPsacketData, recvPsacketData.length);
        try {
            // Only one reply is read, so the first device to answer within five seconds is the one
            // handled; a timeout lands in the empty catch below.
            sendsocket.setSoTimeout(5 * 1000);

            sendsocket.receive(rePacket);
            String outset = new String(rePacket.getData());
            String result = StringUtil.parserPacket(outset);

            String hostPortPath = result.substring(result.indexOf("//") + 2);
            ip = hostPortPath.substring(0, hostPortPath.indexOf(":"));
            port = Integer.parseInt(hostPortPath.substring(hostPortPath.indexOf(":") + 1, hostPortPath.indexOf("/")));

            Log.d("music_xiege", "send ssdp receiver response:" + result);
            if (result != null) {
                dmrName = StringUtil.getDMRDeviceName(result);

            }

            // A known ip skips registration, so repeated searches do not add duplicate players and
            // the counter is left as it was.
            if (!AppContext.mPlayerHelper.checkDeviceExists(ip)) {
                PlayerInfo player = new PlayerInfo(1);
                player.setName(dmrName);
                player.setPort(port);
                player.setUdn(AppContext.mUDN);
                player.setUrl(ip);
                AppContext.mPlayerHelper.insertPlayer(player);
                AppConfig.setIsCheckUpdate(mContext, false);
                player.initMediaPlayer(ip, port, AppContext.mUDN);
                AppContext.sendHameBroadcast(new Intent(AppContext.BROADCAST_CONNECTED_2_BOX));
                mNotfindDevice = 0;
                AppContext.writeLog("music_xiege", "search device  1" + dmrName
                        + " port " + port + " url " + ip
                        + " \r\n " + AppContext.mUDN);

            }

        } catch (Exception e) {

        }
        sendsocket.close();
        // Returns 0 when the helper holds at least one player, including players found by earlier
        // searches, otherwise 4.
        return AppContext.mPlayerHelper.getPlayerList().size() > 0 ? 0 : 4;
    }

    @Override
    public int getDMRdeviceState() {
        // Searching runs only with Wi-Fi on and network type 2; otherwise 3 is returned without
        // sending anything.
        if (mWifiManager.isWifiEnabled() && AppContext.getNetworkType(mContext) == 2)
            return searchDMRDevices();

        return 3;
    }

    /**
     * Returns true once the response stream opens; HttpURLConnection throws from getInputStream on
     * error status codes, and that exception reaches the caller.
     */
    public boolean sendGetRequest(String path, int port) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        InputStream in = conn.getInputStream();

        if (in != null) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole body as UTF-8, dropping line breaks as lines are joined, then reports true
     * when a stream can be obtained; network and HTTP errors propagate as exceptions.
     */
    public boolean sendGetRequest(String path) throws Exception {
        URL url = new URL(path);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        InputStream in = conn.getInputStream();

        InputStreamReader ireader = new InputStreamReader(in, "UTF-8");
        BufferedReader breader = new BufferedReader(ireader);
        StringBuffer receiveMsg = new StringBuffer();
        String temp = null;
        while ((temp = breader.readLine()) != null) {
            receiveMsg.append(temp);
        }
        String re = String.valueOf(receiveMsg);
        if (conn.getInputStream() != null) {
            return true;
        }
        return false;
    }

    /**
     * 生成 0 到 65534 之间的随机数
     * 
     * @param dat
     * @return
     */
    public int hameDate(int dat) {
        int date = 0;
        // Seeding with the current time makes calls in the same millisecond return the same
        // number; nextInt excludes its bound, so 65535 gives 0 to 65534.
        Random random = new Random(System.currentTimeMillis());
        int d = 65535;
        date = random.nextInt(d);

        return date;

    }

    public String getLocalMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public String getDHCInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcInfo = wifiManager.getDhcpInfo();

        String info;
        // DhcpInfo holds IPv4 addresses as packed ints, so these lines print plain decimal
        // integers, not dotted addresses.
        String str_dns1 = "DNS 1:" + String.valueOf(dhcInfo.dns1);
        String str_dns2 = "DNS 2:" + String.valueOf(dhcInfo.dns2);
        String str_gateway = "Default Gateway:" + String.valueOf(dhcInfo.gateway);
        String str_ipAddress = "IP Address:" + String.valueOf(dhcInfo.ipAddress);
        String str_leaseDuration = "Lease Time:" + String.valueOf(dhcInfo.leaseDuration);
        String str_netmask = "Subnet Mask:" + String.valueOf(dhcInfo.netmask);
        String str_serverAddress = "Server IP:" + String.valueOf(dhcInfo.serverAddress);

        info = "Network Info" + "\n" + str_dns1 + "\n" + str_dns2 + "\n" + str_gateway + "\n"
                + str_ipAddress + "\n" + str_leaseDuration + "\n" + str_netmask + "\n"
                + str_serverAddress;

        return info;

    }

    /**
     * The handler is called from a new thread, so the caller returns at once and the message is
     * handled on the handler's own thread.
     */
    public void rebootDevice(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(4097);
            }
        }).start();

    }

    /**
     * Same pattern as rebootDevice: message 4097 is posted from a new thread.
     */
    public void restore2DefaultSettings(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(4097);
            }
        }).start();

    }

    /**
     * Same pattern again, posting message 4097 from a new thread.
     */
    public void clearDeviceCache(final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.sendEmptyMessage(4097);
            }
        }).start();
    }

}
