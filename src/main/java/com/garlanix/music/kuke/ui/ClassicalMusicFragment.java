/*
 * Shows one scrollable list of categories, chosen by the "type" argument, and opens a different
 * fragment for each row that is tapped. newInstance stores the type and onCreate reads it back.
 * onCreateView inflates the layout and starts getAudioPalaceList only the first time it runs. That
 * method shows the loading view, then starts a thread that fills mMusicPalaceList through
 * getAudioCategoryList and posts the result code to mMsgHandle 500 ms later. The handler then
 * shows either the list or a failure state, and onReload runs the whole load again.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.OnlineAudioListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ClassicalMusicFragment extends Fragment implements ReloadObserver{

	/**
	 * Kept across view re-creation, so inflating, building the views and loading happen only once
	 * for each fragment instance.
	 */
	private View mLayoutView = null;
	private Context mContext;
	
	private ImageView mHeaderImage;
	private TextView mClassicalSubTitle;
	private ListView mAudioMusicPalaceListView;
	private LoadView mPalaceLoadView;
	/**
	 * The same list object is handed to the adapter, filled by the loader thread and read by the
	 * handler, so it is cleared and refilled, never replaced.
	 */
	private ArrayList<SongListInfo> mMusicPalaceList = new ArrayList<SongListInfo>();
	private OnlineAudioListAdapter mMusicPalaceAdapter;
	
	private String mType;
	private OnlineHelper mOnlineHelper;
	
	/**
	 * The type picks what getAudioCategoryList builds: "classicalList", "spokenList" or
	 * "childrenList". Any other value makes it return -1.
	 */
	static ClassicalMusicFragment newInstance(String type) {
		ClassicalMusicFragment newFragment = new ClassicalMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to be built through newInstance so that arguments exist. mType
		// stays null when the key is absent.
		Bundle options = getArguments();
		if (options.containsKey("type")) {
			mType = options.getString("type");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.classical_category_list_layout, null);
			mContext = getActivity();
			mOnlineHelper = new OnlineHelper();
			
			initViews(mLayoutView);
			getAudioPalaceList();
		}
		// The cached view may still be attached to its earlier container. Detaching it first
		// prevents the framework from rejecting a view that already has a parent.
		ViewGroup vp = (ViewGroup)mLayoutView.getParent();
        if ( vp != null )
        {
            vp.removeView(mLayoutView);
        }
		return mLayoutView;
	}

	private void initViews(View view){
		mHeaderImage = (ImageView)view.findViewById(R.id.classical_music_top_image);
		// Header and subtitle heights come from the base values 296 and 70, scaled through
		// UIHelper.
		mHeaderImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		mClassicalSubTitle = (TextView)view.findViewById(R.id.classical_category_title);
		mAudioMusicPalaceListView = (ListView) view.findViewById(R.id.classical_category_listview);
		mPalaceLoadView = (LoadView) view.findViewById(R.id.classical_category_load_view);
		
		mMusicPalaceAdapter = new OnlineAudioListAdapter(mContext, mMusicPalaceList);
		mClassicalSubTitle.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		mAudioMusicPalaceListView.setAdapter(mMusicPalaceAdapter);
		mAudioMusicPalaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The category is read from the tag on the row's audio_root_title view, not from
				// the list position. A row with no tag ignores the tap.
				SongListInfo category = (SongListInfo) view.findViewById(R.id.audio_root_title).getTag();
				if (category != null){
					// Spoken rows always open the spoken album list. Other rows are routed by id:
					// the two fixed ids built for "childrenList" go to the category album and
					// spoken album lists, "-1" goes to the instrument list, and any other id goes
					// to the sub-category list.
					if (mType.equals("spokenList")){
						MainContainerActivity.changeFragment(AudioSpokenAlbumListFragment.newInstance(category));
					} else {
						if(category.getId().equals("856BCE80759711DEB596C60128F92BB1")){//儿童音乐
							MainContainerActivity.changeFragment(AudioCategoryAlbumListFragment.newInstance(category));
						} else if(category.getId().equals("BA599AC0F83011E39AC0E057C12E3549")){//儿童有声
							MainContainerActivity.changeFragment(AudioSpokenAlbumListFragment.newInstance(category));
						} else if (category != null && category.getId().equals("-1")) {//音乐欣赏
							MainContainerActivity.changeFragment(new AudioInstrumentListFragment());
						}
						else if (category != null) {//古典音乐
							MainContainerActivity.changeFragment(AudioSubCategoryListFragment.newInstance(category));
						}
					}
				}

			}
		});
	}


	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {
			}
		}
	};
	
	/**
	 * Uses mContext, which is set in onCreateView, so this works only after the first view has
	 * been created.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	/**
	 * Order matters here: the list is hidden and emptied, and the adapter is notified, before the
	 * thread starts. This way a reload never shows stale rows while the new ones arrive.
	 */
	public void getAudioPalaceList(){
		mAudioMusicPalaceListView.setVisibility(View.GONE);
		mPalaceLoadView.setVisibility(View.VISIBLE);
		mPalaceLoadView.setLoadingStatus(R.string.online_loading);
		mMusicPalaceList.clear();
		mMusicPalaceAdapter.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network type of 0 skips the fetch and posts message 36867 instead of a result.
				if (AppContext.getNetworkType(mContext) != 0){
					Message msg = Message.obtain();
					msg.what = 4097;
					msg.arg1 = getAudioCategoryList();
					// arg1 carries getAudioCategoryList's code. The 500 ms delay keeps the loading
					// view visible for at least that long.
					mMsgHandle.sendMessageDelayed(msg, 500);
				} else {
					// no network available
					mMsgHandle.sendEmptyMessageDelayed(36867, 500);
				}
				
			}
		}).start();
	}
	
	/**
	 * Returns the code that the handler switches on. For the two online types this is the helper's
	 * ResultInfo code. "childrenList" adds two fixed entries and returns 0. Any unknown type
	 * returns -1.
	 */
	private int getAudioCategoryList() {
		int result = 0;
		if (mType.equals("classicalList")){
			ResultInfo resultInfo = mOnlineHelper.getKKAudioRootCategoryListEx(false);
			// Copies the list so that appending the extra entry leaves the list inside resultInfo
			// unchanged.
			ArrayList<SongListInfo> resultList = (ArrayList<SongListInfo>) ((ArrayList<SongListInfo>) resultInfo.object).clone();
			SongListInfo categoryInfo = new SongListInfo();
	        // Id "-1" is the value the click handler maps to AudioInstrumentListFragment.
	        categoryInfo.setId("-1");
	        categoryInfo.setTitle(mContext.getString(R.string.musical_appreciation));
	        categoryInfo.setETitle(mContext.getString(R.string.musical_appreciation));
	        categoryInfo.isLeafNode = "-1";
	        categoryInfo.setDescription(AppContext.mContext.getResources().getString(R.string.musical_music_info));
	    	resultList.add(categoryInfo);
			// Entries are appended here; getAudioPalaceList clears the list before each load.
			mMusicPalaceList.addAll(resultList);
			result = resultInfo.code;
		} else if (mType.equals("spokenList")){
			ResultInfo spokenInfo = mOnlineHelper.getKKAudioSpokenListEx(false);
			mMusicPalaceList.addAll((ArrayList<SongListInfo>) spokenInfo.object);
			result = spokenInfo.code;
		} else if (mType.equals("childrenList")){
			SongListInfo childrenMusic = new SongListInfo();
			childrenMusic.setTitle(mContext.getString(R.string.children_music));
			childrenMusic.setDescription(mContext.getString(R.string.children_music_comment));
			childrenMusic.setETitle(mContext.getString(R.string.children_music));
			// This id matches the click handler's first check, which opens
			// AudioCategoryAlbumListFragment.
			childrenMusic.setId("856BCE80759711DEB596C60128F92BB1");
			childrenMusic.setImageUrl("http://img.kuke.com/images/audio/class/856BCE80759711DEB596C60128F92BB1.jpg");
			
			mMusicPalaceList.add(childrenMusic);
			
			SongListInfo childrenMusic1 = new SongListInfo();
			childrenMusic1.setTitle(mContext.getString(R.string.children_classics));
			childrenMusic1.setDescription(mContext.getString(R.string.children_classics_comment));
			childrenMusic1.setETitle(mContext.getString(R.string.children_classics));
			// This id matches the click handler's second check, which opens
			// AudioSpokenAlbumListFragment.
			childrenMusic1.setId("BA599AC0F83011E39AC0E057C12E3549");
			childrenMusic1.setImageUrl("http://img.kuke.com/images/spoken/104.jpg");
			
			mMusicPalaceList.add(childrenMusic1);
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * UI updates for a load happen here rather than on the loader thread. For example, code 0 with
	 * rows swaps the loading view for the list, and code 0 with no rows leaves the loading view
	 * up.
	 */
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 4097) {
				if (msg.arg1 == 0) {
					if (mMusicPalaceList != null && mMusicPalaceList.size() > 0) {
						mPalaceLoadView.setVisibility(View.GONE);
						mMusicPalaceAdapter.notifyDataSetChanged();
						mAudioMusicPalaceListView.setVisibility(View.VISIBLE);
					}
					mMusicPalaceAdapter.notifyDataSetChanged();
				} else if (msg.arg1 == -1) {
					// Code -1, from an unknown type, shows the not-connected message. Any other
					// non-zero code shows the generic failure state.
					mPalaceLoadView.setVisibility(View.VISIBLE);
					mPalaceLoadView.setLoadFailedStatus(R.string.not_connect_network);
				} else {
					mPalaceLoadView.setLoadFailedStatus(-1);
				}
			} else if (msg.what == 36867) {
				if (msg.arg1 == 0) {
					mAudioMusicPalaceListView.setVisibility(View.GONE);
					mPalaceLoadView.setVisibility(View.VISIBLE);
					mPalaceLoadView.setLoadFailedStatus(R.string.online_not_network);
				} else if (msg.arg1 == 1) {
				}
			}
		}
	};
	
	@Override
	public void onReload() {
		getAudioPalaceList();
	}
}
