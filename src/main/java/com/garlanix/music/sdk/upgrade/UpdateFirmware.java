/*
 * Uploads a downloaded firmware image to a networked device, choosing one of two transfer paths
 * from the device's current firmware version. Devices whose old version is all digits and at least
 * the fixed threshold get the newer path: the file size and a local port go to the device through
 * a remote command, and the device connects back and receives the raw file. Other devices get the
 * older path: the app connects to the device's web port and writes a header, the file and fixed
 * trailer parts in one stream. Progress and status are reported by changing the shared UpdateInfo
 * and calling the UpdateProgress callback.
 */
package com.garlanix.music.sdk.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.garlanix.music.api.UpdateCloudManager;
import com.garlanix.music.sdk.R;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.ResponseInfo;
import com.garlanix.music.sdk.playback.model.UpdateInfo;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.cmd.SendUpdataFwIpAndPort2Box;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * 升级固件
 */
public class UpdateFirmware {

    /**
     * @param mContext   上下文
     * @param mUpdateIng 正在下载的固件信息
     * @return true: 升级盒子请求成功发送
     */
    public boolean updataFirmware(Context mContext, UpdateInfo mUpdateIng, RemoteDevice remoteDevice, String ip, UpdateProgress UpdateProgress) {
        Socket so = null;
        boolean isUpdateFlag = false;
        try {
            mUpdateIng.status = 1;

            File file = new File(mUpdateIng.localUrl);
            if (!file.exists() || file.length() != mUpdateIng.sizeLong) {
                return isUpdateFlag;
            }
            long fileSize = file.length();
            String fileName = file.getName();
            String context1 = String.format(UpdateCloudManager.context1, fileName);

            UpdateProgress.updateProgress(mUpdateIng, mContext.getString(R.string.already_upgrade_for_cloud));

            // Total body length placed in header1 for the older path: the formatted context1, the
            // file, context2, context4 and context3, which are exactly the parts written after the
            // header.
            long iContextLen = context1.length() + fileSize + UpdateCloudManager.context2.length() + UpdateCloudManager.context4.length() + UpdateCloudManager.context3.length;

            String header1 = String.format(UpdateCloudManager.header1, remoteDevice.getIp(), iContextLen, remoteDevice.getIp(), remoteDevice.getIp(), mUpdateIng.localUrl);

            boolean isNew = false;
            //是否支持本地ip升级
            if (mUpdateIng.oldFwVersion.matches("[0-9]{1,}") && Long.parseLong(mUpdateIng.oldFwVersion) >= Long.parseLong("20150930000212")) {
                isNew = true;
            }

            if (isNew) {//采用新的升级方案
                int localPort = 0;
                // Port 0 lets the system pick any free port; the real port is read back and sent
                // to the device so it knows where to connect.
                ServerSocket ss = new ServerSocket(localPort);
                localPort = ss.getLocalPort();
                ResponseInfo<String> rif = sendIpAndPort2Box(remoteDevice, ip, localPort, fileSize + "");
                // An "error" reply or a failed command stops the upload with status 12.
                if (!rif.isSuccess() || rif.getData().contains("error")) {
                    mUpdateIng.status = 12;
                    ss.close();
                    return isUpdateFlag;
                }
                // Waits up to a minute for the device to connect back; a timeout ends the upload
                // with status 11.
                ss.setSoTimeout(60 * 1000);
                so = ss.accept();
                OutputStream os = so.getOutputStream();
                DataInputStream fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));//buffer装饰文件输入流,提高读取效率
                // 已发送的数据量（循环以读到文件末尾结束）
                long sendSize = 0;
                int singleSize = 65536;//单次发送的byte的数量
                byte[] buf = new byte[singleSize];
                int readedBytes = 0;
                long startTime = System.currentTimeMillis();
                while (sendSize < fileSize) {
                    readedBytes = fis.read(buf);
                    if (readedBytes == -1)
                        break;
                    // Progress goes up by one at most once per half second of sending rather than
                    // once per chunk, so a transfer lasting about three seconds raises it by
                    // roughly six.
                    if ((System.currentTimeMillis() - startTime) > 500) {
                        startTime = System.currentTimeMillis();
                        mUpdateIng.progress++;
                    }
                    UpdateProgress.updateProgress(mUpdateIng, mContext.getString(com.garlanix.music.sdk.R.string.upgrade_firmware_for_cloud));
                    os.write(buf, 0, readedBytes);
                    os.flush();
                }
                os.close();
                fis.close();
                so.close();
                ss.close();
                isUpdateFlag = true;
            } else {
                // The port comes from the system property music.speaker.webport and falls back to
                // 80 when it is not set.
                so = new Socket(remoteDevice.getIp(), Integer.getInteger("music.speaker.webport", 80));
                // 以流的方式发送数据
                DataOutputStream os = new DataOutputStream(so.getOutputStream());
                os.write(header1.getBytes());//先发送本地文件路径
                os.write(String.format(UpdateCloudManager.context1, fileName).getBytes());
                // 以流的方式发送数据
                DataInputStream fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));//buffer装饰文件输入流,提高读取效率
                // 已发送的数据量（循环以读到文件末尾结束）
                long sendSize = 0;
                int singleSize = 131072;//单次发送的byte的数量
                byte[] buf = new byte[singleSize];
                int readedBytes = 0;
                long startTime = System.currentTimeMillis();
                while (sendSize < fileSize) {
                    readedBytes = fis.read(buf);
                    if (readedBytes == -1)
                        break;
                    if ((System.currentTimeMillis() - startTime) > 500) {
                        startTime = System.currentTimeMillis();
                        mUpdateIng.progress++;
                    }
                    UpdateProgress.updateProgress(mUpdateIng, mContext.getString(R.string.upgrade_firmware_for_cloud));
                    os.write(buf, 0, readedBytes);
                    os.flush();
                }
                // The trailer parts are written in the same order as they are counted in
                // iContextLen, so the body matches the length announced in header1.
                os.write(UpdateCloudManager.context2.getBytes());
                // context3 is written as raw bytes.
                os.write(new String(UpdateCloudManager.context3).getBytes("ISO-8859-1"));
                os.write(UpdateCloudManager.context4.getBytes());
                os.close();
                fis.close();
                isUpdateFlag = true;
                so.close();
            }
        } catch (IOException e) {
            isUpdateFlag = false;
            mUpdateIng.status = 11;
        } finally {
            // The socket may already be closed on success; this close also covers paths that leave
            // early through an exception.
            if (so != null)
                try {
                    so.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return isUpdateFlag;
    }


    /**
     * 发送ip给设备
     */
    private ResponseInfo<String> sendIpAndPort2Box(RemoteDevice remoteDevice, String ip, int port, String size) {
        ResponseInfo<String> result = new ResponseInfo<String>(-1);
        RemoteDeviceClient client = RemoteDeviceClient.getInstance();
        String ipPortResult = null;
        try {
            ipPortResult = client.sendCommandText(remoteDevice, SendUpdataFwIpAndPort2Box.create(ip, port, size));
        } catch (RemoteCmdException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(ipPortResult)) {
            result.setCode(0);
            result.setData(ipPortResult.toLowerCase());
        }
        return result;
    }
}
