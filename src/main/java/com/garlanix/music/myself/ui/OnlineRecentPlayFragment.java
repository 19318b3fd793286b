/*
 * Lists recently played tracks in a ListView. A background thread waits for the data_insert_over
 * flag, reads the recent-play list from MusicPlayerServiceEx and filters it by the type from the
 * arguments. It posts the result to mMsgHandler, which copies it into mLocalMusicList and shows it
 * through refreshDataListView. mListenerReceiver is registered in onCreateView and unregistered in
 * onDestroy; it either triggers that reload or splices a newly played song into mLocalMusicList
 * under a lock on the list. Item clicks play the track directly, fetch a playlist on a worker
 * thread and play its first entry, or open OnlineRecentPlayMusicListFragmentEx for the track's
 * playlist.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.RecentPlayAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;

import java.util.ArrayList;

/**
 * Shows the recent-play list, filtered by the type given to newInstance, and keeps it current from
 * broadcasts while the fragment exists.
 */
@SuppressLint("HandlerLeak")
public class OnlineRecentPlayFragment extends Fragment implements View.OnClickListener{

	/**
	 * This instance's list; initView and a restored state replace it, and the adapter keeps
	 * whichever list it was built with.
	 */
	public ArrayList<MusicInfo> mLocalMusicList = new ArrayList<MusicInfo>();
	private ListView mListView;
	private RecentPlayAdapter mMusicAdapter;
	private Context mContext;
	private View mLayoutView;
	/**
	 * Used as the selection when the adapter is attached; nothing here changes it from 0, so the
	 * list starts at the top.
	 */
	private int mListViewPos = 0;
	private Button mBtManagerMusic;
	private RelativeLayout mLayout_first_Item,mLayout_playTheList;
	private LoadView mLoadView;
	private ImageView mIgv_click_playList;
	/**
	 * Static, so it is shared by all instances; getLocalMusicList falls back to it only when the
	 * arguments carry no type.
	 */
	private static String recentPlayType;

	/**
	 * Created with the fragment, normally on the main thread, so messages from the worker threads
	 * in getLocalMusicList and onItemClick are handled there, where list and view changes are
	 * made.
	 */
	public Handler mMsgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reload request, sent by the receiver, by onActivityResult and by the delayed first
			// load in onCreateView.
			case 4096:
				getLocalMusicList();
				break;
			case 4105:
				// Copies into the existing list rather than swapping the reference, so an adapter
				// already built on this list sees the new rows.
				synchronized (mLocalMusicList) {
					mLocalMusicList.clear();
					mLocalMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
				}
				refreshDataListView();
				break;
			// Result of the playlist fetch started in onItemClick. The progress dialog shown there
			// is hidden first, even when the result is null or empty. The first track is then
			// played with the whole list, the playlist id carried in arg2 and the first track's
			// title.
			case 65571:
				UIHelper.hideProgDialog();
				ResultInfo result = (ResultInfo) msg.obj;
				if (null != result && null != result.object) {
					ArrayList<MusicInfo> playList = (ArrayList<MusicInfo>) result.object;
					if (playList.size() > 0) {
						PlayerHelper.get().playOnlineMusicForCloudPlay(
								playList.get(0), mContext, playList, result.arg2, 0, playList.get(0).cTitle);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs once per instance, because onCreateView calls it only when the layout is first
	 * inflated; onDestroy is the matching unregister.
	 */
	public void registerMessage(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA)) {
				// Only this page value triggers a reload; broadcasts with any other page value are
				// ignored.
				if (intent.getExtras().getInt("needUpdataPage") == 769) {
					mMsgHandler
							.sendEmptyMessage(4096);
				}
			
				
			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				if (mMusicAdapter != null)
					mMusicAdapter.notifyDataSetChanged();
				
				MusicInfo music = (MusicInfo) intent.getExtras().get("music");

				/* 电台本地缓存最近播放列表 */
				PlayerInfo playInfo = PlayerHelper.get().getCurPlayer();
				// Nothing is added while the current player's source string equals the radio label
				// followed by the listening label.
				if(playInfo != null && playInfo.getPlayFrom() != null && playInfo.getPlayFrom().equals(getString(R.string.direct_radio)+getString(R.string.listening))) { 
					return ;
				}
				// An empty id ends handling here, after the adapter refresh above.
				if(music != null && music.get_id().equals("")) { // 在线电台标示号为空则不需更新，只有在线歌曲的标示号不为空
					return ;
				}
				// A null song, or one from source 0, 2 or 8, is never added.
				if(music != null && music.getFrom() != 2 &&
						music.getFrom() != 0 && (music != null && music.getFrom() != 8)) {
					// Quick entries are skipped. Of the rest, only source 3, or an id starting
					// with * or H, reaches the list.
					if(!music.isQuick) { 
						if(music.getFrom() == 3 || music.get_id().startsWith("*") || music.get_id().startsWith("H")){
							
							// Locks the list, as message 4105 does when it refills it after
							// a reload.
							synchronized (mLocalMusicList) {
								boolean flag = false,  update = false;
								int indext = 0;
								String action = intent.getAction();
								if (action.equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
									try {// 本地播放的和喜马拉雅的专辑播放列表ID为空
										// An empty or null playlist id is replaced with the current
										// player's list id. The catch also absorbs a null playInfo.
										if (music.playlist_id == null || music.playlist_id.equals("")) {
											music.playlist_id = playInfo.getPlayListID();
										}
									} catch (Exception e) {
									}

									// A matching playlist id wins: it stops the scan and marks
									// that row for replacement. Equal source, id and name only
									// marks the song as already present. Example: list [A(pl=1),
									// B(pl=2)] and music with pl=2 replaces index 1; music with
									// pl=3 and no other match is inserted at index 0.
									for (int i = 0; i < mLocalMusicList.size(); i++) {
										if (mLocalMusicList.get(i).playlist_id.equals(music.playlist_id)) {
											flag = true;
											update = true;
											indext = i;
											break;
										} else if (mLocalMusicList.get(i).getFrom() == music.getFrom()
												&& mLocalMusicList.get(i).get_id().equals(music.get_id())
												&& mLocalMusicList.get(i).getName().equals(music.getName())) {
											flag = true;
										}
									}
									// New songs go to the top, matching the newest-first order
									// produced by the load.
									if (flag == false) {
										mLocalMusicList.add(0, music);
										if (mMusicAdapter != null)
											mMusicAdapter.notifyDataSetChanged();
									} else {
										if (update) {
											
											// Replacement keeps the row's position rather than
											// moving it to the top.
											mLocalMusicList.remove(indext);
											mLocalMusicList.add(indext, music);
											if (mMusicAdapter != null)
												mMusicAdapter.notifyDataSetChanged();
										}
									}
								}
							}
							if (mMusicAdapter != null)
								mMusicAdapter.notifyDataSetChanged();
						}
					}
				}
			}else if(intent.getAction().equals(
					BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC)){
				// Reloads only once an adapter exists, so a delete before the first load is
				// ignored. The notify below runs before the reload's result arrives.
				if (mMusicAdapter != null) {
					mMsgHandler
							.sendEmptyMessage(4096);
					mMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public AdapterView.OnItemClickListener onItemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long arg3) {

			// The row's title view carries its MusicInfo as its tag.
			MusicInfo music = (MusicInfo) view.findViewById(R.id.music_item_title).getTag();
			music = MusicPlayerServiceEx.getMusicInfo(music);//更新musicInfo，以返回最新的数据
			AppContext.writeLog("recentPlay", "onItemclick :musicRecentCurrentTime -- "+music.recentCurrentTime+"-- musicName:"+music.getName());
			// Source 9: if the current player's type is 1, the track is played alone. Otherwise
			// its playlist is fetched on a worker thread and played when message 65571 arrives.
			if (music.getFrom() == 9) {
				PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
				if (null != playerInfo && playerInfo.getType() == 1) {
					ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
					list.add(music);
					PlayerHelper.get().clickPlay(music, mContext, list, 0, getString(R.string.listening));
				} else {
					UIHelper.showProgDialog(mContext, AppRes.getString(R.string.reading));
					final String playlistId = music.playlist_id;
					new Thread(new Runnable() {
	
						@Override
						public void run() {
							ResultInfo result = new ResultInfo();
							result = InterHelper.getPandoraPlayList(playlistId);
							result.arg2 = playlistId;
							Message msg = new Message();
							msg.obj = result;
							msg.arg1 = position;
							msg.what = 65571;
							mMsgHandler.sendMessage(msg);
						}
					}).start();
				}
			}else if(music.getFrom() == 3 || music.isXiaMiRadio || music.isXiaMiGuessRadio ||
					music.isToday || music.isSearch || music.get_id().equals(music.playlist_id)) {
				if(music.getFrom()==3 ){
					// A source-3 track whose size is "0" gets a fixed non-zero size before it is
					// played.
					if(music.getSize().equals("0")){
						music.setSize("1231");					
					}
				}
				ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
				list.add(music);
				PlayerHelper.get().clickPlay(music, mContext, list, 0, getString(R.string.listening));
			} else {
				// Everything else opens the album list for the playlist, using the singer as the
				// title when the album title is empty. The track id and recentCurrentTime are
				// passed on to it.
				MusicAlbumInfo album = new MusicAlbumInfo();
				album.id = music.playlist_id;
				album.title = music.getAlbum();
				if(album.title.equals("")) {
					album.title = music.getSinger();
				}
				MainContainerActivity.changeFragment(
						OnlineRecentPlayMusicListFragmentEx.newInstance(album, music.get_id(), music.recentCurrentTime));
			}
			mMusicAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Plays the whole current list with the local source label. The manage button is also wired
	 * here but has no case.
	 */
	public View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.layout_playthe_list:
					String playFrom = new PlayFrom().getLocalStr(mContext);
					PlayerHelper.get().playTheList(mLocalMusicList, mContext, playFrom);
					break;
			}
		}
	};
	
	@Override
	public void onStart() {
		// Redraws the rows on each start, once an adapter exists.
		if(mMusicAdapter != null)
			mMusicAdapter.notifyDataSetChanged();
		super.onStart();
	}
	
	/**
	 * The filter type is kept in the bundle, so each instance keeps its own; recentPlayType still
	 * records the most recent newInstance call.
	 */
	public static Fragment newInstance(String recentRevent) {
		OnlineRecentPlayFragment newFragment = new OnlineRecentPlayFragment();
		Bundle bundle = new Bundle();
		bundle.putString("recentPlayType", recentRevent);
		newFragment.setArguments(bundle);
		recentPlayType = recentRevent;
		return newFragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is built once per instance and reused. Later calls return the same view after
		// detaching it from its old parent; Android refuses to add a view that already has a
		// parent.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.recent_play_layout, null);
			initView(mLayoutView);
			registerMessage();
			// With saved state, the list comes straight from the bundle, skipping the database
			// wait, and the adapter is built over that restored list.
			if (savedInstanceState != null) {
				AppContext.writeLog("local_xiege", "init local singels bundle is ok");
				mLocalMusicList = (ArrayList<MusicInfo>) savedInstanceState
						.getSerializable("music_list");

				mMusicAdapter = new RecentPlayAdapter(mLocalMusicList, mContext);
				mListView.setAdapter(mMusicAdapter);
				mListView.setSelection(mListViewPos);
				mListView.setVisibility(View.VISIBLE);
				mMusicAdapter.notifyDataSetChanged();

			} else {
				// Without saved state, the first load is delayed 500 ms through message 4096.
				mMsgHandler.sendEmptyMessageDelayed(4096, 500);
				AppContext.writeLog("local_xiege", "init local singels bundle is null");
				
			}
		}

		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	/**
	 * Sizes views by scaling fixed values with computerBigScaleForHeight and wires the listeners.
	 * mLayout_first_Item is hidden regardless of its sizing.
	 */
	public void initView(View view) {
		if(AppContext.getAppType() == 1) {
			view.setBackgroundColor(AppRes.getColor(R.color.main_container_color));
		}
		mListView = (ListView) view.findViewById(R.id.listView_local_single);
		// Starts this instance's list empty.
		mLocalMusicList = new ArrayList<MusicInfo>();
		mContext = getActivity();
		mBtManagerMusic = (Button) view.findViewById(R.id.bt_manager_music);
		mIgv_click_playList = (ImageView) view.findViewById(R.id.igv_playthe_list);
		mLayout_first_Item = (RelativeLayout) view.findViewById(R.id.layout_first_item);
		mLayout_playTheList = (RelativeLayout) view.findViewById(R.id.layout_playthe_list);
		mLoadView = (LoadView) view.findViewById(R.id.load_view);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIgv_click_playList.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0,
				UIHelper.computerBigScaleForHeight(mContext, 20), 0);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mBtManagerMusic.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 75);
		lp1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		// The manage button width is set only for the CN and TW language codes; other languages
		// keep the layout's width.
		if(AppContext.getCurLaunguage(mContext).equals("CN") ||
				AppContext.getCurLaunguage(mContext).equals("TW"))
		{
			lp1.width = UIHelper.computerBigScaleForHeight(mContext, 115);
		}
		
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mLayout_first_Item.getLayoutParams();
		lp2.height = UIHelper.computerBigScaleForHeight(mContext, 124);

		mLayout_first_Item.setVisibility(View.GONE);
		mListView.setOnItemClickListener(onItemclick);
		mBtManagerMusic.setOnClickListener(onClick);
		mLayout_playTheList.setOnClickListener(onClick);
	}

	/**
	 * Shows the loading view and hides the list, then runs the query on a worker thread; the
	 * result comes back as message 4105.
	 */
	public void getLocalMusicList() {

		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		Bundle args = getArguments();
		// The type from the arguments comes first, so each instance keeps its own filter; the
		// static field is only a fallback.
		final String type = (args != null && args.getString("recentPlayType") != null)
				? args.getString("recentPlayType") : recentPlayType;
		mListView.setVisibility(View.INVISIBLE);
		new Thread() {
			public void run() {
				// wait until the database insert has finished
				while(!AppConfig.getBooleanKey("data_insert_over")) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				ArrayList<MusicInfo> musicInfos=MusicPlayerServiceEx.getRecentPlayList();
				// Fills a new list off the UI thread; the handler copies it into this instance's list.
				// Adding at index 0 reverses the order of the source list.
				ArrayList<MusicInfo> loaded = new ArrayList<MusicInfo>();
				for(int i=0;i<musicInfos.size();i++){
					MusicInfo musicInfo=musicInfos.get(i);
					// localRecentPlay keeps only source 0; any other type, including null, keeps
					// every other source. Example: source [a(0), b(3), c(0)] with localRecentPlay
					// gives [c, a].
					if("localRecentPlay".equals(type)){
						if(musicInfo.getFrom()==0){
							loaded.add(0, musicInfo);
						}
					}else{
						if(musicInfo.getFrom()!=0){
							loaded.add(0, musicInfo);
						}
					}
				}
				
				
				Message message = new Message();
				message.what = 4105;
				message.obj = loaded;
				mMsgHandler.sendMessage(message);
			}
		}.start();

	
	}

	/**
	 * The adapter is created once, on the first non-empty load. An empty list hides the ListView
	 * and shows the failed state with -1.
	 */
	public void refreshDataListView() {
		mLoadView.setVisibility(View.GONE);
		if (mLocalMusicList.size() > 0) {
			
			if (mMusicAdapter == null) {
				mMusicAdapter = new RecentPlayAdapter(mLocalMusicList, mContext);
				mListView.setAdapter(mMusicAdapter);
				mListView.setSelection(mListViewPos);
			}
			mListView.setVisibility(View.VISIBLE);
			mMusicAdapter.notifyDataSetChanged();

		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		AppContext.writeLog("local_xiege", "resultCode:" + resultCode);
		// Only request code 0 triggers a reload; the result code is just logged.
		if (requestCode == 0) {
			mMsgHandler.sendEmptyMessage(4096);
		}
	}

	@Override
	public void onDestroy() {
	
		// Pairs with the single registration made from onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		Log.i("local_xiege", "ThirdActivity onSaveInstanceState");
		// Saved under the key that onCreateView reads back on restore.
		outState.putSerializable("music_list", mLocalMusicList);
	}

	@Override
	public void onClick(View v) {
		
		// Both cases do nothing; the buttons are wired to the onClick field instead.
		switch (v.getId()) {
		
		case R.id.bt_manager_music:
			break;

		default:
			break;
		}
	}
	
	/**
	 * Removes the first entry matching source, id and name, the same identity test the receiver
	 * uses. If the list becomes empty, it shows the failed state as refreshDataListView does.
	 */
	public void removeMusic(MusicInfo music) {
		if(mLocalMusicList == null) {
			return;
		}
		synchronized (mLocalMusicList) {
			for (int i=0; i<mLocalMusicList.size(); i++) {
				if (mLocalMusicList.get(i).getFrom() == music.getFrom() &&
				mLocalMusicList.get(i).get_id().equals(music.get_id()) &&
				mLocalMusicList.get(i).getName().equals(music.getName())) {
					mLocalMusicList.remove(i);
					break;
				}
			}
			mMusicAdapter.notifyDataSetChanged();
			if (mLocalMusicList.size() <= 0) {
				mListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			}
		}
	}
}
