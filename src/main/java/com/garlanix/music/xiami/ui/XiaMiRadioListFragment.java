/*
 * Lists the radios of one category, passed in as a serializable argument, and plays a radio when
 * its row is tapped. The list comes from the category's own radios with no fetch, and a tap
 * fetches that radio's songs on a new thread. A local Handler receives them on the main thread,
 * starts the first song and broadcasts a category-list refresh. A song-update receiver clears the
 * playing mark at mSelectedPos, which the adapter sets through onSelected, then looks up the
 * current playlist id on a worker thread to mark the matching row.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.bean.XiaMiRadioTypeInfoEx;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.xiami.adapter.XiaMiRadioListAdapter;

import java.util.ArrayList;

public class XiaMiRadioListFragment extends MyFragment implements View.OnClickListener, ListViewSelectedObserver{

	private View mLayoutView;
	private XiaMiRadioListAdapter mRadioListAdapter;
	private Context mContext;
	private ListView mRadioListView;
	private LoadView mLoadView;
	
	private XiaMiRadioTypeInfoEx mRadioType;
	private ArrayList<XiaMiRadioInfo> mRadioList = new ArrayList<XiaMiRadioInfo>();
	/**
	 * -1 means no row is selected, and the receiver range-checks it before use.
	 */
	private int mSelectedPos = -1;
	
	/**
	 * The key must match the one read in onCreate.
	 */
	public static XiaMiRadioListFragment newInstance(XiaMiRadioTypeInfoEx type) {
		XiaMiRadioListFragment newFragment = new XiaMiRadioListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("xiami_radio_type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	public boolean onBack() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		
		Bundle bundle = getArguments();
		if (bundle.containsKey("xiami_radio_type")) {
			mRadioType = (XiaMiRadioTypeInfoEx)bundle.getSerializable("xiami_radio_type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated once and reused, then detached from any old parent before being
		// returned.
		if (mLayoutView == null) {

			mLayoutView = inflater.inflate(R.layout.xiami_radio_list_layout, container, false);
			
			initView();

			registerBroadcast();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		AppContext.writeLog("createview", "createview XiaMiRankingFragment");

		return mLayoutView;
	}
	
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(mListenerReceiver, filter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception thrown while updating the marks is caught and discarded.
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {

				try {

					// 停止前一首播放的歌曲动画 
					if (mSelectedPos >= 0 && mSelectedPos < mRadioList.size())
						mRadioListAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);

					// 播放当前歌曲动画
					PlayerInfo player = PlayerHelper.get().getCurPlayer();
					if (player != null) {
						// The player's playlist id is compared with each radio's id.
						refreshPlayingFlag(player.getPlayListID());
					}
					
				} catch (Exception e) {
				}
			}
		}
	};
	
	//send message to refresh player flag
	public void refreshPlayingFlag(final String id) {

		// The search reads mRadioList off the main thread and reports back through mHandler. For
		// example, a match at index 2 sends 4105 with arg1 2, which shows row 2's flag. No match
		// sends 4233, which redraws every row. A null or empty id sends nothing.
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (id != null && !id.equals("")) {

					boolean exist = false;
					for (int i = 0; i < mRadioList.size(); i++) {

						XiaMiRadioInfo musicInfo = mRadioList.get(i);
						//get the flag of the same song
						if (id.equals(musicInfo.id)) {
							Message msg = new Message();
							msg.what = 4105;
							msg.arg1 = i;
							mHandler.sendMessage(msg);
							exist = true;
							break;
						}
					}

					// if nothing matches, refresh the whole list
					if (!exist) {

						mHandler.sendEmptyMessage(4233);
					}
				}
			}
		}) .start();
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			if (msg.what == 4105) {
				int pos = msg.arg1;
				// 4105 is sent only when mRadioList holds a match, and that list is filled only
				// where the adapter is created, so the adapter exists here.
				mRadioListAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
			}
			else if (msg.what == 4233)
			{
				if (mRadioListAdapter != null)
					mRadioListAdapter.notifyDataSetChanged();
			}
		};
	};

	private void initView() {

		// Needs mRadioType to be non-null, because type_name is read here before the null check
		// below.
		super.initView(mLayoutView,mRadioType.type_name,-1);
		
		mRadioListView = (ListView)mLayoutView.findViewById(R.id.xiami_radio_list_view);
		mLoadView = (LoadView)mLayoutView.findViewById(R.id.xiami_radio_list_load_view);
		
		// The radios come straight from the category argument and are copied into mRadioList,
		// which the adapter uses.
		if (mRadioType != null && mRadioType.radios != null && mRadioType.radios.size() > 0) {
			
			mLoadView.setVisibility(View.GONE);
			mRadioList.addAll(mRadioType.radios);
			
			mRadioListAdapter = new XiaMiRadioListAdapter(mContext, mRadioList);
			mRadioListAdapter.notifyDataSetChanged();
			mRadioListAdapter.setListView(mRadioListView);
			mRadioListAdapter.setObserver(this);
			mRadioListView.setAdapter(mRadioListAdapter);
			mRadioListView.setVisibility(View.VISIBLE);
			
		}
		else
		{
			// With no radios the adapter stays null, so the handler checks it before a refresh.
			mLoadView.setVisibility(View.GONE);
			// With no radios the load view is hidden and given the generic failure status (-1).
			mLoadView.setLoadFailedStatus(-1);
		}
		
		mRadioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("HandlerLeak")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The radio is taken from the title view's tag, not from the position, and rows
				// without a tag are ignored.
				if (view.getTag() != null) {

					final XiaMiRadioInfo radio = (XiaMiRadioInfo) view.findViewById(R.id.xiami_radio_title).getTag();
					if (radio != null) {
						
						// Created on the main thread, so the song list is handled there. It
						// replaces the radio's songs, and playback starts only if at least one
						// song came back.
						final Handler handler = new Handler() {
							public void handleMessage(android.os.Message msg) {
								if (msg.what == 4097) {
									ResultInfo result = (ResultInfo) msg.obj;
									if (result != null && result.object != null) {

										radio.songs = (ArrayList) result.object;
										if (radio.songs.size() > 0) {
											
											PlayerHelper.get().playOnlineMusicForCloudPlay(radio.songs.get(0), mContext, radio.songs, radio.object_id, 0,radio.name);
											
											// Tells the category fragment's receiver to redraw its
											// list.
											Intent intent = new Intent(BroadcastUtil.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST);
											AppContext.sendHameBroadcast(intent);
										}
									}
								}
							};
						};
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs on a new thread per tap, so quick repeated taps can start
								// overlapping fetches and playbacks.
								ResultInfo radioInfo = XiaMiHelper.GetXiaMiRadioMusicList(radio.object_id, radio.category,1, 1, false, 0);
								Message msg = new Message();
								msg.obj = radioInfo;
								msg.what = 4097;
								handler.sendMessage(msg);								
							}
						}).start();
					}
				}
			}
			
		});
	}
	
	@Override
	public void onDestroy() {
		// Matches the registration made the first time the view is created.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {

	}

	//get the position which is selected
	@Override
	public void onSelected(int position) {
		// Records the row the adapter reports, so the next song update can clear its mark.
		mSelectedPos = position;
	}
	
	@Override
	protected void onLazyLoad() {

	}
}
