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
		String playFrom =ctx.getResources().getString(R.string.local);
		return playFrom;
	}
	
	
	/**
	 * my like
	 * @param ctx
	 * @return
	 */
	public String getMylikeStr(Context ctx){
		String playFrom =ctx.getResources().getString(R.string.my_like);
		return playFrom;
	}
	
	/**
	 * change category playlist play from tag
	 * @return
	 */
	public String getLocalAlbumStr(){
		// These tags are fixed strings, unlike the localized ones, so they can be compared across
		// languages.
		String playFrom ="albumMusicList";
		return playFrom;
	}
	
	/**
	 *  change category playlist play from tag
	 * @return
	 */
	public String getLocalSingerStr(){
		String playFrom ="SingerMusicList";
		return playFrom;
	}
	
	/**
	 * online album list play from tag
	 * @return
	 */
	public String getOnlineAlbumStr(){
		String playFrom ="onlineAlbumMusicList";
		return playFrom;
	}
	
	/**
	 * online singer list play from tag
	 * @return
	 */
	public String getOnlineSingerStr(){
		String playFrom ="onlineSingerMusicList";
		return playFrom;
	}
	
	/**
	 * online rank list play from tag
	 * @return
	 */
	public String getOnlineRankStr(){
		String playFrom ="onlineRankMusicList";
		return playFrom;
	}
	
	/**
	 * sdcard folder play from tag
	 * @param ctx
	 * @return
	 */
	public String getFolderStr(Context ctx){
		String playFrom =ctx.getResources().getString(R.string.folder);
		return playFrom;
	}
	
	/**
	 * from music box
	 * @return
	 */
	public String getMusicBoxStr(){
		String playFrom ="MusicBox";
		return playFrom;
	}
	
	/**
	 * hame audio play from tag
	 * @return
	 */
	public String getHameAudioStr() {
		String playFrom ="hameAudio";
		return playFrom;
	}

}
