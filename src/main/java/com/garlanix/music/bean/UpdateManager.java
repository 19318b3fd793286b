/*
 * Keeps a list of pending updates and an index into it.
 */
package com.garlanix.music.bean;

import java.util.ArrayList;

public class UpdateManager {
	public ArrayList<UpdateInfo> mUpdateList = new ArrayList<UpdateInfo>();
	public int mIndex = 0;
	
	
	
	public UpdateInfo getCurUpdate(){
		UpdateInfo info =  null; 
		// Returns null for an empty list or for mIndex past the end (for example two entries with
		// mIndex 2); a negative index throws from get.
		if(mUpdateList.size() == 0 || mIndex >= mUpdateList.size()){
			return info ;
		}	
		info = mUpdateList.get(mIndex);
		return info;
	}
}
