/*
 * A track list for one hot anchor, built on MusicListFragment by supplying the anchor-specific
 * parts. These are the anchor read from the arguments in getArgs, its uid as the list id and for
 * fetching 20 tracks per page, its nickname in the titles, a header image and the online menus.
 * startFragmentEx opens the matching download popup, seeded with the current list, paging state
 * and check count. Several overrides dereference mAnchor, so the fragment must be created through
 * newInctance.
 */
package com.garlanix.music.ximalaya.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.MusicListFragment;

public class XimalayaHotAnchorAlbumMusicListFragment extends MusicListFragment {
	
	private static final String TAG = XimalayaHotAnchorAlbumMusicListFragment.class.getSimpleName();
	
	private HotAnchorInfo mAnchor;
	
	

	/**
	 * The anchor is stored under the "anchor" key, which getArgs reads back.
	 */
	public static XimalayaHotAnchorAlbumMusicListFragment newInctance(HotAnchorInfo anchor) {
		XimalayaHotAnchorAlbumMusicListFragment fragment = new XimalayaHotAnchorAlbumMusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("anchor", anchor);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void getArgs() {
		Bundle bundle = getArguments();
		if(bundle.containsKey("anchor")){
			mAnchor = (HotAnchorInfo) bundle.getSerializable("anchor");
		}
	}

	@Override
	public String setTitleSub() {
		return mAnchor.nickname + (new PlayFrom()).getOnlineAlbumStr();
	}

	@Override
	public String setmId() {
		return mAnchor.uid;
	}

	@Override
	public String setmTitle() {
		return mAnchor.nickname;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tmp = super.onCreateView(inflater, container, savedInstanceState);
		// The logo URL is rewritten before use, and each replace acts on every match. For example,
		// "a_small_web_1.jpg" becomes "a_large_mobile_1.jpg". A null or empty logo falls back to
		// the default header drawable.
		if(mAnchor != null && mAnchor.logo_arge != null && !mAnchor.logo_arge.equals("")){
        	String album_image = mAnchor.logo_arge;
        	
        	Log.d(TAG, "album_image:" + album_image);
        	album_image = album_image.replace("_small", "_large");
        	album_image = album_image.replace("_meduim", "_large");
        	album_image = album_image.replace("_web_", "_mobile_");      	
        	setAlbumBackgroundEx(album_image, R.drawable.ximalaya_header_background);
        	
		} else {
			setAlbumBackground(R.drawable.ximalaya_header_background);
		}
		
		return tmp;
	}
	
	
	@Override
	public ResultInfo getMusicListById() {
		return XimalayaHelper.getXimalayaHotAnchorMusicList(mAnchor.uid, mPager, 20);
	}

	@Override
	public boolean initAdapter() {
		return false;
	}
	
	@Override
	public void setOnlineMenu() {
		// One helper sets up the same anchor menu twice, once for each of the two menu list ids in
		// the layout.
		mMenuHelper = new OnlineMenuHelper();
		
		mMenuHelper.initOnlineMenu(
				72, mLayoutView, mContext,
				R.id.online_menu_list, mAnchor);
		
		mMenuHelper.initOnlineMenu(
				72, mLayoutView, mContext,
				R.id.alternate_online_menu_list, mAnchor);
		
	}

	@Override
	public boolean startFragmentEx() {
		// The popup gets the anchor uid and the current mPager, so it keeps fetching from where
		// the list stopped, using the same 20-item pages.
		XimalayaHotAnchorAlbumDownloadPushPopupMenu downloadMenu = new XimalayaHotAnchorAlbumDownloadPushPopupMenu(
				mContext, mAnchor.uid, mMusicList, mAllLoaded, mCheckNum, mPager,
				fragmentObserver, "");
		downloadMenu.showAtLocation(
				(View) mLayoutView.findViewById(R.id.album_music_listview),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		
		return true;
	}
	

}
