/*
 * Shows a paged list of albums for one category passed in the fragment arguments, and opens that
 * album's track list when a row is tapped. newInstance stores the category in a bundle and getArg
 * reads it back. getAlbumList and setTitle both read that category, so getArg has to run before
 * either of them.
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

/**
 * Fragment 专辑列表
 */

public class AudioCategoryAlbumListFragment extends SongListFragment
{
	private SongListInfo mAudioRootCategory;
	/**
	 * Stores the category under the key "category", the same key getArg checks before reading it
	 * back.
	 */
	static AudioCategoryAlbumListFragment newInstance(SongListInfo category)
	{
		AudioCategoryAlbumListFragment strInfoListFragment = new AudioCategoryAlbumListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		strInfoListFragment.setArguments(bundle);
		return strInfoListFragment;
	}

	@Override
	public void getArg() 
	{
		Bundle bundle = getArguments();
		if(bundle.containsKey("category"))
        	 mAudioRootCategory=(SongListInfo)bundle.getSerializable("category");  	
	}
	
	@Override
	public ResultInfo getAlbumList() 
	{
		OnlineHelper mOnlineHelper=new OnlineHelper();
		// Passes the category id, the number 20 and the page counter inherited from
		// SongListFragment.
		return mOnlineHelper.getKKAudioCategoryAlbumListEx(mAudioRootCategory.getId(), 20, page);
	}

	@Override
	public String setTitle() 
	{
		// Uses the Chinese title from getTitle only when the country code is exactly "CN" or "TW".
		// Every other country gets the English title from getEtitle.
		String title = !(getResources().getConfiguration().locale.getCountry().equals("CN")
				|| getResources().getConfiguration().locale.getCountry().equals("TW")) ? mAudioRootCategory.getEtitle() : mAudioRootCategory.getTitle();
		return title;
	}

	@Override
	public void itemOnClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view.getTag() == null) {
			return;
		}
		
		// The clicked album is read from the tag of the row's audio_root_title child, not looked
		// up by position. A missing tag leaves the screen unchanged.
		SongListInfo obj= (SongListInfo)view.findViewById(R.id.audio_root_title).getTag();
		
		if (obj!=null)
			MainContainerActivity.changeFragment(AudioCategoryAlbumTrackListFragment.newInstance(obj));
		
	}
}
