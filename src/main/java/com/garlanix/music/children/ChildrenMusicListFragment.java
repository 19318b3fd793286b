/*
 * Shows the songs of one album passed in through the fragment's arguments, filling in the hooks of
 * MusicListFragment. The titles and id come from the album, and the header background comes from
 * its logo URL. Each page of songs comes from one of two helpers, chosen by the album id.
 */
package com.garlanix.music.children;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.MusicListFragment;

public class ChildrenMusicListFragment extends MusicListFragment {
	private XimalayaAlbumInfo mAlbum = null;
	
	/**
	 * Stores the album under the "album" key; getArgs reads it back, and the other overrides
	 * expect it to be set.
	 */
	public static ChildrenMusicListFragment newInte (XimalayaAlbumInfo album) {
		ChildrenMusicListFragment activity =new ChildrenMusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		activity.setArguments(bundle);
		return activity;
	}
	
	@Override
	public void getArgs() {
		Bundle bundle = getArguments();
		if (bundle.containsKey("album")) {
			mAlbum = (XimalayaAlbumInfo) bundle.get("album");
		}
	}
	
	@Override
	public String setTitleSub() {
		return mAlbum.title+ new PlayFrom().getOnlineAlbumStr();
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
	public View onCreateView (LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tmp = super.onCreateView(inflater, container, savedInstanceState);
		// A null or empty logo falls back to the bundled header drawable. Otherwise markers in the
		// URL are rewritten, so "x_small.jpg" becomes "x_large.jpg".
		if (mAlbum != null && mAlbum.logo_large != null && !mAlbum.logo_large.equals("")) {
			Log.d("aa", "album_image:" + mAlbum.logo_large);
			String url = mAlbum.logo_large.replace("_small", "_large").replace("_meduim", "_large").replace("_web_", "_mobile_");
			setAlbumBackgroundEx(url, R.drawable.ximalaya_header_background);
		} else {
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
		// The same menu setup is applied to both the main and the alternate menu list views.
		mMenuHelper.initOnlineMenu(71, mLayoutView, mContext, R.id.online_menu_list, mAlbum);
		mMenuHelper.initOnlineMenu(71, mLayoutView, mContext, R.id.alternate_online_menu_list, mAlbum);
	}
	
	@Override
	public ResultInfo getMusicListById() {
		// Ids starting with "*CAA" load through the playlist helper and all others through
		// XimalayaHelper; both ask for page mPager with 20 songs per page.
		return mAlbum.id.startsWith("*CAA")?OnlineHelper.getSongsFromPlayList("", "", mAlbum.id, 0, mPager, 20)
				:XimalayaHelper.getXimalayaCategoryAlbumsMusicList(mAlbum.id,  mPager, 20);
	}
	
	@Override
	public boolean startFragmentEx() {
		return false;
	}
}
