/*
 * Lists the child categories of one category, built on the SongListFragment hooks. getAlbumList
 * fetches the children by the category's id and sorts them so that non-leaf entries come first. A
 * tapped entry opens either its album list or, for a non-leaf, another instance of this fragment
 * one level deeper, so the category tree can be walked to any depth.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AudioSubCategoryListFragment extends SongListFragment{

	private SongListInfo mAudioRootCategory = null;
	
	public static AudioSubCategoryListFragment newInstance(SongListInfo categoryInfo) {
		AudioSubCategoryListFragment fragment = new AudioSubCategoryListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", categoryInfo);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public void getArg() {
		Bundle bundle = getArguments();
		if (bundle.containsKey("category")) {
			mAudioRootCategory = (SongListInfo)bundle.getSerializable("category");
		}
	}

	@Override
	public ResultInfo getAlbumList() {
		OnlineHelper  mOnlineHelper = new OnlineHelper();
		ResultInfo resultInfo =  mOnlineHelper.getKKAudioSubCategoryListEx(mAudioRootCategory.getId());
		// The result's object is cast to a list of SongListInfo, sorted in place, and stored back.
		ArrayList<SongListInfo> audioCategoryInfos = (ArrayList<SongListInfo>) resultInfo.object;
		Collections.sort(audioCategoryInfos, new Comparator<SongListInfo>() {

			@Override
			public int compare(SongListInfo lhs, SongListInfo rhs) {
				String lhsIsLeafNode = lhs.isLeafNode;
				String rhsIsLeafNode = rhs.isLeafNode;
				// Entries whose isLeafNode is "0" sort before the others. Collections.sort is
				// stable, so order within each group is kept: "1" A, "0" B, "1" C, "0" D becomes
				// B, D, A, C.
				return lhsIsLeafNode.equals(rhsIsLeafNode) ? 0 : lhsIsLeafNode.equals("0") ? -1 : 1;
			}
		});
		resultInfo.object = audioCategoryInfos;
		return resultInfo;
	}
	
	@Override
	public String setTitle() {
		String title;
		// Chinese title only for CN or TW country locales, English title otherwise.
		if(getResources().getConfiguration().locale.getCountry().equals("CN") || getResources().getConfiguration().locale.getCountry().equals("TW"))
			title = mAudioRootCategory.getTitle();
		else
			title = mAudioRootCategory.getEtitle();
		return title;
	}

	@Override
	public void itemOnClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(view.getTag() != null){
			SongListInfo categoryInfo = (SongListInfo) view.findViewById(R.id.audio_root_title).getTag();
			if(categoryInfo != null){
				// "1" marks a leaf that holds albums; any other value recurses into a new instance
				// of this fragment for that category.
				if(categoryInfo.isLeafNode.equals("1")){
					MainContainerActivity.changeFragment(AudioCategoryAlbumListFragment.newInstance(categoryInfo));
				}else{
					MainContainerActivity.changeFragment(newInstance(categoryInfo));
				}
			}
		}
		
	}
}
