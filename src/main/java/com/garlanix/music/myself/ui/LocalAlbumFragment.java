/*
 * Lists local songs sorted by album and opens an album's song list when a row is tapped.
 * getLocalMusicList waits on a worker thread until AppConfig reports no scan in progress, then
 * hands mMsgHandler to LocalHelper. The handler applies the 4105 result in refreshDataListView,
 * which sorts the list by album key, installs a new adapter and starts a thread that fills in
 * album art paths. A database-update broadcast with page 771 reloads only if the list is empty,
 * while 769 clears the list and always reloads.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.garlanix.music.AppConfig;
import com.garlanix.music.R;
import com.garlanix.music.adapter.LocalSingerAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.LocalMusicThumbHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("HandlerLeak")
public class LocalAlbumFragment extends MyFragment{

	private View mLayoutView;
	private ListView mListView;
	private LoadView mLoadView;
	private LocalSingerAdapter mMusicAdapter;
	private ArrayList<MusicInfo> mMusicData;
	private LocalHelper mMusicHelper;
	private Context mContext;
	private String mAlbum;

	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4096:
				getLocalMusicList();
				break;
			//开启线程扫描完成后，更新UI
			case 4105:
				refreshDataListView(msg);
				break;
			default:
				break;
			}
		}
	};
	
	
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA)){
				int needUpadataPage = intent.getExtras().getInt("needUpdataPage");
				if(needUpadataPage == 771 ){
					if(mMusicData.size() == 0){
						mMsgHandler.sendEmptyMessage(4096);
					}
				}else if(needUpadataPage == 769){
					mMusicData.clear();
					mMsgHandler.sendEmptyMessage(4096);
				}
			}
		}
		
	};

	/**
	 * Package-private factory that creates the fragment with an empty argument bundle.
	 */
	static LocalAlbumFragment newInstance() {
		LocalAlbumFragment newFragment = new LocalAlbumFragment();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (mLayoutView == null) {
			// The view is inflated only once and then reused, detached from any earlier parent.
			mLayoutView = inflater.inflate(R.layout.local_album_layout,
					container, false);
			initView(mLayoutView);
			// initView must run first, because it sets the mContext used here to register the
			// receiver.
			registerMessage();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}
	
	/**
	 * 注册广播接收器
	 */
	public void registerMessage() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		mContext.registerReceiver(mListenerReceiver, iFilter);
	}

	@Override
	protected void onLazyLoad() {
	}

	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.listView_local_album);
		// mMusicData is created here, before the receiver is registered, so broadcasts never see a
		// null list.
		mMusicData = new ArrayList<MusicInfo>();
		mContext = getActivity();
		mMusicHelper = new LocalHelper();
		mLoadView = (LoadView) view.findViewById(R.id.load_view);
		mListView.setOnItemClickListener(onItemClicklistener);
	}
	
	public AdapterView.OnItemClickListener onItemClicklistener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The album comes from the MusicInfo stored as the tag of the row's title view. It is
			// also kept in mAlbum for onActivityResult.
			MusicInfo music = ((MusicInfo) view.findViewById(R.id.music_item_title)
					.getTag());
			if (music != null) {
				mAlbum = music.getAlbum();
				MainContainerActivity.changeFragment(LocalMusicListFragment.newInstance(
						mAlbum, 515));
			}
		}
	};
	
    /**
     * 执行扫描本地音乐
     */
	public void getLocalMusicList() {
		
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mListView.setVisibility(View.INVISIBLE);
		new Thread() {
			public void run() {
				// Polls every 200 ms while a scan is in progress, so the list is loaded only after
				// scanning ends.
				while (AppConfig.getIsScanSong(mContext)) {
					try {
						sleep(200L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				mMusicHelper.getLocalMusicList(mContext, mMsgHandler, false,515);
			}
		}.start();
	}
	
	
	/**
	 * 扫描完成后，刷新列表
	 * @param msg
	 */
	public void refreshDataListView(Message msg) {
		// Each result replaces the whole list instead of appending to it.
		mMusicData.clear();
		mMusicData.addAll((ArrayList<MusicInfo>) msg.obj);
		if (mMusicData.size() > 0) {
			Collections.sort(mMusicData, new Comparator<MusicInfo>() {
				
				@Override
				public int compare(MusicInfo lhs, MusicInfo rhs) {
					// The sort ignores case, so "abc" comes before "Bcd".
					return lhs.getAlbumSortKey().compareToIgnoreCase(rhs.getAlbumSortKey());
				}
			});
			mLoadView.setVisibility(View.GONE);
			// A new adapter, given 771, is built on every refresh.
			mMusicAdapter = new LocalSingerAdapter(mMusicData,mContext, 771);
			mListView.setAdapter(mMusicAdapter);
			mListView.setVisibility(View.VISIBLE);
			mMusicAdapter.notifyDataSetChanged();
			getLocalAlbumThumbPath();
		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	/*
	 * 对删除列表数据处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			getActivity();
			if (resultCode == Activity.RESULT_OK) {
				// Removes only the first row whose album contains the last tapped album, then
				// redraws.
				for (int i = 0; i < mMusicData.size(); i++) {
					if (mMusicData.get(i).getAlbum().contains(mAlbum)) {
						mMusicData.remove(i);
						break;
					} 
				}
				if (mMusicAdapter != null)
					mMusicAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
	
	
	public void getLocalAlbumThumbPath(){
		
		// The list is copied, but the MusicInfo objects are shared. So setAlbumPath updates the
		// same rows the adapter shows.
		final ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>(mMusicData);
		new Thread(){
			@Override
			public void run() {
				LocalMusicThumbHelper thumbHelper = new LocalMusicThumbHelper();
				for (int i=0; i<musicList.size(); i++) {
					
					// URLs starting with "http:" are skipped. A path is stored only if no scan is
					// running at that moment.
					if(!musicList.get(i).getUrl().startsWith("http:")){
						
						String path = thumbHelper.getAlbumThumbPath(musicList.get(i).getUrl(), mContext);
						if(!AppConfig.getIsScanSong(mContext)){
							musicList.get(i).setAlbumPath(path);
						}
					}
				}
				super.run();
			}
		}.start();
	}
	
	
	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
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
}
