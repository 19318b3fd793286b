/*
 * Builds a one-row grid of menu buttons for an online music list or playlist and runs the action
 * behind each button when it is tapped. initOnlineMenu picks a set of icon and title resource ids
 * by the caller's type code, fills the item list and adapter, and wires clicks to mMenuItemClick.
 * A click either treats the bound object as a PlayListInfo (type 12) or turns it into a
 * MusicListInfo through changerObject2MusicListInfo, then switches on the tapped item's title id
 * to share, set an alarm, preset a channel, collect, or open a popup. Collect and praise requests
 * report back through a per-click MyHandler that shows toasts and sends refresh broadcasts.
 * Setters such as setMusicCounts and setmMusicListInfo must be called before a click for their
 * values to be used.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.observer.FragmentObserver;
import com.garlanix.music.observer.OnlineMenuObserver;
import com.garlanix.music.set.ui.AlarmClockSetActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;
import com.garlanix.music.ui.ShareMusicListActivity;
import com.garlanix.music.ui.SharePlayListActivity;
import com.garlanix.music.widget.PresetPlaySetPopupWindow;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one menu's items, view and click state; initOnlineMenu must run before any method that
 * touches mMenuItems or mMainMenuListView, or those calls throw NullPointerException.
 */
public class OnlineMenuHelper {
	/**
	 * Static, so every instance shares these arrays; each init*Menu call overwrites them and
	 * initOnlineMenu reads them straight away, so the values belong to whichever menu was built
	 * last.
	 */
	public static int[] mMenuIcons;
	public static int[] mMenuTitles;
	/**
	 * The same list is handed to the adapter, so changing an item's iconId or titleId and
	 * notifying the adapter is how the grid redraws a button.
	 */
	ArrayList<OnlineMenuItem> mMenuItems;
	private PlayListInfo mPlayListBean;
	private GridView mMainMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private OnlineMenuObserver mOnlineMenuObserver;
	private MusicListInfo mMusicListInfo;
	/**
	 * Gates the collect action in the non-playlist path: while false, tapping collect does
	 * nothing.
	 */
	private boolean isStartCheck = false;
	/**
	 * Copied into the MusicListInfo on every non-playlist click, replacing whatever count the
	 * converter set.
	 */
	private int musicCounts;
	/**
	 * Passed to the more-menu popup, on the MusicListInfo or under the "observer" map key.
	 */
	private FragmentObserver mPushPopuMenuObserver;

	public void setPushPopuMenuObserver(FragmentObserver mPushPopuMenuObserver) {
		this.mPushPopuMenuObserver = mPushPopuMenuObserver;
	}

	/**
	 * Takes a View visibility constant; only valid after initOnlineMenu has found the grid.
	 */
	public void setMainMenuListView(int visibility) {
		mMainMenuListView.setVisibility(visibility);
	}

	public void setmOnlineMenuObserver(OnlineMenuObserver mOnlineMenuObserver) {
		this.mOnlineMenuObserver = mOnlineMenuObserver;
	}

	public void setmPlayListInfo(PlayListInfo info) {
		this.mPlayListBean = info;
	}

	public void notifyDataSetChanged() {
		if (mMenuItemAdapter != null)
			mMenuItemAdapter.notifyDataSetChanged();
	}

	/**
	 * The second argument arms the collect action; both values are read only when a menu item is
	 * tapped.
	 */
	public void setMusicCounts(int counts, boolean isCheckCollect) {
		this.musicCounts = counts;
		this.isStartCheck = isCheckCollect;
	}

	/**
	 * The -1 entries fill the first two slots so all four arrays keep the same length; the adapter
	 * receives -1 as the icon and title ids.
	 */
	private void initInterMenu() {
		mMenuIcons = new int[] { -1, -1, R.drawable.menu_alarm_clock,
				R.drawable.menu_shortcut_playlist };
		mMenuTitles = new int[] { -1, -1, R.string.alarm_clock,
				R.string.controller_channel };
	}

	private void initDefaultMenu() {
		mMenuIcons = new int[] { R.drawable.menu_collect_ex,
		R.drawable.menu_shortcut_playlist_ex,
				R.drawable.menu_share_ex, R.drawable.menu_more_ex };

		mMenuTitles = new int[] { R.string.collect,
		R.string.controller_channel,
				R.string.share, R.string.more_menu };
	}

	private void initSingerMenu() {
		mMenuIcons = new int[] {

		R.drawable.menu_collect_ex,
		R.drawable.menu_shortcut_playlist_ex,
				R.drawable.menu_share_ex, R.drawable.menu_more_ex };

		mMenuTitles = new int[] {

		R.string.collect,
		R.string.controller_channel, R.string.share, R.string.more_menu };
	}

	/**
	 * Flips the collect button's state in place by title id: 0 turns a collected button back to
	 * plain collect, 1 marks a plain collect button as collected, and any other value changes
	 * nothing but still refreshes the grid.
	 */
	public void setCollectType(int type) {
		int size = mMenuItems.size();
		for (int i = 0; i < size; i++) {
			if (type == 0) {
				if (R.string.playList_is_collect == mMenuItems.get(i).titleId) {
					mMenuItems.get(i).titleId = R.string.collect;
					mMenuItems.get(i).iconId = R.drawable.menu_collect_ex;
				}
			} else if (type == 1) {
				if (R.string.collect == mMenuItems.get(i).titleId) {
					mMenuItems.get(i).titleId = R.string.playList_is_collect;
					mMenuItems.get(i).iconId = R.drawable.menu_collect_select_ex;
				}
			}
		}
		notifyDataSetChanged();
	}

	private void initPlayListMenu() {
		mMenuIcons = new int[] { R.drawable.menu_collect_ex,
		R.drawable.menu_shortcut_playlist_ex,
				R.drawable.menu_share_ex, R.drawable.menu_more_ex };

		mMenuTitles = new int[] { R.string.collect,
		R.string.controller_channel,
				R.string.share, R.string.more_menu };
	}

	/**
	 * Stores a converted list for later clicks; a click with a null bound object falls back to
	 * this value.
	 */
	public void setmMusicListInfo(Context context, Object obj, int type) {
		this.mMusicListInfo = changerObject2MusicListInfo(context, type, obj);
	}

	public ArrayList<OnlineMenuItem> getmMenuItems() {
		return mMenuItems;
	}

	/**
	 * Out-of-range positions at or above the item count are ignored; the change is shown at once
	 * when the adapter exists.
	 */
	public void changerItem(int item, int iconId, int titleId) {
		int size = mMenuItems.size();
		if (item < size) {
			mMenuItems.get(item).iconId = iconId;
			mMenuItems.get(item).titleId = titleId;
			if (mMenuItemAdapter != null) {
				mMenuItemAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces only this helper's list reference; the adapter keeps the list it was constructed
	 * with.
	 */
	public void setmMenuItems(ArrayList<OnlineMenuItem> mMenuItems) {
		this.mMenuItems = mMenuItems;
		if (mMenuItemAdapter != null) {
			mMenuItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Type 12 selects the playlist menu and 64 the singer menu; any other type uses the app-type
	 * menu. The same type code later chooses both the click path and the converter.
	 */
	public void initOnlineMenu(final int type, View mLayoutView,
			final Context mContext, int id, final Object info) {
		mMenuItems = new ArrayList<OnlineMenuItem>();
		if (type == 12) {
			initPlayListMenu();
		} else if (type == 64) {
			initSingerMenu();
		} else {
			AppContext.getInstance();
			if (AppContext.getAppType() == 1) {
				initInterMenu();
			} else {
				initDefaultMenu();
			}
		}
		// Item count comes from the title array, so the icon array must be at least as long.
		int menuSize = mMenuTitles.length;

		for (int i = 0; i < menuSize; i++) {
			OnlineMenuItem tempItem = new OnlineMenuItem();
			tempItem.iconId = mMenuIcons[i];
			tempItem.titleId = mMenuTitles[i];
			mMenuItems.add(tempItem);
		}

		mMainMenuListView = (GridView) mLayoutView.findViewById(id);
		// A transparent selector stops the grid from drawing a highlight behind a pressed item.
		mMainMenuListView.setSelector(new ColorDrawable(0));
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems, type);
		mMainMenuListView.setAdapter(mMenuItemAdapter);

		// type, mContext and info are captured here, so every click of this grid acts on the
		// object given at build time.
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(type, mContext, view, info);
			}
		});

		// One column per item lays all buttons out in a single row.
		mMainMenuListView.setNumColumns(menuSize);

	}

	/**
	 * Reads the OnlineMenuItem from the tag of the title child, so the switch keys on the item's
	 * current title id rather than its grid position. Any exception from a handler is caught and
	 * printed, so a failing action just does nothing on screen.
	 */
	private void mMenuItemClick(int type, Context context, View view,
			Object object) {
		// Views without their own tag are ignored.
		if (view.getTag() != null) {
			OnlineMenuItem item = (OnlineMenuItem) view.findViewById(
					R.id.online_menu_title).getTag();
			if (item != null) {
				try {
					if (type == 12) {
						mPlayListBean = (PlayListInfo) object;
						itemClickListenerPlayList(context, item.titleId, view);
					} else {
						// A null bound object keeps the list set earlier by setmMusicListInfo; an
						// unknown type code yields null, which skips the action below.
						if (object != null) {
							mMusicListInfo = changerObject2MusicListInfo(
									context, type, object);
						}
						if (mMusicListInfo != null) {
							// Overwrites the converter's count, so counts from Ximalaya
							// total_count or the recent-list prefix rules never reach the action
							// here.
							mMusicListInfo.music_counts = musicCounts;
							itemClickListenerDefault(context, item.titleId,
									view);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The position argument is a string resource id, matched against the menu titles. No case
	 * covers playList_is_collect, so a button flipped by setCollectType(1) does nothing in this
	 * path.
	 */
	private void itemClickListenerDefault(final Context context, int position,
			View view) throws Exception {
		MyHandler handler = new MyHandler(context);
		switch (position) {
		case R.string.share:
			Intent intent = new Intent(context, ShareMusicListActivity.class);
			String listId = mMusicListInfo.mMusicListId;
			// Ids with this prefix come from changerKuKe2MusicListInfo; sharing them needs a
			// current box player, otherwise a toast is shown and no screen opens.
			if (listId.startsWith("*CAA")) {
				if (PlayerHelper.get().getCurBoxPlayer() != null) {
					String mac = PlayerHelper.get().getCurBoxPlayer().getMac();
					// The stored id carries the MAC only while the share screen is started, and
					// is restored afterwards.
					mMusicListInfo.mMusicListId = listId
							+ "!" + mac;
				} else {
					UIHelper.ToastMessage(context, R.string.kuke_share_txt);
					break;
				}
			}
			intent.putExtra("musicList", mMusicListInfo);
			try {
				context.startActivity(intent);
			} finally {
				mMusicListInfo.mMusicListId = listId;
			}
			break;
		case R.string.alarm_clock:
			// Needs at least one box player and a current player of type 1; the two failures show
			// different messages.
			if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
				if (PlayerHelper.get().getCurPlayer().getType() == 1) {

					Intent intenta = new Intent(context,
							AlarmClockSetActivity.class);
					intenta.putExtra("id", mMusicListInfo.mMusicListId);
					context.startActivity(intenta);
				} else {
					UIHelper.ToastMessage(context, R.string.select_set_device);
				}
			} else {
				String promit = context.getString(R.string.not_found_device);
				Toast.makeText(context, promit, Toast.LENGTH_SHORT).show();

			}
			break;
		case R.string.more_menu:
			// The observer is attached to the list info itself, because the popup receives only
			// that object.
			if (mPushPopuMenuObserver != null) {
				mMusicListInfo.setmPushPopuMenuObserver(mPushPopuMenuObserver);
			}

			// 1799 marks the popup as the music-list variant; the playlist path uses 1800 with a
			// map instead.
			PushPopupMenu operatingPopMeun = new PushPopupMenu(context,
					1799, mMusicListInfo, view);
			operatingPopMeun.showAtLocation((View) view
					.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		// The preset copies id, source and name from the converted list; 5 is passed to the popup
		// as its mode.
		case R.string.controller_channel:
			if (PlayerHelper.get().getCurPlayer().getType() == 1) {
				PresetInfo presetInfo = new PresetInfo();
				presetInfo.id = mMusicListInfo.mMusicListId;
				presetInfo.from = mMusicListInfo.mMusicListFrom;
				presetInfo.name = mMusicListInfo.mMusicListName;
				PresetPlaySetPopupWindow pwindow = new PresetPlaySetPopupWindow(
						context, presetInfo, 5);
				pwindow.showAtLocation((View) view
						.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			} else {
				UIHelper.ToastMessage(context, R.string.select_set_device);
			}
			break;
		case R.string.collect:
			// Collect runs only after setMusicCounts armed it; logged-in users collect by source
			// ("4" by id, anything else as an album), others are sent to login with the list
			// attached.
			if (isStartCheck) {
				if (AppContext.mUserHelper.isLogin()) {
					if (mMusicListInfo.mFrom.equals("4")) {
						AppContext.mUserHelper.collectPlayList(
								mMusicListInfo.mMusicListId, handler);
					} else {
						AppContext.mUserHelper.albumCollect(handler,
								mMusicListInfo);
					}
				} else {
					AdditionalInfo additionalInfo = new AdditionalInfo();
					additionalInfo.activity = MainContainerActivity.class;
					additionalInfo.to = 67875;
					additionalInfo.musicListInfo = mMusicListInfo;
					UIHelper.showLoginActivity(context, additionalInfo);
				}
			}
			break;
		// No menu built here has these titles; they can only arrive through changerItem or
		// setmMenuItems.
		case R.string.album:
			if (mOnlineMenuObserver != null) {
				mOnlineMenuObserver.checkAlbum();
			}
			break;
		case R.string.xiami_hot_songs:
			if (mOnlineMenuObserver != null) {
				mOnlineMenuObserver.checkHotSongs();
			}
			break;
		}
	}

	/**
	 * Same title-id dispatch as the default path, but acting on mPlayListBean, which
	 * mMenuItemClick has just set from the bound object.
	 */
	private void itemClickListenerPlayList(final Context context, int position,
			View view) throws Exception {

		// Returns with no action when the bound object was null.
		if (mPlayListBean == null) {
			return;
		}

		// A new handler per click; created on the click thread, it is bound to that thread's
		// looper, so replies run there.
		MyHandler handler = new MyHandler(context);
		switch (position) {
		case R.string.share:
			Intent intent = new Intent(context, SharePlayListActivity.class);
			intent.putExtra("playlist", mPlayListBean);
			context.startActivity(intent);
			break;
		case R.string.alarm_clock:
			if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {

				if (PlayerHelper.get().getCurPlayer().getType() == 1) {
					Intent alarmIntent = new Intent(context,
							AlarmClockSetActivity.class);
					alarmIntent.putExtra("id", mPlayListBean.id);
					context.startActivity(alarmIntent);
				} else {
					UIHelper.ToastMessage(context, R.string.select_set_device);
				}

			} else {
				String promit = context.getString(R.string.not_found_device);
				Toast.makeText(context, promit, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.string.collect:
		// Both collect states share one branch; is_collect decides between adding and removing the
		// collection.
		case R.string.playList_is_collect:
			if (AppContext.mUserHelper.isLogin()) {
				AppContext.mUserHelper.getUserInfo().isChangeCollect = true;
				// Types "1", "2" and "3" are collected as an album built from the playlist fields;
				// any other type is collected by playlist id.
				if (mPlayListBean.type.equals("2")
						|| mPlayListBean.type.equals("3")
						|| mPlayListBean.type.equals("1")) {
					if (mPlayListBean.is_collect == 0) {// 收藏
						MusicListInfo info = new MusicListInfo();
						info.mFrom = mPlayListBean.type;
						info.mMusicListName = mPlayListBean.playListName;
						info.mMusicListId = mPlayListBean.getPlayListId();
						info.logo = mPlayListBean.pic;
						info.mMusicListSuName = mPlayListBean.note;
						// A song count that is not a number throws NumberFormatException here,
						// which mMenuItemClick catches, so nothing is collected.
						info.music_counts = Integer.parseInt(mPlayListBean
								.getPlayListSongsCount());
						AppContext.mUserHelper.albumCollect(handler, info);
					} else {
						AppContext.mUserHelper.deleteCollect(handler,
								mPlayListBean.id);
					}
				} else {
					if (mPlayListBean.is_collect == 0) {// 收藏
						AppContext.mUserHelper.collectPlayList(mPlayListBean.id,
								handler);
					} else {
						AppContext.mUserHelper.deleteCollect(handler,
								mPlayListBean.id);
					}
				}
			} else {
				// Not logged in: opens login carrying the playlist so the action can resume;
				// praise below uses a different target code.
				AdditionalInfo additionalInfo = new AdditionalInfo();
				additionalInfo.activity = OnlineSelfCreatMusicListFragment.class;
				additionalInfo.playList = mPlayListBean;
				additionalInfo.to = 1085473;
				UIHelper.showLoginActivity(context, additionalInfo);
			}
			break;

		// Praise needs a login just like collect.
		case R.string.online_music_nice:
			if (AppContext.mUserHelper.isLogin()) {
				AppContext.mUserHelper.praiseGivePlayList(mPlayListBean.id,
						handler);
			} else {
				AdditionalInfo additionalInfo = new AdditionalInfo();
				additionalInfo.activity = OnlineSelfCreatMusicListFragment.class;
				additionalInfo.playList = mPlayListBean;
				additionalInfo.to = 1085474;
				UIHelper.showLoginActivity(context, additionalInfo);
			}
			break;
		case R.string.controller_channel:
			if (PlayerHelper.get().getCurPlayer().getType() == 1) {
				PresetInfo info = new PresetInfo();
				info.id = mPlayListBean.getPlayListId();
				// Playlists always use source 1, unlike the default path, which copies
				// mMusicListFrom.
				info.from = 1;
				info.name = mPlayListBean.getPlayListName();
				PresetPlaySetPopupWindow pwindow = new PresetPlaySetPopupWindow(
						context, info, 5);
				pwindow.showAtLocation((View) view
						.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			} else {
				UIHelper.ToastMessage(context, R.string.select_set_device);
			}
			break;
		case R.string.more_menu:

			// The popup gets a map because it needs both the playlist and the optional observer;
			// "observer" is left out when none was set.
			Map<String, Object> map = new HashMap<String, Object>();

			if (mPushPopuMenuObserver != null) {
				map.put("observer", mPushPopuMenuObserver);
			}
			map.put("playListBean", mPlayListBean);

			PushPopupMenu operatingPopMeun = new PushPopupMenu(context,
					1800, map, view);

			operatingPopMeun.showAtLocation((View) view
					.findViewById(R.id.online_menu_img), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		}
	}

	/**
	 * Dispatches on the same type codes as initOnlineMenu; each converter casts the object, so a
	 * mismatched type throws ClassCastException. Unknown codes, including 12, return null.
	 */
	public MusicListInfo changerObject2MusicListInfo(Context context,
			int objectType, Object object) {
		MusicListInfo mMusicListInfo = null;
		switch (objectType) {
		case 4:
			mMusicListInfo = changerKuKe2MusicListInfo(context, object);
			break;
		case 61:// 收藏
			mMusicListInfo = changerXiamiCollect2MusicListInfo(context, object);
			break;
		case 11: // 最近关联
			mMusicListInfo = changerRecent2MusicListInfo(context, object);
			break;
		case 62:
			mMusicListInfo = changerXiamiAlbum2MusicListInfo(context, object);
			break;
		case 63:
			mMusicListInfo = changerXiamiRank2MusicListInfo(context, object);
			break;
		case 64:
			mMusicListInfo = changerXiamiSingerInfo2MusicListInfo(context,
					object);
			break;
		case 71:
			mMusicListInfo = changerXimalayaAlbum2MusicListInfo(context, object);
			break;
		case 72:
			mMusicListInfo = changerXiamiHotAnchor2MusicListInfo(context,
					object);
			break;
		case 73:
			mMusicListInfo = changerXiamiHotVoice2MusicListInfo(object);
			break;
		}
		return mMusicListInfo;
	}

	/**
	 * Builds a list for type 4: the id gets the "*CAA" prefix, the name falls back from title to
	 * etitle, blank explain and subtitle fall back to the app name, and the source is "2".
	 */
	private MusicListInfo changerKuKe2MusicListInfo(Context context,
			Object object) {
		SongListInfo mAudioAlbum = (SongListInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = "*CAA" + mAudioAlbum.item_code;
		String name = mAudioAlbum.getTitle();
		// The literal string "null" is treated as missing as well as null and empty.
		if (name == null || name.equals("null") || name.equals("")) {
			name = mAudioAlbum.getEtitle();
		}
		mMusicListInfo.mMusicListName = name;
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.logo = mAudioAlbum.getImageUrl();
		// Logo falls back in order: image URL, then getlImageUrl, then getmImageUrl, each only
		// when the previous one is empty.
		if (mMusicListInfo.logo.equals("")) {
			mMusicListInfo.logo = mAudioAlbum.getlImageUrl();
		}
		if (mMusicListInfo.logo.equals("")) {
			mMusicListInfo.logo = mAudioAlbum.getmImageUrl();
		}
		if (mMusicListInfo.mMusicListSuName.equals("")) {
			mMusicListInfo.mMusicListSuName = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.mFrom = "2";
		return mMusicListInfo;
	}

	private MusicListInfo changerXiamiCollect2MusicListInfo(Context context,
			Object object) {
		XiaMiCollect mCollect = (XiaMiCollect) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		// The numeric list_id becomes a string by concatenation, e.g. 42 becomes "42".
		mMusicListInfo.mMusicListId = mCollect.list_id + "";
		mMusicListInfo.mMusicListName = mCollect.collect_name;
		mMusicListInfo.mMusicListSuName = context.getResources().getString(
				AppResMgr.string_app_name);
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.logo = mCollect.logo;
		mMusicListInfo.mFrom = "1";
		return mMusicListInfo;
	}

	/**
	 * Uses the album getters for id and title; a blank subtitle or singer name is replaced by the
	 * app name.
	 */
	private MusicListInfo changerXiamiAlbum2MusicListInfo(Context context,
			Object object) {
		MusicAlbumInfo mAlbum = (MusicAlbumInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mAlbum.getId();
		mMusicListInfo.mMusicListName = mAlbum.getTitle();
		mMusicListInfo.logo = mAlbum.pic_url;
		mMusicListInfo.mMusicListSuName = mAlbum.sub_title;
		mMusicListInfo.mMusicListExplain = mAlbum.singer_name;
		if (mMusicListInfo.mMusicListSuName.equals("")) {
			mMusicListInfo.mMusicListSuName = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.mFrom = "1";
		return mMusicListInfo;
	}

	/**
	 * The list id's prefix picks the source and count. The order matters because "*AP" also starts
	 * with "*A": "*AP7" gives count 10 and source "1", "*A7" gives musicCounts and "1", "*CAA7"
	 * gives musicCounts and "2", "*B7" gives 0 and "3", and anything else gives 0 and "4".
	 */
	private MusicListInfo changerRecent2MusicListInfo(Context context,
			Object object) {
		MusicAlbumInfo mAlbum = (MusicAlbumInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mAlbum.id;
		mMusicListInfo.mMusicListName = mAlbum.title;
		mMusicListInfo.logo = mAlbum.pic_url;
		mMusicListInfo.mMusicListSuName = mAlbum.singer_name;
		mMusicListInfo.mMusicListExplain = "";
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		if (mAlbum.id.startsWith("*AP")) {
			mMusicListInfo.music_counts = 10;
			mMusicListInfo.mFrom = "1";
		} else if (mAlbum.id.startsWith("*A")) {
			mMusicListInfo.music_counts = musicCounts;
			mMusicListInfo.mFrom = "1";
		} else if (mAlbum.id.startsWith("*C")) {
			mMusicListInfo.music_counts = musicCounts;
			mMusicListInfo.mFrom = "2";
		} else if (mAlbum.id.startsWith("*B")) {
			mMusicListInfo.music_counts = 0;
			mMusicListInfo.mFrom = "3";
		} else {
			mMusicListInfo.music_counts = 0;
			mMusicListInfo.mFrom = "4";
		}
		return mMusicListInfo;
	}

	/**
	 * Numeric rank id becomes a string; the subtitle is always the app name.
	 */
	private MusicListInfo changerXiamiRank2MusicListInfo(Context context,
			Object object) {
		XiaMiRankingInfo mRanking = (XiaMiRankingInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mRanking.id + "";
		String title = mRanking.title;
		String logo = mRanking.logo;
		// Falls back to logo_middle when the main logo is null or empty.
		if (logo == null || logo.equals("")) {
			logo = mRanking.logo_middle;
		}
		mMusicListInfo.logo = logo;
		mMusicListInfo.mMusicListName = title;
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.mFrom = "1";
		mMusicListInfo.mMusicListSuName = context.getResources().getString(
				AppResMgr.string_app_name);
		return mMusicListInfo;
	}

	/**
	 * The only converter that takes its count from the source object; the source is "3".
	 */
	private MusicListInfo changerXimalayaAlbum2MusicListInfo(Context context,
			Object object) {
		XimalayaAlbumInfo mAlbum = (XimalayaAlbumInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mAlbum.id;
		mMusicListInfo.mMusicListName = mAlbum.title;
		mMusicListInfo.logo = mAlbum.logo_middle;
		mMusicListInfo.mMusicListSuName = mAlbum.description;
		mMusicListInfo.mMusicListExplain = mAlbum.nickname;
		mMusicListInfo.music_counts = mAlbum.total_count;
		mMusicListInfo.mFrom = "3";
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		return mMusicListInfo;
	}

	/**
	 * The anchor's uid and nickname become the list id and name, and personDescribe fills both
	 * subtitle and explain.
	 */
	private MusicListInfo changerXiamiHotAnchor2MusicListInfo(Context context,
			Object object) {
		HotAnchorInfo mAnchor = (HotAnchorInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mAnchor.uid;
		mMusicListInfo.mMusicListName = mAnchor.nickname;
		mMusicListInfo.logo = mAnchor.logo_arge;
		mMusicListInfo.mMusicListSuName = mAnchor.personDescribe;
		mMusicListInfo.mMusicListExplain = mAnchor.personDescribe;
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.mFrom = "3";
		return mMusicListInfo;
	}

	/**
	 * Returns the same object cast, so later writes such as music_counts on a click change the
	 * caller's object.
	 */
	private MusicListInfo changerXiamiHotVoice2MusicListInfo(Object object) {
		return (MusicListInfo) object;
	}

	/**
	 * The singer id and name become the list id and name, and getPicUrl supplies the logo.
	 */
	private MusicListInfo changerXiamiSingerInfo2MusicListInfo(Context context,
			Object object) {
		SingerInfo mSinger = (SingerInfo) object;
		MusicListInfo mMusicListInfo = new MusicListInfo();
		mMusicListInfo.mMusicListFrom = 1;
		mMusicListInfo.mMusicListId = mSinger.getSingerId();
		String mSingerName = mSinger.getSingerName();
		String mSingerIntrol = mSinger.getPicUrl();
		mMusicListInfo.logo = mSingerIntrol;
		mMusicListInfo.mMusicListName = mSingerName;
		if (mMusicListInfo.mMusicListSuName.equals("")) {
			mMusicListInfo.mMusicListSuName = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		if (mMusicListInfo.mMusicListExplain.equals("")) {
			mMusicListInfo.mMusicListExplain = context.getResources()
					.getString(AppResMgr.string_app_name);
		}
		mMusicListInfo.music_counts = musicCounts;
		mMusicListInfo.mFrom = "1";
		return mMusicListInfo;
	}

	/**
	 * Static nested handler holding only the Context it was built with; it turns collect and
	 * remove replies into toasts and broadcasts.
	 */
	static class MyHandler extends Handler {

		private Context context;

		public MyHandler(Context context) {
			this.context = context;
		}

		/**
		 * Reply codes are compared as they are; unknown codes are passed to the base handler with
		 * no action.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1797:
				// Toasts are shown only when arg2 matches; arg1 then picks the success or one of
				// two failure messages, and only success broadcasts a collection reload.
				if (msg.arg2 == 4097) {
					if (msg.arg1 == 0) {
						UIHelper.ToastMessage(context,
								context.getString(R.string.collect_ok));
						Intent intent = new Intent(
								BroadcastUtil.BROADCAST_MYCOLLECT_LOAD);
						AppContext.sendHameBroadcast(intent);
					} else if (msg.arg1 == 1) {// 已经收藏了
						UIHelper.ToastMessage(context,
								context.getString(R.string.collect_fail3));
					} else {
						UIHelper.ToastMessage(context,
								context.getString(R.string.collect_fail2));
					}
				}
				// Runs for every 1797 reply, whatever arg2 and arg1 hold, so playlist icons
				// refresh even when no toast was shown.
				SendBroadCast broadCast = new SendBroadCast();
				broadCast.sendBroad2RefreshPlayListIcon(context);
				break;
			case 1282:
				UIHelper.ToastMessage(context,
						context.getString(R.string.remove_collect_ok));
				break;
			case 1793:
				SendBroadCast mSendBroadCast = new SendBroadCast();
				mSendBroadCast.sendBroad2RefreshPlayListIcon(context);
				break;
			}
			super.handleMessage(msg);
		}

	}

}
