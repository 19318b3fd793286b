/*
 * Shows the tracks of one album chosen in an album list, with a header image, online menus and a
 * title that depends on the locale. newInstance puts the album in the arguments and getArgs
 * restores it. Every other override reads that album, so getArgs must run first. getMusicListById
 * fetches the tracks using the album's code, label, resolved title, image URL and country, and
 * initAdapter binds mMusicList through XimalayaMusicForExAdapter.
 */
package com.garlanix.music.kuke.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.widget.MusicListFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;

/**
 * Fragment 专辑详情
 */
public class AudioCategoryAlbumTrackListFragment extends MusicListFragment 
{
	private SongListInfo mAudioAlbum;

	public static AudioCategoryAlbumTrackListFragment newInstance(SongListInfo album) {
		AudioCategoryAlbumTrackListFragment mFragment = new AudioCategoryAlbumTrackListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("album", album);
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public void getArgs() {
		Bundle bundle = getArguments();
		if (bundle.containsKey("album"))
			mAudioAlbum = (SongListInfo) bundle.getSerializable("album");
	}

	@Override
	public String setmId() {
		// Adds a prefix to the album code, so item_code "123" gives the id "*CAA123".
		return "*CAA" + mAudioAlbum.item_code;
	}

	@Override
	public String setmTitle() {
		String mTitle;

		// Picks the Chinese title in CN or TW and the English title elsewhere. In both branches, a
		// title equal to the text "null" falls back to the other title.
		if (mContext.getResources().getConfiguration().locale.getCountry().equals("CN")
				|| mContext.getResources().getConfiguration().locale.getCountry().equals("TW")) {
			mTitle = mAudioAlbum.getTitle();
			if (mTitle.equals("null")) {
				mTitle = mAudioAlbum.getEtitle();
			}
		} else {
			mTitle = mAudioAlbum.getEtitle();
			if (mTitle.equals("null")) {
				mTitle = mAudioAlbum.getTitle();
			}
		}
		return mTitle;
	}

	@Override
	public String setTitleSub() {
		// The subtitle repeats the same resolved title.
		return setmTitle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tmp = super.onCreateView(inflater, container, savedInstanceState);
		// A null or empty image URL uses the classical header background instead.
		if (mAudioAlbum != null && mAudioAlbum.getImageUrl() != null && !mAudioAlbum.getImageUrl().equals("")) {
			Log.d("ddd", "album_image:" + mAudioAlbum.getImageUrl());
			// Rewrites the size and platform markers to request the large mobile image. For
			// example, "a_small_web_1.jpg" becomes "a_large_mobile_1.jpg".
			String url = mAudioAlbum.getImageUrl().replace("_small", "_large").replace("_meduim", "_large")
					.replace("_web_", "_mobile_");
			setAlbumBackgroundEx(url, R.drawable.ximalaya_header_background);
		} else {
			setAlbumBackground(R.drawable.classical_header_background);
		}
		return tmp;
	}

	@Override
	public void setOnlineMenu() {
		// Sets up both menu lists, online_menu_list and alternate_online_menu_list, with the same
		// type 4 and the same album.
		mMenuHelper = new OnlineMenuHelper();
		mMenuHelper.initOnlineMenu(4, mLayoutView,
				mContext, R.id.online_menu_list, mAudioAlbum);
		mMenuHelper.initOnlineMenu(4,
				mLayoutView, mContext, R.id.alternate_online_menu_list, mAudioAlbum);
	}

	@Override
	public ResultInfo getMusicListById() {
		OnlineHelper helper = new OnlineHelper();
		// The country code, such as "CN", is passed on, so the helper gets the same locale that
		// setmTitle used to pick the title.
		String language = mContext.getResources().getConfiguration().locale
				.getCountry();
		return helper.getKKAudioCategoryAlbumTrackList(mAudioAlbum.item_code,
				mAudioAlbum.labelid, setmTitle(), mAudioAlbum.getImageUrl(),language);
	}

	@Override
	public boolean initAdapter() {
		mMusicAdapter = new XimalayaMusicForExAdapter(mContext, mMusicList, false);
		 return true;
	}

	@Override
	public boolean startFragmentEx() {
		return false;
	}

}
