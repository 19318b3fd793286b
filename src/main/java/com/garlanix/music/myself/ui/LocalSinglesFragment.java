/*
 * Lists the device's local songs and keeps that list in step with playback, deletions and
 * downloads. getLocalMusicList waits on a worker thread for the "data_insert_over" flag, then asks
 * LocalHelper to load, passing mMsgHandler. The handler's 4105 case treats msg.obj as the loaded
 * list and hands it to refreshDataListView, which sorts it and rebinds the adapter. Broadcasts
 * either edit the list in place or post 4096 to reload it. The static list is shared by reference
 * with AppContext.mLocalMusicList and with LocalMusicManagerActivity through
 * MusicPlayerServiceEx.mIntentMusic.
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
import com.garlanix.music.adapter.LocalMusicListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as the adapter's ListViewSelectedObserver, so onSelected records the selected row; the
 * song-update broadcast later clears the playing flag on that row.
 */
@SuppressLint("HandlerLeak")
public class LocalSinglesFragment extends MyFragment implements ListViewSelectedObserver {
	private Context mContext;
	private ListView mListView;
	private LocalMusicListAdapter mMusicAdapter;
	/**
	 * Static, so it outlives any single fragment instance, but initView and a saved-state restore
	 * replace it with a new object; holders of the old reference keep the old list.
	 */
	public static ArrayList<MusicInfo> mLocalMusicList = new ArrayList<MusicInfo>();
	private LocalHelper mMusicHelper;
	private View mLayoutView;
	private ImageView mIgv_click_playList;
	private RelativeLayout mLayout_first_Item, mLayout_playTheList;
	private LoadView mLoadView;
	private Button mBtManagerMusic;
	/**
	 * First visible row, captured when the manager screen opens and reapplied with setSelection
	 * each time the adapter is rebuilt.
	 */
	private int mListViewPos = 0;
	/**
	 * A value of -1 means no row is selected yet; it is bounds-checked against the list size
	 * before use.
	 */
	private int mSelectedPos = -1;

	/**
	 * Bound to the thread that builds the fragment, so the worker threads in getLocalMusicList and
	 * refreshPlayingFlag post here instead of touching views directly.
	 */
	public Handler mMsgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 is the index that refreshPlayingFlag matched in its snapshot of the list.
			case 69641: {
				int pos = msg.arg1;
				mMusicAdapter.showPlayingFlag(pos);
				break;
			}
			// Reload request, posted by onActivityResult, onResume and several broadcasts.
			case 4096: {
				getLocalMusicList();
				break;
			}
			case 4105: {
				refreshDataListView(msg);
				break;
			}
			// Sent when the current song is not in the list; only a redraw is done. The null check
			// covers a message that arrives before the first load has built an adapter.
			case 69769: {
				if (mMusicAdapter != null) {
					mMusicAdapter.notifyDataSetChanged();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Arguments are an empty Bundle; all state comes from loading.
	 */
	static LocalSinglesFragment newInstance() {
		LocalSinglesFragment newFragment = new LocalSinglesFragment();

		// 传递相应参数为fragment初始化
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and then cached, so initView and registerMessage run once per
		// instance, which matches the single unregisterReceiver in onDestroy.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.local_singles_layout, null);
			initView(mLayoutView);
			registerMessage();
			// A restored list is bound directly, without a reload; mListViewPos is still 0 here,
			// so the list opens at the top.
			if (savedInstanceState != null) {
				AppContext.writeLog("local_xiege", "init local singels bundle is ok");
				mLocalMusicList =  (ArrayList<MusicInfo>) savedInstanceState.getSerializable("music_list");
				mMusicAdapter = new LocalMusicListAdapter(mLocalMusicList, mContext);
				mMusicAdapter.setmObserver(this);
				mListView.setAdapter(mMusicAdapter);
				mMusicAdapter.setmListView(mListView);
				mListView.setSelection(mListViewPos);
				mListView.setVisibility(View.VISIBLE);
				mMusicAdapter.notifyDataSetChanged();
			}else{
				AppContext.writeLog("local_xiege", "init local singels bundle is null");
			}
		}

		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
		filter.addAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC);
		filter.addAction(BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
		// Uses the activity context set in initView, so initView must run first; the receiver
		// stays live until onDestroy.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.listView_local_single);
		// Starts from a fresh empty list, so any songs from an earlier instance are dropped until
		// the next load.
		mLocalMusicList = new ArrayList<MusicInfo>();
		mContext = getActivity();
		mMusicHelper = new LocalHelper();

		mBtManagerMusic = (Button) view.findViewById(R.id.bt_manager_music);
		mIgv_click_playList = (ImageView) view.findViewById(R.id.igv_playthe_list);

		mLayout_first_Item = (RelativeLayout) view.findViewById(R.id.layout_first_item);
		mLayout_playTheList = (RelativeLayout) view.findViewById(R.id.layout_playthe_list);
		mLoadView = (LoadView) view.findViewById(R.id.load_view);
		// Design sizes are passed through UIHelper.computerBigScaleForHeight before they are
		// applied to the layout params.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIgv_click_playList.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mBtManagerMusic.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 75);
		lp1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);

		// Only the CN and TW languages get a fixed button width; other languages keep the width
		// from the layout.
		if (AppContext.getCurLaunguage(mContext).equals("CN") || AppContext.getCurLaunguage(mContext).equals("TW")) {
			lp1.width = UIHelper.computerBigScaleForHeight(mContext, 115);
		}

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mLayout_first_Item.getLayoutParams();
		lp2.height = UIHelper.computerBigScaleForHeight(mContext, 124);

		mListView.setOnItemClickListener(onItemclick);
		mBtManagerMusic.setOnClickListener(onClick);
		mLayout_playTheList.setOnClickListener(onClick);
		// Initial state: the loader is shown, the list is invisible and the play-all row is hidden
		// until refreshDataListView finds songs.
		mLayout_first_Item.setVisibility(View.GONE);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mListView.setVisibility(View.INVISIBLE);
	}

	public AdapterView.OnItemClickListener onItemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The song comes from the tag on the row's title view, not from the list by position;
			// the position is still passed as the start index.
			MusicInfo music = (MusicInfo) arg1.findViewById(R.id.music_item_title).getTag();
			String playFrom = new PlayFrom().getLocalStr(mContext);
			PlayerHelper.get().clickPlay(music, mContext, mLocalMusicList, arg2, playFrom);
			mMusicAdapter.showPlayingFlag(arg2);

		}
	};

	public View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_playthe_list: {
				String playFrom = new PlayFrom().getLocalStr(mContext);
				// Plays the whole list and marks row 0 as playing.
				PlayerHelper.get().playTheList(mLocalMusicList, mContext, playFrom);
				mMusicAdapter.showPlayingFlag(0);
				break;
			}
			case R.id.bt_manager_music: {

				// Opens the manager only when there are songs. The list travels through a static
				// field, not the intent, and the result returns to onActivityResult with request
				// code 0.
				if (mLocalMusicList != null && mLocalMusicList.size() > 0) {
					Intent mIntent = new Intent(mContext, LocalMusicManagerActivity.class);
					MusicPlayerServiceEx.mIntentMusic = mLocalMusicList;
					mIntent.putExtra("selectCount", AppConfig.getIntKey("selectCount"));
					startActivityForResult(mIntent, 0);// 启动界面
					mListViewPos = mListView.getFirstVisiblePosition();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public void getLocalMusicList() {
		// Clears the stored selection count before every reload.
		AppConfig.setIntKey("selectCount", 0);

		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mListView.setVisibility(View.INVISIBLE);
		// The worker polls every 300 ms, so the load starts only after another component sets
		// "data_insert_over".
		new Thread() {
			public void run() {
				// 线程等待数据插入完成
				while (!AppConfig.getBooleanKey("data_insert_over")) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// The handler is passed in so that results come back on the UI thread.
				mMusicHelper.getLocalMusicList(mContext, mMsgHandler, AppConfig.getIsScanSong(mContext),
						513);
			}
		}.start();
	}

	public void refreshDataListView(Message msg) {
		// clear and addAll keep the same list object, so references already shared with AppContext
		// and the adapter see the new contents.
		mLocalMusicList.clear();
		mLocalMusicList.addAll((ArrayList<MusicInfo>) msg.obj);
		mLoadView.setVisibility(View.GONE);
		if (mLocalMusicList.size() > 0) {
			// Sorts case-insensitively by title sort key, for example "abc" before "ABD", because
			// compareToIgnoreCase compares 'c' with 'D' as 'c' against 'd'.
			Collections.sort(mLocalMusicList, new Comparator<MusicInfo>() {
				@Override
				public int compare(MusicInfo arg0, MusicInfo arg1) {
					return arg0.getTitleSortKey().compareToIgnoreCase(arg1.getTitleSortKey());
				}
			});
			// A new adapter is built on every refresh, so the observer and the ListView must be
			// set on it again.
			mMusicAdapter = new LocalMusicListAdapter(mLocalMusicList, mContext);
			mMusicAdapter.setmObserver(this);
			mListView.setAdapter(mMusicAdapter);
			mListView.setSelection(mListViewPos);
			mListView.setVisibility(View.VISIBLE);
			mMusicAdapter.setmListView(mListView);
			mMusicAdapter.notifyDataSetChanged();
			mLayout_first_Item.setVisibility(View.VISIBLE);
		} else {

			// With no songs, the list is hidden and the loader switches to its failed state
			// instead.
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	/**
	 * 刷新播放标志
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		// The worker thread iterates over a snapshot copy, not the shared list that broadcasts can
		// change.
		final ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>(mLocalMusicList);
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean bExist = false;
				if (music != null) {
					int index = 0;
					for (MusicInfo musicInfo : musicList) {
						// A match needs both the same id and the same source; the first match wins
						// and its index is sent as arg1.
						if (music.get_id().equals(musicInfo.get_id()) && music.getFrom() == musicInfo.getFrom()) {
							Message msg = new Message();
							msg.what = 69641;
							msg.arg1 = index;
							mMsgHandler.sendMessage(msg);
							bExist = true;
							break;
						}
						index++;
					}
					// With no match only a redraw is requested; a null song sends no message at
					// all.
					if (!bExist) {
						Message msg = new Message();
						msg.what = 69769;
						mMsgHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppContext.writeLog("local_xiege", "resultCode:" + resultCode);
		// Any result code triggers a reload, since the manager may have changed the songs.
		if (requestCode == 0) {
			mMsgHandler.sendEmptyMessage(4096);
		}
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Removes the first song whose URL equals deletePath. With a null path nothing is
			// removed, but the adapter is still notified.
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA)) {
				synchronized (mLocalMusicList) {
					String deletePath = intent.getExtras().getString("deletePath");
					for (int i = 0; i < mLocalMusicList.size(); i++) {
						if (deletePath != null && mLocalMusicList.get(i).getUrl().equals(deletePath)) {
							String localId = mLocalMusicList.get(i).get_id();
							mLocalMusicList.remove(i);
							PlayerInfo player = PlayerHelper.get().getCurPlayer();
							if (player != null) {
								// Starts the service with MSG 6 only when the player type is 1,
								// the current song's status is 8, and its id, read a second time,
								// still equals the removed song's id.
								if (player.getType() == 1) {
									MusicInfo music = player.getCurPlayingMusic();
									if (music != null && !music.get_id().equals("")) {
										if (music.getStatus() == 8) {

											String id = music.get_id();
											music = player.getCurPlayingMusic();
											if (music != null && music.get_id().equals(localId) && music.get_id().equals(id)) {
												Intent next = new Intent(mContext, MusicPlayerServiceEx.class);
												next.putExtra("MSG", 6);
												mContext.startService(next);
											}
										}

									}

								}
							}
							break;
						}
					}
					// Publishes this list reference to AppContext after the removal.
					AppContext.mLocalMusicList = mLocalMusicList;
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA)) {
				// Reloads only when needUpdataPage equals 769; other values are ignored.
				if (intent.getExtras().getInt("needUpdataPage") == 769) {
					mMsgHandler.sendEmptyMessage(4096);
				}
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					MusicInfo music = (MusicInfo) intent.getExtras().get("music");
					// For a song whose source is 0, the previously selected row gets state 4
					// before the new playing row is found. Any exception is only logged.
					if (music != null && music.getFrom() == 0) {
						if (mSelectedPos >= 0 && mSelectedPos < mLocalMusicList.size()) {
							mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
						}
					}

					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:" + e.toString());
				}
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC)) {
				// Both reload triggers need an existing adapter, so nothing happens before the
				// first successful load.
				if (mMusicAdapter != null) {
					mMsgHandler.sendEmptyMessage(4096);
					mMusicAdapter.notifyDataSetChanged();
				}
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE)) {
				DownloadBean downBean = (DownloadBean) intent.getExtras().getSerializable("downinfo");
				
				// Only a download bean with status 12291 triggers a reload.
				if (downBean != null && downBean.mDownloadStatus == 12291) {
					if (mMusicAdapter != null) {
						mMsgHandler.sendEmptyMessage(4096);
						mMusicAdapter.notifyDataSetChanged();
					}

				}
			}
		}

	};

	@Override
	public void onDestroy() {
		// Pairs with the single registerReceiver done in onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("local_xiege", "ThirdActivity onSaveInstanceState");
		//Bundle的key对应一个数据
		outState.putSerializable("music_list", mLocalMusicList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty list, such as on first display or after a load that found nothing, triggers a
		// reload 500 ms later through the handler.
		if(mLocalMusicList == null || mLocalMusicList.size() == 0){
			mMsgHandler.sendEmptyMessageDelayed(
					4096, 500);
		}
	}

	@Override
	protected void onLazyLoad() {
	}

	@Override
	public void onSearch() {
	}

	/**
	 * Both back hooks return false, so this fragment never consumes a back press.
	 */
	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSelected(int pos) {
		mSelectedPos = pos;
	}

}
