/*
 * Wraps the application's WifiManager for questions about the phone's Wi-Fi: the connected SSID,
 * starting a scan, finding an SSID in the latest results, and turning a ScanResult into a
 * WlanInfo. The encryption, band and channel of that WlanInfo are derived from the ScanResult's
 * fields. pingTest works on its own: it reads the kernel routing table for the default gateway and
 * checks whether that gateway answers.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garlanix.music.bean.WlanInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.List;

/**
 * 手机 Wi-Fi 的查询：当前 SSID、扫描、热点是否存在、扫描结果转 WlanInfo，以及网关连通测试
 */
public class WifiTool {

	private WifiManager mWifiManager;

	public WifiTool(Context context) {
		// The manager is taken from the application context, so it is not tied to the caller's
		// context.
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** 当前连接的 SSID（去掉引号），未连接时为 "" */
	public String getWifiSsid() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		// Both the not-connected case and the unknown SSID give "".
		if (info == null || info.getSSID() == null || info.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
			return "";
		}
		return StringUtil.formatSsid(info.getSSID());
	}

	public void startScann() {
		mWifiManager.startScan();
	}

	/** 最近一次扫描结果中是否有此 SSID 的热点 */
	public boolean checkWifiHotsExists(String ssid) {
		// These are the results of the last scan, so they reflect only what that scan found.
		List<ScanResult> list = mWifiManager.getScanResults();
		if (list == null || ssid == null) {
			return false;
		}
		for (ScanResult result : list) {
			if (ssid.equals(result.SSID)) {
				return true;
			}
		}
		return false;
	}

	public WlanInfo scanResult2wlanInfo(ScanResult result) {
		WlanInfo info = new WlanInfo();
		info.setSsid(result.SSID);
		info.setSSIDPassword(result.SSID);
		info.setMac(result.BSSID == null ? "" : result.BSSID.toLowerCase());
		info.setRssi(result.level);
		info.setEncryption(encryptionOf(result.capabilities));
		// Frequencies above 4900 MHz are marked as band 1, and all others as band 0.
		info.setBand(result.frequency > 4900 ? 1 : 0);
		info.setPassage(channelOf(result.frequency));
		return info;
	}

	private static String encryptionOf(String capabilities) {
		String caps = capabilities == null ? "" : capabilities;
		// WPA2 is checked before WPA because a capabilities string that names WPA2 also contains
		// "WPA".
		if (caps.contains("WPA2")) return "WPA2PSK";
		if (caps.contains("WPA")) return "WPAPSK";
		if (caps.contains("WEP")) return "WEP";
		return "NONE";
	}

	private static int channelOf(int frequency) {
		if (frequency == 2484) return 14;
		// For example, 2437 MHz gives (2437 - 2407) / 5 = channel 6; 2484 is handled above because
		// it does not follow the 5 MHz spacing.
		if (frequency >= 2412 && frequency < 2484) return (frequency - 2407) / 5;
		// For example, 5180 MHz gives (5180 - 5000) / 5 = channel 36; frequencies outside both
		// ranges give 0.
		if (frequency >= 5000) return (frequency - 5000) / 5;
		return 0;
	}

	/** 测试默认网关是否能连通：能连通时返回网关 IP，否则返回 "" */
	public static String pingTest() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/net/route"));
			String line;
			String gateway = "";
			// Skips the column header line.
			reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] cols = line.trim().split("\\s+");
				// A destination of all zeros marks the default route; the third column holds its
				// gateway in hex.
				if (cols.length > 2 && cols[1].equals("00000000")) {
					long g = Long.parseLong(cols[2], 16);
					// The hex value keeps the first octet in its lowest byte, so the octets are
					// taken from the low end upward.
					gateway = (g & 0xff) + "." + (g >> 8 & 0xff) + "." + (g >> 16 & 0xff) + "." + (g >> 24 & 0xff);
					break;
				}
			}
			reader.close();
			// isReachable waits up to 1000 ms, so the call blocks that long when the gateway does
			// not answer; any exception, such as an unreadable table or bad hex, also gives "".
			if (!gateway.equals("") && InetAddress.getByName(gateway).isReachable(1000)) {
				return gateway;
			}
		} catch (Exception e) {
		}
		return "";
	}
}
