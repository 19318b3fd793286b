/*
 * Lists the local songs of one singer or one album, chosen by the name and type arguments, and
 * lets the user play one song or the whole list. Loading goes through the main-thread handler:
 * initData posts 4096, which asks LocalHelper to search, and a 4105 message whose obj is the
 * result list fills mMusicData and builds the adapter. A receiver removes deleted files from the
 * list and, when a song starts playing, a background thread finds its row and posts back to the
 * handler to mark it. mMusicData is shared by the UI thread and that thread, so every change and
 * the row search are synchronized on it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.LocalMusicListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

/**
 * 按歌手或专辑查看歌曲列表
 * 
 */
public class LocalMusicListFragment extends MyFragment implements
		View.OnClickListener, ListViewSelectedObserver  { 
	private Context mContext;
	private ListView mListview;
	/**
	 * 515 searches by album and 514 by singer; any other value, including 0 when the argument is
	 * missing, loads nothing.
	 */
	private int mType;
	private String mName = "";
	private TextView mTv_click_playlist;
	private ImageView mIgv_click_playList;
	private RelativeLayout mLayout_first_Item;
	private RelativeLayout mLayout_playTheList;
	private View mLayoutView;
	private LocalHelper mMusicHelper;
	private LocalMusicListAdapter mLocalMusicListAdapter;
	/**
	 * Row last reported by the adapter through onSelected; -1 means none, and the receiver clears
	 * the playing mark there before marking the new song.
	 */
	private int mSelectedPosition = -1;

	public static LocalMusicListFragment newInstance(String name, int type) {
		LocalMusicListFragment newFragment = new LocalMusicListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putInt("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	
	private ArrayList<MusicInfo> mMusicData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		// Expects arguments set by newInstance; a missing name leaves an empty title and search
		// name.
		if (args.containsKey("name")) {
			mName = args.getString("name");
		}
		if (args.containsKey("type")) {
			mType = args.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate, view setup, loading and receiver registration happen once; later calls reuse
		// the view after detaching it from any old parent.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.local_musiclist_layout,
                    container, false);

			initViews();
			initData();
			registerMessage();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		// Unregistered in onDestroy.
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	private void initViews() {
        super.initView(mLayoutView, mName, -1);

		AppContext.getAppType();
		int height_123 = UIHelper.computerBigScaleForHeight(mContext, 123);
		int height_46 = UIHelper.computerBigScaleForHeight(mContext, 46);

		mListview = (ListView) mLayoutView
				.findViewById(R.id.listview_local_musiclist);
		mTv_click_playlist = (TextView) mLayoutView
				.findViewById(R.id.tv_click_playlist);
		mLayout_first_Item = (RelativeLayout) mLayoutView
				.findViewById(R.id.layout_first_item);
		mLayout_playTheList = (RelativeLayout) mLayoutView
				.findViewById(R.id.layout_playthe_list);
		mIgv_click_playList = (ImageView) mLayoutView
				.findViewById(R.id.igv_playthe_list);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIgv_click_playList
				.getLayoutParams();
		lp.height = height_46;
		lp.width = height_46;
		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0,
				UIHelper.computerBigScaleForHeight(mContext, 20), 0);

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mLayout_first_Item
				.getLayoutParams();
		lp1.height = height_123;
		mLayout_playTheList.setOnClickListener(this);
	}

	public void initData() {
		mMusicData = new ArrayList<MusicInfo>();
		mMusicHelper = new LocalHelper();
		mListview.setOnItemClickListener(onItemClick);
		// Loading is posted to the handler rather than called directly, so it runs after
		// onCreateView has returned the layout.
		mMsgHandler.sendEmptyMessage(4096);
	}

	public void getLocalMusicList() {
		if (mType == 515) { // 按专辑
			mMusicHelper.searchMusicByAlbum(mContext, mName, mMsgHandler);
		} else if (mType == 514) { // 按歌手
			mMusicHelper.searchMusicBySinger(mContext, mName, mMsgHandler);
		}
	}

	public void refreshDataListView(Message msg) {
		// Locked because refreshPlayingFlag's thread and the receiver use the same list.
		synchronized (mMusicData) {
			mMusicData.clear();
			mMusicData.addAll((ArrayList<MusicInfo>) msg.obj);
		}
		// An empty result creates no adapter, so the list view keeps whatever adapter it had.
		if (mMusicData.size() > 0) {
			mLocalMusicListAdapter = new LocalMusicListAdapter(mMusicData,
					mContext);
			mListview.setAdapter(mLocalMusicListAdapter);
			mLocalMusicListAdapter.notifyDataSetChanged();
			mLocalMusicListAdapter.setmObserver(this); 
			mLocalMusicListAdapter.setmListView(mListview);
		}
	}

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The song comes from the tag on the row's title view, while clickPlay also gets the
			// whole list and position.
			View tv = view.findViewById(R.id.music_item_title);
			MusicInfo music = (MusicInfo) tv.getTag();
			String playfrom = new PlayFrom().getLocalStr(mContext); 

			PlayerHelper.get().clickPlay(music, mContext, mMusicData, position, playfrom);
			mLocalMusicListAdapter.showPlayingFlag(position);
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
                case 69641:
                    int position = msg.arg1;
                    if (mLocalMusicListAdapter != null) {
                        mLocalMusicListAdapter.showOrHidePlayingFlag(position, View.VISIBLE);
                    }
                    break;
                case 4096:
                    getLocalMusicList();
                    break;
                case 4105:
                    refreshDataListView(msg);
                    break;
                case 69769:
                    if (mLocalMusicListAdapter != null) {
                        mLocalMusicListAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
			}
		}
	};

	public void refreshPlayingFlag(final MusicInfo music) { 

		// Runs the search off the main thread and only posts results, so adapter calls stay on the
		// main thread.
		new Thread(new Runnable() {
			public void run() { 
				boolean sign = false;
				if (music != null) { 
					int i = 0;
					synchronized (mMusicData) {
					for (MusicInfo info : mMusicData) {
						// Matches by _id and stops at the first hit, e.g. ids [a, b, c] with a
						// playing song b posts 69641 with arg1 1.
						if ((music.get_id()).equals(info.get_id())) {
							Message msg = new Message();
							msg.what = 69641;
							msg.arg1 = i;
							mMsgHandler.sendMessage(msg);
							sign = true;
							break;
						}
						i++;
					}
					}
					// With no matching row, 69769 only redraws the list; a null song posts
					// nothing.
					if (!sign) { // 当前播放歌曲不在本地列表内
						mMsgHandler.sendEmptyMessage(69769);
					}
				}
			}
		}).start();
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_CHANGED_LIST_DATA)) {
				synchronized (mMusicData) {
					String deletePath = intent.getExtras().getString(
							"deletePath");
					for (int i = 0; i < mMusicData.size(); i++) {
						// Removes at most the first row whose url equals deletePath; a null path
						// removes nothing, but the list is still redrawn.
						if (deletePath != null
								&& mMusicData.get(i).getUrl()
										.equals(deletePath)) {
							mMusicData.remove(i);
							break;
						}
					}
					if (mLocalMusicListAdapter != null) {
						mLocalMusicListAdapter.notifyDataSetChanged();
					}
				}

			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) { // 播放某歌曲
																	// 刷新列表

				try { 
					MusicInfo music = (MusicInfo) intent.getExtras().get(
							"music");
					// The bounds check covers a saved row that no longer exists after a deletion;
					// any exception in this branch is logged and dropped.
					if (mSelectedPosition >= 0
							&& mSelectedPosition < mMusicData.size()) {
						mLocalMusicListAdapter.showOrHidePlayingFlag(
								mSelectedPosition, View.INVISIBLE);
					}
					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+e.toString());
				}
			}
		}
	};
	
	
	@Override
	public void onSelected(int position) {
		// Called back by the adapter, which gets this fragment as its observer in
		// refreshDataListView.
		mSelectedPosition = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_playthe_list:
			// Plays the whole list from the top, so row 0 is marked as playing.
			PlayerHelper.get().playTheList(mMusicData, mContext, new PlayFrom().getLocalStr(mContext));
			if (mLocalMusicListAdapter != null) {
				mLocalMusicListAdapter.showPlayingFlag(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerMessage from the first onCreateView.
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
    protected void onLazyLoad() {
    }


	@Override
	public boolean onBack() {
		return false;
	}
}
