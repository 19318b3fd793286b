/*
 * Lists the albums for one instrument picked in AudioInstrumentFragment and opens an album's track
 * list when a row is tapped. It works like the category album list, but its argument is an
 * InstrumentListInfo stored under "mInstrument". getArg must restore it before setTitle or
 * getAlbumList read its id and titles.
 */
package com.garlanix.music.kuke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garlanix.music.R;
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.SongListFragment;

/**
 * 乐器专辑列表
 */

public class AudioInstrumentAlbumListFragment extends SongListFragment {

	private InstrumentListInfo mInstrument;

	public static AudioInstrumentAlbumListFragment newInstance(InstrumentListInfo instrument) {
		AudioInstrumentAlbumListFragment mFragment = new AudioInstrumentAlbumListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mInstrument", instrument);
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public void getArg() {
		Bundle bundle = getArguments();
		if (bundle.containsKey("mInstrument"))
			mInstrument = (InstrumentListInfo) bundle.getSerializable("mInstrument");
	}

	@Override
	public String setTitle() {
		// Uses ctitle when the country is CN or TW, and etitle for every other country.
		String title = !(getResources().getConfiguration().locale.getCountry().equals("CN")
				|| getResources().getConfiguration().locale.getCountry().equals("TW")) ? mInstrument.etitle : mInstrument.ctitle;
		return title;
	}

	@Override
	public ResultInfo getAlbumList() {
		OnlineHelper mOnlineHelper = new OnlineHelper();
		// Fetches by the instrument id, passing 20 and the inherited page counter.
		return mOnlineHelper.getKKAudioInstrumentAlbumListEx(mInstrument.id, 20, page);
	}

	@Override
	public void itemOnClick(AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag() == null) {
			return;
		}

		// As in the category list, the album comes from the audio_root_title child's tag. It opens
		// in the same track list fragment, AudioCategoryAlbumTrackListFragment.
		SongListInfo obj = (SongListInfo) view.findViewById(R.id.audio_root_title).getTag();

		if (obj != null)
			MainContainerActivity.changeFragment(AudioCategoryAlbumTrackListFragment.newInstance(obj));

	}

}
