/*
 * Watches the directories that hold local music files, or folders passed in the start intent, and
 * cleans up after audio files that disappear from them. onStart builds mNeedListenrPath on a
 * worker thread. setFileObserver then adds one SDCardListener per directory not yet watched. When
 * this pass added any, all listeners are started. Each listener sends delete, move-out and
 * vanished-on-modify events to exitFile, which broadcasts a refresh and removes the file from the
 * database. It also asks LocalHelper about favourites and playlists, and the answers come back
 * through mMsgHandler, which issues the removals using deletePath. Observers pile up across start
 * requests and are stopped only in onDestroy.
 */
package com.garlanix.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.Const;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.widget.MusicType;
import com.garlanix.music.widget.SendBroadCast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileObserverService extends Service{
	private MusicType mMusicType;
	private ArrayList<String> mListenerMusicPath;//存放所有监听的文件的parent
	private ArrayList<String> mNeedListenrPath;//存放所有需要监听的文件路径
	/**
	 * Only grows, and always together with mListenerMusicPath, so both lists hold one entry per
	 * watched directory.
	 */
	private List<SDCardListener> mFileObserverList = new ArrayList<FileObserverService.SDCardListener>();//存储所有监听
	private ArrayList<MusicInfo> mMusicListData = new ArrayList<MusicInfo>();
	private ArrayList<String> mFolderPathList = new ArrayList<String>();
	private boolean mListenPathIsChange = false;//监听的文件是否有变化，有变化则需刷新
	private boolean isFolder = false;
	private Intent mGetIntent;
	/**
	 * Stops a second worker from scanning while one is running; every exit path of run() clears it
	 * again.
	 */
	private boolean mIsStartWatching = false;
	/**
	 * Holds the last path given to exitFile; handler replies read it when they arrive, so they act
	 * on the most recent deletion.
	 */
	private String deletePath;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onCreate() {
		super.onCreate();
		mMusicType = new MusicType();
		mListenerMusicPath = new ArrayList<String>();
		mNeedListenrPath = new ArrayList<String>();
		mContext = this;
		mLocalHelper = new LocalHelper();
	};
	
	@Override
	public void onStart(Intent intent,  int startId) {
		if(intent!= null){
			mGetIntent = intent;
			// The scan and the file checks run on a new thread, so onStart returns at once.
			new Thread(){
				public void run() {
					if(!mIsStartWatching){
						AppContext.writeLog("music_debug","start watch file*******");
						mIsStartWatching = true;
						// The intent must carry a Boolean "isFolder" extra; a missing extra fails
						// on unboxing inside the worker thread.
						isFolder = (Boolean) mGetIntent.getExtras().get("isFolder");

						if(isFolder){
							mFolderPathList = (ArrayList<String>) mGetIntent.getExtras().get("rootPathList");
							// Clear mIsStartWatching before returning so later start requests
							// are still handled.
							if(mFolderPathList == null || mFolderPathList.size() == 0){
								mIsStartWatching = false;
								return;
							}

							mNeedListenrPath.clear();
							for (int i = 0; i < mFolderPathList.size(); i++) {
								mNeedListenrPath.add(mFolderPathList.get(i));
							}
						}else{
							//使用AppContext中的本地音乐列表
							mMusicListData = AppContext.mLocalMusicList;
							if(mMusicListData == null ||
									mMusicListData.size() == 0){
								mIsStartWatching = false;
								return;
							}
							
							mNeedListenrPath.clear();
							for (int i = 0; i < mMusicListData.size(); i++) {
								mNeedListenrPath.add(mMusicListData.get(i).getUrl());
							}
						}
						
						// Reset before the scan so the flag reports only observers added in this
						// pass.
						mListenPathIsChange = false;
						setFileObserver(mNeedListenrPath, isFolder);
						
						// When new observers were added, every listener is started again,
						// including older ones.
						if(mListenPathIsChange){
							for(SDCardListener listener : mFileObserverList){
								listener.startWatching();
							}
						}
						mIsStartWatching = false;
						AppContext.writeLog("music_debug"," watch file over*******");
					}
				};
			}.start();
			super.onStart(intent, startId);
		}
	}

	/**
	 * 为需要监听的路径所在目录创建监听
	 */
	private void setFileObserver(ArrayList<String> musicListPath, boolean isFolder){
		// Appends HAME_FOLDER to the caller's list, which is mNeedListenrPath, so that folder is
		// watched even when there is no music.
		if(!musicListPath.contains(Const.HAME_FOLDER)){
			musicListPath.add(Const.HAME_FOLDER);
		}
		
		String mMusicPath;
		// Declared outside the loop: in file mode a missing file keeps the previous iteration's
		// parent. The duplicate check then skips that parent, so the missing file adds nothing.
		String mMusicParentPath = null;
		boolean isExit;
		for(int i = 0; i < musicListPath.size(); i++){
			if(musicListPath.get(i) == null)continue;
			if(isFolder){
				mMusicParentPath = musicListPath.get(i);
				File folderFile = new File(mMusicParentPath);
				// A folder entry that is not a directory, such as a file or a missing path, is
				// replaced by its parent.
				if(!folderFile.isDirectory()){
					mMusicParentPath = folderFile.getParent();
				}
			}else{
				mMusicPath = musicListPath.get(i);
				File file = new File(mMusicPath);
				if(file.exists()){
					mMusicParentPath = file.getParent();
				}
			}

			isExit = false;
			// Compared against every directory watched so far, across all calls, so a directory
			// never gets a second observer.
			for(int j = 0; j < mListenerMusicPath.size(); j++){
				if(mListenerMusicPath.get(j).equals(mMusicParentPath)){
					isExit = true;
					break;
				}
			}
			if (!isExit && mMusicParentPath != null) {
				mListenerMusicPath.add(mMusicParentPath);
				SDCardListener fileObserver = new SDCardListener(mMusicParentPath);
				mFileObserverList.add(fileObserver);
				mListenPathIsChange = true;
			}
		}
	}
	
	/**
	 * 文件修改、移出或删除时触发的动作
	 * @param filePath 文件路径
	 * @param FileName 文件名称
	 */
	public void exitFile(String filePath, String FileName , int type){
		// The type is decided from the bare file name, since the file may already be gone.
		int mMusicTypeId = mMusicType.getFileType(FileName);
		//保证是音乐文件，触发
		if(mMusicTypeId == 258){
			deletePath = filePath;
			//发送广播刷新本地音乐
			new SendBroadCast().sendBroad2RefreshLocalMusic(mContext,filePath);
			
			// During a batch delete only the refresh broadcast is sent; database and playlist
			// cleanup is skipped.
			if(!AppConfig.getBooleanKey("is_batch_delete")){
				//从数据库删除文件
				new LocalHelper().deleteLocalMusicFromDb(filePath,mContext);
				//判断是否存在我喜欢
				mLocalHelper.isExitInMyLove(mContext,filePath , mMsgHandler);
				//判断是否存在自定义播放列表
				mLocalHelper.isExitInPlayList(mContext,filePath , mMsgHandler);
			}
		}
	}

	/**
	 * Receives the Boolean answers from isExitInMyLove and isExitInPlayList and issues removals
	 * for deletePath.
	 */
	public Handler mMsgHandler = new Handler(){
		public void handleMessage(Message msg) {
			boolean mIsExitInMyLove;
			boolean mIsExitInPlayList;
			switch (msg.what) {
			case MSG_IS_EXIT_MY_LOVE:
				mIsExitInMyLove = (Boolean) msg.obj;
				//我喜欢中存在，需要移除
				if(mIsExitInMyLove && deletePath != null){
					// The favourites list is addressed by its localized name; the custom-playlist
					// branch passes null as the list name instead.
					String PlayListName = mContext.getResources().getString(R.string.my_like);
					mLocalHelper.removeSongFromPlayList(mContext, PlayListName, deletePath, mMsgHandler);
				}
				break;
			case MSG_IS_EXIT_PLAY_LIST:
				mIsExitInPlayList = (Boolean) msg.obj;
				//自定义播放列表中存在，需要移除
				if(mIsExitInPlayList && deletePath != null){
					mLocalHelper.removeSongFromPlayList(mContext, null, deletePath, mMsgHandler);
				}
				break;
			default:
				break;
			}
		};
	};
	
	/** 关联帮助类*/
	private LocalHelper mLocalHelper;
	/** 判断是否已经后台存在我喜欢 */
	private static final int MSG_IS_EXIT_MY_LOVE = 1297;
	/** 判断自定义播放列表中是否存在 */
	private static final int MSG_IS_EXIT_PLAY_LIST = 1298;
	/** 上下文 */
	private Context mContext;
	
	class SDCardListener extends FileObserver{
		private String mAbsolutePath;
		
		public SDCardListener(String path, int mask) {
			super(path, mask);
		}
		
		/**
		 * Only this constructor records mAbsolutePath, which onEvent prefixes to each relative
		 * event path.
		 */
		public SDCardListener(String path){
			super(path);
			mAbsolutePath = path;
		}

		@Override
		public void onEvent(int event, String path) {
			// Masks off flag bits so the switch compares plain event codes.
			int action = event & FileObserver.ALL_EVENTS;
			String filePath = mAbsolutePath + File.separator + path;
			// 测试音乐文件统一映射到固定路径
			if(filePath.contains("hm_test_music20140901")){
				filePath = Const.TEST_MUSIC_PATH;
			}
			switch (action) {
			// MODIFY is treated like removal only when the file no longer exists.
			case FileObserver.MODIFY:
				if(!new File(filePath).exists()){
					exitFile(filePath, path, action);
				}
				break;
			case FileObserver.MOVED_FROM:
			case FileObserver.DELETE:
				exitFile(filePath, path, action);
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops every observer created during the service's life.
		for(SDCardListener listener : mFileObserverList){
			listener.stopWatching();
		}
	
	}

}
