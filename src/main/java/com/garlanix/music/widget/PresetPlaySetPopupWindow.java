/*
 * Shows a full-screen popup listing the current box player's presets so the user can put a song or
 * preset into a slot. The constructor records what is being assigned through setPlayListInfo.
 * initView then wires the list and calls getPresetList, whose background thread passes the player
 * to mHandler to fill the adapter. Tapping an unlocked row sets the slot index and calls
 * setPresetInfo, which on a worker thread checks for a duplicate id, sends the preset and may
 * start quick play. Each result returns to mHandler as a message code.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PresetListAdpaterEx;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class PresetPlaySetPopupWindow extends PopupWindow {
	/**
	 * Static, so each new instance replaces the context that the handler uses for toasts and the
	 * adapter.
	 */
	private static Context mContext;
	private View mLayoutView;
	
	/**
	 * Set to 1 or 5 by setPlayListInfo, depending on the kind of object passed.
	 */
	private int playType;
	/**
	 * Entry that will be written to a slot: built from a song, or replaced by a given PresetInfo,
	 * and given its index when a row is tapped.
	 */
	private PresetInfo mPlayListInfo = new PresetInfo();
	private MusicInfo music = new MusicInfo();
	
	private ListView mListView;
	private TextView mLoadInfo;
	private PresetListAdpaterEx mPresetAdapter;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			UIHelper.hideProgDialog();
			if(msg.what == 4097){
				boolean flag = (Boolean)msg.obj;
				if(flag){
					Toast.makeText(mContext, R.string.set_finish, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, R.string.set_faild2, Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == 4098){
				Toast.makeText(mContext, R.string.select_set_device, Toast.LENGTH_SHORT).show();
			}else if(msg.what == 4099){
				Toast.makeText(mContext, R.string.playlist_alredy_exit, Toast.LENGTH_SHORT).show();
			}else if(msg.what == 4102){
				PlayerInfo player= (PlayerInfo)msg.obj;
				// The adapter is rebuilt from the player's presetList on each completed load, with
				// disabled entries shown.
				mPresetAdapter = new PresetListAdpaterEx(mContext, player.presetList);
				mPresetAdapter.setShowDisable(true);
				mPresetAdapter.notifyDataSetChanged();
				mListView.setAdapter(mPresetAdapter);
				mListView.setVisibility(View.VISIBLE);
				mLoadInfo.setVisibility(View.GONE);
				// Returning here keeps the popup open after the list loads; every other code falls
				// through to dismiss.
				return;
			}
			dismiss();
		}
	};
	@SuppressLint("InflateParams")
	public PresetPlaySetPopupWindow(Context context,Object object,int type){
		super(context);
		mContext = context;
		mLayoutView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.preset_dialog_layout_ex, null);

		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		setContentView(mLayoutView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		
		// ARGB colour with alpha 0xB0, so the screen behind shows through dimmed.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

		// Runs before initView so mPlayListInfo is filled before any row can be tapped.
		setPlayListInfo(object,type);
		
		initView();
	}
	
	private void initView() {
		// Header height scaled from 112 by UIHelper; the same value becomes the return button's
		// width.
		int layHeight = UIHelper.computerBigScaleForHeight(mContext, 112);
		mLayoutView.findViewById(R.id.preset_header_layout).getLayoutParams().height = layHeight;
		mLayoutView.findViewById(R.id.header_layout_root).setBackgroundResource(R.drawable.preset_header_bcakground);
		mLayoutView.findViewById(R.id.preset_header_layout).setBackgroundResource(R.drawable.preset_header_bcakground);
		TextView title = (TextView)mLayoutView.findViewById(R.id.header_title);
		title.setText(R.string.add_shortcut_playlist);
		title.setTextColor(mContext.getResources().getColor(R.color.color10));
		ImageButton retBtn = (ImageButton)mLayoutView.findViewById(R.id.header_return_home);
		retBtn.getLayoutParams().width = layHeight;
		retBtn.setBackgroundResource(R.drawable.preset_header_return_home);
		retBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mListView = (ListView) mLayoutView.findViewById(R.id.preset_play_list);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mLoadInfo = (TextView) mLayoutView.findViewById(R.id.preset_play_load_info);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View titleView = view.findViewById(R.id.music_item_title);
				// The slot's PresetInfo is read from the tag on the row's title view.
				PresetInfo info = (PresetInfo) titleView.getTag();
				// A locked slot only shows a tip, and nothing is sent.
				if (info.lock == 1) {
					Toast toast = Toast.makeText(mContext, R.string.predefined_channel_not_set_tip, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// Slot index is one-based: the third row, position 2, gives index 3.
					mPlayListInfo.index = position + 1;
					// isplaying is copied only when the tapped slot is playing; it decides whether
					// setPresetInfo also starts quick play.
					if(info != null && info.isplaying){
						mPlayListInfo.isplaying = info.isplaying;
					}					
					setPresetInfo(mPlayListInfo);
				}
				
			}
		});
		getPresetList();
	}
	
	public void getPresetList(){
		// The list stays invisible behind the loading text until message 4102 arrives; if no
		// player is found, no message is sent and the loading text remains.
		mListView.setVisibility(View.INVISIBLE);
		mLoadInfo.setVisibility(View.VISIBLE);
		mLoadInfo.setText(R.string.load_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetched off the UI thread; views are only touched after the handler receives the
				// result.
				PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
				if (player != null) {
					Message msg = new Message();
					msg.what = 4102;
					msg.obj = player;
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	public void setPlayListInfo(Object object, int type) {
		// Types 1, 3, 4, 6 and 7 pass a MusicInfo whose id and title become the entry, with from
		// set to 1; type 5 passes a ready PresetInfo. Other types leave the defaults untouched.
		if (type == 1
				|| type == 4
				|| type == 3
				|| type == 6
				|| type == 7) {
			music = (MusicInfo) object;
			mPlayListInfo.id = music.get_id();
			mPlayListInfo.name = music.getTitle();
			mPlayListInfo.from = 1;
			playType = 1;
		} else if (type == 5) {
			playType = 5;
			mPlayListInfo = (PresetInfo) object;
		}

	}
	
	public void setPresetInfo(final PresetInfo info) {
		// The dialog is hidden by mHandler when the result message arrives.
		UIHelper.showProgDialog(mContext, AppRes.getString(R.string.set_watting));
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
				Message msg = new Message();
				if (playerInfo != null && playerInfo.getMediaPlayer() != null) {
					boolean flag = false;
					String id = info.id;
					// A preset whose id is already in the player's list is rejected with 4099, and
					// nothing is sent.
					for (PresetInfo presetInfo : playerInfo.presetList) {
						if (info.id.equals(presetInfo.id)) {
							flag = true;
							break;
						}
					}
					if (flag) {
						msg.what = 4099;
					}else{
						msg.what = 4097;
						
						// The boolean send result becomes the payload that the handler reads for
						// code 4097.
						msg.obj = playerInfo.getMediaPlayer().sendPresetPlayList2DMR(info.index, info.id, info.name);
						// Quick play is set up only when the send succeeded and the entry was
						// flagged as playing.
						if((Boolean) msg.obj && info.isplaying){
							AppContext.writeLog("preset_dev", "sent preset play request:"+info.name);
							// One-item song standing for the preset: size, duration and status are
							// fixed values, and isQuick with quickIndex tie it to the slot.
							MusicInfo music = new MusicInfo();
							music.set_id(info.id);
							music.setName(info.name);
							music.setTitle(music.getName());
							music.setSize("1024");
							// Ids starting with "R" or "*BZA" are treated as source 3
							if (!music.get_id().equals("")&& (music.get_id().startsWith("R")|| music.get_id().startsWith("*BZA"))) {
								music.setFrom(3);
							}else{
								music.setFrom(info.from);
							}
							music.setUrl("http://www.www.com/test.mp3");
							music.isQuick = true;
							music.quickIndex = info.index;
							music.duration = "00:00";
							music.setAlbum(AppContext.mContext.getString(R.string.preset_play));
							music.setSinger(music.getAlbum());
							music.setStatus(8);
							ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
							list.add(music);
							
							// Replaces the player's queue with the single item, backs it up and
							// sets index 0 before asking the player to play the slot.
							playerInfo.setPlayFrom("quick_play");
							playerInfo.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
							playerInfo.setMusicList(list);
							playerInfo.copyMusicList2Backup();
							playerInfo.setPlayListID(info.id);
							playerInfo.setIndex(0);
							playerInfo.setAkeyPlay(null);
							playerInfo.getMediaPlayer().playPresetForIndex(info.index);
							// Tells other screens which song is now current.
							Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
							intent.putExtra("music", music);
							AppContext.sendHameBroadcast(intent);
						}
							
						// The preset-list refresh is broadcast after every non-duplicate send,
						// whether or not it succeeded.
						Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_PRESET_LIST);
						AppContext.sendHameBroadcast(intent);
					}
				} else {
					msg.what = 4098;
				}
				// Posted on every path through the checks above, so the handler hides the progress
				// dialog.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

}
