/*
 * Reads the music list that the current music box reports for its U disk. getUdeviceMusicListEX
 * gets a page from checkMusicListFromUDriver over HTTP, strips the script wrapper from the reply
 * and parses the entries into MusicInfo items inside a ResultInfo with a status code.
 * sendGetMusicListXml, reached through getMusicListFromMusicBox, instead opens a raw socket to the
 * box, sends a binary request header and hands the socket's stream to the caller. Both paths
 * depend on PlayerHelper for the current box player.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.widget.SendBroadCast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;

public class UdeviceHelper {
	private WifiManager mWifiManager;
	private Context mContext;
	/**
	 * Counts replies without a '/' across recursive calls of getUdeviceMusicListEX. It is reset to
	 * 0 once a reply has a '/' or the retries run out.
	 */
	private int mRetryCount = 0;
	private SendBroadCast mSendBroad;

	public UdeviceHelper(Context context) {
		mContext = context;
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		mSendBroad = new SendBroadCast();
	}
	
	public void getUdeviceMusicList(int startIndex,Handler handler) {
	}
	
	public ResultInfo getUdeviceMusicListEX(int startIndex,int count) throws Exception {
		ResultInfo resultInfo = new ResultInfo();
		ArrayList<MusicInfo> mItemsList = new ArrayList<MusicInfo>();
		resultInfo.object = mItemsList;
		// Result codes: 1 for parsed content, 0 for empty content, -2 when the current player is
		// not type 1, -3 when there are no box players, and -1 for any exception.
		resultInfo.code = -2;
		InputStream is = null;
		try {
			if(PlayerHelper.get().getBoxPlayerNumbers() > 0) {
				if(PlayerHelper.get().getCurPlayer().getType() ==1) {
				String stringContent = checkMusicListFromUDriver(startIndex,count);
				// 过滤字符
				int posStart =stringContent.indexOf("window.name = '");
				if (posStart>=0)
				{
					stringContent =stringContent.substring(posStart+15, stringContent
						.length());	
				}
				int posEnd=stringContent.indexOf("';</script>");
				if (posEnd>0)
				{
					stringContent =stringContent.substring(0,posEnd);
				}

				// cut at the first NUL character
				int pos = stringContent.indexOf("\0");
				if (pos>=0)
				{
					stringContent=stringContent.substring(0, pos);
				}
				// A reply without '/' holds no entries, so the request is repeated. The call
				// recurses while mRetryCount is 0, 1 or 2, so at most four requests are made; on
				// the fourth such reply the counter resets and parsing continues with what came
				// back.
				if (stringContent.contains("/") == false) {
					if (mRetryCount <= 2) {
						mRetryCount++;
						resultInfo = getUdeviceMusicListEX(startIndex, count);
						AppContext.writeLog("music_debug", "not found u disk info  " + mRetryCount);
						return resultInfo;
					} else {
						mRetryCount = 0;
					}
				} else {
					mRetryCount = 0;
				}
				String strList = new String(stringContent);
				if (strList.equals("")==false)
				{
					resultInfo.code = 1;
					// Entries are ';'-separated and shaped id/count:name. Example: "12/3:Song.mp3"
					// gives url and _id "12", count 3, and name and title "Song.mp3". Entries
					// whose '/' or ':' is missing or in first position are skipped.
					String strs[] = strList.split(";");
					int len = strs.length;
					for (int i = 0; i < len; i++) {
						String strSingleTitleTmp = strs[i];  //单曲名
						if (strSingleTitleTmp.indexOf("/")>0&&strSingleTitleTmp.indexOf(":")>0)
						{
							// A non-numeric id or count throws here, and the empty catch drops
							// only that entry, so one bad entry does not fail the whole list.
							try {
								MusicInfo item = new MusicInfo();
								if (strSingleTitleTmp.indexOf(";")>0)
								{
									strSingleTitleTmp = strList.substring(0, strSingleTitleTmp.lastIndexOf(";"));
								}
								item.setUrl(strSingleTitleTmp.substring(
										0,
										strSingleTitleTmp.indexOf("/")));
								item.count = Integer.parseInt(strSingleTitleTmp.substring(strSingleTitleTmp.indexOf("/") + 1,
										strSingleTitleTmp.indexOf(":")));
								item.set_id("" + Integer.parseInt(strSingleTitleTmp.substring(
										0,
										strSingleTitleTmp.indexOf("/"))));
								item.setSinger(AppContext.mContext.getResources().getString(R.string.music_from_udriver));
								item.setName(strSingleTitleTmp.substring(strSingleTitleTmp.indexOf(":")+1));	
								item.setTitle(item.getName());	
								item.setSize("0");
								item.setDuration("00:00");
								item.setFrom(2);
								mItemsList.add(item);
							} catch (Exception e) {}
						}
					}
				}
				else
					resultInfo.code = 0;
				} else {
					resultInfo.code = -2;
				}
			} else {
				resultInfo.code = -3;
			}
		} catch (Exception e) {
			resultInfo.code = -1;
		} finally {
           if (is != null) { 
            try { 
            	is.close(); 
            } catch (IOException e) {
                e.printStackTrace(); 
            } 
           }
		}
		return resultInfo;
	}
	
	public InputStream getMusicListFromMusicBox(int index) {
		InputStream is = null;
		if (!mWifiManager.isWifiEnabled()) {
		}
		is = sendGetMusicListXml(index);
		return is;
	}
	
	public String checkMusicListFromUDriver(int startIndex,int count) {
		String check_url = null;
		PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
		if(playerInfo != null) {
			check_url = String.format("http://%1$s:%2$d/control?cmd=1&index=%3$d&count=%4$d", 
					                  playerInfo.getUrl(),playerInfo.getPort(),startIndex,count);
			
			InputStream is = null;
			String ret ="";
			try {
				AppContext.writeLog("UDriver_Helper"," get music list from udriver......");
				is = HttpHelper.requestHttp(check_url);
				// The reply is read in chunks of at most 4096 bytes until the end of the stream.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024*4];         //初始化字服务器返回数组
				int n;
				while ((n = is.read(buffer)) != -1) {
					bos.write(buffer, 0, n);
				}
			    // The bytes are decoded with the platform default charset.
			    ret = new String(bos.toByteArray());
			    AppContext.writeLog("music_tag", "send radio urls to play ret:" + ret);
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				AppContext.writeLog("UDriver_Helper"," get music list -> exception: " + e.toString());
			}finally {
				if (is != null) { 
		            try { 
		            	is.close(); 
		            } catch (IOException e) {
		            	e.printStackTrace(); 
		            }
		        }
			}
		}
		
		return "";
	}
	
	
	public InputStream sendGetMusicListXml(int index) {
		InputStream result = null;
		
		if(PlayerHelper.get().getCurBoxPlayer() == null) {
			return null;
		}
		
		String ip = PlayerHelper.get().getCurBoxPlayer().getUrl();
		// This socket path always uses port 7205, unlike the HTTP path, which takes the player's
		// own port.
		int port=7205;
		try {
			Socket client = new Socket(ip, port);
			// The end index is always the start plus 20.
			int count = index + 20;
			if (client != null) {
				DataOutputStream oos = new DataOutputStream(
						client.getOutputStream());
				if (oos != null) {

					// header: 4 magic bytes, start index and end index (little endian)
					byte[] head_buffer = new byte[] { (byte) 0xBD, (byte) 0xFC,
							(byte) 0xFB, (byte) 0xFA, (byte) index,
							(byte) (index >>> 8), (byte) (index >>> 16),
							(byte) (index >>> 24), (byte) count,
							(byte) (count >>> 8), (byte) (count >>> 16),
							(byte) (count >>> 24), };
					// Example: index 260 (0x104) gives the bytes 04 01 00 00, and its end 280
					// (0x118) gives 18 01 00 00, after the four fixed bytes.
					oos.write(head_buffer);
					oos.flush();
				}
				// The socket is left open and the caller owns the returned stream; on any failure
				// the method logs and returns null.
				result = client.getInputStream();
			}
		} catch (Exception e) {
			Log.d("debug", e.toString());
		}
		return result;
	}
}
