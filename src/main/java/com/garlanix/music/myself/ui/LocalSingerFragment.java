/*
 * Lists the local songs sorted by singer and opens a singer's song list when a row is tapped. A
 * database-update broadcast posts message 4096. Then getLocalMusicList waits on a background
 * thread while a song scan is running, polling every 300 ms, and asks LocalHelper for the list
 * with code 514. The list comes back through mMsgHandler as message 4105, and refreshDataListView
 * sorts it into mMusicData and binds a new adapter. The receiver is registered when the view is
 * first built and unregistered in onDestroy.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.LocalSingerAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 本地歌手列表
 * 
 * 
 */
public class LocalSingerFragment extends MyFragment {

	private ListView mListView;
	/** 本地音乐列表 */
	private ArrayList<MusicInfo> mMusicData;
	private LocalSingerAdapter mMusicAdapter;
	private Context mContext;
	private View mLayoutView;
	/**
	 * Singer of the last tapped row; onActivityResult uses it to drop that singer's entry.
	 */
	private String mSinger;
	private LoadView mLoadView;
	private LocalHelper mMusicHelper;

	/**
	 * Runs on the thread that created the fragment, so list and view changes from the loader
	 * happen here.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 4096:
					getLocalMusicList();
					break;
				case 4105:
					refreshDataListView(msg);
					break;

				default:
					break;
			}
		};
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA)) {
				int needUpadataPage = intent.getExtras().getInt("needUpdataPage");
				// Code 770 reloads only while the list is empty; 769 clears the list and always
				// reloads.
				if (needUpadataPage == 770 && mMusicData.size() == 0) {
					mMsgHandler.sendEmptyMessage(4096);
				} else if (needUpadataPage == 769) {
					mMusicData.clear();
					mMsgHandler.sendEmptyMessage(4096);
				}
			}
		}
	};

	public OnItemClickListener onItemClicklistener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			TextView singerText = (TextView) arg1.findViewById(R.id.music_item_title);
			// The title text is cast to String, so the row's title must hold a plain String.
			mSinger = (String) singerText.getText();
			MainContainerActivity.changeFragment(LocalMusicListFragment.newInstance(mSinger, 514));
		}
	};

	public static LocalSingerFragment newInstance() {
		LocalSingerFragment f = new LocalSingerFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is reused, so setup and receiver registration run once per instance.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.local_singer_layout, null);
			initViews(mLayoutView);
			registerMessage();
		}

		// A reused view may still be attached to an earlier container and must be detached before
		// it is returned.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}

	/** 在这个动作里注册广播 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	public void initViews(View view) {
		AppContext.getAppType();

		mListView = (ListView) view.findViewById(R.id.listView_local_singer);

		mMusicData = new ArrayList<MusicInfo>();
		mContext = getActivity();

		mMusicHelper = new LocalHelper();
		mLoadView = (LoadView) view.findViewById(R.id.load_view);

		mListView.setOnItemClickListener(onItemClicklistener);
	}

	// ////////////////////////////////////////////////////////////
	// 这里如果是执行线程，则执行完后不能直接在线程里刷新listview，得发送消息去修改
	// ////////////////////////////////////////////////////////////
	/**
	 * 取得本地音乐列表
	 */

	public void getLocalMusicList() {
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mListView.setVisibility(View.INVISIBLE);
		new Thread() {
			public void run() {
				// Waits with no time limit while the scan flag is set, then loads off the main
				// thread.
				while (AppConfig.getIsScanSong(mContext)) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mMusicHelper.getLocalMusicList(mContext, mMsgHandler, false, 514);
			};
		}.start();
	}

	/**
	 * 更新歌曲列表
	 */

	public void refreshDataListView(Message msg) {
		mMusicData.clear();
		mMusicData.addAll((ArrayList<MusicInfo>) msg.obj);
		if (mMusicData.size() > 0) {
			// Sorted by singer sort key ignoring case, so "abba" and "ABBA" compare as equal.
			Collections.sort(mMusicData, new Comparator<MusicInfo>() {
				public int compare(MusicInfo o1, MusicInfo o2) {
					return o1.getSingerSortKey().compareToIgnoreCase(o2.getSingerSortKey());
				}
			});
			mLoadView.setVisibility(View.GONE);
			// An empty result hides the list and shows the load view's failed state.
			mMusicAdapter = new LocalSingerAdapter(mMusicData, mContext, 770);
			mListView.setAdapter(mMusicAdapter);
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
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Only on RESULT_OK for request 0, the first entry whose singer contains mSinger is
			// removed, so a singer "Ann" also matches "Anna".
			if (getActivity().RESULT_OK == resultCode) {
				for (int i = 0; i < mMusicData.size(); i++) {
					Log.e("music_debug", "**" + mMusicData.get(i).getSinger() + "      " + mSinger);
					if (mMusicData.get(i).getSinger().contains(mSinger)) {
						mMusicData.remove(i);
						break;
					}
				}
				if (mMusicAdapter != null) {
					mMusicAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerMessage, called once from the first onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	@Override
	public void onSearch() {

	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
