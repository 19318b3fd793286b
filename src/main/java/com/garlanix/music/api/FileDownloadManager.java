/*
 * Runs background file downloads and tracks them in three shared queues: in progress, finished and
 * waiting. Each bean's state is stored through DBHelper. New, resumed and reloaded tasks all pass
 * through doDownload. It either reports a url that is already downloading, defers the task when
 * wifi is absent and mobile downloads are off, or starts a DownloadThread. That thread downloads,
 * finalises or deletes the .tmp file, moves the bean between lists, starts the next waiting task
 * and posts the bean to mMsgHandle, which shows a toast chosen by mDownloadStatus.
 * initStaticInstance must be called first with the AppContext.
 */
package com.garlanix.music.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.DBHelper;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.DownloadInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.DownloadObserver;

import java.io.File;
import java.util.LinkedList;

/**
 * Singleton whose lists are shared by caller threads and download threads, guarded by
 * synchronizing on each list object itself.
 */
@SuppressLint("HandlerLeak")
public class FileDownloadManager {
	public static final String KEY_NO_WIFI_DOWNLOAD = "noWifiDownload";
	/**
	 * Destination for downloads and their partial ".tmp" files unless a bean has its own target
	 * url; init creates it when absent.
	 */
	public static final String FILE_FOLDER = (Const.HAME_FOLDER + "files" + File.separator);
	private static FileDownloadManager instance;
	private LinkedList<DownloadBean> listLoading;
	private LinkedList<DownloadBean> listLoaded;
	/**
	 * Holds fromFile tasks that arrived while another download was running; checkIsWaitting starts
	 * them one at a time in arrival order.
	 */
	private LinkedList<DownloadInfo> listWatting;
	public LinkedList<DownloadInfo> getListWatting() {
		return listWatting;
	}

	private DBHelper dbHelper;
	private boolean noWifiDownload;
	/**
	 * The cast means callers must pass the AppContext; application is assigned before init because
	 * init builds DBHelper with it.
	 */
	private FileDownloadManager(Context context) {
		application = (AppContext)context;
		init(context);
	}
	
	private void init(Context context) {
		File file = new File(FILE_FOLDER);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (listLoading == null) {
			listLoading = new LinkedList<DownloadBean>();
		}
		if (listLoaded == null) {
			listLoaded = new LinkedList<DownloadBean>();
		}
		if (listWatting == null) {
			listWatting = new LinkedList<DownloadInfo>();
		}
		// Saved beans are read into the loading and loaded lists only on the first init; later
		// calls keep the in-memory lists.
		if (dbHelper == null) {
			dbHelper = new DBHelper(application, "downloadFile");
			dbHelper.openReadableDatabase();
			dbHelper.getAllDownloadBeans(listLoading, listLoaded);
			dbHelper.close();
		}
		
		// The default of true lets downloads start on any network until the preference is stored
		// as false.
		SharedPreferences prefs = context.getSharedPreferences("log", Context.MODE_PRIVATE);
		noWifiDownload = prefs.getBoolean(KEY_NO_WIFI_DOWNLOAD, true);
	}
	
	/**
	 * Repeated calls reuse the instance; init then only recreates a missing folder and reloads the
	 * preference.
	 */
	public static FileDownloadManager initStaticInstance(Context context) {
		if (instance == null) instance = new FileDownloadManager(context);
		else instance.init(context);
		
		return instance;
	}
	
	public LinkedList<DownloadBean> getLoadingList() {
		return listLoading;
	}
	
	public LinkedList<DownloadBean> getLoadedList() {
		return listLoaded;
	}
	
	/**
	 * Only in-progress beans can receive an observer; returns false when no bean in listLoading
	 * has this id.
	 */
	public boolean setDownloadObserver(long id, DownloadObserver observer) {
		synchronized (listLoading) {
			int size = listLoading.size();
			for (int i = 0; i < size; i++) {
				DownloadBean bean = listLoading.get(i);
				if (bean.id == id) {
					bean.setDownloadObserver(observer);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Linear scan under the listLoading lock; the first bean whose url matches is returned.
	 */
	public DownloadBean isLoading(String url) {
		synchronized (listLoading) {
			int size = listLoading.size();
			for (int i = 0; i < size; i++) {
				DownloadBean bean = listLoading.get(i);
				if (bean.url.equals(url)) {
					return bean;
				}
			}
		}
		return null;
	}
	
	public DownloadBean isLoading(long id) {
		synchronized (listLoading) {
			int size = listLoading.size();
			for (int i = 0; i < size; i++) {
				DownloadBean bean = listLoading.get(i);
				if (bean.id == id) {
					return bean;
				}
			}
		}
		return null;
	}
	
	public void goonDownloadBean(DownloadBean bean) {
		doDownload(bean, false, false);
	}
	
	/**
	 * The partial file is deleted when size exceeds the loaded size (size 1000, loaded 400 gives
	 * name.tmp), otherwise the finished file; counters and time are then reset and the download
	 * restarts with the network check.
	 */
	public void reloadDownloadBean(DownloadBean bean) {
		synchronized (listLoaded) {
			listLoaded.remove(bean);
		}
		
		String path = FILE_FOLDER + bean.name;
		if (bean.size > bean.getLoadedSize()) path += ".tmp";
		FileUtil.deleteFile(path);
		
		bean.setEnableDownload(true);
		bean.setLoadedSize(0L);
		bean.size = 0L;
		bean.time = System.currentTimeMillis();
		bean.clearLastObserverSize();
		
		doDownload(bean, true, false);
	}
	
	/**
	 * Both branches store the bean first; only fromFile tasks can be queued, and they start at
	 * once only when listLoading is empty.
	 */
	public void newDownloadFile(DownloadBean dBean, boolean fromFile) {
		if(!fromFile){
			String uuid = dbHelper.openWritableDatabase();
			dbHelper.addDownloadBean(dBean);
			dbHelper.addRemoveUUID(uuid);
			dbHelper.close();
			doDownload(dBean, true, fromFile);
		}else{
			String uuid = dbHelper.openWritableDatabase();
			dbHelper.addDownloadBean(dBean);
			dbHelper.addRemoveUUID(uuid);
			dbHelper.close();
			synchronized(listWatting){
				// listLoading's size is read here under the listWatting lock, not its own.
				if(listLoading.size() < 1)
					doDownload(dBean, true, fromFile);
				else{
					listWatting.add(new DownloadInfo(dBean, fromFile));
				}
			}
		}
	}
	
	private void doDownload(DownloadBean bean, boolean checkDownloadImmediately, boolean fromFile) {
		// fromFile tasks skip the duplicate-url check; the status is set on the bean before it is
		// posted so the handler picks the "downloaded" toast.
		if (isLoading(bean.url) != null && !fromFile) {
			// 12296: the same url is already being downloaded
			bean.notifyDownloadStatus(12296);
			Message msg = new Message();
            msg.obj = bean; 
            mMsgHandle.sendMessage(msg);
		} else {
			// The thread's constructor already adds the bean to listLoading and marks it loading,
			// so the deferred branch below overrides that state.
			DownloadThread thread = new DownloadThread(bean, fromFile);
			if (checkDownloadImmediately) {
				// network type 1 is wifi; without wifi the task waits unless mobile downloads are allowed
				if (noWifiDownload == true || NetworkTool.getNetworkType(application) == 1) {
					thread.start();
				} else {
					bean.taskState = DownloadBean.STATE_INTERRUPTED;
				}
			} else {
				thread.start();
			}
		}
	}
	
	class DownloadThread extends Thread {
		private DownloadBean bean;
		private boolean fromFile;
		/**
		 * addFirst keeps the newest task at the head; the contains check stops a restarted bean
		 * from being listed twice.
		 */
		public DownloadThread(DownloadBean bean, boolean b) {
			super();
			this.bean = bean;
			this.fromFile = b;
			bean.taskState = DownloadBean.STATE_LOADING;
			bean.setEnableDownload(true);
			synchronized (listLoading) {
				if (!listLoading.contains(bean)) {
					listLoading.addFirst(bean);
					File tmp = new File(FILE_FOLDER + bean.name);
					if (tmp.exists()) {
					}
				}
			}
		}
		@Override
		public void run() {
			// The current url is saved because a successful download replaces it with the local
			// path.
			bean.setOldUrl(bean.url);
			bean.taskState = DownloadBean.STATE_LOADING;
			// The loading state is saved to the database before the transfer begins.
			String uuid = dbHelper.openWritableDatabase();
			dbHelper.upgradeDownloadBean(bean);
			dbHelper.addRemoveUUID(uuid);
			dbHelper.close();
			// Duration is looked up only when missing and stays empty if the lookup returns no
			// MusicInfo.
			if(bean.duration == null || bean.duration.equals("")){
				ResultInfo re = XiaMiHelper.GetXiaMiSongUrl(bean.musicId);
				if (re != null && re.object instanceof MusicInfo) {
					MusicInfo info = (MusicInfo) re.object;
					bean.duration = info.duration;
				}
			}
			// Success is judged afterwards from the sizes: size 0 always fails; with from == 1,
			// size 1,000,000 and loaded 996,000 leave a gap of 4,000 < 5000 and count as complete,
			// while other sources need an exact match.
			NetworkTool.download2FileEx(application, bean, this.fromFile, dbHelper);
			// complete, or nearly complete for sources with from == 1
			if (bean.size > 0L
					&& (bean.getLoadedSize() == bean.size
					|| (bean.from == 1 && bean.size - bean.getLoadedSize() < 5000L))) {
				String localPath = null;
				File tmpFile = null;
				File newFile = null;
				String targetPath = FILE_FOLDER;
				if(bean.getTargetUrl() != null && !bean.getTargetUrl().equals(""))
					targetPath = bean.getTargetUrl();
				localPath = targetPath + bean.tmpName;
				tmpFile = new File(localPath + ".tmp");
				newFile = new File(localPath);
				// The partial file becomes the final name; a leftover .tmp is removed when the
				// rename did not take it away.
				tmpFile.renameTo(newFile);
				
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				
				
				// Each list is locked separately, so for a moment the bean is in neither list.
				synchronized(listLoading) {
					listLoading.remove(bean);
				}
				
				synchronized(listLoaded) {
					listLoaded.addFirst(bean);
				}
				// From here url is the local path, which isLoaded(String) then matches.
				bean.url = localPath;
				// notify
				application.notifyDownloadCompleted(bean);
				
				// removeBean relies on this state to take the bean out of listLoaded rather than
				// listLoading.
				bean.taskState = DownloadBean.STATE_COMPLETED;
				String uuid1 = dbHelper.openWritableDatabase();
				dbHelper.upgradeDownloadBean(bean);
				dbHelper.addRemoveUUID(uuid1);
				dbHelper.close();
				
				LocalHelper helper = new LocalHelper();
				helper.downloadMusicInsertMusicDatabase(bean, application);
				
				// 12291 makes the handler show the completion toast.
				bean.notifyDownloadStatus(12291);
			} else {
				// failed
				String targetPath = FILE_FOLDER;
				if(bean.getTargetUrl() != null && !bean.getTargetUrl().equals(""))
					targetPath = bean.getTargetUrl()+"/";
				// In this branch a "/" is appended to a custom target folder before the name.
				String localPath = targetPath + bean.tmpName;
				File tmpFile = new File(localPath + ".tmp");
				if (tmpFile.exists()) {
					tmpFile.delete();
				}
				// removeBean with true also deletes the file under FILE_FOLDER and marks the bean
				// deleted.
				bean.taskState = DownloadBean.STATE_INTERRUPTED;
				synchronized(listLoading) {
					listLoading.remove(bean);
				}
				// when failed
				removeBean(bean, true);
			}
			// Runs after both outcomes so the waiting queue advances; the message hands the bean
			// to mMsgHandle for UI work on its looper thread.
			checkIsWaitting();
			Message msg = new Message();
            msg.obj = bean; 
            mMsgHandle.sendMessage(msg);
		}
	}
	
	/**
	 * With two waiting tasks and nothing loading, the first is started (its thread joins
	 * listLoading) and removed; the second waits for the next finished download.
	 */
	public void checkIsWaitting(){
		synchronized(listWatting){
			// start at most one waiting task, and only when nothing is loading
			if(listWatting.size() > 0 && listLoading.size() < 1){
				doDownload(listWatting.get(0).bean, true, listWatting.get(0).flag);
				listWatting.remove(0);
			}
		}
	}
	
	public DownloadBean isLoaded(long id) {
		synchronized (listLoaded) {
			int size = listLoaded.size();
			for (int i = 0; i < size; i++) {
				DownloadBean bean = listLoaded.get(i);
				if (bean.id == id) {
					return bean;
				}
			}
		}
		return null;
	}
	
	public DownloadBean isLoaded(String url) {
		synchronized (listLoaded) {
			int size = listLoaded.size();
			for (int i = 0; i < size; i++) {
				DownloadBean bean = listLoaded.get(i);
				if (bean.url.equals(url)) {
					return bean;
				}
			}
		}
		return null;
	}
	
	/**
	 * Lists are walked backwards because removeBean removes from the list being walked; unfinished
	 * files are deleted, finished entries leave the list but keep their files.
	 */
	public void cleanDownloadList() {
		synchronized (listLoading) {
			int size = listLoading.size();
			for (int i = size - 1; i >= 0; i--) {
				DownloadBean bean = listLoading.get(i);
				removeBean(bean, true);
			}
		}
		
		synchronized (listLoaded) {
			for (int i = listLoaded.size() - 1; i >= 0; i--) {
				DownloadBean bean = listLoaded.get(i);
				removeBean(bean, false);
			}
		}
		
		File downFile = new File(FILE_FOLDER) ;
		File[] files = downFile.listFiles() ;
		if( files !=null){
			for(File file : files){
				// Any file whose path contains ".tmp" is deleted, whatever bean it belongs to.
				if( file.getAbsolutePath().contains(".tmp") && file.exists() ){
					file.delete() ;
				}
			}
			// The database update runs only when the folder listing succeeded.
			if(dbHelper==null)
				dbHelper = new DBHelper(application, "downloadFile");
			dbHelper.openReadableDatabase();
			dbHelper.setDownloadBeans();
			dbHelper.close();
		}
		
	}
	
	/**
	 * The list to remove from is chosen by taskState alone.
	 */
	public void removeBean(DownloadBean bean, boolean deleteFile) {
		bean.setEnableDownload(false);
		bean.setDownloadObserver(null);
		if (bean.taskState == DownloadBean.STATE_COMPLETED) {
			synchronized (listLoaded) {
				listLoaded.remove(bean);
			}
		} else {
			synchronized (listLoading) {
				listLoading.remove(bean);
			}
		}
		
		if (deleteFile) {
			bean.setDelete(true);
			String path = FILE_FOLDER + bean.name;
			// A bean not fully loaded owns the ".tmp" path; a complete one owns the final name.
			if (bean.size > bean.getLoadedSize()) {
				path += ".tmp";
			}
			FileUtil.deleteFile(path);
		}
	}
	
	public void setDownloadImmediately(boolean noWifiDownload) {
		this.noWifiDownload = noWifiDownload;
	}
	
	/**
	 * Only the enable flag is cleared; beans stay in listLoading and no thread is stopped here.
	 */
	public void pauseAllLoadingTask() {
		synchronized (listLoading) {
			if (listLoading != null && listLoading.size() > 0) {
				for (int i = 0; i < listLoading.size(); i++) {
					DownloadBean dBean = listLoading.get(i);
					if (dBean.taskState == DownloadBean.STATE_LOADING) {
						dBean.setEnableDownload(false);
					}
				}
			}
		}
	}
	
	/**
	 * Beans that were deferred and marked interrupted do not count as loading.
	 */
	public boolean hasLoadingTask() {
		synchronized (listLoading) {
			if (listLoading != null && listLoading.size() > 0) {
				for (int i = 0; i < listLoading.size(); i++) {
					DownloadBean dBean = listLoading.get(i);
					if (dBean.taskState == DownloadBean.STATE_LOADING) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Returns 0 when no DBHelper exists.
	 */
	public long getCounts(){
		if(dbHelper != null){
			dbHelper.openReadableDatabase();
			long count = dbHelper.getCounts();
			dbHelper.close();
			return count;
		}
		return 0;
	}
	private AppContext application;
	
	/**
	 * Bound to the looper of the thread that built the manager; 12294 and 12292 are both saved as
	 * STATE_EEROR, and only 12294 also hides the progress dialog and notifies AppContext.
	 */
	public final Handler mMsgHandle = new Handler()
	{
		public void handleMessage(Message msg) 
        {
		    String txt;
            DownloadBean bean =  (DownloadBean)msg.obj ;
            if( bean != null){
            	if(bean.mDownloadStatus==12294||bean.mDownloadStatus==12292){
            		bean.taskState = DownloadBean.STATE_EEROR;
            		String uuid = dbHelper.openWritableDatabase();
                	dbHelper.upgradeDownloadBean(bean);
                	dbHelper.addRemoveUUID(uuid);
                	dbHelper.close();
            	}
            	if(bean.mDownloadStatus==12294){
                txt = application.getString(R.string.download_failed);
                UIHelper.ToastMessage(application, bean.name +" "+ txt );
				UIHelper.hideProgDialog();
                AppContext.notifDownloadfailed(bean);
            	}
            	else if(bean.mDownloadStatus==12292){
            		UIHelper.ToastMessage(application, bean.title +" "+application.getString(R.string.download_failed)+",2131427774" );
            	}
            	else if(bean.mDownloadStatus==12295){
            		UIHelper.ToastMessage(application, application.getString(R.string.local_space_not_enough));
                    UIHelper.hideProgDialog();
            	}
            	else if(bean.mDownloadStatus==12291){
            		txt = application.getString(R.string.download_complete);
            		UIHelper.ToastMessage(application,  bean.name +" "+  txt);
            	}
            	else if(bean.mDownloadStatus==12296){
            		UIHelper.ToastMessage(application, bean.name +" "+application.getString(R.string.downloaded)  );
					AppContext.notifDownloadMusicExist(bean);
            	}
            }
        }
	};
}
