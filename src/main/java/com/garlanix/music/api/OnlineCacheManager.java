/*
 * Runs background refreshes of cached online content and stores Java-serialized objects as private
 * app files. addCache starts a CacheThread at once when fewer than two beans are loading;
 * otherwise it queues the request. Each thread removes itself from the loading list when done and
 * calls checkIsWaitting to start the next queued request. A thread first asks isCacheDataFailure
 * whether the stored file for its key is missing or too old, and only then runs the fetch chosen
 * by the key. After a fetch attempt it posts message 4097 to mHander, which broadcasts the bean's
 * action; initInstance keeps one shared instance and reruns init on later calls.
 */
package com.garlanix.music.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiCacheInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.DownloadObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 在线数据缓存管理器
 */
@SuppressLint("HandlerLeak")
public class OnlineCacheManager {


	/** 缓存数据的文件夹 */
	public File mCacheDir;

	/** 正下载的队列 */
	private LinkedList<XiaMiCacheInfo> mListLoading;


	/** 已下载的队列 */
	private LinkedList<XiaMiCacheInfo> mListLoaded;

	/** 等待的队列 */
	private LinkedList<XiaMiCacheInfo> mListWatting;


	/** 应用对其实例 */
	private static OnlineCacheManager mInstance;
	
	/**
	 * Set once in the constructor; readObject, saveObject and isCacheDataFailure give their empty
	 * result (null, false, true) when it is null.
	 */
	private Context mContext;
	/**
	 * 获取等到和集合
	 * @return
	 */
	public LinkedList<XiaMiCacheInfo> getListWatting(){
		// Returns the live queue, not a copy; addCache and checkIsWaitting lock on this same list
		// while changing it.
		return mListWatting;
	}
	
	/**
	 * 构造函数
	 * @param cxt 应用上下文对象
	 */
	public OnlineCacheManager(Context cxt) {
		mContext = cxt;
		init(mContext);
	}
	
	
	/**
	 * 程序初始化
	 * 
	 * @param context 应用上下文对象
	 */
	private void init(Context context) {
		// getDir creates the private "cache" directory if absent. init is rerun by initInstance,
		// so each list is created only while still null, and entries already queued survive a
		// second call.
		mCacheDir = context.getDir("cache", Context.MODE_PRIVATE);
		if (null == mCacheDir || !mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}
		
		if (null == mListLoading) {
			mListLoading = new LinkedList<XiaMiCacheInfo>();
		}

		if (null == mListLoaded) {
			mListLoaded = new LinkedList<XiaMiCacheInfo>();
		}

		if (null == mListWatting) {
			mListWatting = new LinkedList<XiaMiCacheInfo>();
		}
	}
	
	/**
	 * 获取OnlineCacheManager 实例
	 * 
	 * @param context
	 *            应用上下文对象
	 * @return OnlineCacheManager 实列
	 */
	public static OnlineCacheManager initInstance(Context context) {
		// Later calls reuse the instance and only rerun init with the new context; mContext keeps
		// the context from the first call.
		if (null == mInstance) {
			mInstance = new OnlineCacheManager(context);
		} else {
			mInstance.init(context);
		}
		return mInstance;
	}
	
	
	/**
	 * 获取正在下载的列表
	 * @return LinkedList
	 */
	public LinkedList<XiaMiCacheInfo> getLoadingList() {
		return mListLoading;
	}
	
	/**
	 * 获取已下载列表
	 * @return LinkedList
	 */
	public LinkedList<XiaMiCacheInfo> getLoadedList() {
		return mListLoaded;
	}
	
	
	
	/**
	 * 设置一个下载状态监听器
	 * @param key 需要监听的缓存名
	 * @param observer 监听器
	 * @return 是否设置成功
	 */
	public boolean setDownloadObserver(String key, DownloadObserver observer){
		// Matches the key against beans that are loading right now; a key that is only waiting or
		// already finished returns false and gets no observer.
		synchronized(mListLoading){
			boolean result = false;
			int size = mListLoading.size();
			for( int i = 0; i< size; i++){
				XiaMiCacheInfo dBean = mListLoading.get(i);
				if(dBean.name.equals(key)){
					dBean.observer = observer;
					result = true;
					break;
				}
			}
			return result;
		}
	}
	
	/**是否正在下载
	 */
	public XiaMiCacheInfo isLoading(String url){
		// Compares the argument with each loading bean's name; returns that bean, or null when
		// none matches.
		synchronized(mListLoading){
			int size = mListLoading.size();
			for( int i = 0; i< size; i++){
				XiaMiCacheInfo dBean = mListLoading.get(i);
				if(dBean.name.equals(url)){
					return dBean;
				}
			}
			return null;
		}
	}
	
	
	
	/**
	 * 添加一个缓存请求
	 * @param dBean
	 */
	public void addCache(XiaMiCacheInfo dBean){
		synchronized(mListWatting){
			// Allows at most two concurrent cache threads. Example: with two beans loading, a
			// third goes to the waiting list and starts only when checkIsWaitting runs after one
			// of them finishes.
			if(mListLoading.size()<2){
				doCache(dBean);
			}else{
				mListWatting.add(dBean);    
			}
		}
	}
	
	
	/**
	 * 执行一个缓存请求
	 * @param bean
	 */
	private void doCache(XiaMiCacheInfo bean) {
		// The CacheThread constructor adds the bean to the loading list on the calling thread
		// before start, so the size check in addCache counts it at once.
		CacheThread thread = new CacheThread(bean);
		thread.start();
	}
	
	/**
	 * 每次完成一个下载后检查
	 */
	public void checkIsWaitting(){
		synchronized(mListWatting){
			int index=0;
			// The break makes each call start at most one waiting request, always the oldest at
			// index 0; each finished thread calls this once, refilling the freed slot.
			while( index<mListWatting.size() && mListLoading.size()<2 ){
				doCache(mListWatting.get(index));
				mListWatting.remove(index);
				break;
			}
		}
	}
	
	/**
	 * 清理下载列表
	 */
	public void cleanDownloadList(){
		synchronized (mListLoading) {
			int size = mListLoading.size();
			// Walks backwards and removes each bean, leaving the list empty; threads still running
			// keep their own bean and later try to remove it again.
			for( int i = size-1; i >=0;  i--){
				XiaMiCacheInfo bean = mListLoading.get(i);
				mListLoading.remove(bean);
			}
		}
		synchronized (mListLoaded) {
			int size = mListLoaded.size();
			for( int i = size-1; i >=0;  i--){
				XiaMiCacheInfo bean = mListLoaded.get(i);
				mListLoaded.remove(bean);
			}
		}
		
		// In the download folder, deletes only files whose absolute path contains ".tmp"; a
		// missing folder yields a null array and is skipped.
		File downFile = new File(FILE_FOLDER);
		File[] files = downFile.listFiles();
		if(files!=null){
			for(File file: files){
				if(file.getAbsolutePath().contains(".tmp")&&file.exists()){
					file.delete();
				}
			}
		}
	}
	
	
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that builds the
	 * instance, so the broadcasts go out there rather than on the cache threads.
	 */
	public Handler mHander = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				// 4097 is the code CacheThread.run posts after each fetch attempt. The Intent
				// action is the bean's broadcast string, and the collection key adds a "tag" extra
				// of "all".
				case 4097:
					XiaMiCacheInfo bean = (XiaMiCacheInfo)msg.obj;
					if(bean!=null){
						Intent mIntent = new Intent( bean.broadcast );
						if(bean.name.equals("xiami_collect")){
							mIntent.putExtra("tag", "all");
						}
						AppContext.sendHameBroadcast(mIntent);
					}
					break;
			}
		}
	};
	
	public ArrayList<MusicAlbumInfo> mXiaMiNewAlbumList = new ArrayList<MusicAlbumInfo>();//虾米最新专辑
	//自动下载 推荐专辑
	public ArrayList<MusicAlbumInfo> mXiaMiRecommendAlbumList = new ArrayList<MusicAlbumInfo>();
	public ArrayList<SingerInfo> mXiaMiRecommendSingerList = new ArrayList<SingerInfo>();
	public ArrayList<MusicInfo> mXiaMiTodayMusicList = new ArrayList<MusicInfo>();//虾米今日推荐歌曲
	public ArrayList<XiaMiRadioInfo> mXiaMiRecommendXiamiRadioList = new ArrayList<XiaMiRadioInfo>();//虾米推荐电台
	public ArrayList<XiaMiCollect> mXiaMiCollectionList = new ArrayList<XiaMiCollect>();//虾米收藏列表
	
	/**
	 * 缓存进程
	 */
	class CacheThread extends Thread{
		private XiaMiCacheInfo bean;
		public CacheThread(XiaMiCacheInfo bean){
			this.bean = bean;
			// Marks the bean CACHEING and puts it at the front of the loading list unless it is
			// already there, so starting the same bean twice adds no duplicate entry.
			this.bean.flag = XiaMiCacheInfo.CACHEING;
			synchronized (mListLoading) {
				if( !mListLoading.contains(bean) ){
					mListLoading.addFirst(bean);
				}
			}
		}
		
		@Override
		public void run() {
			try{
				bean.flag = XiaMiCacheInfo.CACHEING;
				// isCacheDataFailure returns false only when the file exists and is young enough.
				// The fetch is then skipped, the slot freed and the next waiting request started,
				// with no broadcast and the flag left at CACHEING.
				boolean flag = isCacheDataFailure(bean.name);
				if(!flag){
					
					synchronized (mListLoading) {
						mListLoading.remove(bean);
					}
					checkIsWaitting();
					return;
				}
				
				// Each key selects one fetch call, and their return values are not used here; a
				// key that matches none still reaches CACHE_COMPLETED.
				if(bean.name.equals("xiami_today")){
					XiaMiHelper.getXiaMiTodayMusicList(1, 10, "", false, 0);
				}else if(bean.name.equals("xiami_lastalbum")){
					XiaMiHelper.getXiaMiNewAlbumList(1, 6, false, 0);
				}else if(bean.name.equals("xiami_recommend_radio")){
					XiaMiHelper.GetXiaMiRecommendRadioList(1, 6, false, 0);
				}else if(bean.name.equals("xiami_recommend_album")){
					XiaMiHelper.GetXiaMiRecommendAlbumList("huayu", 1, 6, false, 0);
				}else if(bean.name.equals("xiami_recommend_artists")){
					XiaMiHelper.GetXiaMiRecommendArtistsList(1, 4, false, 0);
				}else if(bean.name.equals("xiami_collect")){
					XiaMiHelper.GetXiaMiCollectionList(0, "promotion", "", 1, 10, false, 0);
				}else if(bean.name.equals("xiami_ranking")){
					XiaMiHelper.GetXiaMiRankList(false, 0);
				}else if(bean.name.equals("xiami_radio_category")){
					XiaMiHelper.GetXiaMiRadioInfo(1, 10,  false, 0);
				}else if(bean.name.equals("ximalaya_home_info")){
					XimalayaHelper.getXimalayaHomeInfo(false, 0);
				}else if(bean.name.equals("app_function_oem")){
					// Only a result code of 0 updates the radio-support setting, taken from the
					// result's error_type.
					ResultInfo result = OnlineHelper.getAppFunction();
					if(result.code == 0){
						AppConfig.setIsSupportRadio(mContext, result.error_type);
					}
				}
				// CACHE_COMPLETED marks success and CACHE_FAILED marks failure; either way the bean leaves the
				// loading list and a broadcast follows.
				bean.flag = XiaMiCacheInfo.CACHE_COMPLETED; //完成
			}catch(Exception e){
				bean.flag = XiaMiCacheInfo.CACHE_FAILED; //下载失败
			}
			// Runs after both success and exception. It frees the loading slot before starting the
			// next waiting request, then hands the bean to mHander for the broadcast.
			synchronized (mListLoading) {
				mListLoading.remove(bean);
			}
			checkIsWaitting();
			
			Message msg = new Message();
			msg.what = 4097;
			msg.obj = bean;
			mHander.sendMessage(msg);
		}
	}
	
	
	/**
	 * 下载进度的文件夹名字
	 */
	public static final String FILE_FOLDER = Const.HAME_FOLDER + "files" + File.separator;
	
	public static final String KEY_NO_WIFI_DOWNLOAD = "noWifiDownload";//在非wi-fi环境下，下载缓存数据
	
	//wi-fi环境下缓存失效时间
	private static long wifi_cache_time = 30 * 60 * 1000;
	//非wi-fi环境下缓存失效时间
	private static long other_cache_time = 2 * 60 * 60 * 1000;
	
	/**
	 * Reads from the app's private files directory under the key through openFileInput, not from
	 * mCacheDir. Returns null when the context or file is missing or the read fails.
	 */
	public Serializable readObject(String key){
		if(null == mContext){
			return null;
		}
		Serializable serializable = null;
		if(!isExistDataCache(mContext, key)){
			
			return null;
		}
		
		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		try {
			fileIn = mContext.openFileInput(key);
			objectIn = new ObjectInputStream(fileIn);
			serializable = (Serializable)objectIn.readObject();
		} catch (FileNotFoundException e) {
			serializable = null;
		} catch (Exception e) {
			e.printStackTrace();
			// A class mismatch means the stored object no longer fits the current class. The file
			// is deleted, so the next read reports no cache instead of failing again.
			if (e instanceof InvalidClassException) {
				File data = mContext.getFileStreamPath(key);
				data.delete();
			}
			serializable = null;
		} finally {
			try {
				if (null != objectIn) {
					objectIn.close();
				}
				
			} catch (Exception e) {

			}
			
			try {
				if (null != fileIn) {
					fileIn.close();
				}
			} catch (Exception e) {

			}
		}
		
		return serializable;
		
	}
	
	/**
	 * 判断缓存的Data是否存在
	 * @param cachefile
	 * @return
	 */
	public boolean isExistDataCache(Context context,String cachefile) {
		boolean exist = false;
		if(context == null){
			return false;
		}
		// getFileStreamPath resolves to the same location openFileInput uses, so this matches what
		// readObject would open.
		File data = context.getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
	
	/**
	 * 判断缓存数据是否可读 记录文件存在时间
	 * @param cachefile
	 * @return
	 */
	public boolean isCacheDataFailure(String cachefile) {
		// Starts as true, so a null context or a missing file counts as stale. Example: a file
		// modified 40 minutes ago is stale when getNetworkType returns 2 (limit 30 min = 1,800,000
		// ms) but fresh otherwise (limit 2 h = 7,200,000 ms).
		boolean failure = true;
		if(mContext!=null){
			File data = mContext.getFileStreamPath(cachefile);
			if (!data.exists()){
				failure = true;
			}else{
				long existTime =System.currentTimeMillis()-data.lastModified();
				 // wifi 环境下
				if (AppContext.getNetworkType(mContext) == 2 ) { 
						if (existTime > wifi_cache_time)
							 failure = true;
						else
							 failure = false;
				}else{
					  if (existTime > other_cache_time)
						 failure = true;
					 else
						 failure = false;
				}
			}
		}
		
		return failure;
	}
	
	
	
	/**
	 * MODE_PRIVATE replaces any earlier file for the key. Returns true only after writeObject and
	 * flush both succeed; any exception becomes false.
	 */
	public boolean saveObject(Serializable ser, String key){
		if(null == mContext){
			return false;
		}
		boolean result = false;
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try {
			fileOut = mContext.openFileOutput(key, Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(ser);
			objectOut.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != objectOut) 
					objectOut.close();
			} catch (Exception e) {
				
			}
			try {
				if (null != fileOut) 
					fileOut.close();
			} catch (Exception e) {
				
			}
		}
		return result;
	}

	 
}
