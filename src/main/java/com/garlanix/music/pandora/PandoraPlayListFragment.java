/*
 * Shows the track list of one station and plays a tapped track, keeping the adapter's playing
 * marker in step with the player. onCreateView inflates once, starts a task and registers a
 * receiver for song-change broadcasts. When a network is present, the task may first create the
 * station from its token, then fetches its play list into mMusicList. The receiver searches
 * mMusicList on a worker thread for the new song's id and posts the index to mMsgHandle, which
 * moves the playing flag. onDestroy unregisters the receiver that was registered on the first
 * inflation.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.pandora.adapter.PandoraRadioAdapter;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PandoraPlayListFragment extends MyFragment implements LoginObserver{
	
	private View mLayoutView;
	private Context mContext;
	private PandoraStationInfo mStation;
	private PandoraRadioAdapter mMusicAdapter;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private ListView mPandoraListView;
	private LoadView mLoadView;
	private getCategoryListTask mGetCategoryTask;
	
	/**
	 * Stores the station under "station"; onCreate reads it back, and initViews and the load task
	 * dereference mStation and its token and name.
	 */
	public static PandoraPlayListFragment newInstance(PandoraStationInfo station){
		PandoraPlayListFragment newFragment = new PandoraPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("station", station);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    	Bundle bundle = getArguments();
    	if(bundle.containsKey("station")){
    		mStation = (PandoraStationInfo)bundle.getSerializable("station");
    	}
    }
	
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// registerMessage runs only inside this first-inflation branch, and onDestroy unregisters
		// only when mLayoutView exists, so the two calls stay paired.
		if (mLayoutView == null) {
			mLayoutView = inflater
					.inflate(R.layout.pandora_playlist_layout, container, false);
    		initViews();
    		mGetCategoryTask = new getCategoryListTask();
    		mGetCategoryTask.execute(mStation.stationToken);
    		registerMessage();
		}
		// 缓存的layout需要判断它是否已经有parent了，有的话要从parent中移除，不然会有问题
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	private void initViews(){
		super.initView(mLayoutView, mStation.stationName, -1);
		mPandoraListView = (ListView)mLayoutView.findViewById(R.id.pandora_playlist_listview);
		mLoadView = (LoadView)mLayoutView.findViewById(R.id.pandora_playlist_loadview);
		mMusicAdapter = new PandoraRadioAdapter(mContext, mMusicList);
		mMusicAdapter.setListView(mPandoraListView);
		mMusicAdapter.notifyDataSetChanged();
		mPandoraListView.setAdapter(mMusicAdapter);
		mPandoraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// The track comes from the tag on the row's title view; a row without a tag is
				// ignored.
				final MusicInfo music = (MusicInfo)arg1.findViewById(R.id.music_item_title).getTag();
				if(music != null){
					// Plays with the whole mMusicList as the queue and the tapped position as the
					// start index; the station id is passed both as the list id and as the last
					// argument.
					PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, mMusicList, mStation.stationId,
							arg2, mStation.stationId);
					mMusicAdapter.showPlayingFlag(arg2);
				}
			}
		});
	}
	
	public Handler mMsgHandle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// arg1 holds the index found by the receiver; the null check covers messages that
			// arrive before initViews has built the adapter.
			if(msg.what == 4097){
				int index = msg.arg1;
				if(mMusicAdapter != null)
					mMusicAdapter.showPlayingFlag(index);
			}
		}
		
	};
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				final MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");
				if (null != music) {
					new Thread(new Runnable(){

						@Override
						public void run() {
							// Linear search by id that stops at the first match: a match at the
							// third entry sends index 2, and a song missing from this list sends
							// nothing.
							int m=0;
							for(MusicInfo info : mMusicList){
								if(info.get_id().equals(music.get_id())){
									Message msg = new Message();
									msg.arg1 = m;
									msg.what = 4097;
									mMsgHandle.sendMessage(msg);
									break;
								}
								m++;
							}
						}
						
					}).start();
				}			
			}
		}
	};
	
	public void registerMessage(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mLayoutView != null) {
			// Pairs with the registration in onCreateView, which happened only if the layout was
			// inflated.
			mContext.unregisterReceiver(mListenerReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void login() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * 读取网络上面电台的播放列表
	 */
	private class getCategoryListTask extends AsyncTask<String, String, ResultInfo> {

		@Override
		protected void onPreExecute() {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		}

		@Override
		protected ResultInfo doInBackground(String... params) {
			ResultInfo result = new ResultInfo();
			
			// With network type 0 a fresh ResultInfo is returned without any request, and
			// onPostExecute branches on the code it carries.
			if (AppContext.getNetworkType(mContext) == 0) {
				return result;
			}
			
			String stationToken = params[0];
			// tokens not starting with "*PDA" are first created as a station
			if(!stationToken.startsWith("*PDA")){
				result = InterHelper.createPandoraStations(params[0]);
				if(result.code == 0 && result.object != null){
					PandoraStationInfo station = (PandoraStationInfo)result.object;
					stationToken = station.stationToken;
					Intent intent = new Intent(BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS);
					mContext.sendBroadcast(intent);
				}
			}
			
			// Tracks are appended only for code 0 with a non-null object and size above 0;
			// onPostExecute uses that size as the adapter count, so a size of 20 shows 20 rows.
			result = InterHelper.getPandoraPlayList(stationToken);
			if(result.code == 0 && result.object != null && result.size > 0)
				mMusicList.addAll((ArrayList<MusicInfo>)result.object);
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			// Code 1 shows the failed status with -1, and any other non-zero code shows the
			// no-network message.
			if (result.code == 0) {
				if (result.size > 0) {
					mMusicAdapter.count = result.size;
					mMusicAdapter.notifyDataSetChanged();
					mPandoraListView.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
				} else {
					mLoadView.setLoadFailedStatus(R.string.pandora_user_not_stations);
				}
			} else if(result.code == 1) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			} else {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}
	}
	
	@Override
	protected void onLazyLoad() {
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onSearch() {
	}
	
}
