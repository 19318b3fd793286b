/*
 * Shows the song list of one XiaMi collection inside the shared MusicListFragment. newInstance
 * stores the collection as the serializable "collect" argument, and getArgs reads it back into
 * mCollect. The title, id, header background, online menus and data request all read fields of
 * that object, so they depend on getArgs having run first.
 */
package com.garlanix.music.xiami.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.helper.OnlineMenuHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.widget.MusicListFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicForExAdapter;

public class XiaMiCollectionMusicListFragment extends MusicListFragment{
	
	/**
	 * Only assigned in getArgs, and stays null if the arguments lack the "collect" key.
	 */
	private XiaMiCollect mCollect;
	
	public static XiaMiCollectionMusicListFragment newInstance(XiaMiCollect collect){
		XiaMiCollectionMusicListFragment newFragment = new XiaMiCollectionMusicListFragment();
		Bundle bundle  = new Bundle();
		bundle.putSerializable("collect", collect);
		
		newFragment.setArguments(bundle);
		
		return newFragment;
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void getArgs(){
		Bundle bundle = getArguments();
		if(bundle.containsKey("collect")){
			mCollect = (XiaMiCollect)bundle.getSerializable("collect");
		}
	}
	

    public String setmTitle() {
        return mCollect.collect_name;
    }

    @Override
    public String setmId() {
        return mCollect.list_id;
    }

    @Override
    public String setTitleSub() {
        // The subtitle is the collection name followed by the string from
        // PlayFrom.getOnlineAlbumStr.
        return mCollect.collect_name + new PlayFrom().getOnlineAlbumStr();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the bundled XiaMi header when there is no collection, or when its logo is
        // null or empty.
        if (mCollect != null && mCollect.logo != null && !mCollect.logo.equals("")) {
            // Rewrites the logo URL, for example "cover_1.jpg" becomes "cover_5.jpg"; a logo
            // without "_1." is used unchanged.
            String url = mCollect.logo.replace("_1.","_5.");
            setAlbumBackgroundEx(url,R.drawable.ximalaya_header_background);
        } else {
            setAlbumBackground(R.drawable.xiami_header_background);
        }
        return rootView;
    }

	@Override
	public void setOnlineMenu() {
		mMenuHelper = new OnlineMenuHelper();
		
		mMenuHelper.initOnlineMenu(61, mLayoutView, mContext, R.id.online_menu_list, mCollect);
		// The same setup is applied to both menu containers, and each is bound to this collection.
		mMenuHelper.initOnlineMenu(61, mLayoutView, mContext, R.id.alternate_online_menu_list, mCollect);
	}

	@Override
	public ResultInfo getMusicListById() {
		// Always requests with the fixed arguments 1 and 20 for this collection's list_id.
		return XiaMiHelper.GetXiaMiCollectionMusicList(mCollect.list_id,1,20);
	}


	@Override
	public boolean initAdapter() {
		mMusicAdapter = new XimalayaMusicForExAdapter(mContext,mMusicList,false);
		return true;
	}
	@Override
	public boolean startFragmentEx(){
		return false;
	}
	
}
