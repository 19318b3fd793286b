/*
 * Paged list of the albums under one spoken-word entry, built on the SongListFragment hooks.
 * newInstance stores the entry in the arguments and getArg reads it back. getAlbumList then
 * fetches pages by the entry's id, setTitle picks the title for the locale, and a tapped row opens
 * that album's track list.
 */
package com.garlanix.music.kuke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.SongListFragment;

public class AudioSpokenAlbumListFragment extends SongListFragment{

	private SongListInfo mSpoKenInfo = null;
	
	public static AudioSpokenAlbumListFragment newInstance(SongListInfo spoKenAlbumList) {
		AudioSpokenAlbumListFragment fragment = new AudioSpokenAlbumListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mSpoKenInfo", spoKenAlbumList);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public void getArg() {
		Bundle bundle = getArguments();
		// If the key is absent, mSpoKenInfo stays null, and getAlbumList and setTitle would then
		// dereference it.
		if (bundle.containsKey("mSpoKenInfo")) {
			mSpoKenInfo = (SongListInfo)bundle.getSerializable("mSpoKenInfo");
		}
	}
	
	@Override
	public ResultInfo getAlbumList() {
		OnlineHelper  mOnlineHelper = new OnlineHelper();
		// Pages hold 20 items; page is the inherited page counter.
		return  mOnlineHelper.getKKAudioSpokenAlbumListEx(mSpoKenInfo.getId(), 20,page);
	}

	
	@Override
	public String setTitle() {
		String title;
		// The Chinese title is used only for CN or TW country locales; every other locale gets the
		// English title.
		if(getResources().getConfiguration().locale.getCountry().equals("CN") || getResources().getConfiguration().locale.getCountry().equals("TW"))
			title = mSpoKenInfo.getTitle();
		else
			title = mSpoKenInfo.getEtitle();
		return title;
	}
	
	@Override
	public void itemOnClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The album for a row is stored as the tag of its title view; rows with no tag on the root
		// view are ignored.
		if(view.getTag() != null){
			SongListInfo albumInfo = (SongListInfo) view.findViewById(R.id.audio_root_title).getTag();
			if(albumInfo != null){
				MainContainerActivity.changeFragment(AudioCategoryAlbumTrackListFragment.newInstance(albumInfo));
			}
		}
		
	}
}
