/*
 * Shows either the favourites list or a named playlist, with a cover button that plays or pauses
 * it, and keeps the rows and that button in step with the player. Each onResume posts message 4096
 * to mMsgHandler, which starts a LocalHelper search and passes it the handler; the handler treats
 * message 4105 as the result, refills mMusicData and builds a new adapter. The receiver registered
 * in onCreate and unregistered in onDestroy removes deleted songs, moves the playing flag and
 * swaps the cover icon. Moving the flag runs on a background thread that posts 69641 or 69769 back
 * to the handler, so list and adapter changes happen on the handler's thread.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SelfCreatMusicListAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

/**
 * Implements ListViewSelectedObserver so that the adapter can report the tapped row through
 * onSelected.
 */
public class SelfCreatMusicListActivity extends Activity implements
		View.OnClickListener, ListViewSelectedObserver {
	private Context mContext;

	/**
	 * Read from the "LoadFlag" extra: 517 loads the favourites, 516 loads the playlist named by
	 * the "playlistName" extra, and any other value loads nothing.
	 */
	private int mLoadFlag;
	private ListView mListview;
	private ImageButton mImageBt_back;
	private TextView mText_toptitle, mText_cover_name;
	private TextView mBt_scann_song;
	private RelativeLayout mHeaderLayout, mLayoutListViewPart;
	private MiniBarView mMusicMiniView;
	private SelfCreatMusicListAdapter mMusicAdapter;
	private ArrayList<MusicInfo> mMusicData;
	private RelativeLayout mLoadFaildLayout;
	private ImageView mIgvLoadfailed;// 提示内容
	private ImageView mIg_cover_bg;// 顶部背景图
	private ImageView mCover_play;// 专辑上的按钮
	private LocalHelper mMusicHelper;
	private Intent mGetIntent;
	/**
	 * Starts as the value from PlayFrom.getMylikeStr and is replaced by the "playlistName" extra
	 * under flag 516; it is passed to the adapter, playTheList and clickPlay as the play source.
	 */
	private String mPlayListName;
	/**
	 * True while no debounced 1303 message is pending; the type-1 cover branch clears it and the
	 * 1303 handling sets it back once the command has gone out.
	 */
	private boolean msgSend = true;
	/**
	 * -1 means no row is selected; any other value is the last position from onSelected, whose
	 * flag is reset when a new song starts.
	 */
	private int mSelectedPos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy, so the stack holds this activity only while it
		// exists.
		AppManager.activityStack.add(this);
		// 设置页面
		this.setContentView(R.layout.myfavorite_music_list);
		// initView must run first: it sets mContext and finds the views that initData and
		// registerMessage use.
		initView();
		initData();
		registerMessage();
	}

	@Override
	protected void onResume() {
		// Reloads the list on every resume, including the first one, so playlist changes made on
		// other screens show when the user returns.
		mMsgHandler.sendEmptyMessage(4096);
		mMusicMiniView.onResume();
		super.onResume();
	}

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_REFRESH_PLAYLIST_SONG);// 删除歌曲广播
		filter.addAction(AppContext.BROADCAST_MUSIC_UPDATE_SONG);// 刷新当前播放歌曲
		filter.addAction(AppContext.BROADCAST_MUSIC_PAUSE);// 暂停
		filter.addAction(AppContext.BROADCAST_MUSIC_CONTINUE);// 播放
		filter.addAction(AppContext.BROADCAST_INIT_PLAYER);
		filter.addAction(AppContext.BROADCAST_MUSIC_BOX_ROBBED);
		filter.addAction(AppContext.BROADCAST_RADIO_ROBBED);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	/**
	 * Compares ids by _id: a match posts 69641 with arg1 set to the row index, and no match posts
	 * 69769 to redraw every row; a null music posts nothing. Example: snapshot ids [a, b, c] and
	 * music b give index 1.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		final ArrayList<MusicInfo> snapshot = new ArrayList<MusicInfo>(mMusicData);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean exist = false;
				if (music != null) {
					int index = 0;
					// A copy of mMusicData taken on the calling thread is read here, so the
					// handler thread may clear and refill the list in refreshDataListView.
					for (MusicInfo musicInfo : snapshot) {
						if (music.get_id().equals(musicInfo.get_id())) {
							Message msg = new Message();
							msg.what = 69641;
							msg.arg1 = index;
							mMsgHandler.sendMessage(msg);
							exist = true;
							break;
						} else {
							index++;
						}
					}
					if (!exist) {
						mMsgHandler.sendEmptyMessage(69769);
					}
				}
			}
		}).start();
	}

	/**
	 * Changes the icon only when the current player's source equals the cover name text; status 8
	 * shows the pause icon and any other status shows the play icon.
	 */
	public void setCoverButtonState(MusicInfo music) {
		if ((AppContext.mPlayerHelper.getCurPlayer().getPlayFrom() != null)
				&& AppContext.mPlayerHelper.getCurPlayer().getPlayFrom()
				.equals(mText_cover_name.getText())) {
			if (music.getStatus() == 8) {
				mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
			} else {
				mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
			}
		}
	}

	public void initView() {
		mContext = this;

		mGetIntent = this.getIntent();
		// The starting intent must carry extras; a missing "LoadFlag" reads as 0, and then
		// getLocalMusicList loads no songs.
		mLoadFlag = mGetIntent.getExtras().getInt("LoadFlag");
		/** 初始化id */
		mPlayListName = (new PlayFrom()).getMylikeStr(mContext);

		mLoadFaildLayout = (RelativeLayout) findViewById(R.id.layout_list_view_loadfiled);// 空显示
		mIgvLoadfailed = (ImageView) findViewById(R.id.load_failed_image);// 空显示内容
		mLayoutListViewPart = (RelativeLayout) findViewById(R.id.layout_list_view_part);// 歌曲列表显示

		mIg_cover_bg = (ImageView) findViewById(R.id.image_favotite_covericon);
		mText_cover_name = (TextView) findViewById(R.id.tv_cover_name);
		mImageBt_back = (ImageButton) findViewById(R.id.image_head_return_home);
		mListview = (ListView) findViewById(R.id.listview_favorite);
		mBt_scann_song = (TextView) findViewById(R.id.tv_scann_song);
		mBt_scann_song.setVisibility(View.INVISIBLE);
		mText_toptitle = (TextView) findViewById(R.id.text_head_title);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_mylike_head);
		mCover_play = (ImageView) findViewById(R.id.igv_cover_play);
		mCover_play.setBackgroundResource(R.drawable.playlist_play);// 设置需要播放状态图片
		mMusicMiniView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		// 计算更新
		mIg_cover_bg.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 296);
		mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mBt_scann_song.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mMusicMiniView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 114);
		mCover_play.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 68);
		mCover_play.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
				mContext, 74);
		mText_cover_name.setVisibility(View.GONE);
		// The title is narrowed by twice the back button's width, which leaves equal space on both
		// sides; for example, a 1080 wide screen with a 100 wide button gives 880.
		mText_toptitle.getLayoutParams().width = UIHelper
				.getScreenWidth(mContext)
				- (mImageBt_back.getLayoutParams().width * 2);

		// 判断歌曲是否为空
		boolean isEmpty = mGetIntent.getExtras().getBoolean("isEmpty");

		// Shows the empty view at once; refreshDataListView later sets the visibility again from
		// the real result.
		if (isEmpty) {
			mLoadFaildLayout.setVisibility(View.VISIBLE);
			mLayoutListViewPart.setVisibility(View.GONE);
		}

	}

	// 初始化数据
	public void initData() {
		mMusicData = new ArrayList<MusicInfo>();// 歌曲列表
		mMusicHelper = new LocalHelper();

		mImageBt_back.setOnClickListener(this);
		mCover_play.setOnClickListener(this);
		mListview.setOnItemClickListener(onItemclick);
	}

	// 获取本地音乐列表
	public void getLocalMusicList() {
		// 设置headView
		if (mLoadFlag == 517) {
			// getLocalMusicList runs through message 4096 and starts an asynchronous search that
			// reports back to mMsgHandler.
			mText_toptitle.setText(R.string.my_like);
			mMusicHelper.searchMusicForMyLove(mContext, mMsgHandler);
		} else if (mLoadFlag == 516) {
			// Only under flag 516 is the cover name text set; under flag 517 it keeps its layout
			// value, which every play-source comparison uses.
			mPlayListName = mGetIntent.getExtras().getString("playlistName");
			mText_toptitle.setText(mPlayListName);
			mText_cover_name.setText(mPlayListName);
			// A playlist whose name equals the my_like string is loaded by the favourites search,
			// not by name.
			if (mPlayListName.equals(mContext.getString(R.string.my_like))) {
				mMusicHelper.searchMusicForMyLove(mContext, mMsgHandler);
			} else {
				// The playlist is looked up by name, with a placeholder count of 0 and id "0".
				MusicListInfo bean = new MusicListInfo(mPlayListName, 0);
				bean.mMusicListId = "0";
				mMusicHelper.searchSongByPlayListName(mContext, mMsgHandler,
						bean);
			}
		}
		// getCurPlayer() is checked for null before it is dereferenced.
		MusicInfo music = (AppContext.mPlayerHelper.getCurPlayer() != null) ? AppContext.mPlayerHelper.getCurPlayer()
				.getCurPlayingMusic() : null;
		// setCoverButtonState changes the icon only when the current player's source equals the
		// cover name text.
		if ((AppContext.mPlayerHelper.getCurPlayer() != null) && (music != null)) {
			setCoverButtonState(music);
		}
	}

	// 加载本地数据到list
	public void refreshDataListView(Message msg) {
		// Refills the list in place; msg.obj must be a ResultInfo whose object is an
		// ArrayList<MusicInfo>, and the unchecked cast only fails later if it is not. Each
		// non-empty result builds a new adapter over the same list.
		mMusicData.clear();
		ResultInfo result = (ResultInfo) msg.obj;
		mMusicData.addAll((ArrayList<MusicInfo>) result.object);
		// 判断数据是否为空的
		if (mMusicData.size() > 0) {
			mMusicAdapter = new SelfCreatMusicListAdapter(mMusicData, mContext,
					mPlayListName, null);

			mListview.setAdapter(mMusicAdapter);
			// Without the observer, onSelected is never called and mSelectedPos stays at -1.
			mMusicAdapter.setObserver(this);
			mMusicAdapter.setmListViewLocal(mListview);

			mMusicAdapter.notifyDataSetChanged();
			mLoadFaildLayout.setVisibility(View.GONE);
			mLayoutListViewPart.setVisibility(View.VISIBLE);
		} else {
			// An empty result keeps the old adapter but hides the list and shows the empty image.
			mLoadFaildLayout.setVisibility(View.VISIBLE);
			mLayoutListViewPart.setVisibility(View.GONE);
			mIgvLoadfailed.setBackgroundResource(R.drawable.empty_music_list);

		}
	}

	// 按钮点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_return_home:
			finish();// 关闭页面
			break;

		case R.id.igv_cover_play:// 专辑cover播放
			// 当切换歌曲列表的时候,修改播放状态
			if ((AppContext.getCurrentPlayer() != null)
					&& (AppContext.getCurrentPlayer().getType() == 0)) {
				MusicInfo curMusic = AppContext.getCurPlayingMusic();
				// When this list is the source, the button toggles: status 8 (shown with the pause
				// icon) sends command 2, and any other status sends command 4.
				if ((curMusic != null)
						&& (AppContext.getCurrentPlayer().getPlayFrom() != null)
						&& AppContext.getCurrentPlayer().getPlayFrom()
								.equals(mText_cover_name.getText())) {
					if (curMusic.getStatus() == 8) {
						startMusicService(2);
					} else {
						startMusicService(4);
					}
				} else if ((curMusic != null)
						&& ((AppContext.getCurrentPlayer().getPlayFrom() == null) || AppContext
								.getCurrentPlayer().getPlayFrom()
								.equals(mText_cover_name.getText()))) {
					// 播放来源未知时不处理
				} else {
					// Reached when nothing is playing or another source is active: the whole list
					// starts under mPlayListName and the rows are redrawn.
					AppContext.mPlayerHelper.playTheList(mMusicData, mContext,
							mPlayListName);
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			} else if ((AppContext.getCurrentPlayer() != null)
					&& (AppContext.getCurrentPlayer().getType() == 1)) {
				// For player type 1, if a song is playing and the source is null, the inner check
				// fails and the click does nothing.
				MusicInfo curMusic = AppContext.getCurPlayingMusic();
				if ((curMusic != null)
						&& ((AppContext.getCurrentPlayer().getPlayFrom() == null) || AppContext
								.getCurrentPlayer().getPlayFrom()
								.equals(mText_cover_name.getText()))) {
					if ((curMusic != null)
							&& (AppContext.getCurrentPlayer().getPlayFrom() != null)
							&& AppContext.getCurrentPlayer().getPlayFrom()
									.equals(mText_cover_name.getText())) {
						int status = curMusic.getStatus();
						// Commands go straight to the service only when AppContext.judgeTime(1)
						// allows it and no debounced message is pending.
						if (AppContext.judgeTime(1) && msgSend) {
							if (status == 8) {
								startMusicService(2);
							} else {
								startMusicService(4);
							}
						} else if (msgSend) {
							// Otherwise the icon is flipped at once, the wanted status (2 or 8) is
							// stored in the tag, and message 1303 sends the command later.
							msgSend = false;
							if (status == 8) {
								mCover_play.setTag(2);
								mCover_play
										.setBackgroundResource(R.drawable.mylike_cover_play);
							} else {
								mCover_play.setTag(8);
								mCover_play
										.setBackgroundResource(R.drawable.mylike_cover_pause);
							}
							mMsgHandler.sendEmptyMessage(1303);

						} else {
							// A click while 1303 is pending only flips the tag and icon again, so
							// the pending message sends whatever the tag holds at the end.
							if (((Integer) mCover_play.getTag()).intValue() == 8) {
								mCover_play.setTag(2);
								mCover_play
										.setBackgroundResource(R.drawable.mylike_cover_play);
							} else {
								mCover_play.setTag(8);
								mCover_play
										.setBackgroundResource(R.drawable.mylike_cover_pause);
							}
						}
					}
				} else {
					AppContext.mPlayerHelper.playTheList(mMusicData, mContext,
							mPlayListName);
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
	}

	// 发送消息到后台播放服务
	public void startMusicService(int msg) {
		// The command number travels in the "MSG" extra, and the service reads it from the start
		// intent.
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", msg);
		mContext.startService(intent);
	}

	// 刷新消息监控
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the looper of the thread that builds the activity,
			// so these cases run on the main thread.
			switch (msg.what) {
			case 4096:// 本地音乐
				getLocalMusicList();
				break;
			case 4105:// 显示数据
				refreshDataListView(msg);
				break;
			case 69641:
				// arg1 is the index found by refreshPlayingFlag; mode 0 marks that row as playing.
				mMusicAdapter.showOrHidePlayingFlagLocal(msg.arg1, 0);
				break;
			case 69769:
				mMusicAdapter.notifyDataSetChanged();
				break;
			case 1303:
				// Waits until 500 ms have passed since AppContext.firstTime and otherwise posts
				// itself again every 100 ms. Example: 300 ms elapsed means two more posts before
				// the check passes. A tag of 8 then sends 4 and any other tag sends 2, but only if
				// the player's status differs from the tag.
				if ((System.currentTimeMillis() - AppContext.firstTime) >= 500) {
					if (AppContext.getCurPlayingMusic().getStatus() != ((Integer) mCover_play
							.getTag()).intValue()) {
						if (((Integer) mCover_play.getTag()).intValue() == 8) {
							startMusicService(4);
						} else {
							startMusicService(2);
						}
					}
					AppContext.firstTime = System.currentTimeMillis();
					msgSend = true;
				} else {
					mMsgHandler.sendEmptyMessageDelayed(1303, 100);
				}
				break;
			}
		}
	};

	// 广播监控
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新歌曲列表
			if (intent.getAction().equals(
					AppContext.BROADCAST_REFRESH_PLAYLIST_SONG)) {
				// Removes at most the first song whose url equals the path; a null path removes
				// nothing, but the empty check below still runs.
				Bundle bundle = intent.getExtras();// 需要刷新的单曲路径
				String removePath = bundle.getString("deleteSongPath");

				for (int i = 0; i < mMusicData.size(); i++) {
					if (removePath == null) {
						break;
					} else {
						if (mMusicData.get(i).getUrl().equals(removePath)) {
							mMusicData.remove(i);
							break;
						}
					}
				}
				// When the list is empty the empty view is shown instead of notifying the adapter.
				if (mMusicData.size() == 0) {
					mLoadFaildLayout.setVisibility(View.VISIBLE);
					mLayoutListViewPart.setVisibility(View.GONE);
					mIgvLoadfailed
							.setBackgroundResource(R.drawable.empty_music_list);
				} else {
					if (mMusicAdapter != null) {
						mMusicAdapter.notifyDataSetChanged();
					}
				}
				return;
			}
			// 刷新标记
			if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_UPDATE_SONG)) {
				// The cover icon is set to pause for any new song. The previous selection is reset
				// with mode 4 before the new flag is found, and exceptions here are logged, not
				// thrown.
				MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");

				mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
				try {
					// 更换新状态待播放
					if ((mSelectedPos >= 0)
							&& (mSelectedPos < mMusicData.size())) {
						mMusicAdapter.showOrHidePlayingFlagLocal(mSelectedPos,
								4);
					}
					// 更换播放标志
					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug",
							"BroadcastReceiverException:" + e.toString());
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_PAUSE)) {
				// 设置播放状态为暂停
				if ((AppContext.getCurPlayingMusic() != null)
						&& (AppContext.getCurrentPlayer().getPlayFrom() != null)
						&& AppContext.getCurrentPlayer().getPlayFrom()
								.equals(mText_cover_name.getText())) {
					// As with continue below, the icon changes only when this list is the current
					// source.
					mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_MUSIC_CONTINUE)) {
				if ((AppContext.getCurPlayingMusic() != null)
						&& (AppContext.getCurrentPlayer().getPlayFrom() != null)
						&& AppContext.getCurrentPlayer().getPlayFrom()
								.equals(mText_cover_name.getText())) {
					mCover_play.setBackgroundResource(R.drawable.mylike_cover_pause);
				}
			} else if (intent.getAction().equals(AppContext.BROADCAST_INIT_PLAYER)) {
				// 空歌单 播放停止的时候设置播放键
				mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
			} else if (intent.getAction()
					.equals(AppContext.BROADCAST_MUSIC_BOX_ROBBED)) {
				// When playback is taken over by something else, the icon returns to play whatever
				// the source is.
				mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
			} else if (intent.getAction().equals(AppContext.BROADCAST_RADIO_ROBBED)) {
				// 资源被抢占
				mCover_play.setBackgroundResource(R.drawable.mylike_cover_play);
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps the default behaviour; every other key goes to the mini bar, whose return
		// value decides whether the key is consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);
		default:
			// 处理音乐上拉下拉事件
			return mMusicMiniView.setPushVolume(keyCode);

		}
	}

	@Override
	protected void onDestroy() {
		// Matches registerMessage, so broadcasts stop reaching views that are being destroyed.
		unregisterReceiver(mListenerReceiver);
		mMusicMiniView.onDestory();
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}

	public AdapterView.OnItemClickListener onItemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Each row's title view carries its MusicInfo as its tag; clickPlay gets that song,
			// the whole list, the position and the source name.
			View view = arg1;
			View text = view.findViewById(R.id.tv_local_singles_title);
			MusicInfo musicInfo = (MusicInfo) text.getTag();

			PlayerHelper.get().clickPlay(musicInfo, mContext, mMusicData,
					arg2, mPlayListName);
			return;
		}

	};

	/** 选中播放监听 */
	@Override
	public void onSelected(int position) {
		// Read when a new song broadcast arrives, to reset this row's flag.
		mSelectedPos = position;
	}
}
