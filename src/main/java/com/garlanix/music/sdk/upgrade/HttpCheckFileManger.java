package com.garlanix.music.sdk.upgrade;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpCheckFileManger implements HttpCheckProvider {

  private static HttpCheckFileManger instance;
  private int mHttpPort;
  private Context mContext;
  private static final String TAG = "readUntil";

  public static HttpCheckFileManger getInstance(Context context) {
    if (instance == null) {
      synchronized (HttpCheckFileManger.class) {
        if (instance == null) {
          instance = new HttpCheckFileManger(context);
        }
      }
    }
    return instance;
  }

  private HttpCheckFileManger(Context context) {
    this.mContext = context;
  }

  @Override
  public File getCheckFile() {
    Log.d(TAG, "getCheckFile");
    String parent = "hame/tmp";
    File dest = null;
    if (Environment.isExternalStorageEmulated()) {
      File parentDir = new File(Environment.getExternalStorageDirectory(), parent);
      boolean res = parentDir.exists();
      if (!res) {
        res = parentDir.mkdirs();

      }
      if (res) {
        File check = new File(parentDir, "check_7688");
        dest = check;
        if (check.exists() && check.length() == 19716) {
          return check;
        }
        try {
          writeBytesToFile(mContext.getAssets().open("check_7688"), check);
        } catch (IOException e) {
          e.printStackTrace();

        }
      }
    }
    return dest;
  }

  private void writeBytesToFile(InputStream in, File f) throws IOException {
    FileOutputStream fos = null;
    try {
      byte[] buf = new byte[2048];
      int nbread;
      fos = new FileOutputStream(f);
      while ((nbread = in.read(buf)) > -1) {
        fos.write(buf, 0, nbread);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        fos.close();
      }
    }
  }

  public String getUrl() {
    return "http://" + getLocalIpString() + ":" + mHttpPort + "/check";
  }

  @Override
  public void onHttpPortChanged(int port) {
    mHttpPort = port;
  }


  private String getLocalIpString() {
    String ipAddress;

    boolean isAp = false;
    HMWifiManager manager = HMWifiManager.getInstance(mContext);
    try {
      isAp = manager.isWifiApEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (isAp) {
      WifiTool wifiTool = new WifiTool(mContext);
      ipAddress = wifiTool.getLocalIpAddress();
    } else {
      WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wi = wifi.getConnectionInfo();
      ipAddress = StringUtils.intToIp(wi.getIpAddress());
    }
    return ipAddress;
  }
}
