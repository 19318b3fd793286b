package com.garlanix.music.bean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.DLNAUtils;
import com.garlanix.music.api.HMI;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.HttpHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.BoxMusicPlayerObserver;
import com.garlanix.music.observer.MusicBoxRegisterObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.SendBroadCast;
import com.garlanix.music.widget.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

@SuppressLint("DefaultLocale")
public class BoxMediaPlayer {
	
	public static final String NODE_DEVICE_FRIENDLYNAME = "friendlyName";

	public final String TAG = "music_xiege"; 
	public static final int IDLE = 0;
	public static final int READY = 1;
	public static final int PLAYING = 2;
	public static final int STOP = 3;
	public static final int PAUSE = 4;
	public static final int ROBBED = 5;
	
	private boolean mRegisterFlag = false;
	private boolean mListenFlag = true;
	private ServerSocket mStreamServerSocket = null;
	private int mCheckHeartErrorCount = 0;
	private int mGetPosCount = 0;
	private boolean mSendPositioinCmd = false;
	private String mDmrStatus = "";
	private boolean mIsPositionZero = false;
	private int mPositionZeroCount = 0;
	private String mSID = "";
	private boolean mIsSendSubscribeWait = false;
	public boolean mMonitorSendDataThread = false;
	public boolean mCallbackIsRunning = false;

	public int mPosition;
	public int mDuration;
	public int mBeforePosition;
	public int mStatus;
	public int mOverCnt = 0;
	public final static int TOTAL_VOLUME = 2;
	public final static int BASS_VOLUME = 0;
	public final static int HIGHT_VOLUME = 1;
	public int mInputMode;
	public final static int INPUT_MODE_WIFI = 0;
	public final static int INPUT_MODE_UDRIVER = 1;
	public final static int INPUT_MODE_AUX = 2;
	
	public static final int START_LISTENER_MUSIC_STREAM = 4096;
	public static final int START_LISTENER_BOX_MSG = 4097;
		
	public static int mUPlayerIndex = -1;

	public String mLocalIp;
	public int mStreamServerPort;
	public int mMsgServerPort;
	public String mUUID;
	public String mDmrIp;
	public int mDmrPort;
	public String mUDN;
	private MusicInfo mMusic;
	public CheckCurPlayStatusThread mCheckPlayStatusThread = null;
	/** Open until the box has answered the last cloud stop (sent on a thread of its own). */
	private volatile CountDownLatch mCloudStopSent = new CountDownLatch(0);

    public BoxMediaPlayer(String DmrUrl, int port, String url)
    {
    	mCallbackIsRunning = false;
    	mLocalIp = AppContext.getLocalIp();
		mStreamServerPort = 8000;
		mMsgServerPort = 2869;
    	mDmrIp = DmrUrl;
		mDmrPort = port;
		mUDN = url;
		mSID = "";
		mMonitorSendDataThread = false;
		mStatus = IDLE;
		mPosition = 0;
		mCheckHeartErrorCount = 0;
		mRegisterFlag = false;
		mCallbackIsRunning = false;
		
    	try {
			mStreamServerSocket = new ServerSocket(0);
			mStreamServerPort = mStreamServerSocket.getLocalPort();
		} catch (Exception e) {
			
		}
    	
    }
    
	public void playCompletion()
	{
		if(mObserver != null){
			mObserver.onCompletion(-1);
		}
		
	}
	
    
    public void updatePort(int port)
    {
    	mDmrPort = port;
    	if(getIsRegister2DMR())
    	{
    		unRegister2DMR();
    	}
    }
    
    public void updateUrl(String url)
    {
    	mDmrIp = url;
    	if(getIsRegister2DMR())
    	{
    		unRegister2DMR();
    	}
    }
    
    public boolean getIsRegister2DMR()
    {
    	return mRegisterFlag;
    }
    
    public void setIsRegister2DMR(boolean value)
    {
    	mRegisterFlag = value;
    }
    
    
    public void setMusic(MusicInfo music) {
    	mMusic = music;
    	mMusic.setCurrentTime(0);
		if (mMusic.getFrom() != 1) {
			mDuration = StringUtil.StringToTime( mMusic.getDuration() );
		}
	
	}
    
    public boolean isPlaying()
    {
    	return (mStatus == PLAYING);
    }
    
    public long getDuration()
    {
		return mDuration;
    }
    
    public boolean isGetPositioning()
    {
    	return mSendPositioinCmd;
    }
    

	private Socket receiveCalbackSocket;
	private ServerSocket mlistenCallbackServerSocket;
	private Thread mListenerThread = null;
	
	public boolean sendSubScribe()
	{
		boolean ret = false;
		callbackListenflag = true;
		String AVTransport = null;
		Socket socket = null;
		if (mLocalIp.equals("0.0.0.0")) {
			mLocalIp = AppContext.getLocalIp();
		}
    	AVTransport = DLNAUtils.creatSubScribe(mDmrIp, ""+mDmrPort, "http://"+mLocalIp+":"+mMsgServerPort, mUDN, mSID);
    	try
    	{
    		AppContext.writeLog(TAG, mDmrIp + ":" + mDmrPort + " send subscribe to box......");
    		AppContext.writeLog(TAG, mDmrIp + ":" + mDmrPort + " send context:"+AVTransport);
    		socket = new Socket(mDmrIp,mDmrPort);
			byte[] szbyte = AVTransport.getBytes();
			OutputStream ops = socket.getOutputStream();
			ops.write(szbyte);
			ops.flush();
			InputStream in = socket.getInputStream();

			int before = in.available();
			int count = 0;
			while (before == 0 && count < 300) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				count++;
			}

			byte[] by1 = new byte[1024];
			if(before > 0) in.read(by1);
			String transport = new String(by1);
			
			if (transport.contains("HTTP/1.1 200 OK") || transport.contains("HTTP/1.1 412")) {
				ret = true;
				int pos = transport.indexOf("uuid:");
				if (pos > 0) {
					String tmp = transport.substring(pos);
					pos = tmp.indexOf("\r\n");
					mSID = tmp.substring(0, pos);
					mRegisterFlag = true;
					AppContext.writeLog(TAG, "first send subscribe return sid:"+mSID);
				} else if(transport.contains("HTTP/1.1 412")){
					mSID = "";
					AppContext.sendHameBroadcast(new Intent(BroadcastUtil.BROADCAST_RESEND_SUBSCRIBE));
				}
			} else {
				AppContext.writeLog(TAG, mDmrIp+" send subscribe to box -> failed "+transport);
				ret = false;
			}
    	}
    	catch (Exception e)
		{
    		e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send subscribe to box -> exception: "+e.toString());
			ret = false;
		}
    	finally
		{
			if(!ret) AppContext.writeLog(TAG, mDmrIp+" send subscribe to box-> failed");
			close(socket);
		}
    	return ret;
	}

    
	/** 发送自己的用户信息给box */
	public void sendPandoraUserInfo2DMR(String name,String psw,String proxy){
		String url = String
				.format("http://%1$s:%2$d/control?cmd=40&user_name=%3$s&password=%4$s&device=android&control_proxy=%5$s",mDmrIp, mDmrPort,name,psw,proxy);
		try {
			AppContext.writeLog(TAG, mDmrIp + " send pandora user info to box......");
			HttpHelper.requestHttpNotTimeoutForCloud(url);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send pandora user info to box -> exception: "+e.toString());
		}
	}
	
	

    public void sendRadioUrlToDMR(final String url)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
			
		String urls = String.format("http://%1$s:%2$d/control?cmd=17&url=%3$s",
				mDmrIp, mDmrPort, url);

		try {

			AppContext.writeLog(TAG, mDmrIp + " send radio urls to box......");
			InputStream is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[1024];
			is.read(buff);
			String strRet = new String(buff);	
			AppContext.writeLog(TAG, "send radio urls to play ret:" + strRet);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send radio urls to box -> exception: "+e.toString());
		}
    	return;

    }

      public void sendMusicUrlToDMR(final String url)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
			
		String urls = String.format("http://%1$s:%2$d/control?cmd=12&url=%3$s",
				mDmrIp, mDmrPort, url);

		try {

			AppContext.writeLog(TAG, mDmrIp + " send music url to box......");
			InputStream is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[1024];
			is.read(buff);
			String strRet = new String(buff);	
			AppContext.writeLog(TAG, "send music url to play ret:" + strRet);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send music url to box -> exception: "+e.toString());
		}
    	return;

    }
      
      
  
      public void sendRadioIdToDMR(final String mIds)
      {
  		if(!getIsRegister2DMR())
  		{
  			sendSubScribe();
  		}
  			
  		String urls = String.format("http://%1$s:%2$d/control?cmd=22&id=%3$s",
  				mDmrIp, mDmrPort, mIds);

  		try {

  			AppContext.writeLog(TAG, mDmrIp + " play_status:send radio id urls to box:" + urls);
  			InputStream inputStream = HttpHelper.requestHttp(urls);
  			if (inputStream == null) {
  				return;
  			}
  			byte[] buff = new byte[1024];
  			inputStream.read(buff);
  			String strRet = new String(buff);	
  			AppContext.writeLog(TAG, "play_status:send radio id to play ret:" + strRet);

  		} catch (Exception e) {
  			e.printStackTrace();
  			AppContext.writeLog(TAG, mDmrIp+" play_status:send radio id to box -> exception: "+e.toString());
  		}
      	return;

      }
     
      
    public void sendListUrlToDMR(ArrayList<String> list)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		String urls = list.toString().replace("[", "").replace("]", "").replace(", ", ";");
		urls = String.format("http://%1$s:%2$d/control?cmd=18&cnt=%3$d&url=%4$s",
				mDmrIp, mDmrPort, list.size(), urls);

		try {

			AppContext.writeLog(TAG, mDmrIp+" send music urls to box......");
			InputStream is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[1024];
			is.read(buff);
			String strRet = new String(buff);
			AppContext.writeLog(TAG, "send urls to play ret:" + strRet);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send uri to box -> exception: "+e.toString());
		}
    	return;

    }
    
    public void sendIpAndPort2Box(final String ip, final int port, final String size){
			new Thread(new Runnable() {
				public void run() {
					String urls = String.format("http://%1$s:%2$d/control?cmd=38&ip=%3$s&port=%4$d&filesize=%5$s",
							mDmrIp, mDmrPort, ip, port, size);

					try {
						HttpHelper.requestHttp(urls);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} }).start();
    }
    
    public boolean sendPlayListIdToDMR(String listId)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		
		String urls = String.format("http://%1$s:%2$d/control?cmd=21&id=%3$s",
				mDmrIp, mDmrPort, listId);

		boolean ret = true;
		try {

			AppContext.writeLog(TAG, mDmrIp+" send playlist id to box......"+urls);
			HttpHelper.executeHttpGet(urls);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send playlist id to box -> exception: "+e.toString());
		}
		return ret;
    }
    
    
    /**
     * 
     * @param btnIndex 预设按键
     */
	public boolean playPresetForIndex(final int btnIndex) {
		String urls = String.format(
				"http://%1$s:%2$d/control?cmd=28&key=%3$d", mDmrIp, mDmrPort,
				btnIndex);
		boolean ret = true;
		try {
			AppContext.writeLog("airkiss_debug", mDmrIp
					+ " airkiss_send playlist id to box......" + urls);
			HttpHelper.executeHttpGet(urls);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("airkiss_debug", mDmrIp
					+ " airkiss_send playlist id to box -> exception: "
					+ e.toString());
		}
		mStatus = PLAYING;
		if (BoxMediaPlayer.this.mMusic != null) {
			BoxMediaPlayer.this.mMusic.setStatus(8);
		}
		if (!getIsRegister2DMR()) {
			sendSubScribe();
		}

		return ret;
    }
	
	 public boolean playPresetForIndexEx(final int btnIndex,String musicId)
	    {
			String urls = String.format("http://%1$s:%2$d/control?cmd=28&key=%3$d",
					mDmrIp, mDmrPort, btnIndex);

			boolean ret = true;
			try {

				AppContext.writeLog("preset_xiege", mDmrIp+" send playlist id to box......"+urls);
				HttpHelper.executeHttpGet(urls);

			} catch (Exception e) {
				e.printStackTrace();
				AppContext.writeLog("preset_xiege", mDmrIp+" send playlist id to box -> exception: "+e.toString());
			}
			startCheckPlayStatus(musicId,true);
			if(!getIsRegister2DMR())
			{
				sendSubScribe();
			}
				
			return ret;
	    }
	 
	
	  public void sendPlayPreMusic(){
		 new Thread(new Runnable() {
				public void run() {
					if(!getIsRegister2DMR())
					{
						sendSubScribe();
					}
					String urls = String.format("http://%1$s:%2$d/control?cmd=%3$s",
							mDmrIp, mDmrPort, "30");

					try {
						AppContext.writeLog("music_xiege", mDmrIp+" send playlist id to box......"+urls);
						HttpHelper.executeHttpGet(urls);

					} catch (Exception e) {
						e.printStackTrace();
						AppContext.writeLog("music_xiege", mDmrIp+" send playlist id to box -> exception: "+e.toString());
					}

					BoxMediaPlayer.this.mBeforePosition = 0;
					BoxMediaPlayer.this.mPosition = 0;
					
					PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
					if(player != null){
						MusicInfo music = player.getCurPlayingMusic();
						if(music != null) music.isSend = true;
					}
					
					startCheckPlayStatus("",true);
				} }).start();
    }
	  
	  public void sendPlayNextMusic(){
			 new Thread(new Runnable() {
					public void run() {
						if(!getIsRegister2DMR())
						{
							sendSubScribe();
						}
						String urls = String.format("http://%1$s:%2$d/control?cmd=%3$s",
								mDmrIp, mDmrPort, "29");

						try {
							AppContext.writeLog("play_pos", mDmrIp+" send playlist id to box......"+urls);
							HttpHelper.executeHttpGet(urls);

						} catch (Exception e) {
							e.printStackTrace();
							AppContext.writeLog("music_xiege", mDmrIp+" send playlist id to box -> exception: "+e.toString());
						}
						
						BoxMediaPlayer.this.mBeforePosition = 0;
						BoxMediaPlayer.this.mPosition = 0;
						
						PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
						if(player != null){
							MusicInfo music = player.getCurPlayingMusic();
							if(music != null) music.isSend = true;
						}

						startCheckPlayStatus("",true);
					} }).start();
	  }
	  
	
	public void startCheckPlayStatus(String musicId,boolean quickPlay)
	{
	}
	
	
	public class CheckCurPlayStatusThread extends Thread
	{
		private String musicId = "";
		private String quickId = "";
		private boolean quickPlay = false;
		
		public CheckCurPlayStatusThread(String id,boolean flag)
		{
			musicId = id;
			quickPlay = flag;
		}
		
		@Override
		public void run() {
			String result;
			final int OVER_TIME = 20;
			int overTimes = 0;
			while (overTimes <= OVER_TIME) {
				result = BoxMediaPlayer.this.getCloudPlayerInfo();
				AppContext.writeLog("play_pos", result);
				String[] tmp = result.split("!");
				String id = "";
				if (!quickPlay) {
					if (tmp.length == 5) {
						id = tmp[3];
					} else if (tmp.length > 5) {
						int len = tmp.length;
						for (int i = 3; i < len - 1; i++) {
							id = id + tmp[i];
							if (i < (len - 2)) {
								id = id + "!";
							}
						}
					}
					if (tmp[0].equals("0") || !musicId.equals(id)) {
						if(BoxMediaPlayer.this.mMusic == null || !BoxMediaPlayer.this.mMusic.isXiaMiRadio){
							// 不是播放的，还在继续寻找
							overTimes++;
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
					}
					if(BoxMediaPlayer.this.mMusic != null){
						BoxMediaPlayer.this.mMusic.isUpdate = false;
						BoxMediaPlayer.this.mStatus = PLAYING;
						BoxMediaPlayer.this.mBeforePosition = 0;
						BoxMediaPlayer.this.mPosition = 0;
						BoxMediaPlayer.this.mMusic.setStatus(8);
					}
					break;
				} else {
					if (tmp[0].equals("2")) {
						BoxMediaPlayer.this.mStatus = PLAYING;
						BoxMediaPlayer.this.mMusic.isUpdate = false;
						BoxMediaPlayer.this.mBeforePosition = 0;
						BoxMediaPlayer.this.mPosition = 0;
						BoxMediaPlayer.this.mMusic.setStatus(8);
						break;
					} else {
						// 不是播放的，还在继续寻找
						overTimes++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
			}

			if (BoxMediaPlayer.this.mMusic != null) {
				BoxMediaPlayer.this.mStatus = PLAYING;
				BoxMediaPlayer.this.mBeforePosition = 0;
				BoxMediaPlayer.this.mMusic.isUpdate = false;
				BoxMediaPlayer.this.mPosition = 0;
				BoxMediaPlayer.this.mMusic.setStatus(8);
				AppContext.writeLog("play_pos","over check times, so default is true");
			}
			if(mCheckPlayStatusThread != null){
				mCheckPlayStatusThread.interrupt();
				mCheckPlayStatusThread = null;
			}
		}
	}  
	
	public void sendplayModelToDMRForCloud(final String type){
		new Thread(new Runnable() {
			public void run() {

				String urls = String.format("http://%1$s:%2$s/control?cmd=31&type=%3$s",
						mDmrIp, mDmrPort, type);

				try {
					AppContext.writeLog("music_xiege", mDmrIp+" send repeat state to box......"+urls);
					HttpHelper.executeHttpGet(urls);

				} catch (Exception e) {
					AppContext.writeLog("music_xiege", mDmrIp+" send repeat state to box -> exception: "+e.toString());
				}
			} }).start();
	}
	
	// UDriver play one song for url 
	public boolean sendUdriverListIdToDMR(String songId)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		String urls = String.format("http://%1$s:%2$d/control?cmd=2&index=%3$s",
				mDmrIp, mDmrPort, songId);

		boolean ret = true;
		try {

			AppContext.writeLog("music_xiege", mDmrIp+" send song or playlist id to box......"+urls);
			HttpHelper.executeHttpGet(urls);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send song or playlist id to box -> exception: "+e.toString());
		}
		
		startCheckPlayStatus(songId,false);
		
		return ret;
    }

	public boolean sendListIdToDMRPlay(String index,String listid)
	{
		if (!getIsRegister2DMR()) {
			sendSubScribe();
		}
		String urls = String.format("http://%1$s:%2$d/control?cmd=32&id=%3$s",
				mDmrIp, mDmrPort, index);
		if (!listid.equals("")) {
			urls += "&listid="+listid;
		}
		boolean ret = true;
		try {
			AppContext.writeLog("music_xiege", mDmrIp + " play_status:send playlist id to box:" + urls);
			HttpHelper.executeHttpGet(urls);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp
					+ " play_status:send playlist id to box -> exception: "
					+ e.toString());
		}
		startCheckPlayStatus(index, false);
		return ret;
	}
	
	public boolean sendListIdToDMRForCloudPlay(String songId,String listid)
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}

		String urls = String.format("http://%1$s:%2$d/control?cmd=23&id=%3$s&listid=%4$s",
				mDmrIp, mDmrPort, songId, listid);

		boolean ret = true;
		try {

			AppContext.writeLog("music_xiege", mDmrIp+" send playlist id to box......"+urls);
			HttpHelper.executeHttpGet(urls);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send playlist id to box -> exception: "+e.toString());
		}
		
		startCheckPlayStatus(songId,false);
		
		return ret;
    }

	public boolean sendMusicIdToDMR()
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
			
		String urls = String.format("http://%1$s:%2$d/control?cmd=20&id=%3$s",
				mDmrIp, mDmrPort, mMusic.get_id());

		boolean ret = true;
		try {
			AppContext.writeLog("music_xiege", mDmrIp+" send music id to box......");
			InputStream is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[1024];
			is.read(buff);
			String strRet = new String(buff);	
			AppContext.writeLog("music_xiege", "send music id to play ret:" + strRet);
			
			mStatus = PLAYING;
			mMusic.setStatus(8);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send music id to box -> exception: "+e.toString());
		}
    	return ret;
    }

	public boolean sendPresetPlayListForCloudPlay(int index ,String url, String listName){
		boolean ret = false;
		try {
			String currentListName = URLEncoder.encode(listName, "UTF-8");
			String urls = String.format(
					"http://%1$s:%2$d/control?cmd=25&index=%3$d&id=%4$s&name=%5$s",
					mDmrIp, mDmrPort, index, url, currentListName);
			AppContext.writeLog("music_xiege", mDmrIp
					+ " send preset playlist cmd 25 to box......");
			String strRet = HttpHelper.executeHttpGet(urls);
			Log.d(TAG, strRet);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp
					+ "  send preset playlist cmd 25 to box -> exception: "
					+ e.toString());
		}
		
		return ret;
	}
	
    public void sendResumeForCloudPlay()
    {
    	if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		new Thread(new Runnable() {
			public void run() {

				String urls = String.format("http://%1$s:%2$d/control?cmd=15",
						mDmrIp, mDmrPort);

				try {
					AppContext.writeLog("music_xiege1", mDmrIp+" send resume cmd 15 to box......");
					String strRet = HttpHelper.executeHttpGet(urls);
					if (strRet.equals("OK")) {
						mMusic.setStatus(8);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			} }).start();
    }
    
    public void sendCmd2Box(int cmd, List<NameValuePair> params) {
    	String urls;
    	try {
    		urls = String.format("http://%1$s:%2$d/control?", mDmrIp, mDmrPort);
    		StringBuilder ext_params = new StringBuilder();
    		for (NameValuePair key : params) {
    			ext_params.append(key.getName());
    			ext_params.append('=');
    			ext_params.append(key.getValue());
    			ext_params.append('&');
    		}
    		ext_params.append("cmd=");
    		ext_params.append(cmd+"");
    		urls += ext_params.toString();
    		AppContext.writeLog("music_xiege", "send cmd:"+urls);
			String ret = HttpHelper.executeHttpGet(urls);
			AppContext.writeLog("music_xiege", "recv buffer:"+ret);
		} catch (Exception e) {
			
		}
    }
    
    public void sendPauseForCloudPlay()
    {
    	new Thread(new Runnable() {
			public void run() {

				String urls = String.format("http://%1$s:%2$d/control?cmd=14",
						mDmrIp, mDmrPort);

				try {
					AppContext.writeLog("music_xiege1", mDmrIp+" send pause cmd 14 to box......");
					String strRet = HttpHelper.executeHttpGet(urls);
					if (strRet.equals("OK")) {
						mMusic.setStatus(2);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				
				}
			} }).start();
    }
    
    public void sendStopForCloudPlay()
    {
    	final CountDownLatch sent = mCloudStopSent = new CountDownLatch(1);
    	new Thread(new Runnable() {
			public void run() {

				String urls = String.format("http://%1$s:%2$d/control?cmd=13",
						mDmrIp, mDmrPort);

				try {
					AppContext.writeLog("music_xiege", mDmrIp+" send stop cmd 13 to box......");
					HttpHelper.executeHttpGet(urls);

				} catch (Exception e) {
					e.printStackTrace();
					AppContext.writeLog("music_xiege", mDmrIp+" send stop cmd 13 to box -> exception: "+e.toString());
				}
				sent.countDown();
			} }).start();
    }

    /** Waits (at most 2 s) for the cloud stop sent before, so that it cannot reach the box after the play that follows it. */
    public void waitCloudStopSent()
    {
    	try {
    		mCloudStopSent.await(2, TimeUnit.SECONDS);
    	} catch (InterruptedException e) {
    	}
    }

    public void getStatusForUPlayerEx()
    {
    }

    public String getCloudPlayerInfoEx()
    {
    	String result = "";
    	InputStream is = null;
    	String urls = String.format("http://%1$s:%2$d/control?cmd=33",
				mDmrIp, mDmrPort);
		try {
			is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[128];
			is.read(buff);
			result = new String(buff);	
			AppContext.writeLog("music_xiege", "cmd=33:" + result);

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" get cloudplayer info from box -> exception: "+e.toString());
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	return result;
    }
    
    public String getCloudPlayerInfo()
    {
    	String result = "";
    	String urls = String.format("http://%1$s:%2$d/control?cmd=24",
				mDmrIp, mDmrPort);
		try {
			InputStream is = HttpHelper.requestHttp(urls);

			byte[] buff = new byte[128];
			is.read(buff);
			result = new String(buff);	

		} catch (Exception e) {
			
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" get cloudplayer info from box -> exception: "+e.toString());
		}
    	return result;
	}
   
    public void sendSeekForCloudPlayer(final String time){
    	if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		new Thread(new Runnable() {
			public void run() {
				if(mMusic != null){
					mMusic.setStatus(16);
				}else{
					mMusic = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
				}
				BoxMediaPlayer.this.mPosition = StringUtil.StringToTime(time)*1000;
				String urls = String.format("http://%1$s:%2$d/control?cmd=27&time=%3$s",
						mDmrIp, mDmrPort, time);

				try {
					AppContext.writeLog("music_xiege", mDmrIp+" send seek "+time+" box......");
					HttpHelper.executeHttpGet(urls);

					Thread.sleep(2 *1000);
					
				} catch (Exception e) {
					e.printStackTrace();
					AppContext.writeLog("music_xiege", mDmrIp+" send seek -> exception: "+e.toString());
				}  finally{
					if(mMusic != null) mMusic.setStatus(8);
				}
			} }).start();
    }
    
    
    public void sendSleepTimerToDMR(int timer) {
		String urls = String.format(
				"http://%1$s:%2$d/control?cmd=13&after=%3$d", mDmrIp, mDmrPort,
				timer);

		try {
			AppContext.writeLog("music_xiege", "send sleep timer :" + urls);
			String strRet = HttpHelper.executeHttpGet(urls);
			AppContext.writeLog("music_xiege", "send sleep timer ret:" + strRet);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp
					+ " send sleep timer -> exception: " + e.toString());
		}
    }
    
    public boolean sendSayHello(){
		String urls = String.format(
				"http://%1$s:%2$d/control?cmd=0", mDmrIp, mDmrPort);
		boolean ret = false;
    	try {
    		String hello = HttpHelper.executeHttpGet(urls);
    		if (hello.indexOf("hello") >= 0) ret = true;
    		
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send hello to box -> exception: "+e.toString());
		}
		return ret;
    }
    
    public boolean sendSetAVTransportUriToDMR()
    {
		if(!getIsRegister2DMR())
		{
			sendSubScribe();
		}
		
    	boolean ret = false;
    	if (this.mMusic == null) return ret;
    
    	if (mLocalIp.equals("0.0.0.0")) {
			mLocalIp = AppContext.getLocalIp();
		}
    	
    	String AVTransport = DLNAUtils.CreatSetAVTransportUrl("http://"+mLocalIp, ""+mStreamServerPort, mDmrIp, ""+mDmrPort, mMusic, mUDN);
    	
    	AppContext.writeLog(TAG, AVTransport);
    	Socket socket = null;
    	try
    	{ 
    		AppContext.writeLog(TAG, mDmrIp+" send uri to box......");
    		socket = new Socket(mDmrIp,mDmrPort);
			
			byte[] szbyte = AVTransport.getBytes();
			OutputStream ops = socket.getOutputStream();
			ops.write(szbyte);
			ops.flush();
			InputStream in = socket.getInputStream();

			int before = in.available();
			int count = 0;
			while (before == 0 && count < 300) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				count++;
			}

			byte[] b = new byte[1024];
			if(before > 0) in.read(b);
			String transport = new String(b);
			
			in.close();
			socket.close();
			if (transport.contains("HTTP/1.1 200 OK")) {
				ret = true;
			}else{
				AppContext.writeLog(TAG, "send uri to box -> failed "+transport);
			}
    	}catch(Exception e) {
    		e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send uri to box -> exception: "+e.toString());
    	} finally{
    		close(socket);
    		if(!ret) AppContext.writeLog(TAG, mDmrIp+" send uri to box-> failed!");
    	}
    	
    	return ret;
    }
    
    
    
    public boolean sendPlayToDMR() 
    {    	
    	boolean ret = false;
    	Socket socket = null;
    	
		AppContext.writeLog(TAG, mDmrIp+" send play to box......");
    	if (mInputMode == INPUT_MODE_AUX) {
			return ret;
		}
		String strplay = DLNAUtils.createAVTransportPlay("http://"+mDmrIp, ""+mDmrPort,mUDN);
    	
    	try
    	{
			socket = new Socket(mDmrIp,mDmrPort);
			byte[] byt = strplay.getBytes();
			OutputStream os = socket.getOutputStream();
			os.write(byt);
			os.flush();
			InputStream in = socket.getInputStream();
			int before = in.available();
			int count = 0;
			while (before == 0 && count < 300) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				count++;
			}
			byte[] by1 = new byte[1024];
			if(before > 0) in.read(by1);
			String transport = new String(by1);
			if(transport != null && transport.length() >0) ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog(TAG, mDmrIp+" send play to box-> exception: "+e.toString());
		} finally{
			if(!ret) AppContext.writeLog(TAG, mDmrIp+" send play to box-> failed!");
			close(socket);
		}
    	
    	return ret;
    }
    
    public void sendStopMsgToDMR()
    {
		new Thread(new Runnable() {
			public void run() {
				if (PlayerHelper.get().getCurPlayer() == null) return;
				
				AppContext.writeLog(TAG, mDmrIp+" app send stop to box......");
				
		    	if(PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_UDRIVER) 
		    	{
		    		mStatus = STOP;
		    		return;
		    	}
				String stop = DLNAUtils.creatStop(mDmrIp, ""+mDmrPort, mUDN);
				Socket socket = null;
		    	try
		    	{
					socket = new Socket(mDmrIp, mDmrPort);
					byte[] szstop = stop.getBytes();
					OutputStream outStream = socket.getOutputStream();
					outStream.write(szstop);
					outStream.flush();
					InputStream in = socket.getInputStream();
					int before = in.available();
					int count = 0;
					while (count <= 50 && before == 0) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						before = in.available();
						count++;
					}
					byte[] by1 = new byte[1024];
					if(before>0) in.read(by1);
					String ret = new String(by1);
					int start = ret.indexOf("\u0000");						
					if (start > 0) {
						ret = ret.substring(0, start);
					}
					mStatus = STOP;
				} catch (Exception e) {
					e.printStackTrace();
					AppContext.writeLog(TAG, mDmrIp+" app send stop to box-> exception: "+e.toString());
				}finally{
					close(socket);
				}
			}
		}).start();
    }
    
    public boolean sendStopMsgToDMRForSync()
    {
    	if (PlayerHelper.get().getCurPlayer() == null) return false;
    	
    	boolean ret = false;
		AppContext.writeLog(TAG, mDmrIp+" app send stop for play to box......");
    	if(PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_UDRIVER) 
    	{
    		return true;
    	}
		String stop = DLNAUtils.creatStop(mDmrIp, ""+mDmrPort, mUDN);
		Socket socket = null;
    	try
    	{
			socket = new Socket(mDmrIp, mDmrPort);
			byte[] szstop = stop.getBytes();
			OutputStream outStream = socket.getOutputStream();
			outStream.write(szstop);
			outStream.flush();
			InputStream in = socket.getInputStream();
			int before = in.available();
			int count = 0;
			while (before == 0 && count < 300) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				count++;

			}
			byte[] by1 = new byte[1024];
			if(before > 0) in.read(by1);
			String strRetXml = new String(by1);
			if (strRetXml != null) {
				ret = true;
				int start = strRetXml.indexOf("\u0000");						
				if (start > 0) {
					strRetXml = strRetXml.substring(0, start);
				}
			}
		} catch (Exception e) {
			AppContext.writeLog(TAG, mDmrIp+" app send stop for play to box-> exception: "+e.toString());
			e.printStackTrace();
		}finally{
			close(socket);
		}
		return ret;
    }
    
    
    public void sendPauseToDMR()
    {    	
    	new Thread(new Runnable() {
			public void run() {
				if (PlayerHelper.get().getCurPlayer() == null) return;
		    	
				if(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getFrom() == 2) {
					if(mStatus == PLAYING) {
						mStatus = PAUSE;
						AppContext.writeLog(TAG, mDmrIp+" app send pause to udriver-> success!");
					} else {
						mStatus = PLAYING;
						AppContext.writeLog(TAG, mDmrIp+" app send resume to udriver-> success!");
					}
				} else {
					Socket pauseDmr = null;
			    	try
			    	{
			    		pauseDmr = new Socket(mDmrIp, mDmrPort);
						String pauseXML = DLNAUtils.creatPauseXML(mDmrIp, "" + mDmrPort, mUDN);
						byte[] szPauseXml = pauseXML.getBytes();
						OutputStream ospauseDmr = pauseDmr.getOutputStream();
						ospauseDmr.write(szPauseXml);
						ospauseDmr.flush();
						if(mStatus == PLAYING) {
							mStatus = PAUSE;
							AppContext.writeLog(TAG, mDmrIp+" app send pause to box-> success!");
						} else {
							mStatus = PLAYING;
							AppContext.writeLog(TAG, mDmrIp+" app send resume to box-> success!");
						}
			    	}
					catch (Exception e)
					{
						AppContext.writeLog(TAG, mDmrIp+" app send pause/resume to box-> exception: "+e.toString());
						e.printStackTrace();
					}finally{
						close(pauseDmr);
					}
				}
			}
		}).start();
    }
     
    
    public void sendUnSubScribe(){
    	Socket unsubscribe = null;
    	try
    	{
    		callbackListenflag = false;
    		mCallbackIsRunning = false;
			
    		if(mlistenCallbackServerSocket != null){
    			mlistenCallbackServerSocket.close();
    			if (receiveCalbackSocket != null) {
    				receiveCalbackSocket.close();
    			}
    			mlistenCallbackServerSocket = null;
    			receiveCalbackSocket = null;
    		}
    		
    		AppContext.writeLog(TAG, mDmrIp+" send unSubScribe to box......");
    		
    		unsubscribe = new Socket(mDmrIp,mDmrPort);
    		String UnsubscribeXML = DLNAUtils.creatUnSubScribe(mDmrIp, ""+mDmrPort, mUDN);
    		mSID = "";
    		mIsSendSubscribeWait = false;
		
			byte[] szUnsubscribe = UnsubscribeXML.getBytes();
			OutputStream opsAvtransport = unsubscribe.getOutputStream();
			opsAvtransport.write(szUnsubscribe);
			opsAvtransport.flush();
			
    	}catch(Exception e) {
    		e.printStackTrace();
    	} finally {
    		close(unsubscribe);
    	}
    }
    
    // get box vloume
    public void getDMRVolume(final Handler handler)
    {
    	if(mMusic != null){
    		new Thread(new Runnable() {
    			public void run() {
    				
    				DeviceHelper.getVolumeForBox();
    				Message msg = new Message();
    				msg.what  = 20481;
    				handler.sendMessage(msg);
    			}
    		}).start();
    	}
    }
    
    public int getBoxInputMode()
    {
    	int mode = 0;
    	try {
    		mode = DeviceHelper.getBoxInputMode();
		} catch (Exception ex) {
		}
    	return mode;
    }
    
    public void setStatus(int status)
    {
    	if (status == 8) {
    		if (mObserver != null) mObserver.onPrepared(this);
		}
    	mStatus = status;
    }
    
    public int getStatus()
    {
    	return mStatus;
    }
    
    public void setBoxInputMode(final int mode, final Handler mHandler)
    {
		new Thread(new Runnable() {
			public void run() {
				try {
					DeviceHelper.setBoxInputMode(mode, mHandler);
				} catch (Exception ex) {
				}
			}
		}).start();
    }
    
    public void setDMRVolume(final int mode, final int mVolValue)
    {   
		new Thread(new Runnable() {
			public void run() {
				DeviceHelper.setVolumeForBox(mode, mVolValue);
			}
		}).start();

    }
    
    // set up box 
    public void setDMRVolume(final int mVolValue)
    {    	
    	if(mMusic != null){
    		new Thread(new Runnable() {
				public void run() {
					DeviceHelper.setMusicBoxVolume(mVolValue);
				} }).start();
    	}
    }
    
    private void initCheckPositionParams() {
    	BoxMediaPlayer.this.mPosition = 0;
    	BoxMediaPlayer.this.mStatus = STOP;
		BoxMediaPlayer.this.mIsPositionZero = false;
		BoxMediaPlayer.this.mBeforePosition = 0;
		BoxMediaPlayer.this.mGetPosCount = 0;
		BoxMediaPlayer.this.mPositionZeroCount = 0;
	}
    
    public void sendGetPositionMsgToDMR()
    {
    	new Thread(new Runnable() {
			public void run() {
		    	if(mSendPositioinCmd) {
		    		return ;
		    	}
		    	mSendPositioinCmd = true;
				if (PlayerHelper.get().getCurPlayer() == null) {
					mSendPositioinCmd = false;
					return;
				}
				if (PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_UDRIVER) {
					PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
					if (PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)
							&& player.getCurPlayingMusic() != null) {
						if (BoxMediaPlayer.this.mMusic == null)
							BoxMediaPlayer.this.mMusic = player
									.getCurPlayingMusic();
						String result = BoxMediaPlayer.this.getCloudPlayerInfoEx();
						String[] tmp = result.split("!");
						if (tmp == null || tmp.length < 5) {
							mSendPositioinCmd = false;
							return;
						}
						int status = Integer.parseInt(tmp[0]);
						String strDuration = tmp[3];					
						if (strDuration.substring(0, 2).equals("00")) { // 如果是00开头，去掉前面的"00:"
							strDuration = strDuration.substring(3,
									strDuration.length());
						}
						int duration = StringUtil.StringToTime(strDuration) * 1000;
						int position = StringUtil.StringToTime(tmp[2]) * 1000;
						
						Log.d("play_pos", "musicId:"+(BoxMediaPlayer.this.mMusic.get_id() == null ? "null": BoxMediaPlayer.this.mMusic.get_id())+
								 "  songId:"+tmp[4]+"  duration:"+duration+"  position:"+BoxMediaPlayer.this.mPosition+"["+tmp[2]+"]"+
								 " status:"+BoxMediaPlayer.this.mMusic.getStatus()+"["+status+"]"+ " strDuration:"+strDuration
								 + " "+tmp[1]);

						BoxMediaPlayer.this.mBeforePosition = BoxMediaPlayer.this.mPosition;
						BoxMediaPlayer.this.mPosition = position;
						
						if (status > 0) {					
							mOverCnt = 0;
							if(BoxMediaPlayer.this.mMusic != null && 
									(tmp[4].equals("") || BoxMediaPlayer.this.mMusic.get_id().equals(tmp[4]))){
								if (BoxMediaPlayer.this.mMusic.getDuration().equals("") || (!BoxMediaPlayer.this.mMusic.getDuration().equals(strDuration))) {
									BoxMediaPlayer.this.mMusic.setDuration(strDuration);
								}
								
								if (BoxMediaPlayer.this.mMusic.getPosDuration() == 0) {
									BoxMediaPlayer.this.mMusic.setPosDuration(duration);
								}
							} else {															
								if(StringUtil.isDigit(tmp[4])){	
									BoxMediaPlayer.this.mMusic.set_id(tmp[4]);
									BoxMediaPlayer.this.mMusic.setName(tmp[5]);
									BoxMediaPlayer.this.mMusic.setTitle(BoxMediaPlayer.this.mMusic.getName());
									BoxMediaPlayer.this.mMusic.setFrom(2);													
									BoxMediaPlayer.this.mMusic.setStatus(8);
									BoxMediaPlayer.this.mMusic.setSinger(AppContext.mContext.getResources().getString(R.string.music_from_udriver));
									BoxMediaPlayer.this.mMusic.setAlbum(BoxMediaPlayer.this.mMusic.getSinger());
									BoxMediaPlayer.this.mMusic.setDuration(strDuration);
									BoxMediaPlayer.this.mMusic.setPosDuration(duration);
									ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
									list.add(BoxMediaPlayer.this.mMusic);
									player.setIndex(0);
									player.setMusicList(list);
									Intent intent = new Intent(
											BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
									intent.putExtra("music", BoxMediaPlayer.this.mMusic);
									AppContext.sendHameBroadcast(intent);
									
									if (tmp[4].startsWith("R")  ||
										tmp[4].startsWith("*")) {
										BoxMediaPlayer.this.mMusic.set_id("-1");
										BoxMediaPlayer.this.mMusic.setFrom(1);
										player.setInputModel(INPUT_MODE_WIFI);
									}
								}
							}					
						} else {
							if (status == 0) {
								int complete = Integer.parseInt(tmp[1]);
								if (complete == 1) {
									if (BoxMediaPlayer.this.mOverCnt >= 2) {
										BoxMediaPlayer.this.mOverCnt = 0;
										AppContext.writeLog("play_pos", "play completed!");
										BoxMediaPlayer.this.mBeforePosition = BoxMediaPlayer.this.mPosition = 0;
										Intent intent = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER);
										AppContext.sendHameBroadcast(intent);
									} else {
										BoxMediaPlayer.this.mOverCnt++;
										BoxMediaPlayer.this.mBeforePosition = BoxMediaPlayer.this.mPosition = 0;
										AppContext.writeLog("play_pos", "over try count:"+BoxMediaPlayer.this.mOverCnt);
									}
								}
							}
						}
						
					
					}
					mSendPositioinCmd = false;
				} else if (PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_AUX) {
					BoxMediaPlayer.this.mPosition = 0;
					mSendPositioinCmd = false;
					return;
				} else if (PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_WIFI) {
					if (BoxMediaPlayer.this.mMusic != null
							&& BoxMediaPlayer.this.mMusic.getFrom() == 0) {
						// query the position over DLNA
						Socket socket = null;
						try {
							socket = new Socket(mDmrIp, mDmrPort);
							byte[] transpos = DLNAUtils.creatTransportPosition(mDmrIp, "" + mDmrPort, mUDN).getBytes();
							OutputStream ostransposition = socket.getOutputStream();
							ostransposition.write(transpos);
							ostransposition.flush();
							long startTime = System.currentTimeMillis();
							InputStream inStream = socket.getInputStream();
							if (inStream != null) {
								byte[] buf = new byte[1024];
								int before = inStream.available();
								int count = 0;
								while (count <= 20 && before == 0) {
									try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									before = inStream.available();
									count++;
								}
								if (before > 0) inStream.read(buf);
								long readBufferDuration = System.currentTimeMillis() - startTime;
								String retXml = new String(buf);
								if (retXml.equals("")) {
									BoxMediaPlayer.this.mCheckHeartErrorCount++;
								} else {
									BoxMediaPlayer.this.mCheckHeartErrorCount = 0;
								}
								inStream.close();
								if (PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)
										&& BoxMediaPlayer.this.mMusic != null
										&& BoxMediaPlayer.this.mMusic.getStatus() != 12
										&& BoxMediaPlayer.this.mMusic.getStatus() == 8) {
									String strStatus = "";
									if (!retXml.equals("") && retXml.indexOf("<s:Envelope") > 0
											&& retXml.indexOf("</RelTime>") > 0) {
										String trackDuration = retXml.substring(retXml.indexOf("<TrackDuration>") + 15,
												retXml.indexOf("</TrackDuration>"));
										String relTime = retXml.substring(retXml.indexOf("<RelTime>") + 9,
												retXml.indexOf("</RelTime>"));
										if ((BoxMediaPlayer.this.mMusic.getDuration() == null
												|| BoxMediaPlayer.this.mMusic.getDuration().equals(""))
												&& trackDuration != null && !trackDuration.equals("")) {
											BoxMediaPlayer.this.mMusic.setDuration(trackDuration);
										}
										String str = relTime.substring(relTime.indexOf(":") + 1);
										BoxMediaPlayer.this.mBeforePosition = BoxMediaPlayer.this.mPosition;
										BoxMediaPlayer.this.mPosition = StringUtil.StringToTime(str) * 1000;
										BoxMediaPlayer.this.mMusic.setCurrentTime(BoxMediaPlayer.this.mPosition);
										if (BoxMediaPlayer.this.mPosition > 0) {
											BoxMediaPlayer.this.mInputMode = INPUT_MODE_WIFI;
										}
										strStatus = "success";
									} else if (BoxMediaPlayer.this.mPosition > 0) {
										BoxMediaPlayer.this.mPosition += 1000;
										strStatus = "self add";
									}
									int duration = StringUtil.StringToTime(BoxMediaPlayer.this.mMusic.duration) * 1000;
									boolean isPlayOver = BoxMediaPlayer.this.IsPlayOver(duration);
									AppContext.writeLog(TAG, mDmrIp + " before position:" + BoxMediaPlayer.this.mBeforePosition
											+ " cur position:" + BoxMediaPlayer.this.mPosition + " duration:" + duration
											+ " " + strStatus + " read buffer duration:" + readBufferDuration
											+ "   isPlayOver:" + isPlayOver);
									if (isPlayOver && PlayerHelper.get().getCurPlayerType() != 0) {
										Thread.sleep(1500);
										if (!mDmrStatus.equals("ROBBED")) {
											initCheckPositionParams();
											mObserver.onCompletion(-1);
											AppContext.writeLog(TAG, "cur music play over*****");
										} else {
											mStatus = ROBBED;
										}
									}
								}
							} else {
								BoxMediaPlayer.this.mCheckHeartErrorCount++;
							}
						} catch (Exception e) {
							BoxMediaPlayer.this.mCheckHeartErrorCount++;
							e.printStackTrace();
						} finally {
							mSendPositioinCmd = false;
							close(socket);
						}
					} else {
						if (PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)) {
							String result = BoxMediaPlayer.this
									.getCloudPlayerInfoEx();
							String[] tmp = result.split("!");
							if (tmp == null || tmp.length < 6) {
								mSendPositioinCmd = false;
								return;
							}
							int status = Integer.parseInt(tmp[0]);
							String strDuration = tmp[3];
							if (strDuration.length() == 8) {
								if (strDuration.substring(0, 2).equals("00")) {
									strDuration = strDuration.substring(3,
											strDuration.length());
								}
							}
							String musicId = "";
							if (tmp.length > 6) {
								int len = tmp.length;
								for (int i = 4; i < (len - 1); i++) {
									musicId = musicId + tmp[i];
									if (i < (len - 2)) {
										musicId = musicId + "!";
									}
								}
							} else {
								musicId = tmp[4];
							}
							String albumId = tmp[5];
							int pos = albumId.indexOf("\0");
							if (pos >= 0){
								albumId = albumId.substring(0, pos);
							}
							int duration = StringUtil.StringToTime(strDuration) * 1000;
							int position = StringUtil.StringToTime(tmp[2]) * 1000;
							
							if (BoxMediaPlayer.this.mMusic == null) {
								BoxMediaPlayer.this.mMusic = new MusicInfo();
							}
							Log.d("play_pos", "musicId:"+(BoxMediaPlayer.this.mMusic.get_id() == null ? "null": BoxMediaPlayer.this.mMusic.get_id())+
									 "  songId:"+musicId+"  duration:"+duration+"  position:"+BoxMediaPlayer.this.mPosition+"["+tmp[2]+"]"+
									 " status:"+BoxMediaPlayer.this.mMusic.getStatus()+"["+status+"]"+ " strDuration:"+strDuration
									 + " "+tmp[1]);

							BoxMediaPlayer.this.mBeforePosition = BoxMediaPlayer.this.mPosition;
							BoxMediaPlayer.this.mPosition = position;
							// 更新
							if ((status > 0 && duration > 0)||(status > 0 && musicId.startsWith("R"))) {
								mOverCnt = 0;
								BoxMediaPlayer.this.mMusic
										.setCurrentTime(BoxMediaPlayer.this.mPosition);
								BoxMediaPlayer.this.mMusic
										.setPosDuration(duration);
								BoxMediaPlayer.this.mMusic
										.setDuration(strDuration);
								// 预设播放特殊处理
								boolean isGetInfo = false;
								String signer = AppContext.mContext.getResources().getString(R.string.preset_play);
								if (BoxMediaPlayer.this.mMusic.isQuick && BoxMediaPlayer.this.mMusic.getSinger().equals(signer)) {
									isGetInfo = true;
								}
				
								if ((BoxMediaPlayer.this.mMusic.get_id() != null &&
									!BoxMediaPlayer.this.mMusic.get_id().equals(musicId))
									|| (BoxMediaPlayer.this.mMusic.getDuration() != null &&
									!BoxMediaPlayer.this.mMusic.getDuration().equals(strDuration))
									|| (BoxMediaPlayer.this.mMusic.getStatus() != mPlayStatus[status])
									|| PlayerHelper.get().getCurPlayer().isLocal2Box
									|| isGetInfo) {
									PlayerInfo player = PlayerHelper.get().getCurPlayer();
									player.isLocal2Box = false;
									
									BoxMediaPlayer.this.mMusic.set_id(musicId);
									boolean isXMRadio = BoxMediaPlayer.this.mMusic.isXiaMiRadio;
									boolean isSearch = BoxMediaPlayer.this.mMusic.isSearch;
									boolean isQuick = BoxMediaPlayer.this.mMusic.isQuick;
									int from = BoxMediaPlayer.this.mMusic.getFrom();
									int quickIndex = BoxMediaPlayer.this.mMusic.quickIndex;
									boolean isRecentPlay = BoxMediaPlayer.this.mMusic.isRecentPlay;
									if(musicId.startsWith("R")){
										BoxMediaPlayer.this.mMusic.set_id(musicId);
										if(OnlineHelper.getRadioInfoForID(BoxMediaPlayer.this.mMusic)){
											BoxMediaPlayer.this.mMusic.isUpdate = true;
											ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
											BoxMediaPlayer.this.mMusic.setStatus(8);
											BoxMediaPlayer.this.mMusic.setDuration(strDuration);
											BoxMediaPlayer.this.mMusic.setFrom(3);
											list.add(BoxMediaPlayer.this.mMusic);
											player.setIndex(0);
											player.setMusicList(list);
											player.copyMusicList2Backup();
											
											if (player.getPlayListID().equals("") || !player.getPlayListID().equals(musicId)) {
												player.setPlayListID(musicId);
												BoxMediaPlayer.this.mMusic.playlist_id = musicId;
											}
											
											Intent intent = new Intent(
													BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
											intent.putExtra("music", BoxMediaPlayer.this.mMusic);
											AppContext.sendHameBroadcast(intent);
										}
									} else {
										ResultInfo res_info = XiaMiHelper.GetXiaMiSongUrl(musicId);
										if (res_info != null && res_info.object != null && res_info.code != 0) {
											// If get xia mi music url faild, we get rado url by musicId
											MusicInfo music = (MusicInfo)BoxMediaPlayer.this.mMusic.clone();
											music.set_id(musicId);
											res_info.object = music;
											if(OnlineHelper.getRadioInfoForID(music)){
												res_info.code = 0;
											}
										}
										if (res_info != null && res_info.code == 0) {
											BoxMediaPlayer.this.mMusic = (MusicInfo) res_info.object;
											// 获取收藏的歌单ID
											if(isXMRadio) player.setPlayListID(albumId);
											int type = HMI.GetDetailTypeFromId(musicId);
											int listType = HMI.GetDetailTypeFromId(albumId);
											
											// 如果是专辑添加收藏，是专辑ID，两个用来判断添加。
											if(listType == 4){
												BoxMediaPlayer.this.mMusic.playlist_id = albumId;
												isXMRadio = true;
											}
											
											if (type == 3) {
												from = 6;
											} else if (type == 18) {
												from = 7;
											}else if(type == 26){
												from = 1;
											}
											BoxMediaPlayer.this.mMusic.isXiaMiRadio = isXMRadio;
											BoxMediaPlayer.this.mMusic.isSearch = isSearch;
											BoxMediaPlayer.this.mMusic.isQuick = isQuick;
											BoxMediaPlayer.this.mMusic.quickIndex = quickIndex;
											BoxMediaPlayer.this.mMusic.setFrom(from);
											BoxMediaPlayer.this.mMusic.isRecentPlay = isRecentPlay;
											AppContext.writeLog("cloud_xiege", BoxMediaPlayer.this.mMusic.getUrl());
											ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
											BoxMediaPlayer.this.mMusic.setStatus(8);
										
											list.add(BoxMediaPlayer.this.mMusic);
											player.setIndex(0);
											player.setMusicList(list);
											BoxMediaPlayer.this.mMusic.setStatus(mPlayStatus[status]);
											BoxMediaPlayer.this.mMusic.setDuration(strDuration);
											BoxMediaPlayer.this.mMusic.isUpdate = true;
											AppContext.writeLog("play_pos", "update "+ BoxMediaPlayer.this.mMusic.getTitle()+" info。。。。");
											AppContext.writeLog("wxy_dug", "getPlayListID : "+player.getPlayListID()+"-- albumId:"+albumId);
											if (player.getPlayListID().equals("") && BoxMediaPlayer.this.mMusic.playlist_id.equals("")){
												player.setPlayListID(albumId);
												BoxMediaPlayer.this.mMusic.playlist_id = albumId;
											}else if(!player.getPlayListID().equals("") &&!player.getPlayListID().equals(albumId)){
												player.setPlayListID(albumId);
											}
											
											// 不在收藏中显示其音乐id，避免重复收藏这个音乐
											if(player.getPlayListID().equals("") ){
												player.setPlayListID(BoxMediaPlayer.this.mMusic.get_id());
												BoxMediaPlayer.this.mMusic.playlist_id = BoxMediaPlayer.this.mMusic.get_id();
											}
											
											Intent intent = new Intent(
													BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
											intent.putExtra("music", BoxMediaPlayer.this.mMusic);
											AppContext.sendHameBroadcast(intent);
											
											
											AppContext.sendHameBroadcast(new Intent(BroadcastUtil.BROADCAST_MUSIC_SHOW_LRC));														
										}
									}
								} else if (BoxMediaPlayer.this.IsPlayOver(duration)) {					
									BoxMediaPlayer.this.mMusic.setStatus(mPlayStatus[status]);		
									AppContext.writeLog("play_pos", "current music play complete!");
									BoxMediaPlayer.this.mMusic.isUpdate = false;
								}
							} else {
								// status is 0, playing is complete.
								if (status == 0) {
									if (Integer.parseInt(tmp[1]) == 1 && !PlayerHelper.get().getCurPlayer().isLocal2Box) {
										if (BoxMediaPlayer.this.mOverCnt >= 2) {
											BoxMediaPlayer.this.mOverCnt = 0;
											//只显示播放完毕一次
											AppContext.writeLog("play_pos", "play completed!");				
											BoxMediaPlayer.this.mPosition = BoxMediaPlayer.this.mBeforePosition = 0;
											BoxMediaPlayer.this.mMusic.setCurrentTime(BoxMediaPlayer.this.mPosition);
											BoxMediaPlayer.this.mMusic.setPosDuration(duration);
											BoxMediaPlayer.this.mMusic.setStatus(1);
											AppContext.sendHameBroadcast(new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER));	
										} else {
											BoxMediaPlayer.this.mOverCnt++;
											BoxMediaPlayer.this.mPosition = BoxMediaPlayer.this.mBeforePosition = 0;
											AppContext.writeLog("play_pos", "over try count:"+BoxMediaPlayer.this.mOverCnt);
										}
									}
								}
							}
							
						}
						mSendPositioinCmd = false;
					}
				}
			} }).start();
    }
    
    
    public boolean IsPlayOver(int duration)
    {
    	boolean isPlayOver = false;
    	if ((this.mBeforePosition != 0 && this.mPosition == 0)) {
    		if (mDmrStatus.equals("STOPPED") || mDmrStatus.equals("NO_MEDIA_PRESENT")) {
    			if (this.mPositionZeroCount < 3) {
					this.mPositionZeroCount++;
				} else {
					this.mPositionZeroCount = 0;
					this.mIsPositionZero = false;
					isPlayOver = true;
				}
			} else {
				this.mIsPositionZero = true;
				this.mPositionZeroCount = 0;
			}
    	} else {
			if (this.mPositionZeroCount > 0 && this.mPosition == 0) {
				this.mIsPositionZero = true;
			}
			this.mPositionZeroCount = 0;
		}
    	if ((this.mBeforePosition == 0 && this.mPosition == 0 && this.mIsPositionZero)) {
			isPlayOver = true;
			this.mIsPositionZero = false;
		}
		if ((this.mBeforePosition != 0) && (duration != 0) && (this.mPosition >= duration)) {
			isPlayOver = true;
		}
		
		if (this.mBeforePosition == this.mPosition && !isPlayOver) {
			if (this.mGetPosCount >= 20) {
				if ((!mDmrStatus.equals("STOPPED")) && (!mDmrStatus.equals("NO_MEDIA_PRESENT"))) {
					this.mGetPosCount = 0;
				} else {
					isPlayOver = true;
				}
			}
			this.mGetPosCount++;
		} else {
			this.mGetPosCount = 0;
		}
		
		return isPlayOver;
    }
    
    
    public void sendSeekToDMR(final String seek) 
    {
    	new Thread(new Runnable() {
			public void run() {
				Socket socket = null;
				try
		    	{		    	
					AppContext.writeLog("music_xiege", mDmrIp+" send seek:"+seek+" to box......");
					mPosition = (int) (StringUtil.DMRStringToTime(seek) * 1000L);
    				socket = new Socket(mDmrIp,mDmrPort);
					String SeekXml = DLNAUtils.creatSeekXML(mDmrIp, ""+mDmrPort, seek, mUDN);
					byte[] szSeek = SeekXml.getBytes();
					OutputStream outStream = socket.getOutputStream();
					outStream.write(szSeek);
					outStream.flush();
		    	}
		    	catch (Exception e) 
		    	{ 
		    		e.printStackTrace();
		    	}
				finally{
					close(socket);
				}
			}
		}).start();
    }
    
    public String getDMRMediaInfo()
    {
    	String status = "";
    	Socket socket = null;
    	try
    	{
    		AppContext.writeLog("wxy_debug", "getDMRMediaInfo:"+mDmrIp+":"+mDmrPort);
			socket = new Socket(mDmrIp, mDmrPort);
			String transportPosition = DLNAUtils.creatGetMediaInfo(mDmrIp, ""+ mDmrPort, mUDN);
			byte[] transpos = transportPosition.getBytes();
			OutputStream ostransposition = socket.getOutputStream();
			ostransposition.write(transpos);
			ostransposition.flush();
			InputStream in = socket.getInputStream();
			int before = in.available();
			int cout = 0;
			while (cout <= 60 && before == 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				cout++;
			}
			byte[] by1 = new byte[1024];
			if (before > 0)
				in.read(by1);
			String sb = new String(by1);
			if (sb.indexOf("<s:Envelope") > 0 && sb.indexOf("</CurrentTransportState>") > 0) {
				status = sb.substring(sb.indexOf("<CurrentTransportState>") + 23, sb.indexOf("</CurrentTransportState>"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			close(socket);
		}
		return status;
    	
    	
    }
    
    
    public String getDMRStatusEx()
    {
    	String strRet = null;
		String urls = String.format(
				"http://%1$s:%2$d/control?cmd=35", mDmrIp, mDmrPort);

		try {
			strRet = HttpHelper.executeHttpGet(urls);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send hello to box -> exception: "+e.toString());
		}
		return strRet;
    	
    }
    
    
    public String getDMRPlayStatus()
    {
    	String strRet = null;
		String urls = String.format(
				"http://%1$s:%2$d/control?cmd=36", mDmrIp, mDmrPort);

		try {
			strRet = HttpHelper.executeHttpGet(urls);
			AppContext.writeLog("music_xiege", mDmrIp+" send hello to box -> : "+urls);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.writeLog("music_xiege", mDmrIp+" send hello to box -> exception: "+e.toString());
		}
		return strRet;
    }
    
    
    
    
    public String getDMRStatus()
    {   	
    	String status = "";
    	if (mInputMode == INPUT_MODE_UDRIVER) {
			DeviceHelper.getUPlayerStatus();
		}
    	
    	Socket socket = null;
		try {
			socket = new Socket(mDmrIp, mDmrPort);
			String transportPosition = DLNAUtils.creatTransportInfo(
					mDmrIp, "" + mDmrPort, mUDN);
			byte[] transpos = transportPosition.getBytes();
			OutputStream ostransposition = socket.getOutputStream();
			ostransposition.write(transpos);
			ostransposition.flush();
			InputStream in = socket.getInputStream();
			int before = in.available();
			int cout = 0;
			while (cout <= 60 && before == 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				before = in.available();
				cout++;
			}
			byte[] by1 = new byte[1024];
			if (before > 0)
				in.read(by1);
			String sb = new String(by1);
			if (sb.indexOf("<s:Envelope") > 0 && sb.indexOf("</CurrentTransportState>") > 0) {
				status = sb.substring(sb.indexOf("<CurrentTransportState>") + 23, sb.indexOf("</CurrentTransportState>"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(socket);
		}
		return status;
    }
    
    public void unRegister2DMR() {
		mRegisterFlag = false;
		new Thread(new Runnable() {
			public void run() {
				sendUnSubScribe();
			}
		}).start();
	}

	public void register2DMR(final MusicBoxRegisterObserver observer)
    {
    	if (!mRegisterFlag) {
    		mRegisterFlag = true;
    		new Thread(new Runnable() {
    			public void run()
    			{				
    				if (PlayerHelper.get().getCurPlayer().getUrl().equals(mDmrIp)) {
    					boolean regFlag = sendSubScribe();
        				if (regFlag) {
        					observer.onRegisterComplete();
        				} else {
        					mRegisterFlag = false;
        					mIsSendSubscribeWait = false;
        					
        					Intent intent = new Intent();
							intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
							AppContext.sendHameBroadcast(intent);
        					mStatus = IDLE;
        				}
    				}
    				
    			}
    		}).start();
    	} 
    }
    
    public void getStatusForUPlayer()
    {
		try {
			Socket socket = new Socket(mDmrIp, 7205);
			if (socket != null) {				
				DataOutputStream oos = new DataOutputStream(socket.getOutputStream());
				if (oos != null) {
					byte header_buffer[] = {(byte)0xad, (byte)0xfc, (byte)0xfb, (byte)0xfa, 0, 0, 0, 0};
					oos.write(header_buffer);
					oos.flush();
				}					
			}
			InputStream inputStream = socket.getInputStream();
			int before = inputStream.available();
			// wait until no more data arrives
			while (true) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				int ava = inputStream.available();
				if (ava == before) {
					break;
				}
				before = ava;
			}

			byte []by1 = new byte[inputStream.available()];
			inputStream.read(by1);

			String sb = new String(by1);
			int start = sb.indexOf(":");
			Integer.parseInt(sb.substring(0, start));
			int index = Integer.parseInt(sb.substring(start+1));
			if (mUPlayerIndex != index) {
				SendBroadCast broadcast = new SendBroadCast();
				broadcast.startService(AppContext.mContext, index);
				AppConfig.setUPlayIndex(AppContext.getInstance(), index);
			}
			mUPlayerIndex = index;
			socket.close();
		} catch (Exception e) {
			
		}
    }
    
    
    public void play(final int seek)
    {
    	if (PlayerHelper.get().getCurPlayer() == null || mMusic == null || !PlayerHelper.get().isCurPlayerFromUrl(mDmrIp))
    	{
			return;
		}

    	mStatus = READY;
    	new Thread(new Runnable() {
			public void run() { 
				mPosition = seek;

				initCheckPositionParams();
				
		    	if(PlayerHelper.get().getCurPlayer().getInputModel() == INPUT_MODE_UDRIVER)  // this is udriver
		    	{
		    		try {
						String index = StringUtil.getNumbers(mMusic.get_id());
						int code = index.equals("")?0:Integer.parseInt(index);
						Socket socket = new Socket(mDmrIp,7205);
		    			if (socket != null) {
		    				DataOutputStream oos = new DataOutputStream(socket.getOutputStream());
							if (oos != null) {
								byte header_buffer[] = {(byte)0xfd, (byte)0xfc, (byte)0xfb, (byte)0xfa, 
										(byte)(code), (byte)(code>>>8), (byte)(code>>>16), (byte)(code>>>24)};
								oos.write(header_buffer);
								oos.flush();
								socket.close();
								AppContext.writeLog("wxy_debug", "sendPlayPos2Box:"+code+"-- "+header_buffer[4]);
							}
		    				mStatus = PLAYING;
		    			}
					} catch (Exception e) {
						mStatus = IDLE;
						if (PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
							PlayerHelper.get().getCurPlayer().getCurPlayingMusic().setStatus(1);
						}
						AppContext.writeLog(TAG, "send play to udriver-> exception:"+ e.toString());
					}
		    	}else if (PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)){	    	
		    		boolean ret = sendStopMsgToDMRForSync();
		    		if (ret) {
		    			PlayerHelper.get().mSetUrlIsSuccess = false;
		    			if (PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)) {
	    					if (mMusic.getFrom() == 3) {
	    						ret = sendMusicIdToDMR();
	    					} else {
	    						ret = sendSetAVTransportUriToDMR();
	    					}
		    				if (ret) {	
		    					PlayerHelper.get().mSetUrlIsSuccess = true;
		    					boolean isplay = sendPlayToDMR();
		    					if (isplay) {
		    						if (mMusic.getFrom() == 1 || mMusic.getFrom() == 4) {
		    							int stopCount = 0;
		    							while (true) {
		    								String state = getDMRStatus();
		    								AppContext.writeLog("wifi_xiege", "play get status:"+state);
		    								if(state != null)
			    							{
			    								if (state.equals("PLAYING") || state.equals("TRANSITIONING")) {
			    									mStatus = PLAYING;
				    								mDmrStatus = "STOPPED";
				    								mMusic.setStatus(8);
				    								break;
												} else {
													stopCount++;
													if(stopCount >= 20)
													{
														AppContext.writeLog("debug_wxy", "play next ！！ getDMRStatus + "+state+":"+mPosition);
														mObserver.onCompletion(-1);
														break;
													}
												}												
			    							}
			    							try {
												Thread.sleep(500);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
		    							}
									} else {
			    						boolean transportState = false;
			    						int searchStateCount = 0;
			    						while (!transportState) {
			    							String state = getDMRStatus();
			    							if ((state != null && state.equals("PLAYING")) || searchStateCount > 10) {
			    								transportState = true;
			    								mStatus = PLAYING;
			    								mMusic.setStatus(8);
			    								if(mMusic.recentCurrentTime > 0){
			    									sendSeekToDMR(StringUtil.DMRTimeToString( mMusic.recentCurrentTime/1000 ));
			    								}
			    							} else {
			    								searchStateCount++;
			    								transportState = false;
			    								try {
				    		    					Thread.sleep(500);
				    							} catch (InterruptedException e) {
				    								e.printStackTrace();
				    							}
			    							}
			    						}
		    						}
		    					}
		    				} else {
		    					if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
									PlayerHelper.get().getCurPlayer().getCurPlayingMusic().setStatus(1);
								}
		    					
								Intent intent = new Intent();
								intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
								AppContext.sendHameBroadcast(intent);
			    				mStatus = IDLE;
							}
		    			}
		    		} else {
		    			if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
							PlayerHelper.get().getCurPlayer().getCurPlayingMusic().setStatus(1);
						}
		    			
						Intent intent = new Intent();
						intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_SETURL_FAILD);
						AppContext.sendHameBroadcast(intent);
		    			mStatus = IDLE;
					}

				}
			} }).start();
		
    }
    
    public boolean getCallbackisRuning(){
		return mCallbackIsRunning;
	}
	
	public void startListenerBoxMsg() {		

		AppContext.writeLog("wxy_debug", "mCallbackIsRunning:"+mCallbackIsRunning);
		if (!mCallbackIsRunning) {
			mCallbackIsRunning = true;
			
			mListenerThread = new Thread(new Runnable() {	
				public void run() {
					try {
						Log.d(TAG, "create list callback socket!");
						if (mlistenCallbackServerSocket == null || mlistenCallbackServerSocket.isClosed()) {
							mlistenCallbackServerSocket = new ServerSocket(mMsgServerPort);
						}
						callbackListenflag = true;
						beglistenCallback();
					} catch (IOException e) {
						Log.d(TAG, e.toString());
					}
				}
			});
			mListenerThread.setName("startListenerBoxMsg");
			mListenerThread.start();
		}	
	}
	
	
	
	public void robbedPlay(int type) {
		if(!mDmrStatus.equals("ROBBED")){  // 是否已经在发送是否状态通知了
			mStatus = ROBBED;
			mDmrStatus = "ROBBED";
			MusicPlayerServiceEx.updateMusicCurrentTime(PlayerHelper.get().getCurPlayer(), PlayerHelper.get().getCurPlayer().getCurPlayingMusic());
			Intent intent=new Intent();
			intent.putExtra("type", type);
			intent.setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED);
			AppContext.sendHameBroadcast(intent);
			AppContext.writeLog(TAG, mDmrIp+" from box receiver status-> ROBBED");		
		}
	}
	
	public static boolean callbackListenflag = true;	
	public void beglistenCallback() {
		mDmrStatus = "";
		
		listen: while (true) {
			try {
				if (!callbackListenflag) {
					return;
				}
				
				if (mlistenCallbackServerSocket == null) {
					AppContext.writeLog(TAG, "listen call back is null!");
					mlistenCallbackServerSocket = new ServerSocket(mMsgServerPort);
					if (mlistenCallbackServerSocket == null) {
						AppContext.writeLog(TAG, "listen call back create null!");
						mCallbackIsRunning = false;
						return;
					} 
					AppContext.writeLog(TAG, "listen call back create ok!");
				}
				
				AppContext.writeLog(TAG, "list callback is listening......!");
				// 等待box的请求
				receiveCalbackSocket = mlistenCallbackServerSocket.accept();
				AppContext.writeLog(TAG, "callback is listening-"+mlistenCallbackServerSocket+"\n"+receiveCalbackSocket);
				if ((mMusic != null && mMusic.getStatus() == 12)
						|| receiveCalbackSocket == null
						|| mlistenCallbackServerSocket == null) {
					mCallbackIsRunning = false;
					return;
				}
				
				InputStream in = receiveCalbackSocket.getInputStream();
				OutputStream outStream = receiveCalbackSocket.getOutputStream();
					
				int before = in.available();
				// wait until no more data arrives
				while (true) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int ava = in.available();
					if (ava == before) {
						break;
					}
					before = ava;
				}
				byte[] buffer = new byte[before];				
				in.read(buffer);
				String result = new String(buffer);
				Arrays.fill(buffer, (byte)0);
				
				if (receiveCalbackSocket != null) {
					try {
						outStream.write("OK".getBytes());
						outStream.flush();
						receiveCalbackSocket.close();
					} catch (Exception e) {
						AppContext.writeLog(TAG, "send OK exception:"+ e.toString());
					}
				}
				
				in.close();
				outStream.close();
				
				
				AppContext.writeLog(TAG, "result//:"+ result+"\n"+before);
				
				if ((result.indexOf("TransportState val=\"PLAYING\"") > 0)) {
					mStatus = PLAYING;
					mDmrStatus = "PLAYING";
					AppContext.writeLog(TAG, mDmrIp+" from box receiver status-> PLAYING");
				}
				if (result.indexOf("TransportState val=\"STOPPED\"") > 0) {
					mDmrStatus = "STOPPED";
					AppContext.writeLog(TAG, mDmrIp+" from box receiver status-> STOPPED");
				}
				if (result.indexOf("ROBBED") > 0) {
					
					int type = 0;
					
					AppContext.writeLog(TAG, "result :robbed");
					
					int complete = result.indexOf("Result val=\"2\"");
					if (complete >= 0) {
						type = 2;
					}
					
					if (result.indexOf("Result val=\"4\"") < 0
							&& !AppConfig.getIsStartGuide(AppContext.getInstance())) {
						robbedPlay(type);
						if(mlistenCallbackServerSocket != null){
							receiveCalbackSocket.close();
							mlistenCallbackServerSocket.close();
							try {
								receiveCalbackSocket = null;
								mlistenCallbackServerSocket = null;
							} catch (Exception e) {
							}
						}
						mCallbackIsRunning = false;
						return;
					}
					continue listen;
				}
				if (result.indexOf("NO_MEDIA_PRESENT") > 0) {
					AppContext.writeLog(TAG, mDmrIp+" from box receiver status-> NO_MEDIA_PRESENT");
					mDmrStatus = "NO_MEDIA_PRESENT";
				}
				
			} catch (IOException e) {
				AppContext.writeLog(TAG, mDmrIp+" from box receiver callback-> exception: "+e.toString());
				AppContext.writeLog("debug_wxy", "ListenerBoxThread:"+e.toString());
				try {
					if (mlistenCallbackServerSocket != null) {
						mlistenCallbackServerSocket.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				mlistenCallbackServerSocket = null;
				receiveCalbackSocket = null;
				e.printStackTrace();
				
			}
		}
	}
	
	public void startListenerSendMusicStream()
    {  	
    	if (!this.mMonitorSendDataThread) {
    		mMonitorSendDataThread = true;
			new Thread(new Runnable() {
    			public void run() {
    				if (mStreamServerSocket != null) {
    					listen: while (mListenFlag) {
    						try {
    							//monitor boxs request to play music
    							AppContext.writeLog(TAG, mDmrIp+" listener box accept......");
    							Socket responseSocket = mStreamServerSocket.accept();

								InputStream in = null;
								in = responseSocket.getInputStream();
								
								while (!(responseSocket.isClosed())) {
									byte[] buffer = new byte[32768];
									in.read(buffer);
									String response = new String(buffer);
									if (response.length() == 0 || response == null) {
										continue;
									}
									AppContext.writeLog(TAG, mDmrIp+" receiver box's response, ready send file data.");
									int start = 0;
									int end = response.indexOf("bytes=");
									if (end >= 0) {
										String strSub = response.substring(end + 6);
										end = strSub.indexOf("-");
										String tmp = strSub.substring(0, end);
										if (tmp != null && tmp.length() > 0) {
											start = Integer.parseInt(tmp);
										}
									}
									if (mPosition == 0) start = 0;
									String size = mMusic.getSize();
									String songPath = mMusic.getUrl();
									File srcFile = new File(songPath);
									long filesize = srcFile.length();
									if (size.equals("0") || size.equals("")) size = filesize+"";
									AppContext.writeLog(TAG, "send file size:" + size);								
									String setAvTransport = DLNAUtils.creatRespone(""+ (Integer.parseInt(size)-start) );
									byte[] byresponse = setAvTransport.getBytes();
									OutputStream outStream = responseSocket.getOutputStream();							
									outStream.write(byresponse);
									outStream.flush();
									
									// start position read file data
									FileInputStream fis = new FileInputStream(srcFile);
									if (mStatus != PLAYING) mPosition = 0;
									fis.skip(start);
									AppContext.writeLog(TAG, mDmrIp+" start from position:" + start +" read file.");								
									BufferedInputStream bis = new BufferedInputStream(fis);
									
									outStream = responseSocket.getOutputStream();
									//read file data and send to box
									mStatus = PLAYING;
									long sumcount = 0;
									while (!(responseSocket.isClosed())) {
										
										if (!PlayerHelper.get().isCurPlayerFromUrl(mDmrIp)) {
											AppContext.writeLog(TAG, mDmrIp+" this device is not current!");
											sendStopMsgToDMR();
											responseSocket.close();
										}
										long rstart = System.currentTimeMillis();
										int count = bis.read(buffer);
										if (count < 0) {
											break;
										}
										long rend = System.currentTimeMillis();
										outStream.write(buffer, 0, count);
										outStream.flush();
										
										sumcount += count;
										AppContext.writeLog(TAG, mDmrIp+" send:"+sumcount+"/"+filesize+"  read duration:"+(rend-rstart)+"  send duration:"+(System.currentTimeMillis()-rend));
									}
									
									AppContext.writeLog(TAG, mDmrIp + " Music:"+mMusic.getName() + "   send completed!");
									fis.close();
									
									
									in.close();
									outStream.close();
									responseSocket.close();
								}	
							} catch (IOException e) {
								AppContext.writeLog(TAG, mDmrIp+" listener sendfile's thread exception:"+e.toString());
								e.printStackTrace();
							}
    					}						
    				}
				}
    		}).start();
    	}
    }
    
    public void close(Socket socket){
    	if(socket != null){
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    public void release()
    {
    	try
    	{
    		mListenFlag = false;
    		mCallbackIsRunning = false;
    		mMonitorSendDataThread = false;
    		mIsSendSubscribeWait = false;
    		if (mStreamServerSocket != null) {
				mStreamServerSocket.close();
			}
    		if (mlistenCallbackServerSocket != null) {
    			mlistenCallbackServerSocket.close();
			}		
    		mSID = "";
    		

    	}
    	catch(IOException e) {
    		e.printStackTrace();
    	}
    }
    
    public void playerUdriverIndexMusic(String index) {
    	HttpHelper.executeHttpPost("http://"+mDmrIp+"/cgi-bin/upload_dlna.cgi?action=play&name="+index,"n\\a");
    }
    
    
    public void removePlayGroup(final String removeUrl, final String mac)
    {
    	new Thread(new Runnable() {
			public void run() {
				String urls = String.format("http://%1$s:%2$d/control?cmd=57&ip=%3$s&mac=%4$s",
						mDmrIp, mDmrPort, removeUrl, mac);

				try {
					AppContext.writeLog("music_xiege", mDmrIp+" remove url to box......"+urls);
					HttpHelper.executeHttpGet(urls);
				} catch (Exception e) {
					AppContext.writeLog("music_xiege", mDmrIp+" remove url to box -> exception: "+e.toString());
				}
			} }).start();
    }
    
    public void addPlayGroup(final String addUrl, final String mac)
    {
    	new Thread(new Runnable() {
			public void run() {
				
				String urls = String.format("http://%1$s:%2$d/control?cmd=56&ip=%3$s&mac=%4$s",
						mDmrIp, mDmrPort, addUrl, mac);

				try {
					AppContext.writeLog("music_xiege", mDmrIp+" add url to box......"+urls);
					HttpHelper.executeHttpGet(urls);

				} catch (Exception e) {
					AppContext.writeLog("music_xiege", mDmrIp+" add url to box -> exception: "+e.toString());
				}
			} }).start();
    }

	private BoxMusicPlayerObserver mObserver;

	public void setObserver(BoxMusicPlayerObserver obeserver) {
		this.mObserver = obeserver;
	}

	private int[] mPlayStatus = { 3, 1, 8, 2 };

}
