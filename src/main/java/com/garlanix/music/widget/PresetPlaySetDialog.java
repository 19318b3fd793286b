/*
 * A dialog that lists the current box's preset slots in a grid and assigns a chosen item to the
 * clicked slot. setPlayListInfo fills mPlayListInfo before the click. onCreate builds the views
 * and calls getPresetList, whose worker thread posts 4102 with the PlayerInfo so the handler can
 * install the adapter. A slot click sets the 1-based index and calls setPresetInfo, whose worker
 * posts 4097, 4098 or 4099. The handler shows the matching toast and then dismisses the dialog,
 * except on 4102.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PresetListAdpater;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PresetPlaySetDialog extends Dialog {
	/**
	 * Static, so every instance uses the context from the most recently constructed dialog for its
	 * toasts and adapter.
	 */
	private static Context mContext;
	private TextView mTitleView;
	private GridView mGridView;
	private PresetListAdpater mPresetAdapter;
	private Button mCancelButton;
	private int playType;
	private TextView mLoadInfo;
	private PresetInfo mPlayListInfo = new PresetInfo();
	private MusicInfo music = new MusicInfo();

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UIHelper.hideProgDialog();
			if (msg.what == 4097) {
				// For 4097, obj holds the Boolean returned by sendPresetPlayList2DMR.
				boolean flag = (Boolean) msg.obj;
				if (flag) {
					Toast.makeText(mContext, R.string.set_finish,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, R.string.set_faild2,
							Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 4098) {
				Toast.makeText(mContext, R.string.select_set_device,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4099) {
				Toast.makeText(mContext, R.string.playlist_alredy_exit,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 4102) {
				PlayerInfo info = (PlayerInfo) msg.obj;
				mPresetAdapter = new PresetListAdpater(mContext,
						info.presetList);
				mPresetAdapter.setShowDisable(true);
				mPresetAdapter.notifyDataSetChanged();
				mGridView.setAdapter(mPresetAdapter);
				mGridView.setVisibility(View.VISIBLE);
				mLoadInfo.setVisibility(View.GONE);
				// Only 4102 keeps the dialog open; every other code falls through to dismiss.
				return;
			}
			PresetPlaySetDialog.this.dismiss();
		}
	};
	
	public void setPlayListInfo(Object object, int type) {
		// Types 1, 3, 4, 6 and 7 treat object as a MusicInfo and build a preset with from = 1.
		// Type 5 takes a PresetInfo as it is, and any other type changes nothing.
		if (type == 1 || type == 4 || type == 3 || type == 6 || type == 7) {
			music = (MusicInfo) object;
			mPlayListInfo.id = 	music.get_id();
			mPlayListInfo.name = music.getTitle();
			mPlayListInfo.from = 1;
			playType=1;	
		} else if (type == 5) {
			playType = 5;
			mPlayListInfo = (PresetInfo) object;
		}
	}

	public PresetPlaySetDialog(Context context) {
		super(context);
		mContext = context;
	}

	public PresetPlaySetDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preset_dialog_layout);

		mTitleView = (TextView) findViewById(R.id.preset_play_set_info);
		mGridView = (GridView) findViewById(R.id.preset_play_list);
		mCancelButton = (Button) findViewById(R.id.preset_play_set_cancel);
		mTitleView.setText(R.string.set_preset_tip);
		mGridView.setSelector(new ColorDrawable(0));
		mGridView.setVerticalSpacing(20);
		mLoadInfo = (TextView) findViewById(R.id.preset_play_load_info);
		// Button size and title font are scaled to the screen through UIHelper.
		mCancelButton.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 90);
		mCancelButton.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 200);
		if (UIHelper.isPad(mContext)) {
			int size = UIHelper.adjustFontSize(mContext,
					UIHelper.getTextViewFontSize(mContext));
			mTitleView.setTextSize(size);
		} else {
			int textSize = UIHelper.getFontSizeByPic(mContext, 32, 1280);
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				View titleView = arg1
						.findViewById(R.id.tv_station_title);
				// The slot's PresetInfo comes from the tag on its title view; slots with lock == 1
				// are refused with a toast.
				PresetInfo info = (PresetInfo) titleView.getTag();
				if (info.lock == 1) {
					Toast.makeText(mContext,
							R.string.predefined_channel_not_set_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Slots are 1-based, so grid position 0 becomes index 1.
				mPlayListInfo.index = arg2 + 1;
				// isplaying is copied only when true, so a true value set earlier stays.
				if(info != null && info.isplaying ){
					mPlayListInfo.isplaying = info.isplaying;
				}
				setPresetInfo(mPlayListInfo);

			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PresetPlaySetDialog.this.dismiss();
			}
		});
		getPresetList();
	}

	public void getPresetList() {
		// The grid stays hidden behind the loading text until 4102 arrives; if there is no current
		// player, no message is posted and the loading text remains.
		mGridView.setVisibility(View.INVISIBLE);
		mLoadInfo.setVisibility(View.VISIBLE);
		mLoadInfo.setText(R.string.load_ing);
		new Thread(new Runnable() {

			@Override
			public void run() {
				PlayerInfo info = PlayerHelper.get().getCurBoxPlayer();
				if (info != null) {
					Message msg = new Message();
					msg.what = 4102;
					msg.obj = info;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void setPresetInfo(final PresetInfo info) {
		UIHelper.showProgDialog(mContext, AppRes.getString(R.string.set_watting));
		new Thread(new Runnable() {
			public void run() {
				// The active box is fetched again on the worker thread. With no box or no media
				// player, 4098 is posted.
				PlayerInfo activeBox = PlayerHelper.get().getCurBoxPlayer();
				Message message = new Message();
				if ((activeBox == null) || (activeBox.getMediaPlayer() == null)) {
					message.what = 4098;
				} else {
					boolean hasPlayList = false;
					List<PresetInfo> playlists = activeBox.presetList;
					// A preset id already in the box's list gives 4099 and nothing is sent;
					// info.id must be non-null.
					for (PresetInfo playlistsinfo : playlists) {
						if (info.id.equals(playlistsinfo.id)) {
							hasPlayList = true;
							break;
						}
					}
					if (hasPlayList) {
						message.what = 4099;
					} else {
						message.what = 4097;

						message.obj = activeBox.getMediaPlayer()
								.sendPresetPlayList2DMR(info.index, info.id,
										info.name);
						// The local player state is updated only when the send returned true and
						// the item is playing.
						if ((Boolean) message.obj && info.isplaying) { // 预设返回true,且处于播放状态才本地回显
							AppContext.writeLog("preset_debug",
									"sent preset play request:" + info.name + "");
							MusicInfo music = new MusicInfo();
							music.set_id(info.id);
							music.setName(info.name);
							music.setTitle(music.getName());
							music.setSize("1024");
							// An empty id, or one starting with neither "R" nor "*BZA", keeps
							// info.from; otherwise from is 3. For example, "R123" gives 3.
							if (music.get_id().equals("")
									|| !(music.get_id().startsWith("R") || music
											.get_id().startsWith("*BZA"))) {
								music.setFrom(info.from);
							} else {
								music.setFrom(3);
							}
							music.setUrl("http://www.www.com/test.mp3");
							music.isQuick = true;
							music.quickIndex = info.index;
							music.duration = "00:00";
							music.setAlbum(AppContext.mContext
									.getString(R.string.preset_play));
							music.setSinger(music.getAlbum());
							music.setStatus(8);
							ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
							list.add(music);
							// The box's list is replaced by this single entry and backed up, with
							// index 0, before playback of the preset slot starts.
							activeBox.setPlayFrom("quick_play");
							activeBox
									.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
							activeBox.setMusicList(list);
							activeBox.copyMusicList2Backup();
							activeBox.setPlayListID(info.id);
							activeBox.setIndex(0);
							activeBox.setAkeyPlay(null);
							activeBox.getMediaPlayer().playPresetForIndex(
									info.index);
							Intent intent = new Intent(
									BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
							intent.putExtra("music", music);
							AppContext.sendHameBroadcast(intent);

						}
						// The preset-list update broadcast is sent after every send attempt for a
						// new id, whether or not the send succeeded.
						Intent intent = new Intent(
								BroadcastUtil.BROADCAST_UPDATE_PRESET_LIST);
						AppContext.sendHameBroadcast(intent);
					}
				}
				// Posted on every path, so the progress dialog is always hidden.
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
