/*
 * Shows the track list for one recent-play album entry on top of MusicListFragment. The album,
 * track id, time and source flag travel in the arguments, and getArgs copies them into fields. The
 * overrides then supply the title, id, menus, header image and paged fetch from those fields.
 * getMusicListById requests pages of 20 for the album, and startFragmentEx opens a download popup
 * over the list.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.HeaderMenuUpdateObserver;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.MusicListFragment;
import com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicDownloadPushPopupMenu;

@SuppressLint("HandlerLeak")
public class OnlineRecentPlayMusicListFragmentEx extends MusicListFragment implements 
ReloadObserver, HeaderMenuUpdateObserver, ListViewSelectedObserver {
	private MusicAlbumInfo mAlbum;
	private String mMusicId = "";
	private int mMusicRecentCurrentTime = 0;
	
	/**
	 * This form sets fromweb from the caller; the three-argument form below, used by
	 * OnlineRecentPlayFragment, always sets it to false.
	 */
	public static OnlineRecentPlayMusicListFragmentEx newInstance(
			MusicAlbumInfo album, String musicid, int time, boolean fromDownloadList) {
		OnlineRecentPlayMusicListFragmentEx newFragment = new OnlineRecentPlayMusicListFragmentEx();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		bundle.putString("musicid", musicid);
		bundle.putInt("time", time);
		bundle.putBoolean("fromweb", fromDownloadList);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	public static OnlineRecentPlayMusicListFragmentEx newInstance(
			MusicAlbumInfo album, String musicid, int time) {
		OnlineRecentPlayMusicListFragmentEx newFragment = new OnlineRecentPlayMusicListFragmentEx();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		bundle.putString("musicid", musicid);
		bundle.putInt("time", time);
		bundle.putBoolean("fromweb", false);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void getArgs() {
		Bundle bundle = getArguments();
		// When there are no arguments, every field keeps its default.
		if (bundle != null) {
			mAlbum = (MusicAlbumInfo) bundle.get("album");
			mMusicId = bundle.getString("musicid");
			mMusicRecentCurrentTime = bundle.getInt("time");
			// mStartFromWeb is inherited from the parent; the default false covers bundles without
			// the key.
			mStartFromWeb = bundle.getBoolean("fromweb", false);
		}
	}

	@Override
	public String setmTitle() {
		return mAlbum.getTitle();
	}

	@Override
	public String setmId() {
		return mAlbum.id;
	}

	@Override
	public String setTitleSub() {
		return mAlbum.getTitle() + new PlayFrom().getOnlineAlbumStr();
	}

	@Override
	public void setOnlineMenu() {
		// The same menu type 11 with the same album is set up on two list ids, the main menu and
		// the alternate menu.
		mMenuHelper = new OnlineMenuHelper();
		mMenuHelper.initOnlineMenu(
				11,
				mLayoutView,
				mContext,
				R.id.online_menu_list,
				mAlbum);

		mMenuHelper.initOnlineMenu(
				11,
				mLayoutView,
				mContext,
				R.id.alternate_online_menu_list,
				mAlbum);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						Bundle savedInstanceState) {
		View tmp = super.onCreateView(inflater, container, savedInstanceState);

		// A non-empty picture URL is rewritten by substring replacement, so x_small_web_.jpg
		// becomes x_large_mobile_.jpg. Otherwise a fixed drawable is used.
		if (mAlbum != null && mAlbum.getPicUrl() != null && !mAlbum.getPicUrl().equals("")) {
			Log.d("aaa", "album_image:" + mAlbum.getPicUrl());
			String url = mAlbum.getPicUrl().replace("_small", "_large").replace("_meduim", "_large");
			url = url.replace("_web_", "_mobile_");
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
	public ResultInfo getMusicListById() {
		// Fetches 20 entries at the parent's mPager, along with the track id and time taken from
		// the arguments.
		return XimalayaHelper.getMusicListForId(
				mAlbum.id,
				mMusicId,
				mPager,
				20,
				mMusicRecentCurrentTime);
	}

	@Override
	public boolean startFragmentEx() {
		// The popup receives the current list, the load flag, the checked count and the pager, and
		// is anchored at the bottom centre of the album list view.
		XimalayaCategoryAlbumMusicDownloadPushPopupMenu popupMenu = new XimalayaCategoryAlbumMusicDownloadPushPopupMenu(
				mContext, mAlbum.id, mMusicList, mAllLoaded, mCheckNum, mPager, fragmentObserver, "");
		popupMenu.showAtLocation((View) mLayoutView.findViewById(R.id.album_music_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return true;
	}

}
