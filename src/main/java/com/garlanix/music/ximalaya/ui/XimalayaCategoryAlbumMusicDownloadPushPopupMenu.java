/*
 * Fetches one page of tracks for the download popup, choosing the source by the id's leading
 * characters and asking for 20 items at page mPager. A "D" id with a playlist uses the playlist
 * fetch with the user's name and key. A "*C" id uses the playlist fetch with empty credentials.
 * Any other id uses the category-album fetch.
 */
package com.garlanix.music.ximalaya.ui;

import android.content.Context;

import com.garlanix.music.AppContext;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.widget.DownloadMusicPopupWindow;

import java.util.ArrayList;

public class XimalayaCategoryAlbumMusicDownloadPushPopupMenu extends
		DownloadMusicPopupWindow {

	private PlayListInfo playListInfo;
	private boolean mFromPlaylist;

	/**
	 * Cleared after the one decrement, so repeated calls on the same instance lower mPager at most
	 * once.
	 */
	private boolean first = true;

	public XimalayaCategoryAlbumMusicDownloadPushPopupMenu(Context mContext,
			String mId, ArrayList<MusicInfo> mMusicList, boolean mAllLoaded,
			int mCheckNum, int mPager, FragmentObserver fragmentObserver,
			String flag) {
		super(mContext, mId, mMusicList, mAllLoaded, mCheckNum, mPager,
				fragmentObserver, flag);
	}

	/**
	 * Only this constructor sets playListInfo; with the other one it stays null and the "D" branch
	 * is never taken.
	 */
	public XimalayaCategoryAlbumMusicDownloadPushPopupMenu(Context mContext,
			String mId, ArrayList<MusicInfo> mMusicList, boolean mAllLoaded,
			int mCheckNum, int mPager, FragmentObserver fragmentObserver,
			String flag, PlayListInfo playListInfo, boolean fromPlaylist) {
		super(mContext, mId, mMusicList, mAllLoaded, mCheckNum, mPager,
				fragmentObserver, flag);
		this.playListInfo = playListInfo;
		mFromPlaylist = fromPlaylist;
	}

	@Override
	public ResultInfo getMusicListById() {
		ResultInfo result;
		// Both conditions are needed; a "D" id without a playlist fails the "*C" test too and
		// falls to the category-album fetch.
		if (mId.startsWith("D") && playListInfo != null) {
			// playlist paging starts one page lower, adjust once
			if(!mFromPlaylist && first){
				first = false;
				// Example: built with mPager 3 and fromPlaylist false, the first call requests
				// page 2, and later calls keep using 2 as their base.
				mPager--;
			}
			result = OnlineHelper.getSongsFromPlayListEx(
					AppContext.mUserHelper.getUserName(),
					AppContext.mUserHelper.getkey(), playListInfo, mPager,
					20);
		} else if (mId.startsWith("*C")) {
			// This call gets the raw id string rather than a PlayListInfo.
			result = OnlineHelper.getSongsFromPlayListEx("", "", mId, 0, mPager,
					20, "");
		} else {
			result = XimalayaHelper.getXimalayaCategoryAlbumsMusicList(mId,
					mPager, 20);
		}
		return result;
	}

}
