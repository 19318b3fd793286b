/*
 * Shows the tracks of one album passed in through the fragment arguments. newInstance packs the
 * album, and optionally a playlist, into a Bundle that getArgs reads back. The title, id and
 * header image all come from that album. getMusicListById picks one of three fetches by the album
 * id's prefix, 20 tracks per page. startFragmentEx opens the download popup with the current list
 * and paging state, using the same prefix rule to decide whether the playlist is handed on.
 */
package com.garlanix.music.ximalaya.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.MusicListFragment;

public class XimalayaCategoryAlbumMusicListFragment extends MusicListFragment {
	private static final String TAG = XimalayaCategoryAlbumMusicListFragment.class
			.getSimpleName();
	private XimalayaAlbumInfo mAlbum;
	
	/**
	 * Stays null unless the two-argument newInstance was used with a playlist; while null, the "D"
	 * fetch branch is skipped.
	 */
	private PlayListInfo playListInfo;

	public static XimalayaCategoryAlbumMusicListFragment newInstance(
			XimalayaAlbumInfo album, PlayListInfo bean) {
		XimalayaCategoryAlbumMusicListFragment activity = new XimalayaCategoryAlbumMusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		bundle.putSerializable("playListInfo", bean);
		activity.setArguments(bundle);
		return activity;
	}

	public static XimalayaCategoryAlbumMusicListFragment newInstance(
			XimalayaAlbumInfo album) {
		XimalayaCategoryAlbumMusicListFragment activity = new XimalayaCategoryAlbumMusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		activity.setArguments(bundle);
		return activity;
	}

	@Override
	public void getArgs() {
		Bundle bundle = getArguments();
		// The playlist is read only inside the album check, so a bundle without "album" leaves
		// both fields null.
		if (bundle.containsKey("album")) {
			mAlbum = (XimalayaAlbumInfo) bundle.get("album");
			if(bundle.containsKey("playListInfo")){
				playListInfo = (PlayListInfo) bundle.get("playListInfo");
			}
		}
	}

	@Override
	public String setTitleSub() {
		return mAlbum.title + new PlayFrom().getOnlineAlbumStr();
	}

	@Override
	public String setmTitle() {
		return mAlbum.title;
	}

	@Override
	public String setmId() {
		return mAlbum.id;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tmp = super.onCreateView(inflater, container, savedInstanceState);
		if (mAlbum != null && mAlbum.logo_large != null
				&& !mAlbum.logo_large.equals("")) {
			Log.d(TAG, "album_image:" + mAlbum.logo_large);
			// Example: a logo name containing "_small" or "_meduim" becomes "_large" in the same
			// pass, and "_web_" becomes "_mobile_".
			String url = mAlbum.logo_large.replace("_small", "_large")
					.replace("_meduim", "_large").replace("_web_", "_mobile_");
			setAlbumBackgroundEx(url, R.drawable.ximalaya_header_background);
		} else {
			// With no usable logo, only the bundled header drawable is shown.
			setAlbumBackground(R.drawable.ximalaya_header_background);
		}
		return tmp;
	}

	@Override
	public boolean initAdapter() {
		return false;
	}

	@Override
	public void setOnlineMenu() {
		mMenuHelper = new OnlineMenuHelper();
		// Both menu lists in the layout get identical setup from the same album.
		mMenuHelper.initOnlineMenu(71, mLayoutView, mContext,
				R.id.online_menu_list, mAlbum);
		mMenuHelper.initOnlineMenu(71, mLayoutView, mContext, R.id.alternate_online_menu_list, mAlbum);
	}

	@Override
	public ResultInfo getMusicListById() {
		ResultInfo rInfo;
		if (mAlbum.id.startsWith("D") && playListInfo != null) {
			// The one-page offset is applied on every call as mPager - 1 without changing mPager;
			// for example, mPager 1 requests page 0.
			rInfo = OnlineHelper.getSongsFromPlayListEx(
				AppContext.mUserHelper.getUserName(),
				AppContext.mUserHelper.getkey(), playListInfo, mPager -1 ,
				20);
		} else if (mAlbum.id.startsWith("*C")) {
			rInfo = OnlineHelper.getSongsFromPlayListEx("", "", mAlbum.id, 0, mPager,
				20, "");
		} else {
			rInfo = XimalayaHelper.getXimalayaCategoryAlbumsMusicList(mAlbum.id,
				mPager, 20);
		}
		return rInfo;
	}
	
	@Override
	public boolean startFragmentEx() {
		// fromPlaylist is false, so the popup lowers its copy of mPager once, matching the mPager
		// - 1 offset this fragment uses.
		if (mAlbum.id.startsWith("D") && playListInfo != null) {
			new XimalayaCategoryAlbumMusicDownloadPushPopupMenu(
					mContext, mAlbum.id, mMusicList,
					mAllLoaded, mCheckNum, mPager, fragmentObserver, "", playListInfo, false)
					.showAtLocation(
							(View) mLayoutView
									.findViewById(R.id.album_music_listview),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			// Without a playlist the popup can only take its "*C" or category-album fetch.
			new XimalayaCategoryAlbumMusicDownloadPushPopupMenu(
					mContext, mAlbum.id, mMusicList,
					mAllLoaded, mCheckNum, mPager, fragmentObserver, "")
					.showAtLocation(
							(View) mLayoutView
									.findViewById(R.id.album_music_listview),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
		return true;
	}
}
