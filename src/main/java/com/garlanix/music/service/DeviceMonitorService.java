/*
 * Finds music boxes on the local network with SSDP-style UDP searches and keeps PlayerHelper's
 * player list in step with their replies. onStart opens one UDP socket, then starts a sender
 * thread that sends a search about every 3 seconds. It also starts a receiver thread that parses
 * each reply into a PlayerInfo, inserted or updated by a key taken from its uuid. While
 * AppContext.mSendAirKiss is set, searches carry the port of a single-connection TCP listener. An
 * Airkiss-tagged UDP reply or a TCP report on that port then makes the box the current player. The
 * threads share mSendSocket and stop once onDestroy sets mThreadDisable, which the app-exit
 * broadcast triggers through stopSelf.
 */
package com.garlanix.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.widget.StringUtil;
import com.garlanix.music.widget.WifiTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.UnknownHostException;

/**
 * Started service with no binding; all of its work runs on background threads that it starts
 * itself.
 */
public class DeviceMonitorService extends Service {

    private Context mContext;
    /**
     * Stop flag polled by every loop thread; onDestroy sets it to true and initUDPSocket clears
     * it.
     */
    private boolean mThreadDisable = false;
    /**
     * Shared by both the search sender and the reply receiver, so replies sent back to the
     * search's source port arrive on the same socket.
     */
    DatagramSocket mSendSocket=null;
    DatagramPacket mSendPacket=null;
    DatagramPacket mAirkissPacket =null;

    /**
     * Target port and group address are read from system properties, falling back to the usual
     * SSDP values.
     */
    private int mBroadPort = Integer.getInteger("music.ssdp.port", 1900);

    final String host = System.getProperty("music.ssdp.address", "239.255.255.250");

    public final String TAG = "wifi_xiege";

	private boolean mListenAirkissResOpen = false;
	private ServerSocket mListenAirkissResSocket = null;
    
    /**
     * Plain discovery request, sent while no Airkiss pairing is in progress.
     */
    private final String mSsdpData =
            "M-SEARCH * HTTP/1.1\r\n" +
            "MX: 3\r\n" +
            "ST:urn:schemas-upnp-org:device:MediaRenderer:1\r\n" +
            "HOST: " + host + ":" + mBroadPort +
            "*"+
            "\r\n"+
            "MAN:\"ssdp:discover\"\r\n" +
            "\r\n";
    
			/**
			 * Template whose %1$d is replaced with the local TCP listener port, so a box can
			 * report back over TCP; e.g. port 40123 gives "ST:PORT=40123:urn:...".
			 */
			private String mAirkissData =
			        "M-AIRKISS * HTTP/1.1\r\n" +
			                "MX: 3\r\n" +
			                "ST:PORT=%1$d:urn:schemas-upnp-org:device:MediaRenderer:1\r\n" +
			                "HOST: " + host + ":" + mBroadPort + "\r\n" +
			                "MAN:\"ssdp:discover\"\r\n" +
			                "\r\n";
			
			private String mSendAirkissData = "";

	    /**
	     * Set when a UDP reply carries the Airkiss tag; the same receive pass makes that box
	     * current and then clears it.
	     */
	    private boolean mIsCurrentBox = false;
	    /**
	     * Count of consecutive receive timeouts; any packet received resets it to 0.
	     */
	    private int mSocketTimeoutExceptionNumber = 0;
	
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
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The socket must exist before the two threads start, because both use mSendSocket without
		// creating it; each onStart opens a new socket and new threads.
		initUDPSocket();
		startMonitor();
		monitorBoxResponse();
	}
	
    public void initUDPSocket() {
        // Cleared here so that, after an earlier stop, the loops started next can run again.
        mThreadDisable = false;
        try {
            mSendSocket = new DatagramSocket();
            // With this timeout, receive throws SocketTimeoutException after 1.5 s of silence; the
            // receiver counts those to detect that boxes have gone away.
            mSendSocket.setSoTimeout(1500);
            // If this fails, mSendSocket or mSendPacket stays null; searchDMRDevices checks only
            // the socket before sending.
            mSendPacket = new DatagramPacket(mSsdpData.getBytes(), mSsdpData.length(),
                    InetAddress.getByName(host), mBroadPort);
        } catch (Exception e) {
            AppContext.writeLog(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loops see the flag on their next pass, so the receiver can take up to one socket
        // timeout (1.5 s) to end.
        mThreadDisable = true;
        unregisterReceiver(mListenerReceiver);
    }


    /**
     * The argument goes straight to Thread.sleep, so it is in milliseconds; an interrupt only ends
     * the sleep early.
     */
    private void waitMin(int min) {
        try {
            Thread.sleep(min);
        } catch (InterruptedException e) {
            Log.d("xiege", e.toString());
        }
    }

    /**
     * Receives replies until stopped and turns each one into PlayerHelper updates. A reply that
     * fails to parse throws into the per-packet catch and is dropped.
     */
    public void monitorBoxResponse() {
    	new Thread(new Runnable() {
    		public void run() {
    			try {
	    				byte message[] = new byte[1024];
	    				DatagramPacket datapacket = new DatagramPacket(message, message.length,
                        InetAddress.getByName(host), mBroadPort);
	    				
	    					while (!mThreadDisable) {
	    				try {
	    						// Blocks for at most the 1.5 s socket timeout, so the stop flag is
	    						// rechecked at least that often.
	    						mSendSocket.receive(datapacket);
	    						String strResponse = new String(datapacket.getData(), datapacket.getOffset(), datapacket.getLength());
	    						mSocketTimeoutExceptionNumber = 0;
	    						
                            if (AppContext.mSendAirKiss) {
                                AppContext.writeLog(TAG, strResponse);
                            }
	    						
	    							// 判断HAME是否存在
                            int hame_pos = strResponse.indexOf("HAME:");
                            String hameSSID = "";
                            if (hame_pos >= 0) {
                                String hameStr = strResponse.substring(hame_pos + 5, strResponse.length());
                                String[] hameTmp = hameStr.split(":");
                                if (hameTmp.length >= 4) {
                                    hameSSID = hameTmp[3];
                                    hame_pos = hameSSID.indexOf("\r\n");
                                    if (hame_pos > 0) {
                                        hameSSID = hameSSID.substring(0, hame_pos);
                                    }
                                    if (hameTmp.length >= 5) {
                                        // The Airkiss tag counts only while a pairing is in
                                        // progress and only when the SSID field does not run past
                                        // its line end; mSendAirKiss is cleared so later replies
                                        // are not treated as pairing replies.
                                        if (hameTmp[4].contains("Airkiss")
                                                && !hameTmp[3].contains("\r\n")
                                                && AppContext.mSendAirKiss) {
                                            AppContext.writeLog(TAG, "airkiss" + hameStr);
			    						AppContext.writeLog("xiege_airkiss", "received box response's airkiss package!");
                                            mIsCurrentBox = true;
                                            AppContext.mSendAirKiss = false;
	    							//airkiss_successful通知已成功连接音乐盒
                                            AppContext.sendHameBroadcast(new Intent(BroadcastUtil.BROADCAST_BRIDGE_SUCCESSFULLY));
                                        } else {
                                            mIsCurrentBox = false;
                                        }
                                    } else {
                                        mIsCurrentBox = false;
                                    }
                                }
                            }
	    						
                            // The GROUP header is looked up only in the header block before the
                            // first blank line.
                            int tmpEndIndex = strResponse.indexOf("\r\n\r\n");
                            String tmpStrResponse = strResponse;
                            if (tmpEndIndex >= 0) {
                                tmpStrResponse = strResponse.substring(0, tmpEndIndex);
                            }
                            int hame_group = tmpStrResponse.indexOf("GROUP:");
                            String boxType = "0";
                            String groupName = "";
                            boolean isMaster = false;
                            boolean isSlaver = false;
                            if (hame_group >= 0) {
                                String groupStr = tmpStrResponse.substring(hame_group + 6, tmpStrResponse.length());
                                String[] groupTmp = groupStr.split(":");
                                if (groupTmp.length >= 1) {
                                    boxType = groupTmp[0];
                                    // Group type "1" marks a master whose URL-encoded group name
                                    // follows; "2" marks a slave; any other value, or no GROUP
                                    // header, leaves both flags false.
                                    if (boxType.trim().equals("1")) {
                                        isMaster = true;
                                        if (groupTmp.length >= 2) {
                                            groupName = URLDecoder.decode(groupTmp[1], "UTF-8");
                                        }
                                    } else if (boxType.trim().equals("2")) {
                                        isSlaver = true;
                                    }
                                }
                            }
	    						
							String dmrPath = StringUtil.parserPacket(strResponse);
							String tmpName = "";
							int pos = strResponse.indexOf("uuid:");
							// Takes the 36 characters after "uuid:" and cuts at any colon; the
							// last hyphen group becomes the device key, e.g.
							// "aaaaaaaa-bbbb-cccc-dddd-001122334455" gives "001122334455".
							strResponse = strResponse.substring(pos+5,pos+5+36);
							int usnPos = strResponse.indexOf(":");
							if (usnPos > 0) {
								strResponse = strResponse.substring(0, usnPos);
							}
							String[] macs = strResponse.split("-");
							tmpName = macs[4];
							
							String afterScheme = dmrPath.substring(dmrPath.indexOf("//") + 2);
							
							String dmrIp = afterScheme.substring(0, afterScheme.indexOf(":"));
							int dmrPort = Integer.parseInt(afterScheme.substring(
									afterScheme.indexOf(":") + 1, afterScheme.indexOf("/")));
	    						AppContext.writeLog("wxy_debug", hameSSID + "--Group:" + boxType);
	    						// Slave replies only refresh that slave's record; continue skips
	    						// the player insert, the current-box switch and the update
	    						// broadcast.
	    						if (isSlaver) {
	    							PlayerHelper.get().removeSlaver(tmpName);
	    							PlayerHelper.get().setSlaverUdn(tmpName, strResponse);
	    							PlayerHelper.get().updateSlaverPortIp(tmpName, dmrPort, dmrIp, hameSSID);
	    							continue;
	    						}
	    						// A new key creates a player; a known key only gets its ip, port,
	    						// name and group data refreshed.
	    						if (!PlayerHelper.get().checkDeviceExistsFromMac(tmpName)) {
							PlayerInfo player = new PlayerInfo(1);
							long l = System.currentTimeMillis();
							player.m_search_time = l;
                                player.master = isMaster;
	    							player.setName(hameSSID);
							player.setMac(tmpName);
							player.setPort(dmrPort);
							player.setUdn(strResponse);
							player.setUrl(dmrIp);
                                if (isMaster) {
                                    // For a master, its slaves are fetched by group name; the
                                    // result is attached only when the call returns code 0 with a
                                    // non-null object.
                                    ResultInfo resultInfo = DeviceHelper.getSlaver(player, groupName);
                                    if (resultInfo != null && resultInfo.object != null && resultInfo.code == 0) {
                                        player.mBoxComBinations = (BoxCombinationsInfo) resultInfo.object;
                                    }
                                }
                                    player.getNameForThread(dmrPath);
							    PlayerHelper.get().insertPlayer(player);
                                    AppConfig.setIsCheckUpdate(mContext, false);
	    							//connected2box通知已连接机盒
                                    AppContext.sendHameBroadcast(new Intent(
                                            BroadcastUtil.BROADCAST_CONNECTED_2_BOX));
	    							AppContext
                                            .writeLog(TAG, tmpName + " url " + dmrIp + ":" + dmrPort + " uuid:"
                                                    + strResponse);
							} else {
                                    PlayerHelper.get().updateDeviceIpPortForMac(tmpName, dmrIp, dmrPort,
                                            hameSSID, isMaster, groupName);
							}
							// 自动切换到刚配置的音乐盒
                            if (mIsCurrentBox) {
                                AppContext.writeLog("setCurPlayer", "setCurPlayer --" + dmrIp);
                                PlayerHelper.get().setCurPlayer(dmrIp);
                                AppContext.sendHameBroadcast(new Intent(
                                        BroadcastUtil.BROADCAST_SELECT_MUSICBOX));
                                mIsCurrentBox = false;
                                    AppContext.sendHameBroadcast(new Intent(
                                            BroadcastUtil.BROADCAST_SELECT_MUSICBOX));
                            }
	                            
                            Intent updateIntent = new Intent();
                            updateIntent.setAction(BroadcastUtil.BROADCAST_UPDATE_BOX_INFO);
                            mContext.sendBroadcast(updateIntent);
	    							
                            message[0] = 0x0;
	    				} catch (Exception e) {
                            try {
                                // Only timeouts are counted; other errors are just printed.
                                if (e.toString().contains("SocketTimeoutException")) {
                                    // The counter reaches 60 after 60 timeouts, so the 61st
                                    // consecutive timeout (about 91.5 s of silence at 1.5 s each)
                                    // triggers the cleanup.
                                    if (mSocketTimeoutExceptionNumber >= 60) {
                                        AppContext.writeLog("wxy_debug",
                                                "mSocketTimeoutExceptionNumber: "
                                                        + mSocketTimeoutExceptionNumber);
                                        // Playback moves off the current box before the box
                                        // players are cleared, and only when box players exist.
                                        if (PlayerHelper.get().getBoxPlayerNumbers() > 0
                                                && PlayerHelper.get().getCurBoxPlayer() != null) {
                                            PlayerInfo playerInfo = PlayerHelper.get()
                                                    .getCurBoxPlayer();
                                            if (playerInfo != null) {
                                                PlayerHelper.get().switch2LocalAndMoveBox(mContext,
                                                        playerInfo.getUrl());
                                            }
                                            PlayerHelper.get().cleanBoxPlayer();
                                        }
                                        // Reset either way, so another full silent stretch is
                                        // needed before the next cleanup.
                                        mSocketTimeoutExceptionNumber = 0;
                                    } else {
                                        mSocketTimeoutExceptionNumber++;
                                    }
                                }
                                e.printStackTrace();
                            } catch (Exception e2) {
    						e2.printStackTrace();
    						// If handling the error itself throws, the loop ends and the finally
    						// below closes the shared socket.
    						break;
                            }
	    				}
	    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				} finally {
                        // Closing here also stops the sender thread's later sends, which throw
                        // into searchDMRDevices' catch blocks.
                        if (mSendSocket != null) {
						mSendSocket.close();
                        }
					}
    			}
    	}).start();
    }

	/**
	 * Waits for a single TCP connection on the listener opened by searchDMRDevices and treats what
	 * the box sends as its details.
	 */
	public void monitorAirkissResponse(){
		new Thread(new Runnable() {
			String success = "";
			@Override
			public void run() {
				try {
					AppContext.writeLog(TAG, " monitor airkiss response......");
					Socket s;
					// Blocks until a box connects or the listener is closed; closing it throws
					// here.
					s = mListenAirkissResSocket.accept();
				SocketAddress ss = s.getRemoteSocketAddress();
				InputStream in = s.getInputStream();
				byte[] buffer = new byte[32768];
				// Only one read is made, so the report has to arrive in the first chunk of at most
				// 32768 bytes.
				in.read(buffer);
					String response = new String(buffer);
					if (response.length() > 0) {
						String url = ss.toString();
						// The report is split on "!" into port, name and uuid; the key is the
						// uuid's fifth hyphen group, as in the UDP path.
						String[] info = response.split("!");
						String uuid = info[2];
						String[] macs = uuid.split("-");
						String mac = macs[4];
						// The remote address string looks like "/H:5000", so this keeps just "H".
						url = url.substring(1, url.indexOf(":"));
                        if (!PlayerHelper.get().checkDeviceExistsFromMac(mac)) {
						PlayerInfo player = new PlayerInfo(1);
							long l = System.currentTimeMillis();
							player.m_search_time = l;
						
						player.setName(info[1]);
						player.setMac(mac);
						player.setPort(Integer.parseInt(info[0]));
						player.setUdn(uuid);
						player.setUrl(url);
                            player.getNameForThread(url);
						PlayerHelper.get().insertPlayer(player);
                                AppConfig.setIsCheckUpdate(mContext, false);
						//connected2box通知已连接机盒
                                AppContext.sendHameBroadcast(new Intent(
                                        BroadcastUtil.BROADCAST_CONNECTED_2_BOX));
						AppContext.writeLog(TAG, "tcp" + mac + " url " + url + ":" + info[0] + " uuid:" + uuid);
                        } else {
                            PlayerHelper.get().updateDeviceIpPortForMac(mac, url,
                                    Integer.parseInt(info[0]), info[1], false, "");
                        }
						AppContext.writeLog("setCurPlayer", "setCurPlayer airkiss--" + url);
						PlayerHelper.get().setCurPlayer(url);
                            AppContext.sendHameBroadcast(new Intent(
                                    BroadcastUtil.BROADCAST_SELECT_MUSICBOX));
                            // The select broadcast is sent and 3 s pass before pairing is cleared
                            // and success is broadcast.
                            Thread.sleep(3000);

						AppContext.mSendAirKiss = false;
						//airkiss_successful通知已成功连接音乐盒
                            AppContext.sendHameBroadcast(new Intent(
                                    BroadcastUtil.BROADCAST_BRIDGE_SUCCESSFULLY));
					}
				in.close();
				} catch (Exception e) {
                        // When searchDMRDevices closed the listener on purpose, it has already
                        // cleared this flag, so the resulting accept error is not logged.
                        if (mListenAirkissResOpen) {
                            AppContext.writeLog(TAG, "airkiss server socket error:" + e.toString());
                        }
                    } finally {
                        AppConfig.setAirKissIp(mContext, success);
                        // The listener is closed after one connection or error; searchDMRDevices
                        // opens a new one only after mListenAirkissResOpen has been cleared.
                        if (mListenAirkissResSocket != null) {
                            try {
                                if (!mListenAirkissResSocket.isClosed()) {
                                    mListenAirkissResSocket.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
			}
		}).start();
	}
    
    /**
     * Sends one search per call; startMonitor calls it on its 3 s cycle. It does nothing until
     * initUDPSocket has created the socket.
     */
    public void searchDMRDevices() {
        try {
            if (mSendSocket != null) {
                if (AppContext.mSendAirKiss) {
		        	// The listener, its thread and the packet with its port are created only on
		        	// the first pairing-mode call; later calls resend the same mAirkissPacket.
		        	if (!mListenAirkissResOpen) {
		                mListenAirkissResOpen = true;
		        		// 如果开放airkissResp端口监听，则启动线程monitorAirkissResponse()
		        		// 同时发送一次含端口的搜索包
		            	mListenAirkissResSocket = new ServerSocket(0);
		        		int port = mListenAirkissResSocket.getLocalPort();
		        		monitorAirkissResponse();
		            	mSendAirkissData = String.format(mAirkissData,port);
		            	AppContext.writeLog("port", port+"");
		                mAirkissPacket =
			            new DatagramPacket(mSendAirkissData.getBytes(), mSendAirkissData.length(),
			                    InetAddress.getByName(host), mBroadPort);
		        	}
		            AppContext.writeLog("port", mSendAirkissData);
		            mSendSocket.send(mAirkissPacket);
		        } else {
		        	if (mListenAirkissResOpen) {
		        		// The flag is cleared before the close, so the accept thread's failure is
		        		// not logged as an error.
		        		mListenAirkissResOpen = false;
		        		// 如果关闭airkissResp端口监听
		    			if (!mListenAirkissResSocket.isClosed()) {
		    				mListenAirkissResSocket.close();
		    			}
		        	}
		            mSendSocket.send(mSendPacket);
	        }
        }
        } catch (SocketException e) {
            AppContext.writeLog(TAG, e.toString());
            e.printStackTrace();
        } catch (UnknownHostException e) {
            AppContext.writeLog(TAG, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            AppContext.writeLog(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sender loop, polling at 500 ms until PlayerHelper exists and the network type equals 2, then
     * searching every 3000 ms while AppConfig.getIsSupport(0) holds.
     */
    public void startMonitor() {
        new Thread() {
            @Override
            public void run() {
                while (!mThreadDisable) {
                    if (PlayerHelper.get() == null
                            || AppContext.getNetworkType(mContext) != 2) {
                        waitMin(500);
                        continue;
                    }
                    if (AppConfig.getIsSupport(0)) {
                        searchDMRDevices();
                    }
                    waitMin(3000);
                }
                // Whichever loop ends first closes the shared socket; the receiver closes it too
                // in its finally.
                if (mSendSocket != null) {
                    mSendSocket.close();
                }
            }
        }.start();
    }
    
    private void startPing() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mThreadDisable) {
                    String ip = WifiTool.pingTest();
                    if (ip.equals("")) {
                        waitMin(1000);
                        continue;
                    }

                    waitMin(3000);
                }
            }
        }).start();
    }

    public void registerMessage() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.BROADCAST_APP_EXIT);
        BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, filter);
    }

    /**
     * On the app-exit broadcast it calls stopSelf, which leads to onDestroy; that stops the
     * threads and unregisters this receiver.
     */
    public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BroadcastUtil.BROADCAST_APP_EXIT)) {
                stopSelf();
            }
        }
    };
}
