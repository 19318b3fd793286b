/*
 * Download popup for a hot voice list, built entirely on DownloadMusicPopupWindow, which it
 * supplies with the way to fetch the track list: it asks XimalayaHelper for one page at a time,
 * keyed by the inherited id, key and page number.
 */
package com.garlanix.music.ximalaya.ui;

import android.content.Context;

import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.widget.DownloadMusicPopupWindow;

import java.util.ArrayList;

public class XimalayaHotVoiceDownloadPopupMenu extends DownloadMusicPopupWindow {

	public XimalayaHotVoiceDownloadPopupMenu(Context mContext, String id, ArrayList<MusicInfo> musicList,
			boolean allLoaded, int checkNum, int pager, FragmentObserver fragmentObserver,String key) {
		super(mContext, id, musicList, allLoaded, checkNum, pager, fragmentObserver, key);
	}
	
	@Override
	public ResultInfo getMusicListById() {
		// Each request asks for a fixed page size of 20 items at the current page mPager.
		return XimalayaHelper.getXimalayaHotMusicList(mId, mKey, mPager, 20);
	}
}
