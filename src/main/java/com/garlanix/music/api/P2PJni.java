/*
 * Native calls for reaching a device over the internet through a P2P server. The handle from
 * createP2PServer is the sock that setReceiverCallback, registerApp and sendCmd take, so it must
 * be created first.
 */
package com.garlanix.music.api;

/**
 * 外网 P2P 中转，由 native 层实现。
 */
public class P2PJni extends BaseJni {
	/** 向 P2P 服务器查询地址，返回的文本中带 "location:" 行 */
	public static native String getP2PServerIp(String server);

	/** 创建本地 P2P socket，返回句柄，0 表示失败 */
	public static native int createP2PServer();

	public static native void setReceiverCallback(int sock);

	public static native void registerApp(String uuid, String phoneMac, int sock, String location);

	/** 发送命令，返回新的 P2P 连接状态 */
	public static native int sendCmd(String path, int type, String server, String devIp, int devPort, String devMac,
			int sock, String phoneMac, int alreadyP2P);

	/** 取设备对该命令的回复 */
	public static native String getMsg(String mac, String path);
}
