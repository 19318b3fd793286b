/*
 * Background service that, for a logged-in user, sends a UDP request naming each of the user's
 * devices to a fixed server and listens for replies on the same socket. onStart opens the socket
 * first, then starts a sender thread and a receiver thread that both use it. mRecvPkg is shared:
 * the receiver fills it and the sender polls its tag to stop retrying. The service stops itself
 * when the sender finishes, on an app-exit broadcast, or when a reply carries an unexpected tag,
 * and onDestroy sets mThreadDisable so the receive loop ends.
 */
package com.garlanix.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.P2PPackageInfo;
import com.garlanix.music.bean.PlayerInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class CheckRemoteDeviceService extends Service {

	private static final String BROADCAST_P2P_TEST = "com.garlanix.music.p2p.test";
	/**
	 * Cleared in initUDPSocket and set in onDestroy; the receive loop checks it on each pass.
	 */
	private boolean mThreadDisable = false;
	private static final int HAME_P2P_PORT = 1500;

	private static final String HAME_P2P_SERVER = "p2p-server.example";
	/**
	 * Attempts per device; with the one-second sleep after each send, one device waits at most
	 * about five seconds.
	 */
	private static final int HAME_P2P_TRY = 5;

	DatagramSocket mSendSocket = null;
	DatagramPacket DMCsendPacket = null;

	private Context mContext;

	/**
	 * Written by the receive thread; the sender thread reads its tag to decide whether to stop
	 * retrying.
	 */
	P2PPackageInfo mRecvPkg = new P2PPackageInfo();

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stopping the service leads to onDestroy, which also ends the receive loop.
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_APP_EXIT)) {
				stopSelf();
			} else if (intent.getAction().equals(BROADCAST_P2P_TEST)) {
			}
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		registerMessage();
	}

	/**
	 * Each call opens a new socket and starts two more threads.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The socket must exist before both threads start, since each of them uses mSendSocket at
		// once.
		initUDPSocket();
		startMonitor();
		monitorRemoteResponse();

	}

	public void initUDPSocket() {
		mThreadDisable = false;
		try {
			mSendSocket = new DatagramSocket();
			// The two-second timeout makes receive() throw instead of blocking forever, so the
			// loop can recheck mThreadDisable.
			mSendSocket.setSoTimeout(2000);
		} catch (Exception e) {
			// On failure mSendSocket is left as it was, and the error goes to the wifi_debug log.
			AppContext.writeLog("wifi_debug", e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receive loop finishes its current pass and then exits; that thread's finally block
		// closes the socket.
		mThreadDisable = true;
		unregisterReceiver(mListenerReceiver);
	}

	public void monitorRemoteResponse() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] message = new byte[1024];
					// For a receive, the packet's address and port are overwritten by the sender
					// of each datagram that arrives.
					DatagramPacket receivePacket = new DatagramPacket(message,
							message.length,
							InetAddress.getByName(HAME_P2P_SERVER),
							HAME_P2P_PORT);
					while (!mThreadDisable) {
						try {
							// Blocks for up to two seconds; a timeout throws, is printed, and the
							// loop goes on after the sleep.
							mSendSocket.receive(receivePacket);
							if (message.length > 0) {
								mRecvPkg.parseBufferFromSvrRecv(message);
								// replies carrying any other tag end the service
								if (mRecvPkg.tag == -1673430015) {
									if (mRecvPkg.flag == 0) {

									} else {
										int ip = mRecvPkg.flag;
									}
								} else {
									// Leaving the loop runs the finally block, which closes the
									// socket that both threads share.
									stopSelf();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The 200 ms pause comes after every pass, timeouts included.
						Thread.sleep(200);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (mSendSocket != null) {
						mSendSocket.close();
					}
				}
			}
		}).start();
	}

	/**
	 * Sends only when a socket exists; each kind of send error is logged to wifi_debug.
	 */
	public void searchDMRDevices() {
		try {
			if (mSendSocket != null) {
				mSendSocket.send(DMCsendPacket);
			}
		} catch (SocketException e) {
			AppContext.writeLog("wifi_debug", e.toString());
			e.printStackTrace();
		} catch (UnknownHostException e) {
			AppContext.writeLog("wifi_debug", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			AppContext.writeLog("wifi_debug", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Resolves ip and sends send_cmd as one datagram on the shared socket; every exception is
	 * caught here, so callers never see a send failure.
	 */
	public byte[] requestSvr(String ip, int port, byte[] send_cmd,
			boolean get_file_req) {
		byte[] recvBuf = new byte[1024];
		try {
			Log.d("debug_p2p", "send_cmd:" + send_cmd[0] + " to ip:" + ip
					+ " port:" + port);
			DatagramPacket result = new DatagramPacket(send_cmd,
					send_cmd.length, InetAddress.getByName(ip), port);
			mSendSocket.send(result);
		} catch (Exception e) {

		}

		return recvBuf;
	}

	/**
	 * Without a login the service stops at once. The receiver thread started in onStart still runs
	 * until onDestroy sets the flag.
	 */
	public void startMonitor() {
		if (!AppContext.mUserHelper.isLogin()) {
			stopSelf();
		} else {
			new Thread() {
				@Override
				public void run() {
					try {
						ArrayList<PlayerInfo> devList = AppContext.mUserHelper
								.getDeviceList();
						// Devices are handled one after another, each with up to HAME_P2P_TRY
						// sends one second apart. Since mRecvPkg is not reset between devices,
						// once a reply with the expected tag has arrived, each later device gets a
						// single send.
						for (PlayerInfo dev : devList) {
							P2PPackageInfo reqInfo = new P2PPackageInfo();
							reqInfo.tag = -1673430015;
							reqInfo.flag = 1;
							reqInfo.data = dev.getName();
							for (int i = 0; i < HAME_P2P_TRY; i++) {
								requestSvr(HAME_P2P_SERVER, HAME_P2P_PORT,
										reqInfo.buildSendBufferFromInfo(),
										false);
								Thread.sleep(1000);
								if (mRecvPkg.tag == -1673430015) {
									break;
								}
							}
						}
					} catch (Exception e) {
						Log.d("debug_p2p", e.toString());
					} finally {
						// Runs even after an exception, so the service always stops once the
						// device loop ends; this in turn ends the receive loop through onDestroy.
						stopSelf();
					}
				}
			}.start();
		}
	}

	/**
	 * Called from onCreate, so the receiver is registered before any onStart work begins.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_APP_EXIT);
		filter.addAction(BROADCAST_P2P_TEST);
		BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, filter);
	}

}
