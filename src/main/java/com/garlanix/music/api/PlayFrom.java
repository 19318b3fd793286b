package com.garlanix.music.api;

import android.content.Context;

import com.garlanix.music.R;

/**
 * where to from
 */
public class PlayFrom {

	/**
	 * song where from path
	 * @param ctx
	 * @return
	 */
	public String getLocalStr(Context ctx){
		// Returns a localized string, so it can't be compared against the fixed-tag methods below.
		return ctx.getResources().getString(R.string.local);
	}
	
	
	/**
	 * my like
	 * @param ctx
	 * @return
	 */
	public String getMylikeStr(Context ctx){
		return ctx.getResources().getString(R.string.my_like);
	}
	
	/**
	 * change category playlist play from tag
	 * @return
	 */
	public String getLocalAlbumStr(){
		// These tags are fixed strings, unlike the localized ones, so they can be compared across
		// languages.
		return "albumMusicList";
	}
	
	/**
	 *  change category playlist play from tag
	 * @return
	 */
	public String getLocalSingerStr(){
		return "SingerMusicList";
	}
	
	/**
	 * online album list play from tag
	 * @return
	 */
	public String getOnlineAlbumStr(){
		return "onlineAlbumMusicList";
	}
	
	/**
	 * online singer list play from tag
	 * @return
	 */
	public String getOnlineSingerStr(){
		return "onlineSingerMusicList";
	}
	
	/**
	 * online rank list play from tag
	 * @return
	 */
	public String getOnlineRankStr(){
		return "onlineRankMusicList";
	}
	
	/**
	 * sdcard folder play from tag
	 * @param ctx
	 * @return
	 */
	public String getFolderStr(Context ctx){
		return ctx.getResources().getString(R.string.folder);
	}
	
	/**
	 * from music box
	 * @return
	 */
	public String getMusicBoxStr(){
		return "MusicBox";
	}
	
	/**
	 * hame audio play from tag
	 * @return
	 */
	public String getHameAudioStr() {
		return "hameAudio";
	}

}
