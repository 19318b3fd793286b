/*
 * Shows the recently played songs, keeping either local songs (from value 0) or all others,
 * depending on the fragment's type. A reload (message 4096) shows the loading view and waits on a
 * background thread until the "data_insert_over" flag is set. It then fetches the recent-play list
 * and posts it back as message 4105, where refreshDataListView filters it into mLocalMusicList and
 * rebinds the adapter. Broadcasts and clicks then edit or play that same list. The receiver is
 * registered when the view is first built and unregistered in onDestroy.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.RecentPlayAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.LoadView;

import java.io.File;
import java.util.ArrayList;

/**
 * 最近播放列表
 * 
 */
public class LocalRecentPlayFragment extends Fragment implements OnClickListener {

	private ListView mListView;
	/** 本地音乐列表 */
	public ArrayList<MusicInfo> mLocalMusicList = new ArrayList<MusicInfo>();

	private RecentPlayAdapter mMusicAdapter;
	private Context mContext;
	private View mLayoutView;
	private Button mBtManagerMusic;
	private ImageView mIgv_click_playList;
	private RelativeLayout mLayout_first_Item;
	private RelativeLayout mLayout_playTheList;
	private TextView  mTv_click_playList;
	private LoadView mLoadView;
	/**
	 * Scroll position restored after each rebind; nothing in this class changes it from 0.
	 */
	private int mListViewPos = 0;
	/**
	 * Last value passed to newInstance; used only when a fragment has no type in its arguments.
	 */
	private static String recentPlayType;

	/**
	 * The type from the arguments wins; the static recentPlayType is read only when the arguments
	 * or their "recentPlayType" entry are missing.
	 */
	private boolean isLocalType() {
		Bundle args = getArguments();
		String type = args != null ? args.getString("recentPlayType") : null;
		return "localRecentPlay".equals(type != null ? type : recentPlayType);
	}

	/**
	 * Runs on the thread that created the fragment, so the list and views are changed here rather
	 * than on the loader thread.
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

	/**
	 * Keeps the shown list in step with app-wide changes without a full reload, except for the
	 * database-update and download-delete actions.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA)) {
				synchronized (mLocalMusicList) {
					String deletePath = intent.getExtras().getString("deletePath");
					for (int i = 0; i < mLocalMusicList.size(); i++) {
						// A missing "deletePath" extra removes nothing, but the adapter is still
						// notified below.
						if (deletePath != null) {
							if (mLocalMusicList.get(i).getUrl().equals(deletePath)) {
								mLocalMusicList.get(i).get_id();
								mLocalMusicList.remove(i);
								break;
							}
						}
					}
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA)) {
				// Only the page code 769 triggers a reload; other codes are ignored by this
				// fragment.
				if (intent.getExtras().getInt("needUpdataPage") == 769)
					mMsgHandler.sendEmptyMessage(4096);
			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				if (mMusicAdapter != null) {
					mMusicAdapter.notifyDataSetChanged();
				}
				MusicInfo music = (MusicInfo) intent.getExtras().get("music");
				// Songs with no id, or from any value other than 0, are skipped, so only local
				// songs are added here whatever the fragment's type.
				if (music == null || music.get_id().equals(""))
					return;
				if (music.getFrom() == 2)
					return;
				if (music.getFrom() != 0)
					return;

				synchronized (mLocalMusicList)
				{
					if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG))
					{
						// A song counts as already listed when both its from value and its url
						// match an entry, so replaying a listed song adds no duplicate.
						boolean exists = false;
						for (int i = 0; i < mLocalMusicList.size(); i++)
						{
							if(  mLocalMusicList.get(i).getFrom()==music.getFrom()  && mLocalMusicList.get(i).getUrl().equals(music.getUrl()))
							{
								exists = true;
							}
						}
						if(!exists)
						{
							// Inserted at index 0 so the song just played is shown first, the same
							// order refreshDataListView builds.
							mLocalMusicList.add(0, music);
							if (mMusicAdapter != null)
							{
								mMusicAdapter.notifyDataSetChanged();
							}
						}
					}
				}

				if (mMusicAdapter != null) {
					mMusicAdapter.notifyDataSetChanged();
				}
			}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC)){
				// Reloads only when the list has already been bound once.
				if (mMusicAdapter != null) {
					mMsgHandler.sendEmptyMessage(4096);
					mMusicAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public OnItemClickListener onItemclick = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The MusicInfo comes from the tag on the row's title view, so it relies on the
			// adapter setting that tag.
			MusicInfo music = (MusicInfo) arg1.findViewById(R.id.music_item_title).getTag();
			File file = new File(music.getUrl());
			// Plays only files still on disk, passing the whole list and the clicked position so
			// playback can go on through the list.
			if (file.exists()) {
				PlayFrom localPlayfrom = new PlayFrom();
				String path = localPlayfrom.getLocalStr(mContext);
				MusicPlayerServiceEx.getMusicInfo(music);
				PlayerHelper.get().clickPlay(music, mContext, mLocalMusicList, arg2, path);
				mMusicAdapter.notifyDataSetChanged();
			} else {
				// For a missing file the user confirms with OK, which asks the service to remove
				// that song; Cancel only closes the dialog.
				final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle(R.string.recentpaly_music_not_exist);
				dialog.setMessage(R.string.recentpaly_music_not_exist_text);
				dialog.setCancelable(false);
				AlertDialog al = dialog.create();
				al.setCanceledOnTouchOutside(false);
				dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						MusicPlayerServiceEx.removeMusicInfo(music);

					}
				});
				dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.create();
				dialog.show();
			}
		}

	};
	/**
	 * Handles the "play the list" row by playing the whole shown list from the start, tagged with
	 * the local play-from string.
	 */
	public OnClickListener onClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_playthe_list:
				PlayFrom localPlayfrom = new PlayFrom();
				String path = localPlayfrom.getLocalStr(mContext);
				PlayerHelper.get().playTheList(mLocalMusicList, mContext, path);

				break;

			default:
				break;
			}
		}
	};


	public LocalRecentPlayFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused, so setup, receiver registration and the first load
		// run once per instance.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.recent_play_layout, null);
			initView(mLayoutView);
			registerMessage();
			// When saved state exists the list is restored and bound at once, with no loader
			// thread.
			if (savedInstanceState != null) {
				AppContext.writeLog("local_xiege", "init local singels bundle is ok");
				// Restores the list from the saved state instead of reloading.
				mLocalMusicList = (ArrayList<MusicInfo>) savedInstanceState.getSerializable("music_list");
				mLoadView.setVisibility(View.GONE);
				mMusicAdapter = new RecentPlayAdapter(mLocalMusicList, mContext);
				mListView.setAdapter(mMusicAdapter);
				mListView.setSelection(mListViewPos);
				mListView.setVisibility(View.VISIBLE);
				mMusicAdapter.notifyDataSetChanged();
			} else {
				AppContext.writeLog("local_xiege", "init local singels bundle is null");
				// With no saved state the first load starts after a 500 ms delay.
				mMsgHandler.sendEmptyMessageDelayed(4096, 500);
			}
		}

		// The reused view may still be attached to the container of an earlier onCreateView and
		// must be detached before it is returned.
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

	/** 在这个动作里注册广播 */
	public void registerMessage() {
		// Registered with the activity context; onDestroy must unregister the same receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
		filter.addAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.listView_local_single);
		// Starts this instance's list empty.
		mLocalMusicList = new ArrayList<MusicInfo>();
		mContext = getActivity();
		mBtManagerMusic = (Button) view.findViewById(R.id.bt_manager_music);
		mIgv_click_playList = (ImageView) view.findViewById(R.id.igv_playthe_list);
		mLayout_first_Item = (RelativeLayout) view.findViewById(R.id.layout_first_item);
		mLayout_playTheList = (RelativeLayout) view.findViewById(R.id.layout_playthe_list);
		mTv_click_playList = (TextView) view.findViewById(R.id.tv_click_playlist);
		mLoadView = (LoadView) view.findViewById(R.id.load_view);
		
		// Sizes and margins are scaled to the screen height, so a 46-unit icon grows or shrinks
		// with the display.
		RelativeLayout.LayoutParams lp=(LayoutParams) mIgv_click_playList.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 46 );
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 46 );
		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30),0,UIHelper.computerBigScaleForHeight(mContext, 20), 0);
		
		lp=(LayoutParams) mBtManagerMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 75 );
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		// The manage button gets a fixed scaled width only for the CN and TW languages; otherwise
		// it keeps its layout width.
		if(AppContext.getCurLaunguage(mContext).equals("CN")||AppContext.getCurLaunguage(mContext).equals("TW"))
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 115 );
		if(UIHelper.isPad(mContext))
		{
			int textSize=UIHelper.adjustFontSize(mContext,UIHelper.getTextViewFontSize(mContext));
			mTv_click_playList.setTextSize(textSize);
			mBtManagerMusic.setTextSize(textSize);
			
		}else{
			int textSize ;
				// On phones, text sizes are set in pixels scaled from a 1280-tall reference: 33
				// for the label and 26 for the button.
				textSize=UIHelper.getFontSizeByPic(mContext, 33, 1280);
				mTv_click_playList.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
				textSize=UIHelper.getFontSizeByPic(mContext, 26, 1280);
				mBtManagerMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		}
		
		lp=(LayoutParams) mLayout_first_Item.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 124 );
		mLayout_first_Item.setVisibility(View.GONE);
		mListView.setOnItemClickListener(onItemclick);

		mBtManagerMusic.setOnClickListener(onClick);
		mLayout_playTheList.setOnClickListener(onClick);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mListView.setVisibility(View.INVISIBLE);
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
		// The loader thread must not touch views; it hands the result to mMsgHandler as message
		// 4105.
		new Thread() {

			public void run() {
				//等数据写入完成再去取最近播放
				while (! AppConfig.getBooleanKey("data_insert_over")) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Read only after the flag is set; until then the thread sleeps in 500 ms steps
				// with no time limit.
				ArrayList<MusicInfo> musicInfos = MusicPlayerServiceEx.getRecentPlayList();
				Message message = new Message();
				message.what = 4105;
				message.obj = musicInfos;
				mMsgHandler.sendMessage(message);
			};
		}.start();
	}

	/**
	 * 更新歌曲列表
	 */
	public void refreshDataListView(Message msg) {
		// Rebuilds the list in place, so the adapter and the broadcast handlers keep using the
		// same list object.
		mLocalMusicList.clear();
		ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) msg.obj;
		for (int i = 0; i < musicList.size(); i++) {
			MusicInfo musicInfo = musicList.get(i);

			// Each song is prepended, so the order is reversed: fetched [A, B, C] are shown as C,
			// B, A.
			if (isLocalType()) {
				if (musicInfo.getFrom() == 0) {
					mLocalMusicList.add(0, musicInfo);
				}
			} else {
				if (musicInfo.getFrom() != 0) {
					mLocalMusicList.add(0, musicInfo);
				}
			}
		}
		mLoadView.setVisibility(View.GONE);
		// An empty result leaves the list hidden and shows the load view in its failed state.
		if (mLocalMusicList.size() > 0) {
			mMusicAdapter = new RecentPlayAdapter(mLocalMusicList, mContext);
			mListView.setAdapter(mMusicAdapter);
			mListView.setSelection(mListViewPos);
			mListView.setVisibility(View.VISIBLE);
			mMusicAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(-1);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppContext.writeLog("local_xiege", "resultCode:" + resultCode);
		// Request code 0 reloads the list whatever the result code.
		if (requestCode == 0) {
			mMsgHandler.sendEmptyMessage(4096);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in registerMessage; the receiver is unregistered
		// only here.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("local_xiege", "ThirdActivity onSaveInstanceState");
		// Saves the whole filtered list so that onCreateView can bind it without reloading.
		outState.putSerializable("music_list", mLocalMusicList);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
	/** 供fragment 调用删除歌曲 */
	public void removeMusic(MusicInfo music) {
		// Expects the adapter to be bound already. It removes the first entry that matches on
		// from, id and name, then notifies the adapter.
		if (mLocalMusicList != null) {
			synchronized (mLocalMusicList) {
				String deleteId = "";
				for (int i = 0; i < mLocalMusicList.size(); i++) {
					if (mLocalMusicList.get(i).getFrom() == music.getFrom() && mLocalMusicList.get(i).get_id().equals(music.get_id()) && mLocalMusicList.get(i).getName().equals(music.getName())) {
						deleteId = mLocalMusicList.get(i).get_id();
						mLocalMusicList.remove(i);
						break;
					}
				}
				mMusicAdapter.notifyDataSetChanged();

				// Removing the last entry shows the failed state in place of the list.
				if (mLocalMusicList.size() <= 0) {
					mListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				} else {
					// An empty deleteId means nothing matched, so playback is left alone.
					if (!deleteId.equals("")) {
						PlayerInfo player = PlayerHelper.get().getCurPlayer();
						if (player != null) {
							MusicInfo tmpMusic = player.getCurPlayingMusic();
							// The service is sent MSG 6 only when the removed song has status 8
							// and its id matches the song now playing.
							if (tmpMusic != null && !tmpMusic.get_id().equals("") && music.getStatus() == 8) {
								String id = music.get_id();
								tmpMusic = player.getCurPlayingMusic();
								if (tmpMusic != null && tmpMusic.get_id().equals(deleteId) && tmpMusic.get_id().equals(id)) {
									Intent next = new Intent(mContext, MusicPlayerServiceEx.class);
									next.putExtra("MSG", 6);
									mContext.startService(next);
								}
							}

						}

					}
				}

			}
		}
	}

	/**
	 * Stores the type in the arguments and also in the shared static field, which later instances
	 * overwrite.
	 */
	public static Fragment newInstance(String string) {
		LocalRecentPlayFragment newFragment = new LocalRecentPlayFragment();
		Bundle bundle = new Bundle();
		bundle.putString("recentPlayType", string);
		newFragment.setArguments(bundle);
		// The type is kept in the arguments bundle, so each instance keeps its own and it survives
		// recreation.
		recentPlayType = string;
		return newFragment;
	}
}
