/*
 * Runs a background check that fetches a JSON ad description from a URL and compares its versionID
 * with the version saved in AppConfig. When the version differs or the saved pictures are missing,
 * it downloads each listed picture into app-private storage and stores the new ad list. Each start
 * of the service triggers one check. onCreate sets mContext before anything else, because the
 * receiver registration and every later network call depend on it. An app-exit broadcast stops the
 * service.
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
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.bean.AdvInfo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class CheckAdvIsRefreshService extends Service
{
	private Context mContext;
	/**
	 * Default address; the system property "music.adv.url" overrides it in checkAdvIsRefresh.
	 */
	private static String ADV_URL = "http://www.adserver.example/ftp/appad/ad.html";
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		mContext = this;
		registerMessage();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		checkAdvIsRefresh();
	}
	
	/**
	 * Streams the response body into a private app file named imgName. MODE_PRIVATE replaces any
	 * earlier file of that name. Errors are only logged, so the caller goes on and records the
	 * entry whether or not the picture arrived.
	 */
	public void downLoadAdvPic(String urlstr, String imgName)
	{
		try
		{
			HttpURLConnection con = NetworkTool.openUrl(mContext, urlstr);

			InputStream isImg = con.getInputStream();// 获取资源返回输入流
			FileOutputStream fos = openFileOutput(imgName,
					MODE_PRIVATE);
			// Reads in chunks of up to 1 MiB and writes only the len bytes actually read, so the
			// last short chunk is not padded.
			byte[] byteImg = new byte[1024 * 1024];
			int len = 0;
			while ((len = isImg.read(byteImg)) != -1)
			{
				fos.write(byteImg, 0, len);
			}
			fos.flush();
		}
		catch (Exception e)
		{
			Log.d("debug", e.toString());
		}
	}
	
	
	
	public void checkAdvIsRefresh()
	{
		// The request, parsing and downloads run on a new thread because onStart is called on the
		// main thread.
		new Thread(new Runnable(){
           @Override
           public void run()
           {
           	try
           	{
           	   HttpURLConnection conn = NetworkTool.openUrl(mContext, System.getProperty("music.adv.url", ADV_URL));
				int respondCode = conn.getResponseCode();
				if (respondCode == 200)
				{
					InputStream istream = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(istream), 16 * 1024);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						sb.append(line);
					}
					String str = sb.toString();
					conn.disconnect();
					JSONObject json = new JSONObject(str);
					
					String versionID = json.optString("versionID", ""); //新广告版本号
					String oldVersion = AppConfig.getNewAdvImagesVersion(mContext); //旧广告图片版本号
					// isOk stays true when no version has been recorded yet, because there are no
					// earlier pictures to verify.
					boolean isOk = true;
					if(!oldVersion.equals(""))
					{
						//检测广告图片是否保存在本地
					    isOk = AppConfig.checkAlreadyAdvPicIsExists(mContext);
					}
					
					// An empty or missing versionID skips everything. With a stored version "3"
					// and a new one "4", the pictures are downloaded again. With "4" and "4" they
					// are downloaded again only if the local files fail the check.
					if (!versionID.equals(""))
					{
						//线上新旧版本号不同，或者本地图片出错，就重新下载广告图片
						if (!versionID.equals(oldVersion) || !isOk)
						{
							AppConfig.setNewAdvImagesVersion(mContext, versionID); // 记录当前有效的广告图片的版本号
							ArrayList<AdvInfo> advImgList = new ArrayList<AdvInfo>();
							//获取结点ad
							JSONObject ad = json.getJSONObject("ad");
							//结点admenu递增
							int count = 1;
							// Entries are read as admenu1, admenu2, and so on, until the first one
							// that is absent or empty. For example, admenu1 and admenu2 present
							// with admenu3 absent gives two ads saved as adv1 and adv2 plus their
							// extensions.
							JSONObject tmpJson = ad.optJSONObject("admenu" + count);
							while (tmpJson != null && tmpJson.length() > 0)
							{
								AdvInfo adv = new AdvInfo();
								String pic_url = tmpJson.optString("adpicture", "");
								// ext keeps the dot, for example ".jpg". The stored picUrl is this
								// local file name, not the remote address.
								String ext = pic_url.substring(pic_url.lastIndexOf("."));
								downLoadAdvPic(pic_url, "adv" + count + ext);
								adv.setPicUrl("adv" + count + ext);
								adv.setLinkUrl(tmpJson.optString("adlink", ""));
								// The "adweight" value becomes the width. Text that is not an
								// integer throws, and the outer catch then abandons the whole
								// update.
								adv.setPicWidth(Integer.parseInt(tmpJson.optString("adweight", "0")));
								adv.setPicHeight(Integer.parseInt(tmpJson.optString("adheight", "0")));
								advImgList.add(adv);
								count ++;
								tmpJson = ad.optJSONObject("admenu" + count);
							}
							
							// The ad list is saved only when at least one entry was parsed.
							if (advImgList.size() > 0)
							{
								AppConfig.setNewAdvImages(mContext, advImgList);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		   }
	   }).start();
	}
	
	
    
	public void registerMessage()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_APP_EXIT);
		BroadcastUtil.registerOwnReceiver(mContext, mListenerReceiver, filter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent)
        {
	        if(intent.getAction().equals(AppContext.BROADCAST_APP_EXIT))
	        {
	        	stopSelf();
	        }
        }
	};
}
