/*
 * Tracks one playlist upload. Its id, playlist name, start time and task state map to the four
 * columns of the uploadFile table through sql$createTable, transform2ContentValues and restore.
 * Byte and file counts stay in memory and drive the progress text and broadcasts. setLoadedCount,
 * setLoadedSize and notifyUploadStatus store their value first and then call notifyUploadProgress,
 * so each broadcast carries the new value.
 */
package com.garlanix.music.bean;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.Const;
import com.garlanix.music.observer.UploadObserver;
import com.garlanix.music.widget.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class UploadListBean implements Serializable  {

	public static final String TABLE = "uploadFile";

	public static final String _ID = "id";

	public static final String _NAME = "name";

	public static final String _TIME = "time";

	public static final String _STATE = "state";

	/**
	 * Values for taskState; restore and enableButton both test for STATE_LOADING.
	 */
	public static final int STATE_COMPLETED = 3;
	public static final int STATE_INTERRUPTED = 4;
	public static final int STATE_LOADING = 2;
	/**self param(beans) start
	 * 
	 * */
	public Map<String, String> params;
	
	public ArrayList<MusicInfo> musicList;
	
	public String playListName;
	
	public long startTime;
	
	public long  id;
	
	public int taskState;
	
	public int from;
	public PlayListInfo listInfo;
	
	public int mUploadStatus;
	//** self param(combine) start
	
	public UploadObserver observer;
	
	public String mUpdateBroadcast = "";
	
	
	
	private boolean enableUpload = false;

	//** self param end
	public int loadedCount = 0;
	private int position = 0;
	public long loadedSize = 0;
	public long totalSize = 0;
	public Context context = null;
	public String createPlayListID = "";
	public int uploadFialdNum = 0;
	public int continueNum = 0;
	
	
	
	
	
	/**
	 * musicList starts empty, so getProgressTxt returns "0%" until songs are added.
	 */
	public UploadListBean() {
		super();
		musicList = new ArrayList<MusicInfo>();
		createPlayListID = "";
		uploadFialdNum = 0;
		 continueNum = 0;
	}
	public String getProgressTxt(){
		String resStr = "0%";
		if(musicList.size() != 0){
			// Example: 512 of 1024 bytes gives 0.5 for Const.DEC_FORMAT to render. With songs
			// present but totalSize 0, the division yields NaN or Infinity instead of throwing.
			double result = (double)  loadedSize*1.0 /totalSize;
			resStr = Const.DEC_FORMAT.format(result);
		}
		return resStr;
	}
	
	public void setPosition(int pos){
		position = pos;
	}
	
	public void setUploadStatus(int status){
		mUploadStatus = status;
	}
	
	
	public int getPosition(){
		return position;
	}
	
	
	public int getProgressInt( int maxNum ){
		// Computes loaded/total as a double, scales it by 100 and truncates: 300 of 1000 bytes
		// gives 30. A totalSize of 0 yields NaN when nothing is loaded, which casts to 0, and
		// Infinity otherwise, which casts to Integer.MAX_VALUE.
		return (int) (loadedSize*1.0 / totalSize*100);
		
	}
	
	public void setUpdateBroadcast(String msg){
		mUpdateBroadcast = msg;
	}
	
	public String getUpdateBroadcast(){
		return mUpdateBroadcast ;
		
	}
	
	public void notifyUploadStatus(int status){
		mUploadStatus = status;
		notifyUploadProgress();
	}
	
	public static String sql$createTable() {
		return "create table if not exists " + TABLE + " (" + _ID + " LONG PRIMARY KEY," + _NAME + " TEXT," + _TIME + " LONG," + _STATE + " INTEGER);";
	}
	
	public ContentValues transform2ContentValues() {
		ContentValues cv = new ContentValues();
		// Only these four fields are written, so a bean rebuilt by restore has zero counts and
		// sizes and an empty music list.
		cv.put(_ID, id);
		cv.put(_NAME, playListName);
		cv.put(_TIME, startTime);
		cv.put(_STATE, taskState);
		return cv;
	}
	
	public static UploadListBean createUploadBean(String playListName,int state,String url,String name,long startTime,long loadedSize,long totalSize) {
		UploadListBean bean = new UploadListBean();
		// The id is the current time in milliseconds, so beans created in the same millisecond
		// share a primary key.
		bean.id = System.currentTimeMillis();
		bean.playListName = playListName;
		bean.startTime = startTime;
		bean.taskState = STATE_INTERRUPTED;
		bean.mUploadStatus = 0x4002;
		return bean;
	}
	
	public static UploadListBean restore(Cursor cursor) {
		UploadListBean bean = new UploadListBean();
		bean.id = cursor.getLong(cursor.getColumnIndex(_ID));
		bean.playListName = cursor.getString(cursor.getColumnIndex(_NAME));
		bean.startTime = cursor.getLong(cursor.getColumnIndex(_TIME));
		bean.taskState = cursor.getInt(cursor.getColumnIndex(_STATE));
		// Right after restore, enableButton always returns true: a loading row sets the flag, and
		// any other state passes the state test.
		if( bean.taskState == STATE_LOADING ){
			bean.enableUpload = true;
		}else{
			bean.enableUpload = false;
		}
		
		return bean;
	}
	
	
	public static String getSelectionLineByPrimaryKey() {
		return _ID + "=?";
	}

	public static String sql$selectAllBy(String column, long value) {
		StringBuilder sb = new StringBuilder();
		// Example: sql$selectAllBy(_ID, 42) gives "select * from uploadFile where id=42".
		sb.append("select * from").append(" ").append(TABLE).append(" ").append("where").append(" ").append(column).append("=")
				.append(String.valueOf(value));
		return sb.toString();
	}
	
	public boolean enableButton(){
		boolean result = false;
		// False only while the task is loading and uploading has not been enabled. A new bean from
		// createUploadBean is interrupted, so it returns true.
		if( enableUpload == true || taskState != STATE_LOADING){
			result = true;
		}
		return result;
		
	}
	
	public int getLoadedCount() {
		return loadedCount;
	}

	public long getLoadedSize() {
		return loadedSize;
	}

	public void setLoadedCount(int loadedCount) {
		this.loadedCount = loadedCount;
		notifyUploadProgress();
	}

	public void setLoadedSize(long loadedSize) {
		this.loadedSize = loadedSize;
		notifyUploadProgress();
	}

	public void notifyUploadProgress(){
		// mUpdateBroadcast starts as "", so nothing is sent until setUpdateBroadcast supplies an
		// action.
		if(mUpdateBroadcast != null && !mUpdateBroadcast.equals("")){
				Intent i = new Intent();
				i.setAction(mUpdateBroadcast);
				i.putExtra("name", playListName);
				i.putExtra("status", mUploadStatus);
				i.putExtra( "progress", getProgressInt(100) );
				i.putExtra( "index", loadedCount );
				AppContext.sendHameBroadcast( i );
		}
	}
	
	
	public CharSequence getProgressString(){
		
		StringBuilder sb = new StringBuilder();
		sb.append(StringUtil.formatPhysicalSpace2Text(loadedSize)).append("/").append(StringUtil.formatPhysicalSpace2Text(totalSize));
		return sb.toString();
		
	}
	public void setEnableUpload(boolean enableUpload){
		this.enableUpload = enableUpload;
	}
	
	public boolean isenableUpload(){
		return enableUpload;
	}
	public UploadObserver getUploadObserver(){
		return observer;
		
	}
	
	public static String getValidFileName(String fileName) {
		if (fileName != null) {
			
		} else {
			// A null name is replaced by the current time from StringUtil.time2String, with every
			// ':' turned into '-'. Any non-null name, even an empty one, is returned unchanged.
			fileName = StringUtil.time2String(System.currentTimeMillis());
			fileName = fileName.replace(":", "-");
		}
		return fileName;
	}
	
	

}
