/*
 * Vitamio MediaPlayer subclass that adds nothing of its own; construction just passes the Context
 * to the base player.
 */
package com.garlanix.music.radio.bean;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

public class RadioMediaPlayer  extends MediaPlayer {

	
	public RadioMediaPlayer(Context context) {
		super(context);
		

	}

}
