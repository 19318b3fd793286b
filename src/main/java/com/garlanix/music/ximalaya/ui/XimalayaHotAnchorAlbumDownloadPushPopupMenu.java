/*
 * A download popup for a hot anchor's tracks. It keeps DownloadMusicPopupWindow's setup unchanged
 * and only supplies how the next batch is fetched: XimalayaHelper returns the anchor's music list
 * for mId at page mPager.
 */
package com.garlanix.music.ximalaya.ui;

import android.content.Context;

import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.widget.DownloadMusicPopupWindow;

import java.util.ArrayList;

public class XimalayaHotAnchorAlbumDownloadPushPopupMenu extends
		DownloadMusicPopupWindow {

	public XimalayaHotAnchorAlbumDownloadPushPopupMenu(final Context mContext,
			String id, ArrayList<MusicInfo> musicList, boolean allLoaded,
			int checkNum, int pager, FragmentObserver fragmentObserver,
			String key) {
		super(mContext, id, musicList, allLoaded, checkNum, pager,
				fragmentObserver, key);
	}

	@Override
	public ResultInfo getMusicListById() {
		// The page size of 20 matches the size used by XimalayaHotAnchorAlbumMusicListFragment, so
		// the pages line up with the list the popup was opened from.
		return XimalayaHelper.getXimalayaHotAnchorMusicList(mId, mPager,
				20);
	}

}
