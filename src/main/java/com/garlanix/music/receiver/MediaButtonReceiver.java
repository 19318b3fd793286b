/*
 * Handles media-button broadcasts: it reads the KeyEvent, logs it, and when the headset hook
 * button is released, it advances playback on the current player. The other media keys only get
 * their names written to a log line. The skip either calls next() on the player directly or asks
 * MusicPlayerServiceEx to do it, depending on the player type and the source of the playing item.
 */
package com.garlanix.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.garlanix.music.AppContext;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.service.MusicPlayerServiceEx;

public class MediaButtonReceiver extends BroadcastReceiver {

	private static String TAG = "MediaButtonReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		// A media-button intent without EXTRA_KEY_EVENT leaves this null, and is then ignored.
		KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (keyEvent == null) {
			return;
		}
		Log.i(TAG, "Action ---->" + intentAction + "  KeyEvent----->" + keyEvent.toString());
		// Other actions that carry a key event are logged once above and otherwise ignored.
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			int keyCode = keyEvent.getKeyCode();
			int keyAction = keyEvent.getAction();
			long eventtime = keyEvent.getEventTime();
			StringBuilder sb = new StringBuilder();
			if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode) {
				sb.append("KEYCODE_MEDIA_NEXT");
				
			}
			if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {
				sb.append("KEYCODE_MEDIA_PLAY_PAUSE");
			}
			// Only ACTION_UP counts, so one press (down then up) skips once rather than twice.
			if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode && keyAction == KeyEvent.ACTION_UP){
				PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
				if (playerInfo.getCurPlayingMusic()!=null) {
					// Type 1 with a non-zero source uses the player's own next(). Otherwise the
					// service does the skip, but only when the list has more than one entry, so a
					// single-track list does nothing.
					if ( playerInfo.getType()==1 && playerInfo.getCurPlayingMusic().getFrom()!=0) {
						playerInfo.getMediaPlayer().next();
					}else if (playerInfo.getMusicList().size()>1) {
						// ask the player service to skip to the next track
						Intent it = new Intent(AppContext.mContext, MusicPlayerServiceEx.class);
						it.putExtra("MSG", 6);
						AppContext.mContext.startService(it);
					}
				}
				
			}
			if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode) {
				sb.append("KEYCODE_MEDIA_PREVIOUS");
			}
			if (KeyEvent.KEYCODE_MEDIA_STOP == keyCode) {
				sb.append("KEYCODE_MEDIA_STOP");
			}
			// Keys not named above, the headset hook included, log an empty line.
			Log.i(TAG, sb.toString());
		}
	}
}
