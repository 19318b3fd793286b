/*
 * Queues a fixed list of named cache entries, each paired with a broadcast action, to the shared
 * cache manager held by AppContext, and reads cached data back from that manager. Text entries are
 * read straight from files named by key in the manager's cache directory and count as fresh for
 * two hours. Serialized objects go through the manager's saveObject, readObject and
 * isCacheDataFailure. The two arrays are matched by index, so the key at position i is queued with
 * the broadcast at position i.
 */
package com.garlanix.music.helper;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.XiaMiCacheInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class XiaMiCacheHelper {
	/**
	 * Holds 16 keys that line up one-to-one with the 16 actions in mBroadcasts; a key added here
	 * without a matching broadcast would make startCache throw ArrayIndexOutOfBoundsException.
	 */
	private String[] mCacheKeys = {
			"app_function_oem",
			"xiami_today",
			"xiami_lastalbum",
			"xiami_recommend_radio",
			"xiami_recommend_album",
			"xiami_recommend_artists",
			"xiami_collect",
			"xiami_ranking",
			"xiami_radio_category",
			"ximalaya_home_info",
			"main_logo",
			"sec_liuxing",
			"sec_gudian",
			"sec_diantai",
			"sec_youseng",
			"sec_guangchang" };

	private String[] mBroadcasts = { 
			BroadcastUtil.BROADCAST_REFRESH_APP_FUNCTION, 
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_TODAY_MUSIC, 
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_LAST_ALBUM,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_RADIO,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ALBUM,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_RECOMMEND_ARTISTS,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_COLLECTION,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_RANKING,
			BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO,
			BroadcastUtil.BROADCAST_REFRESH_XIMALAYA_HOME_INFO,
			BroadcastUtil.BROADCAST_MAIN_LOGO,
			BroadcastUtil.BROADCAST_LIUXING_LOGO,
			BroadcastUtil.BROADCAST_GUDIAN_LOGO,
			BroadcastUtil.BROADCAST_DIANTAI_LOGO,
			BroadcastUtil.BROADCAST_YOUSHENG_LOGO,
			BroadcastUtil.BROADCAST_GUANGCHANG_LOGO };

	/**
	 * Only builds entries, each marked WAITTING, and submits them to the manager in array order on
	 * a fresh thread, so the caller returns at once.
	 */
	public void startCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mCacheKeys.length; i++) {
					XiaMiCacheInfo cache = new XiaMiCacheInfo();
					cache.name = mCacheKeys[i];
					cache.broadcast = mBroadcasts[i];
					cache.flag = XiaMiCacheInfo.WAITTING;
					AppContext.mXiaMiCacheManager.addCache(cache);
				}

			}
		}).start();
	}

	/**
	 * Returns the whole file as text in the platform default charset, or an empty string when the
	 * file is missing, older than the window, or reading throws; a thrown exception is logged.
	 */
	public String getCacheForKey(String key) {
		String jsonStr = "";
		try {
			File file = new File(AppContext.mXiaMiCacheManager.mCacheDir.getAbsolutePath() + "/" + key);
			if (file.exists()) {
				// Age is counted in whole seconds by integer division: a file written 7,199,999 ms
				// ago gives 7199 and is read, while one written three hours ago gives 10800 and
				// leaves the result empty.
				long time = file.lastModified();
				long curTime = System.currentTimeMillis();
				// cached data is valid for two hours
				if ((curTime - time) / 1000L < 7200L) {
					FileInputStream fis = new FileInputStream(file);
					int length = fis.available();
					byte[] buffer = new byte[length];
					fis.read(buffer);
					jsonStr = new String(buffer);
					fis.close();
				}
			}
		} catch (Exception e) {
			AppContext.writeLog("cache_xiege", e.toString());
		}
		return jsonStr;
	}

	/**
	 * Same read as getCacheForKey, except that error set to true skips the age test so a stale
	 * copy can serve as a fallback; a missing file still yields an empty string.
	 */
	public String getCacheForKeyEX(String key, boolean error) {
		String jsonStr = "";
		try {
			File file = new File(AppContext.mXiaMiCacheManager.mCacheDir.getAbsolutePath() + "/" + key);
			if (file.exists()) {
				long time = file.lastModified();
				long curTime = System.currentTimeMillis();
				// on error, expired data is still returned
				if ((curTime - time) / 1000L < 7200L || error) {
					FileInputStream fis = new FileInputStream(file);
					int length = fis.available();
					byte[] buffer = new byte[length];
					fis.read(buffer);
					jsonStr = new String(buffer);
					fis.close();
				}
			}
		} catch (Exception e) {
			AppContext.writeLog("cache_xiege", e.toString());
		}
		return jsonStr;
	}

	public static void setSerializableCacheForKey(String key, Serializable ser) {
		AppContext.mXiaMiCacheManager.saveObject(ser, key);
	}

	/**
	 * Returns null when the manager reports the key as failed, otherwise whatever readObject
	 * yields.
	 */
	public static Serializable getSerializableCacheForKey(String key) {
		if (!AppContext.mXiaMiCacheManager.isCacheDataFailure(key)) {
			return AppContext.mXiaMiCacheManager.readObject(key);
		}
		return null;
	}
}
