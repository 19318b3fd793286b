package com.garlanix.music.stubs;

import com.garlanix.music.api.P2PJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native P2P relay client behind api/P2PJni. There is no relay server here: the
 * server lookup finds no location, no P2P socket is made (0), a command stays not sent over P2P
 * (its state comes back unchanged) and no reply arrives ("").
 */
@Implements(P2PJni.class)
public class ShadowP2PJni {

	@Implementation
	protected static String getP2PServerIp(String server) {
		return "";
	}

	@Implementation
	protected static int createP2PServer() {
		return 0;
	}

	@Implementation
	protected static void setReceiverCallback(int sock) {
	}

	@Implementation
	protected static void registerApp(String uuid, String phoneMac, int sock, String location) {
	}

	@Implementation
	protected static int sendCmd(String path, int type, String server, String devIp, int devPort, String devMac,
			int sock, String phoneMac, int alreadyP2P) {
		return alreadyP2P;
	}

	@Implementation
	protected static String getMsg(String mac, String path) {
		return "";
	}
}
