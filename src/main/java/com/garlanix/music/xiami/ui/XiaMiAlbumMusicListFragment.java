/*
 * Shows the tracks of one online album as a music list. The album given to newInstance travels
 * through the fragment arguments, and getArgs restores it. The base list fragment then takes the
 * title, id, header image, menu, adapter and pages of tracks from the overrides below.
 */
package com.garlanix.music.xiami.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.widget.MusicListFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;

public class XiaMiAlbumMusicListFragment extends MusicListFragment{
	private MusicAlbumInfo mAlbum;
	
	/**
	 * Puts the album under the key "album", the same key getArgs reads back, so the album is kept
	 * in the fragment arguments as a Serializable.
	 */
	public static XiaMiAlbumMusicListFragment newInstance(MusicAlbumInfo album){
		XiaMiAlbumMusicListFragment newFragment = new XiaMiAlbumMusicListFragment();
		Bundle b = new Bundle();
		b.putSerializable("album", album);
		newFragment.setArguments(b);
		return newFragment;
	}
	
	@Override
	public void getArgs() {
		Bundle arg = this.getArguments();
		// Without the key mAlbum stays null; onCreateView handles that case by falling back to the
		// default header drawable.
		if(arg.containsKey("album")){
			mAlbum = (MusicAlbumInfo)arg.getSerializable("album");
		}
	}

	@Override
	public String setmTitle() {
		return mAlbum.getTitle();
	}

	@Override
	public String setmId() {
		return mAlbum.getId();
	}

	@Override
	public String setTitleSub() {
		return mAlbum.getTitle() + new PlayFrom().getOnlineAlbumStr();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		if(mAlbum != null && mAlbum.getPicUrl() != null && !mAlbum.getPicUrl().equals("")){
			// String.replace swaps every "_1." for "_4.", so a cover such as a/b_1.jpg is
			// requested as a/b_4.jpg; a null or empty URL uses the fixed header drawable instead.
			String url = mAlbum.getPicUrl().replace("_1.", "_4.");
			setAlbumBackgroundEx(url, R.drawable.ximalaya_header_background);
		}else{
			setAlbumBackground(R.drawable.xiami_header_background);
		}
		return rootView;
	}

	@Override
	public void setOnlineMenu() {
		mMenuHelper = new OnlineMenuHelper();
		// The same menu setup, with 62 as the first argument, is applied to both list ids.
		mMenuHelper.initOnlineMenu(62, mLayoutView, mContext, R.id.online_menu_list, mAlbum);
		mMenuHelper.initOnlineMenu(62, mLayoutView, mContext, R.id.alternate_online_menu_list, mAlbum);
	}

	@Override
	public ResultInfo getMusicListById() {
		// Fetches the page given by mPager, 20 tracks per page, for this album's id.
		return XiaMiHelper.GetXiaMiAlbumMusicList(mAlbum.getId(), mPager, 20);
		
	}

	@Override
	public boolean startFragmentEx() {
		return false;
	}

	@Override
	public boolean initAdapter() {
		mMusicAdapter = new XimalayaMusicForExAdapter(mContext, mMusicList, false);
		return true;
	}

}
