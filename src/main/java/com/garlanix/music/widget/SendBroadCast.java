/*
 * Sends the app's own broadcasts and one service start. Each method builds an Intent with an
 * action constant from BroadcastUtil and named extras, then sends it through the given Context.
 * The class keeps no state, so its methods can be called in any order on any instance. Receivers
 * must read the same extra keys written here. Two methods send nothing when a required argument is
 * null.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;

/**
 * 用于处理APP内部发送广播
 */
public class SendBroadCast {
	
	/**
	 * 
	 * 功能描述：通知更新数据库数据
	 * 
	 * @param needUpdataPage 需要更新的页面
	 * 
	 * */
	public void sendBroad2UpdataData(Context mContext,int needUpdataPage){
		Intent intent = new Intent();
		// Receivers of this action read the page selector under the key "needUpdataPage".
		intent.putExtra("needUpdataPage", needUpdataPage);
		intent.setAction(BroadcastUtil.BROADCAST_UPDATA_DATABASE_DATA);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 
	 * 功能描述：更新本机音乐
	 * 
	 * @param deletePath 要删除的路径
	 * 
	 * */
	public void sendBroad2RefreshLocalMusic(Context mContext, String deletePath){
		Intent intent = new Intent();
		// A null deletePath is still sent; the receiver must handle a missing path.
		intent.putExtra("deletePath", deletePath);
		intent.setAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 
	 * 功能描述：更新本机歌单
	 * 
	 * */
	public void sendBroad2RefreshPlaylist(Context mContext){
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 
	 * 功能描述：更新本机歌单列表
	 * 
	 * @param deleteSongPath 要删除的路径
	 * 
	 * */
	public void sendBroad2RefreshPlayListSong(Context mContext,String playListName, String deleteSongPath){
			
		// Nothing is sent when deleteSongPath is null; playListName may still be null.
		if (deleteSongPath != null) {
			Intent intent = new Intent();
			intent.setAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG);
			intent.putExtra("playListName", playListName);
			intent.putExtra("deleteSongPath", deleteSongPath);
			mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * 扫描完成
	 * @param scannNumber 扫描到的数量
	 */
	public void sendBroadScannFinish(Context mContext,int scannNumber) {
		Intent intent = new Intent();
		// The count goes under the key "scannNumber", spelled exactly so.
		intent.putExtra("scannNumber", scannNumber);
		intent.setAction(BroadcastUtil.BROADCAST_SCANNING_FINISH);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 *刷新播放器
	 */
	public void sendBroadRefreshPlayer(Context mContext) {
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_REFRESH_PLAYER_VIEW);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 功能描述：快捷方式重新启动后刷新播放列表
	 * @param playListInfo 播放列表实例
	 * */
	public void RefreshShortCutPlaylist(Context mContext,PlayListInfo playListInfo) {
		Intent intent = new Intent();
		// The key is "playlistInfo" with a lowercase l, unlike "playListName" used by other
		// methods here.
		intent.putExtra("playlistInfo", playListInfo);
		intent.setAction(BroadcastUtil.BROADCAST_REFRESH_SHORTCUT_PLAYLIST);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 
	 * 功能描述：通知音乐界面更新正在播放的音乐的状态
	 * 
	 * @param music 被操作的音乐实例
	 */
	public void sendUpadataSong(Context mContext,MusicInfo music) {
		// Here the action goes into the Intent constructor, and the song is wrapped in a Bundle as
		// a Serializable under "music", so MusicInfo must be Serializable.
		Intent sendIntent = new Intent(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		Bundle bundle = new Bundle();
		bundle.putSerializable("music", music);
		sendIntent.putExtras(bundle);
		mContext.sendBroadcast(sendIntent);
		
	}
	
	/**
	 * 功能描述：启动服务
	 * @param position 播放列表中的位置
	 */
	public void startService(Context mContext,int position){
		// This starts MusicPlayerServiceEx directly instead of broadcasting; command code 11 goes
		// under "MSG" and the list index under "playPosition".
		Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
		intent.putExtra("MSG", 11);
		intent.putExtra("playPosition", position);
		mContext.startService(intent);
	}
	
	/**
	 * 功能描述：向播放列表添加歌曲
	 * @param playListName 歌单的名称
	 * @param addMusicInfo 要添加的歌曲信息
	 */
	public void sendBroadAddSong(Context mContext,String playListName, MusicInfo addMusicInfo){
		// Both the playlist name and the song are required; if either is null, nothing is sent.
		if (playListName != null && addMusicInfo != null) {
			Intent intent = new Intent();
			intent.setAction(BroadcastUtil.BROADCAST_SONG_ADD_PLAYLIST);
			intent.putExtra("playListName", playListName);
			intent.putExtra("addMusicInfo", addMusicInfo);
			mContext.sendBroadcast(intent);
		}
	}
	/**
	 * 初始化播放器
	 */
	public void initPlayer(Context mContext) {
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 切换标题栏按钮
	 */
	public void changePushIcon(Context mContext) {
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 刷新歌单列表图标
	 */
	public void sendBroad2RefreshPlayListIcon(Context mContext) {
		Intent intent = new Intent();
		intent.setAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_ICON);
		mContext.sendBroadcast(intent);
	}
}
