/*
 * Lists the user's Pandora stations and plays one when its row is tapped. On first creation
 * onCreateView inflates the layout, wires the adapter and listeners, registers a broadcast
 * receiver, sets mIsPrepared and calls onLazyLoad. onLazyLoad starts getCategoryListTask, which
 * fetches the stations off the UI thread and fills mStationsList in onPostExecute. A tap starts a
 * worker thread that builds or fetches the station's play list and sends it as a message to a
 * handler made on the UI thread, and that handler starts playback. The update-stations broadcast
 * calls onLazyLoad again to refresh the list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.pandora.adapter.PandoraStationsAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("HandlerLeak") 
public class PandoraFragment extends MyFragment implements LoginObserver
{
	private Context mContext;
	private View mLayoutView;
	private LoadView mLoadView;
	private ListView mPandoraListView;
	private PandoraStationsAdapter mStationsAdapter;
	private ArrayList<PandoraStationInfo> mStationsList = new ArrayList<PandoraStationInfo>();
	private ImageView mCreateImage;
	private RelativeLayout mCreateStationsLayout;
	/**
	 * Holds the most recent load task so that a new load can cancel it first.
	 */
	private getCategoryListTask mGetCategoryTask;
	/**
	 * Becomes true only after the views exist, because the load task's onPreExecute and
	 * onPostExecute touch mLoadView and mPandoraListView.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Nothing in this class sets this to true, so the guard in onLazyLoad only blocks loads that
	 * happen before the views are prepared.
	 */
	private boolean mHasLoadedOnce = false;

	/**
	 * Builds the fragment with the flag stored under the "update" argument key.
	 */
	public static PandoraFragment newInstance(boolean  update) 
	{
		PandoraFragment newFragment = new PandoraFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("update", update);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The order matters here: the views must exist before the receiver can trigger onLazyLoad,
		// and mIsPrepared must be true before the first onLazyLoad call or that call returns
		// without loading.
		if (mLayoutView == null)
		{
			mLayoutView = inflater.inflate(R.layout.pandora_layout, container, false);
			initViews();
			registerMessage();
			mIsPrepared = true;
			onLazyLoad();
		}
		
		// Detaches a cached view from its earlier parent so the framework can add it again.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null)
		{
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	private void initViews()
	{
		super.initView(mLayoutView, AppRes.getString(R.string.pandora), -1);
		mPandoraListView = (ListView)mLayoutView.findViewById(R.id.pandora_listview);
		mLoadView = (LoadView)mLayoutView.findViewById(R.id.pandora_loadview);
		mCreateStationsLayout = (RelativeLayout) mLayoutView.findViewById(R.id.pandora_create_stations_layout);
		//设置adapter
		mStationsAdapter = new PandoraStationsAdapter(mContext, mStationsList);
		mStationsAdapter.setListView(mPandoraListView);
		mStationsAdapter.setShowOpt(true);
		mStationsAdapter.notifyDataSetChanged();
		mPandoraListView.setAdapter(mStationsAdapter);
		//创建按钮
		mCreateStationsLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
		mCreateImage = (ImageView) mLayoutView.findViewById(R.id.pandora_create_stations_image);
		mCreateImage.getLayoutParams().height = mCreateImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 48);
		mCreateStationsLayout.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				//跳转到创建页面
				MainContainerActivity.changeFragment(new PandoraCreateStationsFragment());
			}
		});
		//列表项监听
		mPandoraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// The station comes from the tag on the row's title view, and a row without a tag
				// does nothing.
				final PandoraStationInfo radio = (PandoraStationInfo) view.findViewById(R.id.music_item_title).getTag();
				final int index = position;
				if (radio != null)
				{
					//获取播放列表
					final Handler handler = new Handler()
					{
						@Override
						public void handleMessage(Message msg)
						{
							switch (msg.what)
							{
							// This matches the what value the worker thread below puts on its
							// message.
							case 4097:
								UIHelper.hideProgDialog();
								ResultInfo result = (ResultInfo) msg.obj;
								// When the result or its object is null, only the progress dialog
								// is hidden.
								if (result != null && result.object != null)
								{
									if (result.code == 0)
									{
										// Fetched tracks replace the station's existing playList
										// before playback starts at index 0.
										radio.playList.clear();
										radio.playList.addAll((ArrayList<MusicInfo>)result.object);
										// An empty fetched list starts no playback and leaves the
										// playing flag unchanged.
										if (radio.playList.size() > 0)
										{
											//启动播放
											PlayerHelper.get().playOnlineMusicForCloudPlay(radio.playList.get(0), mContext, radio.playList,radio.stationToken, 0,radio.stationName);
											mStationsAdapter.showPlayingFlag(index);
										}
									}
									else
									{
										Toast.makeText(mContext, R.string.reading_error, Toast.LENGTH_SHORT).show();
									}
								}
								break;
							default:
								break;
							}
						}
					};
					// The dialog is shown before the thread starts and is hidden only when the
					// handler receives the message.
					UIHelper.showProgDialog(mContext, AppRes.getString(R.string.reading));
					new Thread(new Runnable() {
						@Override
						public void run() {
							PlayerInfo player = PlayerHelper.get().getCurPlayer();
							ResultInfo result = new ResultInfo();
							// Player type 0 fetches the play list from the network using the
							// station token. Any other type gets a one-item list built from the
							// station id and name, with code set to 0 so that the handler plays
							// it.
							if (player.getType() == 0)
							{
								result  = InterHelper.getPandoraPlayList(radio.stationToken);
							}
							else
							{
								MusicInfo stations = new MusicInfo();
								stations.set_id(radio.stationId);
								stations.playlist_id = radio.stationId;
								stations.setName(radio.stationName);
								stations.setTitle(radio.stationName);
								stations.setSize("1024");
								stations.setFrom(9);
								ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
								list.add(stations);
								result.code = 0;
								result.object = list;
							}
							// The message is sent only after the ResultInfo has been fully filled,
							// so the handler reads a complete result.
							Message msg = new Message();
							msg.obj = result;
							msg.what = 4097;
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy() 
	{
		// The receiver is registered only in the same first-creation branch that sets mLayoutView,
		// so this check pairs each unregister with an earlier registration.
		if (mLayoutView != null)
		{
			mContext.unregisterReceiver(mListenerReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void login() 
	{

	}

	@Override
	public boolean onBackPressed() 
	{
		return false;
	}

	@Override
	public void onSearch() 
	{
		
	}
	
	//接收广播
	public void registerMessage()
	{
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS);
		// Registered on the activity context, and onDestroy unregisters it.
		mContext.registerReceiver(mListenerReceiver, mFilter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			// The filter admits only this one action, so each intent delivered here takes this
			// branch.
			if (action.equals(BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS))
			{
				//刷新列表
				onLazyLoad();
			}
		}
	};

	@Override
	public boolean onBack() {
		return false;
	}
	@Override
	protected void onLazyLoad() {
		if (!mIsPrepared || mHasLoadedOnce)
        {
			return;
        }
		//请求数据并填充视图
		if (mGetCategoryTask != null) 
        {
        	mGetCategoryTask.cancel(true);
        }
		mGetCategoryTask = new getCategoryListTask(mContext);
		mGetCategoryTask.execute();
	}


	private class getCategoryListTask extends AsyncTask<String, String, ResultInfo> 
	{
		/**
		 * Held weakly so that a running task does not keep the activity alive.
		 */
		private final WeakReference<Context> context;

		public getCategoryListTask(Context ctx) 
		{
            context = new WeakReference<Context>(ctx);
        }
		@Override
		protected void onPreExecute() 
		{
			// The list is hidden while loading, and onPostExecute shows it again only when there
			// are stations to display.
			mLoadView.setVisibility(View.VISIBLE);
			mPandoraListView.setVisibility(View.GONE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		}

		@Override
		protected void onPostExecute(ResultInfo result) 
		{
			// The branches are chosen by code: 0 with size above 0 fills the list, 0 with size 0
			// shows the no-stations text, 1 shows a generic failure, and any other code shows the
			// no-network text.
			if (result.code == 0) 
			{
				// The adapter count comes from result.size, not from mStationsList.size(). The two
				// agree only when the payload was copied.
				if (result.size > 0) 
				{
					if (result.object != null)
					{
						mStationsList.clear();
						mStationsList.addAll((ArrayList<PandoraStationInfo>)result.object);
					}
					//显示结果
					mStationsAdapter.count = result.size;
					mStationsAdapter.notifyDataSetChanged();
					mPandoraListView.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
				}
				else
				{
					// The list view stays hidden from onPreExecute, so only this message is
					// visible.
					mLoadView.setLoadFailedStatus(R.string.pandora_user_not_stations);
				}
			} 
			else if(result.code == 1)
			{
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			} 
			else
			{
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}

		@Override
		protected ResultInfo doInBackground(String... params) 
		{
			try
			{
				// A short delay before the request; an interruption, for example from
				// cancel(true), is caught and the work still continues.
				Thread.sleep(300);
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// When there is no network this default ResultInfo is returned unchanged, and
			// onPostExecute branches on whatever code it holds.
			ResultInfo result = new ResultInfo();
			//判断当前是否有网络
			if (AppContext.getNetworkType(context.get()) == 0)
			{
				return result;
			}
			return InterHelper.getPandoraStations();
		}	
	}

	
	
}
