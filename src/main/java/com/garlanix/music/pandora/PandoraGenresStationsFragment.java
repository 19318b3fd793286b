/*
 * Shows the stations of one genre handed in through the fragment arguments, and on a tap turns the
 * chosen station into a play list and starts playing it. onCreate reads the genre, and
 * onCreateView inflates the layout once, wires the list to its adapter and starts a task that
 * copies the genre's radioList into mStationsList. A tap starts a worker thread that creates the
 * station through InterHelper, broadcasts a station update and builds a track list. The worker
 * then posts code 4097, 4098 or 4099 to a Handler made for that click, which hides the progress
 * dialog and either plays the list or shows a toast. The cached layout is reused on later
 * onCreateView calls, so the task runs only on the first inflation.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PandoraGenresInfo;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.pandora.adapter.PandoraStationsAdapter;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PandoraGenresStationsFragment extends MyFragment implements LoginObserver{
	
	private View mLayoutView;
	private Context mContext;
	private PandoraGenresInfo mGenre;
	private PandoraStationsAdapter mStationsAdapter;
	private ArrayList<PandoraStationInfo> mStationsList = new ArrayList<PandoraStationInfo>();
	private ListView mGenresListView;
	private LoadView mLoadView;
	private getStationsListTask mGetStationsTask;
	
	public Handler mMsgHandle = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 4097){
			}
		}
		
	};
	
	/**
	 * Stores the genre as a Serializable argument under "genre"; onCreate reads it back, and
	 * initViews and the load task both dereference mGenre, so the fragment must be built with this
	 * key present.
	 */
	public static PandoraGenresStationsFragment newInstance(PandoraGenresInfo genre){
		PandoraGenresStationsFragment newFragment = new PandoraGenresStationsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("genre", genre);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from the hosting activity and is used later for the adapter, toasts and
        // broadcasts.
        mContext = getActivity();
    	Bundle bundle = getArguments();
    	if(bundle.containsKey("genre")){
    		mGenre = (PandoraGenresInfo)bundle.getSerializable("genre");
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
		// Inflation, view setup and the load task happen only the first time; later calls return
		// the same view, so stations are not loaded again.
		if (mLayoutView == null) {
			mLayoutView = inflater
					.inflate(R.layout.pandora_genres_layout, container, false);
    		initViews();
    		mGetStationsTask = new getStationsListTask();
    		mGetStationsTask.execute(mGenre);
		}
		// 缓存的layout需要判断它是否已经有parent了，有的话要从parent中移除，不然会有问题
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	private void initViews(){
		super.initView(mLayoutView, mGenre.categoryName, -1);
		mGenresListView = (ListView)mLayoutView.findViewById(R.id.pandora_genres_listview);
		mLoadView = (LoadView)mLayoutView.findViewById(R.id.pandora_genres_loadview);
		// The adapter is given mStationsList, which the load task later fills before it sets count
		// and notifies.
		mStationsAdapter = new PandoraStationsAdapter(mContext, mStationsList);
		mStationsAdapter.setListView(mGenresListView);
		mStationsAdapter.notifyDataSetChanged();
		mGenresListView.setAdapter(mStationsAdapter);
		mGenresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// The station is taken from the tag on the row's title view rather than from the
				// position, so a row whose tag is null is ignored.
				PandoraStationInfo station = (PandoraStationInfo)arg1.findViewById(R.id.music_item_title).getTag();
				if(station != null){
					final PandoraStationInfo finalStation = station;
					final int index = arg2;
					// A new Handler per click, created on the main thread, so the worker's results
					// are handled there; every branch hides the dialog shown below, 4097 plays,
					// 4098 and 4099 show different toasts.
					final Handler handler = new Handler(){

						@Override
						public void handleMessage(Message msg) {
							if(msg.what == 4097){
								UIHelper.hideProgDialog();
								ResultInfo result = (ResultInfo)msg.obj;
								if(result != null && result.object != null){
									// The fetched tracks replace the station's existing playList
									// and playback always starts at entry 0.
									finalStation.playList.clear();
									finalStation.playList.addAll((ArrayList<MusicInfo>)result.object);
									if(finalStation.playList.size() > 0){
										// Plays the first fetched track as the current one,
										// passing its id, start index 0 and the station name, then
										// marks the tapped row as playing.
										PlayerHelper.get().playOnlineMusicForCloudPlay(finalStation.playList.get(0), mContext, finalStation.playList, finalStation.playList.get(0).get_id(),
												0, finalStation.stationName);
										mStationsAdapter.showPlayingFlag(index);
									}
								}
							}else if(msg.what == 4098){
								UIHelper.hideProgDialog();
								Toast.makeText(mContext, R.string.reading_error, Toast.LENGTH_SHORT).show();
							}else if(msg.what == 4099){
								UIHelper.hideProgDialog();
								Toast.makeText(mContext, R.string.pandora_create_station_failed, Toast.LENGTH_SHORT).show();
							}
						}
						
					};
					// The dialog stays up until the handler receives one of the three codes.
					UIHelper.showProgDialog(mContext, AppRes.getString(R.string.reading));
					final PandoraStationInfo fstation = station;
					new Thread(new Runnable(){

						@Override
						public void run() {
							ResultInfo result = new ResultInfo();
							String stationToken = fstation.stationToken;
							// tokens starting with "*PDA" cannot be turned into a station here
							if(!stationToken.startsWith("*PDA")){
								// Runs on the worker thread; a non-zero code leads to 4099, while
								// code 0 with a null object leads to 4098.
								result = InterHelper.createPandoraStations(stationToken);
								if(result.code == 0){
									if(result.code == 0 && result.object != null) {
										PandoraStationInfo station = (PandoraStationInfo)result.object;
										stationToken = station.stationToken;
										// Tells other listeners that a station was created so they
										// can refresh the user's station list.
										Intent intent = new Intent(BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS);
										mContext.sendBroadcast(intent);
										PlayerInfo player = PlayerHelper.get().getCurPlayer();
										// For a player of type 1, one MusicInfo carrying the
										// station's id and name with source 9 is sent instead of
										// tracks; any other player gets the play list fetched with
										// the new token.
										if(player.getType() == 1){
											MusicInfo minfo = new MusicInfo();
											minfo.set_id(station.stationId);
											minfo.playlist_id = station.stationId;
											minfo.setName(station.stationName);
											minfo.setTitle(station.stationName);
											minfo.setSize("1024");
											minfo.setFrom(9);
											ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
											list.add(minfo);
											result.object = list;
										}else{
											result = InterHelper.getPandoraPlayList(stationToken);
										}
										// Whichever way it was built, the result travels as the
										// message object, and the handler casts its object to
										// ArrayList<MusicInfo>.
										Message msg = new Message();
										msg.obj = result;
										msg.what = 4097;
										handler.sendMessage(msg);
									}else{
										handler.sendEmptyMessage(4098);
									}
								}else{
									handler.sendEmptyMessage(4099);
								}
							}else{
								handler.sendEmptyMessage(4099);
							}
						}
					}).start();
				}
			}
		});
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
	public void login() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * 读取该类别下的电台列表
	 */
	private class getStationsListTask extends AsyncTask<Object, String, ResultInfo> {

		@Override
		protected void onPreExecute() {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		}

		@Override
		protected ResultInfo doInBackground(Object... params) {
			ResultInfo result = new ResultInfo();
			
			result.code = 0;
			// No network request: it copies the genre's radioList, passed as params[0], and always
			// returns code 0, so only the size decides what onPostExecute shows.
			mStationsList.addAll(((PandoraGenresInfo)params[0]).radioList);
			result.size = mStationsList.size();
			
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			if (result.code == 0) {
				// With 12 stations, count becomes 12 and the list replaces the load view; with 0
				// the load view stays and shows the no-stations message.
				if (result.size > 0) {
					mStationsAdapter.count = result.size;
					mStationsAdapter.notifyDataSetChanged();
					mGenresListView.setVisibility(View.VISIBLE);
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
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
	}

	@Override
	public void onSearch() {
	}
	
}
