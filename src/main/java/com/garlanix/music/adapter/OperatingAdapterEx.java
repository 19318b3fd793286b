/*
 * Builds the rows of a pop-up operations menu, where each row pairs a localized action label with
 * an icon. A constructor picks the menu kind from an integer flag, together with a source code, an
 * update list or a song, and fills mData with labels and one of several icon arrays. getView later
 * reads the same flag to choose which icon array to index by row position, so each builder must
 * add labels and icons in matching order. setFlag can later swap the content for a song's
 * download-quality choices and refresh the list. App type 1, read from AppContext, selects shorter
 * variants of several menus.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.QualityInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

/**
 * Extends BaseAdapter so a list view can show the menu; after construction the rows change only
 * through setFlag.
 */
public class OperatingAdapterEx extends BaseAdapter {

	/**
	 * ImageView：menuIcon，TextView：menuName
	 */
	private int[] mMenuIcons ={R.drawable.popu_share,
			R.drawable.popu_add_to_mylove,
			R.drawable.popu_add,
			R.drawable.popu_remove};
	
	/**
	 * Icons for flag 37121, lined up with the three rows that initPandoraRadioPopMenu adds.
	 */
	private int[] mPandoraMyStationIcon ={
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_add,
			R.drawable.popu_remove};
	
	/**
	 * Icons for flag 37009; radioPopMenuInter replaces this with a two-entry array that matches
	 * its two rows.
	 */
	private int[] mRadioMenuIcons ={R.drawable.popu_share,
			R.drawable.popu_add_to_mylove,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset,
			};
	
	/**
	 * Icons for flag 37017, matching the alarm and shortcut rows from tuneinMenuPopMenu.
	 */
	private int[] mTuneinMenuIcons ={
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset,
	};
	
	/**
	 * Icons for flag 36993; the three defaults serve the share, alarm and shortcut rows, and app
	 * type 1 swaps in a two-entry array.
	 */
	private int[] mHotRadioMenuIcons ={R.drawable.popu_share,
			
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset,
			};
	
	/**
	 * Icons for flag 37010, read by position against the rows of collectRadioMenuPopMenu.
	 */
	private int[] mCollectMenuIcons ={R.drawable.popu_share,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_add,
			R.drawable.popu_remove};
	
	private int[] mOnlineMoreMenu = {
			R.drawable.popu_share,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset,
			R.drawable.online_playlist_opt_collet};
	/**
	 * Icons that getView reads when the flag is 1800.
	 */
	private int[] mOnlinePlaylistMoreMenu = {
			R.drawable.online_playlist_opt_nice,
			R.drawable.online_playlist_opt_collet,
			R.drawable.popu_share,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset};
	/**
	 * Assigned only by the local-music (1025) and download (1040) builders and null until then;
	 * both builders give it three icons for their three rows.
	 */
	private int[] mLocalMenuIcons = null;
	
	/**
	 * Shared by the recent-play (1046) and online-collect (67856) menus; each builder assigns a
	 * fresh array sized to its rows.
	 */
	private int[] mRecentPlayMenuIcons = null;
	
	private int[] mOnlineDownloadMenuIcons = null;
	
	/**
	 * 在线列表分享的drawable数组
	 */
	private int[] mOnlineMenuIcons ={  
			R.drawable.popu_down,
			R.drawable.popu_share,
			R.drawable.popu_add,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset};
	
	/**
	 * Icons for flag 1801; the three defaults serve the sharing variant, and otherwise a two-entry
	 * array replaces them.
	 */
	private int[] mXiamiRadioMenuIcons ={			
			R.drawable.popu_share,
			R.drawable.menu_alarm_clock_ex,
			R.drawable.popu_preset,
			};
	/**
	 * 我创建的列表图片
	 */
	private int[] mSelectPlaylistIcons = {
			R.drawable.music_self_folder,
			R.drawable.music_self_folder};
	
	/**
	 * Built by playerActivityMorePopMenu for flag 1031, based on the playing song's source and its
	 * quick mode.
	 */
	private int[] mPlayerMenIcons = null;
	
	/**
	 * Used by getView for flags 1029 and 1044, which bypass the per-flag icon chain.
	 */
	private int[] mPlayListMenuIcons = null;
	
	/**
	 * One icon per update row, built by the update-list constructor for flag 1043.
	 */
	private int[] mUpdateMenuIcons = null;
	
	private LayoutInflater flater;  
	
	/**
	 * Menu kind chosen at construction; getView reads it for every row to pick the icon array and,
	 * for 1043, to rewrite the label.
	 */
	private int mPopMeunFlag;
	
	/**
	 * 名字字符串数组
	 */
	private ArrayList<String> mData;
	
	private Context mContext;
	
	/**
	 * Read once from AppContext; the value 1 selects the shorter menu variants.
	 */
	private int mAppType ;
	
	/**
	 * Fills labels and icons for the menu kind named by flag. The from value is a source code that
	 * only the playlist (1029) and recent-play (1046) menus consult. A flag that no branch handles
	 * leaves mData empty, so the menu shows no rows.
	 */
	public OperatingAdapterEx(Context cContext,int flag,int from){
		mAppType = AppContext.getInstance().getAppType();
		flater = LayoutInflater.from(cContext);
		mContext = cContext;
		mData = new ArrayList<String>();
		mPopMeunFlag = flag;
		// Flags are tested in order and the first match wins; 1045 and 37120 both use the Kuke
		// builder.
		if (flag == 1031) {
			playerActivityMorePopMenu();
		} //本地库指定乐曲的操作
		else if (flag == 1025) {
			initLocalMusicPopMenu(mAppType);
		}
		// 本地库列表操作
		else if (flag == 1028) {
			initLocalPlayListPopMenu();
		}
		// 在线播放界面指定操作
		else if (flag == 1032) {
			initOnlineMusicListPopMenu(mAppType);
		}
		// 本地播放列表操作
		else if (flag == 1029) {
			initPlayListMusicPopMenu(from);
		}
		// 在线列表操作
		else if (flag == 1042) {
			initOnlinePlayListPopMenu();
		}
		//在线收藏列表
		else if(flag == 67856){
			initOnlinePlayListCollectPopMenu();
		}
		// 我创建的列表单曲操作
		else if (flag == 1044) {
			initMyCreatePlayListMusicPopMenu();
		} //库克列表操作
		else if (flag == 1045||flag ==37120) {
			initKukeMusicPopMenu();
		}
		//虾米radio 电台更多操作
		else if(flag == 1801)
		{
			initXiamiRadioPopMenu(mAppType);
		}//主机电台列表操作
		else if(flag == 37009)
		{
			initRadioPopMenu(mAppType);
		}
		//主机tunein电台列表操作
		else if(flag == 37017)
		{
			tuneinMenuPopMenu();
		}
		//主机热门电台列表操作
		else if(flag == 36993)
		{
			initHotRadioMenuPopMenu(mAppType);
		}
		// 主机收藏电台列表操作
		else if (flag == 37010) {
			collectRadioMenuPopMenu();
		}
		//下载界面更多按钮
		else if(flag == 1040)
		{
			initDownloadMusicPopMenu();
		}
		//云搜索添加到我的列表中
		else if(flag == 1539)
		{
			// A single row; getView gives it the first entry of mSelectPlaylistIcons.
			mData.add(mContext.getString(R.string.cloud_musiclist));
		}
		//pandora电台操作
		else if(flag == 37121)
		{
			initPandoraRadioPopMenu();
			
		}else if(flag == 1046){
			initRecentPlayPopMenu(mAppType, from);
			
		}else if(flag == 37121){
			mData.add(mContext.getString(R.string.alarm_clock));
			mData.add(mContext.getString(R.string.add_shortcut_playlist));
			mData.add(mContext.getString(R.string.pandora_delete_station));
		}else if(flag ==1046){
			if(AppContext.getInstance().getAppType() == 1){
				mData.add(mContext.getString(R.string.remove));
				if(from == 0){
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
				}else if(from == 1||from == 6||
						from == 7){
					if(AppContext.getInstance().getAppType() == 0)//外网没有下载部分
					  mData.add(mContext.getString(R.string.download));
					mData.add(mContext.getString(R.string.alarm_clock));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_down,R.drawable.menu_alarm_clock_ex};
				}else if(from == 4){
					mData.add(mContext.getString(R.string.alarm_clock));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex};
				}
				else if(from == 3){
					mData.add(mContext.getString(R.string.alarm_clock));
					mData.add(mContext.getString(R.string.add_shortcut_playlist));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
				}else{
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
				}
				
			}else{
				mData.add(mContext.getString(R.string.remove));
				if(from == 0){
					mData.add(mContext.getString(R.string.add_to_myfavorites));
					mData.add(mContext.getString(R.string.add_to_playlist));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_add_to_mylove,R.drawable.popu_add};
				}else if(from == 1||from == 6||
						from == 7){
					mData.add(mContext.getString(R.string.download));
					mData.add(mContext.getString(R.string.share_song));
					mData.add(mContext.getString(R.string.add_to_playlist));
					mData.add(mContext.getString(R.string.alarm_clock));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_down,R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
				}else if(from == 4){
					mData.add(mContext.getString(R.string.share_song));
					mData.add(mContext.getString(R.string.add_to_playlist));
					mData.add(mContext.getString(R.string.alarm_clock));
					
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
				}
				else if(from == 3){
					mData.add(mContext.getString(R.string.share_radio));
					mData.add(mContext.getString(R.string.collect));
					mData.add(mContext.getString(R.string.alarm_clock));
					mData.add(mContext.getString(R.string.add_shortcut_playlist));
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_share,R.drawable.popu_add_to_mylove,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
				}else{
					mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
				}
			}
		}
	}
	
	/**
	 * Builds the update menu (flag 1043) with one row per platform code in updateInfos. Each plat
	 * must be non-null, because equals is called on it.
	 */
	public OperatingAdapterEx(Context cContext,int flag,ArrayList<UpdateInfo> updateInfos){
		mAppType = AppContext.getInstance().getAppType();
		flater = LayoutInflater.from(cContext);
		mContext = cContext;
		mData = new ArrayList<String>();
		mPopMeunFlag = flag;
		// With no box player present, entries whose platform is FW are not listed, so only app
		// updates are offered.
		if(PlayerHelper.get().getCurBoxPlayer()==null)
		{
			for (int i = 0; i < updateInfos.size(); i++) {
				if(!updateInfos.get(i).plat.equals("FW"))
				{
					mData.add(updateInfos.get(i).plat);
				}
				
			}
			// The icon array is sized from the filtered labels rather than from updateInfos, so
			// every row index has an icon; every kept entry gets the app icon.
			mUpdateMenuIcons = new int[mData.size()];
			for (int i = 0; i < mData.size(); i++) {
				if(mData.get(i).equals("FW"))
				{
					mUpdateMenuIcons[i] = R.drawable.fw_update_ico;
				}else if(mData.get(i).equals("ANDROID"))
				{
					mUpdateMenuIcons[i] = R.drawable.app_update_ico;
				}else{
					mUpdateMenuIcons[i] = R.drawable.app_update_ico;
				}
				
			}
		}else{
			// Every entry is kept in input order, FW with the firmware icon and anything else with
			// the app icon. For example, plats FW and ANDROID give rows FW and ANDROID with
			// fw_update_ico and app_update_ico, while the branch above turns the same input into
			// one ANDROID row.
			mUpdateMenuIcons = new int[updateInfos.size()];
			for (int i = 0; i < updateInfos.size(); i++) {
				mData.add(i,updateInfos.get(i).plat);
				if(updateInfos.get(i).plat.equals("FW"))
				{
					mUpdateMenuIcons[i] = R.drawable.fw_update_ico;
				}else if(updateInfos.get(i).plat.equals("ANDROID"))
				{
					mUpdateMenuIcons[i] = R.drawable.app_update_ico;
				}else{
					mUpdateMenuIcons[i] = R.drawable.app_update_ico;
				}
			}
		}
		
	}
	
	
	/**
	 * Handles only flag 1041, a download-quality picker for one song; any other flag leaves the
	 * menu empty.
	 */
	public OperatingAdapterEx(Context cContext,int flag,MusicInfo musicInfo){
		mAppType = AppContext.getInstance().getAppType();
		flater = LayoutInflater.from(cContext);
		mContext = cContext;
		mData = new ArrayList<String>();
		mPopMeunFlag = flag;
		if(flag== 1041){
			// mQualityList must be non-null. Each quality becomes one row reading
			// description[format](size), so a quality described as HQ with format flac and size
			// 30M shows as HQ[flac](30M), and every row gets the download icon.
			if(musicInfo.mQualityList.size()>0){
				ArrayList<QualityInfo> qualityInfos =	musicInfo.mQualityList;
				ArrayList<String> tmp = new ArrayList<String>();
				mOnlineMenuIcons = new int[qualityInfos.size()];
				for(int i = 0 ;i <qualityInfos.size();i++){
					mOnlineMenuIcons[i] = R.drawable.popu_down;
					tmp.add(qualityInfos.get(i).getTypeDescriptiont()+"["+qualityInfos.get(i).getFormat()+"]("+qualityInfos.get(i).getSize()+")");
				}
				mData = tmp;
			}
			else if(musicInfo.getUrl()!=null&&!musicInfo.getUrl().equals("")){
				ArrayList<String> tmp = new ArrayList<String>();
				tmp.add(mContext.getString(R.string.normal_descr)+"[mp3]");
				mOnlineMenuIcons = new int[1];
				mOnlineMenuIcons[0] = R.drawable.popu_down;
				mData = tmp;
			}
		}		
	}
	

	/**
	 * 本地音乐指定乐曲的操作
	 */
	private void initLocalMusicPopMenu(int AppType){
		// App type 1 gets only the delete row; other types also get favourites and
		// add-to-playlist.
		if(AppType ==1){
			localMusicPopMenuInter();
		}else{
			localMusicPopMenu();
		}
	}
	/**
	 * Three labels in the same order as the three icons, so position 2 is the delete action.
	 */
	private void localMusicPopMenu(){
		mLocalMenuIcons = new int[]{R.drawable.popu_add_to_mylove,R.drawable.popu_add,R.drawable.popu_remove};
		mData.add(mContext.getString(R.string.add_to_myfavorites));
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.delete_song));
	}
	/**
	 * One row with one matching icon.
	 */
	private void localMusicPopMenuInter(){
		mLocalMenuIcons = new int[]{R.drawable.popu_remove};
		mData.add(mContext.getString(R.string.delete_song));
	}
	
	/**
	 * 本地播放列表更多指定操作
	 */
	private void initLocalPlayListPopMenu()
	{
		mData.add(mContext.getString(R.string.delete_playlist));
		mData.add(mContext.getString(R.string.edit_playlist));
		mData.add(mContext.getString(R.string.upload_online_playlist));
		// Overwrites the first three entries of mMenuIcons to match the three labels. The array
		// comes from an instance field initializer, so this changes only this adapter, and getView
		// reaches it through its final fallback branch.
		mMenuIcons[0] = R.drawable.popu_remove;
		mMenuIcons[1] = R.drawable.popu_editext_playlist;
		mMenuIcons[2] = R.drawable.popu_upload;
	}

	/**
	 * 在线收藏列表操作
	 */
	private void initOnlinePlayListCollectPopMenu()
	{
		// One row, drawn by getView from mRecentPlayMenuIcons under flag 67856.
		mData.add(mContext.getString(R.string.cancle_collect));
		mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
	}
	/**
	 * 在线播放列表更多指定操作
	 */
	private void initOnlinePlayListPopMenu()
	{
		// Only the first two slots of mMenuIcons are rewritten, matching the two rows; getView
		// reads them through the fallback branch.
		mMenuIcons[0] = R.drawable.popu_remove;
		mMenuIcons[1] = R.drawable.popu_editext_playlist;
		mData.add(mContext.getString(R.string.delete_playlist));
		mData.add(mContext.getString(R.string.edit_playlist));
	}
	
	/**
	 * 本地播放列表指定乐曲的操作
	 */
	private void initLocalPlayListMusicPopMenu(){
		// Local playlist song rows: add to another playlist, then remove from this one.
		mPlayListMenuIcons = new int[]{R.drawable.popu_add,R.drawable.popu_remove};
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.remove_from_playlist));
	}
	
	/**
	 * 在线播放列表指定乐曲的操作
	 */
	private void initOnlinePlayListMusicPopMenu()
	{	
		// The sharing switch decides whether a share row sits between download and
		// add-to-playlist; each icon array is chosen to hold one entry per row.
		if(AppConfig.FUNC_SHARE){
			mPlayListMenuIcons = new int[]{R.drawable.popu_down,R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex};
			mData.add(mContext.getString(R.string.download));
			mData.add(mContext.getString(R.string.share_song));
		}else{
			mPlayListMenuIcons = new int[]{R.drawable.popu_down,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex};
			mData.add(mContext.getString(R.string.download));	
		}
		
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.alarm_clock));
		
	}

	/**
	 * 播放列表指定操作
	 * @param from
	 */
	private void initPlayListMusicPopMenu(int from){
		// Source 0 is local and sources 1, 4, 6 and 7 are online; any other source adds no rows,
		// and mPlayListMenuIcons stays null.
		if(from == 0)
			initLocalPlayListMusicPopMenu();
		else if(from == 1||from == 6||from == 4||
				from == 7)
			initOnlinePlayListMusicPopMenu();
	}
	
	/**
	 * 我创建的列表单曲操作
	 */
	private void initMyCreatePlayListMusicPopMenu(){
		// Download is always the first row; share is added second only when sharing is enabled,
		// and the icon array is chosen to match.
		mData.add(mContext.getString(R.string.download));
		if(AppConfig.FUNC_SHARE){
			mPlayListMenuIcons = new int[]{R.drawable.popu_down,R.drawable.popu_share,R.drawable.popu_add,R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex};
			mData.add(mContext.getString(R.string.share_song));
		}else{
			mPlayListMenuIcons = new int[]{R.drawable.popu_down,R.drawable.popu_add,R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex};			
		}		
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.remove_from_playlist));
		
		mData.add(mContext.getString(R.string.alarm_clock));
	}
	
	/**
	 * 指定乐曲的操作
	 */
	private void playerActivityMorePopMenu(){
		// Without a current player, no rows are added.
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if(player!=null){
			MusicInfo music = player.getCurPlayingMusic();
			// A song whose id starts with *CCA is treated as source 4, and the change is written
			// into the shared MusicInfo, so later readers of that song also see source 4.
			if(music!=null&&music.get_id().startsWith("*CCA")&&music.getFrom()!=4){
				music.setFrom(4);
			}
			// Sources 1, 6 and 7 offer download first. For example, a non-quick source-1 song with
			// sharing on and app type 0 ends up with download, share, alarm and add-to-playlist
			// rows.
			if(player!=null&&music!=null&&(music.getFrom()==1  || music.getFrom()==7|| music.getFrom()==6)){
				mData.add(mContext.getString(R.string.download));
				if(music.isQuick){
					if(AppConfig.FUNC_SHARE){
						mData.add(mContext.getString(R.string.share_song));
						mPlayerMenIcons = new int[]{R.drawable.popu_down,R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};						
					}else{
						mPlayerMenIcons = new int[]{R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
					}		   
					mData.add(mContext.getString(R.string.alarm_clock));
				}
				else{
					if(AppConfig.FUNC_SHARE){
						mData.add(mContext.getString(R.string.share_song));
						mPlayerMenIcons = new int[]{R.drawable.popu_down,R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_add,R.drawable.popu_preset};						
					}else{
						mPlayerMenIcons = new int[]{R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_add,R.drawable.popu_preset};
					}		   
					mData.add(mContext.getString(R.string.alarm_clock));
				}
			}			
			else if(player!=null&&music!=null&&(music.getFrom()==4 || music.getFrom()==9)) {
				// Sources 4 and 9 get no download row; source 9 also gets no add-to-playlist icon
				// in the non-quick case.
				if(music.isQuick){
					if(AppConfig.FUNC_SHARE){
						mData.add(mContext.getString(R.string.share_song));
						mPlayerMenIcons = new int[]{R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
					}else{
						mPlayerMenIcons = new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
					}		   
					mData.add(mContext.getString(R.string.alarm_clock));
				}
				else{
					if(AppConfig.FUNC_SHARE){
						mData.add(mContext.getString(R.string.share_song));
						if(music.getFrom()==9){
							mPlayerMenIcons = new int[]{R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
						}else{
							mPlayerMenIcons = new int[]{R.drawable.popu_share,R.drawable.menu_alarm_clock_ex,R.drawable.popu_add,R.drawable.popu_preset};
					
						}
						
					}else {
						if(music.getFrom()==9){
							mPlayerMenIcons = new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
						}else{
							mPlayerMenIcons = new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_add,R.drawable.popu_preset};
					
						}
					}		   
					mData.add(mContext.getString(R.string.alarm_clock));
				}
			}
			else
				mPlayerMenIcons = new int[]{R.drawable.popu_add};
			// Only non-quick songs get a trailing row: add-to-playlist for sources other than 9
			// when the app type is not 1, and add-as-shortcut for source 9.
			if(music!=null&&!music.isQuick){
				if(music.getFrom()!=9)
					{
					if(AppContext.getInstance().getAppType() != 1)//外网没有添加到播放列表
					  mData.add(mContext.getString(R.string.add_to_playlist));
					}
					else
						mData.add(mContext.getString(R.string.add_shortcut_playlist));
			}
		}
	}
	
	/**
	 * 在线音乐列表操作
	 * @param appType
	 */
	private void initOnlineMusicListPopMenu(int appType){
		// Branches on the mAppType field rather than the parameter; the constructor passes that
		// same field, so the result is the same.
		if(mAppType ==1){
			initOnlineMusicListPopMenuInter();
		}else{
			initOnlineMusicListPopMenuDefault();
		}
	}
	/**
	 * Two rows, download and alarm, with a matching two-icon array.
	 */
	private void initOnlineMusicListPopMenuInter(){
		mData.add(mContext.getString(R.string.download));
		mData.add(mContext.getString(R.string.alarm_clock));
		mOnlineMenuIcons = new int[]{R.drawable.popu_down,R.drawable.menu_alarm_clock_ex};
	}
	private void initOnlineMusicListPopMenuDefault(){
		mData.add(mContext.getString(R.string.download));
		
		// With sharing on, mOnlineMenuIcons keeps its field-initialized array, whose order is
		// download, share, add, alarm, preset.
		if(AppConfig.FUNC_SHARE){
			mData.add(mContext.getString(R.string.share_song));
		}else{
			mOnlineMenuIcons = new int[]{R.drawable.popu_down,R.drawable.popu_add_to_mylove,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex,R.drawable.menu_alarm_clock_ex};			
		}		
		
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.alarm_clock));
		
	}
	/**
	 * 库克指定操作
	 */
	private void initKukeMusicPopMenu(){
		// Every Kuke flag (1045 and 37120) goes through the default builder.
		KukeMusicPopMenuDefault();
	}

	private void KukeMusicPopMenuDefault(){
		// Share is the first row only when sharing is enabled; the icon array is replaced in both
		// branches so that it starts with the matching icon.
		if(AppConfig.FUNC_SHARE){
			mData.add(mContext.getString(R.string.share_song));
			mOnlineMenuIcons = new int[]{R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex};			
		}else{
			mOnlineMenuIcons = new int[]{R.drawable.popu_add,R.drawable.menu_alarm_clock_ex};			
		}		
		
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.alarm_clock));
	}
	
	/**
	 * 库克指定操作
	 */
	private void KukeMusicPopMenuInter(){
		// One alarm row with a one-icon array.
		mOnlineMenuIcons = new int[]{R.drawable.menu_alarm_clock_ex};					
		mData.add(mContext.getString(R.string.alarm_clock));
	}
	/**
	 * 虾米电台更多指定操作
	 * @param apptype
	 */
	private void initXiamiRadioPopMenu(int apptype){
		// App type 1 drops the share row and shrinks the icon array to match.
		if(apptype == 1)
			xiamiRadioMenuPopMenuInter();
		else
			xiamiRadioPopMenu();
	}
	private void xiamiRadioMenuPopMenuInter(){
		mXiamiRadioMenuIcons =new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset,};
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
		
	}
	
	private void xiamiRadioPopMenu(){		
		// With sharing on, the field's default three icons line up with share, alarm and shortcut;
		// otherwise a two-icon array replaces them.
		if(AppConfig.FUNC_SHARE){
			mData.add(mContext.getString(R.string.share_radio));
		}else{
			mXiamiRadioMenuIcons =new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset,};
		}
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	
	/**
	 * 主机电台列表更多指定操作
	 * @param apptype
	 */
	private void initRadioPopMenu(int apptype){
		// App type 1 builds two rows; any other type builds four.
		if(apptype == 1)
			radioPopMenuInter();
		else
			radioPopMenu();
	}
	/**
	 * Uses the default mRecentPlayMenuIcons-free path: icons come from mRadioMenuIcons as
	 * initialized, whose four entries follow share, collect, alarm and shortcut.
	 */
	private void radioPopMenu(){
		mData.add(mContext.getString(R.string.share_radio));
		mData.add(mContext.getString(R.string.collect));
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	private void radioPopMenuInter(){
		// Replaces the four default icons with two that match the alarm and shortcut rows.
		mRadioMenuIcons=new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset,};
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	/**
	 * 主机tuneinMenu电台列表更多指定操作
	 */
	private void tuneinMenuPopMenu(){
		// Icons come unchanged from mTuneinMenuIcons.
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	/**
	 * 主机HotRadio电台列表更多指定操作
	 * @param appType
	 */
	private void initHotRadioMenuPopMenu(int appType){
		// App type 1 drops the share row and shrinks the icon array to match.
		if(appType ==1){
			hotRadioMenuPopMenuInter();
		}else{
			hotRadioMenuPopMenu();
		}
		
	}
	private void hotRadioMenuPopMenuInter(){
		mHotRadioMenuIcons = new int[]{R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	/**
	 * Three rows that line up with the three default hot-radio icons.
	 */
	private void hotRadioMenuPopMenu(){
		mData.add(mContext.getString(R.string.share_radio));
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
	}
	/**
	 * 主机collect电台列表更多指定操作
	 */
	private void collectRadioMenuPopMenu(){
		// Four rows read against mCollectMenuIcons by position.
		mData.add(mContext.getString(R.string.share_radio));
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
		mData.add(mContext.getString(R.string.remove));
	}
	
	
	/**
	 * 下载列表更多指定操作
	 */
	private void initDownloadMusicPopMenu(){
		// Same rows and icons as the local-music menu for app types other than 1, but under flag
		// 1040.
		mLocalMenuIcons = new int[]{R.drawable.popu_add_to_mylove,R.drawable.popu_add,R.drawable.popu_remove};
		mData.add(mContext.getString(R.string.add_to_myfavorites));
		mData.add(mContext.getString(R.string.add_to_playlist));
		mData.add(mContext.getString(R.string.delete_song));
	}
	/**
	 * pandora指定操作
	 */
	private void initPandoraRadioPopMenu(){
		// Three rows read against mPandoraMyStationIcon by position.
		mData.add(mContext.getString(R.string.alarm_clock));
		mData.add(mContext.getString(R.string.add_shortcut_playlist));
		mData.add(mContext.getString(R.string.pandora_delete_station));
	}
	
	/**
	 * 最近播放指定操作
	 * @param from
	 */
	private void recentPlayPopMenuInter(int from){
		// App type 1 variant; remove is always row 0. For example, source 3 adds alarm and
		// shortcut and gives three icons for three rows.
		mData.add(mContext.getString(R.string.remove));
		if(from == 0){
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
		}
		else if(from == 1||from == 6||
				from == 7){
			mData.add(mContext.getString(R.string.download));
			mData.add(mContext.getString(R.string.alarm_clock));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_down,R.drawable.menu_alarm_clock_ex};
		}else if(from == 4){
			mData.add(mContext.getString(R.string.alarm_clock));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex};
		}else if(from == 3){
			mData.add(mContext.getString(R.string.alarm_clock));
			mData.add(mContext.getString(R.string.add_shortcut_playlist));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
		}else{
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
		}
	}
	
	/**
	 * Full variant; remove is always row 0, and the rows that follow depend on source: 0 local, 1,
	 * 6 or 7 online song, 4 the source-4 song case, 3 radio, and any other value only remove.
	 */
	private void recentPlayPopMenu(int from){
		mData.add(mContext.getString(R.string.remove));
		if(from == 0){
			mData.add(mContext.getString(R.string.add_to_myfavorites));
			mData.add(mContext.getString(R.string.add_to_playlist));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_add_to_mylove,R.drawable.popu_add};
		}
		else if(from == 1||from == 6||
				from == 7){
			mData.add(mContext.getString(R.string.download));
			mData.add(mContext.getString(R.string.share_song));
			mData.add(mContext.getString(R.string.add_to_playlist));
			mData.add(mContext.getString(R.string.alarm_clock));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_down,R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
		}else if(from == 4){
			mData.add(mContext.getString(R.string.share_song));
			mData.add(mContext.getString(R.string.add_to_playlist));
			mData.add(mContext.getString(R.string.alarm_clock));			
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_share,R.drawable.popu_add,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
		}
		else if(from == 3){
			mData.add(mContext.getString(R.string.share_radio));
			mData.add(mContext.getString(R.string.collect));
			mData.add(mContext.getString(R.string.alarm_clock));
			mData.add(mContext.getString(R.string.add_shortcut_playlist));
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove,R.drawable.popu_share,R.drawable.popu_add_to_mylove,R.drawable.menu_alarm_clock_ex,R.drawable.popu_preset};
		}else{
			mRecentPlayMenuIcons = new int[]{R.drawable.popu_remove};
		}
	}
	/**
	 * Chooses the recent-play builder by app type; from is passed through unchanged.
	 */
	private void initRecentPlayPopMenu(int apptype,int from){
		if(apptype == 1)
			recentPlayPopMenuInter(from);
		else
			recentPlayPopMenu(from);
	}
	@Override
	public int getCount() {
		// Guarded for null, though every constructor creates the list.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the raw label, so for flag 1043 it is the platform code rather than the
		// rewritten text shown.
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// Row position serves as the id, because rows carry no other key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on every call, but it is replaced by the recycled one when a
		// view is reused.
		ItemView holder = new ItemView();

		// A new row view is inflated without a parent, and its image is sized to the same scaled
		// value in both dimensions so that icons are square.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.ximalaya_category_item, null);
			holder.title = ((TextView) convertView.findViewById(R.id.ximalaya_category_title));
			holder.headerImage = ((ImageView) convertView.findViewById(R.id.ximalaya_category_image));
			holder.layout_PopMenu_item = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_layout);
			convertView.setBackgroundResource(R.drawable.item_selected_bg);
			holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
			holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);

			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		String operatingStr = mData.get(position);
		// The title's tag keeps the unmodified label so a click handler can tell which action was
		// chosen.
		holder.title.setTag(operatingStr);
		// For updates, FW is replaced by the localized firmware word and AppContext's update key
		// by the localized app word, so a row FW reads as the firmware label.
		if(mPopMeunFlag== 1043)
		{
			String s = operatingStr.replace("FW", mContext.getString(R.string.firmware));
			String tmpOperating = s.replace(AppContext.getInstance().getUpdateKey(), mContext.getString(R.string.app));
			holder.title.setText(tmpOperating);
		}else{
			holder.title.setText(operatingStr);
		}
		
		// For every flag, the chosen icon array must hold an entry at each row position, or
		// indexing throws.
		if(mPopMeunFlag != 1029 && mPopMeunFlag!= 1044){
			if(mPopMeunFlag == 1025){
				holder.headerImage.setImageResource(mLocalMenuIcons[position]);
			}else if(mPopMeunFlag == 1031){
				holder.headerImage.setImageResource(mPlayerMenIcons[position]);
			}else if(mPopMeunFlag == 1032){
				holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
			}else if(mPopMeunFlag == 1045 || mPopMeunFlag == 37120){
				holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
			}else if(mPopMeunFlag == 1801){
				holder.headerImage.setImageResource(mXiamiRadioMenuIcons[position]);
			}else if(mPopMeunFlag == 1040){
				holder.headerImage.setImageResource(mLocalMenuIcons[position]);
			}else if(mPopMeunFlag == 1041){
				// The quality picker hides the icon, but a resource is still assigned.
				holder.headerImage.setVisibility(View.GONE);
				holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
			}else if(mPopMeunFlag == 1539){
				holder.headerImage.setImageResource(mSelectPlaylistIcons[position]);
			}else if(mPopMeunFlag == 37009){
				holder.headerImage.setImageResource(mRadioMenuIcons[position]);
			}else if(mPopMeunFlag == 37017){
				holder.headerImage.setImageResource(mTuneinMenuIcons[position]);
			}else if(mPopMeunFlag == 36993){
				holder.headerImage.setImageResource(mHotRadioMenuIcons[position]);
			}else if(mPopMeunFlag == 37010){
				holder.headerImage.setImageResource(mCollectMenuIcons[position]);
			}else if(mPopMeunFlag == 1043){
				holder.headerImage.setImageResource(mUpdateMenuIcons[position]);	
			}else if(mPopMeunFlag == 1800){
				holder.headerImage.setImageResource(mOnlinePlaylistMoreMenu[position]);
			}
			else if(mPopMeunFlag == 1046){
				holder.headerImage.setImageResource(mRecentPlayMenuIcons[position]);
			}	
			else if(mPopMeunFlag == 37121){
				holder.headerImage.setImageResource(mPandoraMyStationIcon[position]);
			}else if(mPopMeunFlag == 67856){
				holder.headerImage.setImageResource(mRecentPlayMenuIcons[position]);
			}
			else{
				// Flags without a dedicated array, such as 1028 and 1042, fall back to mMenuIcons,
				// which their builders have partly overwritten.
				holder.headerImage.setImageResource(mMenuIcons[position]);
			}
		}else{
			// Playlist-song menus (1029 and 1044) always read mPlayListMenuIcons.
			holder.headerImage.setImageResource(mPlayListMenuIcons[position]);
			
		}
					
		return convertView;
	}
	
	
	/**
	 * Row view holder stored as the tag of each inflated row so that lookups by id happen once per
	 * view.
	 */
	private class ItemView {
		private RelativeLayout layout_PopMenu_item;
		private TextView title;
		private ImageView headerImage;
	}
	
	/**
	 * Turns the adapter into the download-quality picker for musicInfo and refreshes the list.
	 * Flags other than 1041 change nothing except triggering the refresh.
	 */
	public void setFlag(MusicInfo musicInfo,int flag){
		if(flag == 1041){
			mPopMeunFlag = flag;
			// Same quality rows as the MusicInfo constructor; mData is replaced by a new list
			// instead of being cleared.
			if(musicInfo.mQualityList.size()>0){
				ArrayList<QualityInfo> qualityInfos =	musicInfo.mQualityList;
				ArrayList<String> tmp = new ArrayList<String>();							
				mOnlineMenuIcons = new int[qualityInfos.size()];
				for(int i = 0 ;i <qualityInfos.size();i++){
					mOnlineMenuIcons[i] = R.drawable.popu_down;	
					tmp.add(qualityInfos.get(i).getTypeDescriptiont()+"["+qualityInfos.get(i).getFormat()+"]("+qualityInfos.get(i).getSize()+")");
				}			
				mData = tmp;
			}else if(musicInfo.getUrl()!=null&&!musicInfo.getUrl().equals("")){
					ArrayList<String> tmp = new ArrayList<String>();
					tmp.add(musicInfo.getUrl());
					mOnlineMenuIcons = new int[1];
					mOnlineMenuIcons[0] = R.drawable.popu_down;
					mData = tmp;
			}
					
		}
		// Called on every path, so attached views redraw even when no content changed.
		notifyDataSetChanged();
	}
	
	
}
