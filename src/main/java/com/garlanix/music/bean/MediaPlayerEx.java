/*
 * Wraps two playback back ends behind one API, chosen once by the constructor's type: 0 drives the
 * platform MediaPlayer plus a RadioMediaPlayer on the device, 1 forwards every command to a
 * BoxMediaPlayer. Most methods branch on type and on getFrom() of the song that PlayerHelper's
 * current player reports, so one call can reach the MediaPlayer, the radio player or the box.
 * Callers set a song with setDataSource and then call start, which prepares on a worker thread;
 * the prepared callbacks start playback, update the song's status and duration, and announce it
 * through app broadcasts. Completion, errors and stops also change shared MusicInfo fields
 * (status, recentCurrentTime, isInit, isSend) that other parts of the app read back.
 */
package com.garlanix.music.bean;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.BoxMusicPlayerObserver;
import com.garlanix.music.observer.MusicBoxRegisterObserver;
import com.garlanix.music.radio.bean.RadioMediaPlayer;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.StringUtil;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;

/**
 * A single instance keeps one back end for its whole life, because type is set only in the
 * constructor.
 */
public class MediaPlayerEx {

	/**
	 * Set only in the constructor; 0 selects the device players and 1 selects the box player, and
	 * methods guarded by one value do nothing on the other.
	 */
	private int type;
	/**
	 * Holds a MediaPlayer when type is 0 and a BoxMediaPlayer when type is 1, typed as Object so
	 * every use casts according to type.
	 */
	private Object mMediaPlayer = null;
	/**
	 * Built only for type 0; songs whose getFrom() is 3 play on this player instead of on
	 * mMediaPlayer.
	 */
	private RadioMediaPlayer mRadioMediaPlayer = null;

	/**
	 * dmrIp, dmrPort and UDN are used only when type is 1; for type 0 the completion and error
	 * listeners are attached here, while start() attaches the prepared listeners.
	 */
	public MediaPlayerEx(int type, String dmrIp, int dmrPort, String UDN) {
		this.type = type;
		if (this.type == 0) {
			mMediaPlayer = new MediaPlayer();
			// The library check runs before the RadioMediaPlayer is built, since that player's
			// callbacks use the io.vov.vitamio types.
			LibsChecker.checkVitamioLibs(AppContext.mContext);
			mRadioMediaPlayer = new RadioMediaPlayer(AppContext.mContext);
			mRadioMediaPlayer.setAdaptiveStream(true);
			((MediaPlayer) mMediaPlayer)
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// The song comes from PlayerHelper's current player rather than from
							// mp, and source 3 is skipped because its playback runs on
							// mRadioMediaPlayer.
							MusicInfo music = PlayerHelper.get()
									.getCurPlayer().getCurPlayingMusic();
							if (music != null && music.getFrom() != 3) {
								// Clears the saved resume point so the finished song starts from
								// zero next time.
								if (music.recentCurrentTime > 0) {
									music.recentCurrentTime = 0;
								}
								// For sources 1, 4, 6, 7 and 9 the play count is reported before
								// deciding by network state whether to pause or complete.
								if (music.getFrom() == 1
										|| music.getFrom() == 4
										|| music.getFrom() == 6
										|| music.getFrom() == 7
										|| music.getFrom() == 9) {
									int netTmp = AppContext
											.getNetworkType(AppContext.mContext);
									music.isSendAppSongCount = false;
									AppContext.writeLog(
											"MediaPlayeronCompletion:",
											music.getUrl() + "---"
													+ music.getCurrentTime());
									// Division binds before the string concatenation, so 185000 ms
									// becomes "185".
									OnlineHelper.sendAppSongCount(
											music.get_id(), music.getName(), ""
													+ music.getCurrentTime()
													/ 1000);
									// Network type 0, or type 2 with no connection, sends a pause
									// broadcast in place of the completed broadcast.
									if (netTmp == 0
											|| (netTmp == 2 && !AppContext
													.isNetworkConnected(AppContext.mContext))) {
										// 线上停止
										Intent completedIntent = new Intent(
												BroadcastUtil.BROADCAST_MUSIC_PAUSE);
										AppContext
												.sendHameBroadcast(completedIntent);
									} else {
										Intent completedIntent = new Intent(
												BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);

										completedIntent
												.putExtra(
														"url",
														AppContext.mContext
																.getString(R.string.local));
										// The local string as url and index -1 mark a completion
										// from the device player; sendLocalPlayrComplete puts the
										// box IP and a real index instead.
										completedIntent.putExtra("index", -1);
										AppContext
												.sendHameBroadcast(completedIntent);
									}
								} else {
									Intent completedIntent = new Intent(
											BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
									completedIntent.putExtra(
											"url",
											AppContext.mContext
													.getString(R.string.local));
									completedIntent.putExtra("index", -1);
									AppContext
											.sendHameBroadcast(completedIntent);
								}

							}
						}
					});

			((MediaPlayer) mMediaPlayer)
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							AppContext.writeLog("MediaPlayerOnError:", what
									+ "---" + extra);
							// Only for these two error codes and only while the current player
							// type is 0, the same player is reset and prepared again with the
							// song's URL.
							if ((what == 262
									|| what == -38)
									&& PlayerHelper.get().getCurPlayerType() == 0) {
								MusicInfo music = getPlayingMusic();
								// Source 3 and songs with isFromBox are left to the default
								// handling; resume() reloads isFromBox songs itself.
								if (music != null && music.getFrom() != 3
										&& !music.isFromBox) {
									try {
										mp.reset();
										mp.setDataSource(music.getUrl());
										// prepareAsync ends in the prepared listener that start()
										// installed, which starts playback again.
										mp.prepareAsync();
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Returning true tells the platform the error is handled, so
									// its completion callback does not fire; this holds even when
									// the retry threw.
									return true;

								}
							}
							// Returning false lets the platform go on to call the completion
							// listener above.
							return false;

						}

					});

		} else if (this.type == 1) {
			// The box player asks for the DMR media info as soon as it is created.
			mMediaPlayer = new BoxMediaPlayer(dmrIp, dmrPort, UDN);
			((BoxMediaPlayer) mMediaPlayer).getDMRMediaInfo();

			((BoxMediaPlayer) mMediaPlayer)
					.setObserver(new BoxMusicPlayerObserver() {

						@Override
						public void onCompletion(int index) {
							// Box completions go through sendLocalPlayrComplete, which broadcasts
							// only for source 0 songs.
							sendLocalPlayrComplete(index);
						}

						@Override
						public void onPrepared(BoxMediaPlayer bmp) {
							// Status 8 is the value every prepared path in this class sets before
							// announcing start-playing.
							getPlayingMusic().setStatus(8);
							Intent intent = new Intent(
									BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
							AppContext.sendHameBroadcast(intent);
						}

					});
		}
	}

	/**
	 * Broadcasts only for type 1 and a current song from source 0; the url extra carries the box
	 * IP and index the box-supplied index, unlike the local completions, which carry the local
	 * string and -1.
	 */
	public void sendLocalPlayrComplete(int index) {
		MusicInfo musicinfo = getPlayingMusic();
		if (this.type == 1) {
			if (musicinfo != null && musicinfo.getFrom() == 0) {
				AppContext.writeLog("music_xiege", "cur song play complete!!!");
				Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
				intent.putExtra("url", ((BoxMediaPlayer)mMediaPlayer).mDmrIp);
				intent.putExtra("index", index);
				AppContext.sendHameBroadcast(intent);
			}
		}
	}

	public void robbedPlayForBox() {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).robbedPlay(0);
		}
	}

	/**
	 * The argument must be a MusicInfo; any exception, a ClassCastException included, is only
	 * logged, so the caller gets no sign of failure. Each URL lookup runs on its own thread and is
	 * joined at once, so this method blocks until every lookup has returned.
	 */
	public void setDataSource(final Object object) {
		try {
			final MusicInfo musicInfo = (MusicInfo) object;
			AppContext.writeLog("preset_xiege", "set data source");
			// Sources 4 and 9 on the device player get their play URL looked up first; source 4
			// fills it through OnlineHelper.
			if ((musicInfo.getFrom() == 4 || musicInfo.getFrom() == 9)
					&& this.type == 0) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						if (musicInfo.getFrom() == 4) {
							OnlineHelper.getKKAudioTrackPlayUrl(musicInfo,
									musicInfo.lcode, musicInfo.itemcode,
									musicInfo.labelid);
						} else if (musicInfo.getFrom() == 9) {

						}
					}
				});
				thread.start();
				thread.join();
			}

			// Any song not from source 0 or 3 whose lyric is empty or the text "null" is passed to
			// the song-URL helper; this also runs for type 1.
			if (musicInfo.getFrom() != 0
					&& musicInfo.getFrom() != 3
					&& (musicInfo.lyric.equals("") || musicInfo.lyric
							.equals("null"))) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						XiaMiHelper.GetXiaMiSongUrlEx(musicInfo);
					}
				});
				thread.start();
				thread.join();
			}

			if (this.type == 0) {

				if (musicInfo.getFrom() != 0) {
					// A lookup happens only when the URL is null, empty or the placeholder test
					// URL; a song that already has a real URL is loaded as is.
					if (musicInfo.getUrl() == null
							|| musicInfo.getUrl().equals("")
							|| musicInfo.getUrl().equals("http://test.mp3")) {

						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								if (musicInfo.getFrom() == 3) {
									// An id starting with "*T" takes its URL from InterHelper and
									// keeps the old one unless the result code is 0 with a
									// non-null object; other source 3 ids are filled by
									// OnlineHelper.
									if (musicInfo.get_id().startsWith("*T")) {
										ResultInfo res = InterHelper
												.getTuneinUrlById(musicInfo
														.get_id());
										if (res.code == 0
												&& res.object != null) {
											musicInfo
													.setUrl((String) res.object);
										}

									} else {
										OnlineHelper.getRadioInfoForID(
												musicInfo);
									}
								} else {
									ResultInfo res = XiaMiHelper
											.GetXiaMiSongUrl(musicInfo.get_id());
									// Songs from other sources copy URL and duration from the
									// helper result only when its code is 0 and it holds a song.
									if (res.object != null && res.code == 0) {
										MusicInfo song = (MusicInfo) res.object;
										musicInfo.setUrl(song.getUrl());
										musicInfo.setDuration(song
												.getDuration());
									}
								}
							}
						});
						thread.start();
						thread.join();
					}
				}
				if (musicInfo.getFrom() == 3) {
					String id = StringUtil.MD5Encode(AppContext
							.getDeviceSerialNumber()
							+ System.currentTimeMillis());
					// The radio player is reset before a new data source is given to it.
					mRadioMediaPlayer.reset();
					if (id.length() > 20) {
						id = id.substring(0, 20);
					}
					String tmp = musicInfo.getUrl();
					if ((musicInfo.tuneinUrls.size() == 0)
							&& !tmp.startsWith("mms://")) {
						musicInfo.tuneinUrls.addAll(InterHelper
								.getPlayerUrl(musicInfo.getUrl()));
					}

					// The first list entry wins: with entries [a, b] the player gets a, and with
					// an empty list it gets the song's own URL.
					if (musicInfo.tuneinUrls.size() > 0) {
						tmp = musicInfo.tuneinUrls.get(0);
					}
					mRadioMediaPlayer.setDataSource(tmp);
				} else {
					// Stop and reset bring the platform MediaPlayer back to its idle state, the
					// only state in which setDataSource is allowed.
					if (((MediaPlayer) mMediaPlayer).isPlaying()) {
						((MediaPlayer) mMediaPlayer).stop();
					}
					((MediaPlayer) mMediaPlayer).reset();
					((MediaPlayer) mMediaPlayer).setDataSource(musicInfo
							.getUrl());
				}
			}

			// For the box, only the song object is handed over; no URL lookup is done here beyond
			// the lyric step above.
			if (this.type == 1) {
				AppContext.writeLog("music_xiege", "play_url:" + musicInfo.get_id());
				((BoxMediaPlayer) mMediaPlayer).setMusic(musicInfo);
			}
		} catch (Exception e) {
			Log.d("mediaplayerex", e.toString());
		}
	}

	/**
	 * Resume reads the song from the current player, but for type 1 an unregistered box replays
	 * the current box player's song instead.
	 */
	public void resume() {

		PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
		MusicInfo musicInfo = playerInfo.getCurPlayingMusic();
		if (musicInfo != null) {
			if (this.type == 0) {
				if (musicInfo.getFrom() == 3) {
					mRadioMediaPlayer.start();

				} else {
					if ((MediaPlayer) mMediaPlayer != null) {
						int duration = 0;
						int position = 0;
						// Duration and position are read only for the log line below.
						duration = ((MediaPlayer) mMediaPlayer).getDuration();
						position = ((MediaPlayer) mMediaPlayer)
								.getCurrentPosition();
						// A song that came from the box is not loaded in the MediaPlayer, so it is
						// set again and started from scratch after clearing the flag, and later
						// resumes take the plain start path.
						if (musicInfo.isFromBox) {
							musicInfo.isFromBox = false;
							setDataSource(musicInfo);
							start(0, null);
						} else {
							AppContext.writeLog("local_music", "duration:"
									+ duration + " position:" + position);
							((MediaPlayer) mMediaPlayer).start();
						}
					}
				}
			} else if (this.type == 1) {
				// Without a DMR registration the box player's song is sent again through start(),
				// which registers first; with one, the box is only asked to resume.
				if (!((BoxMediaPlayer) mMediaPlayer).getIsRegister2DMR()) {
					
					PlayerInfo playerInfoBox = PlayerHelper.get()
							.getCurBoxPlayer();
					if (playerInfoBox != null
							&& playerInfoBox.getCurPlayingMusic() != null) {
						setDataSource(playerInfoBox.getCurPlayingMusic());
						start(0, null);
					}
				} else {
					((BoxMediaPlayer) mMediaPlayer).sendResumeForCloudPlay();
				}
			}
		}

	}

	public int getPlayerIndexForUPlayer() {
		// The index is a static field of BoxMediaPlayer, shared by all instances; type 0 always
		// gets -1.
		return this.type == 1 ? BoxMediaPlayer.mUPlayerIndex
				: -1;
	}

	public void playPresetForIndex(int index) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
			((BoxMediaPlayer) mMediaPlayer).playPresetForIndex(index);
		}
	}

	public void sendStopForCloudPlay() {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
		}
	}

	/**
	 * This and the next three getters do not check type, so they are valid only on a type 1
	 * instance; on type 0 the cast throws ClassCastException.
	 */
	public String getInfoFromBox() {
		return ((BoxMediaPlayer) mMediaPlayer).getDMRStatusEx();
	}

	public String getPlayStatusFromBox() {
		return ((BoxMediaPlayer) mMediaPlayer).getDMRPlayStatus();
	}

	public String checkHeartbeatPacketForBox() {
		return ((BoxMediaPlayer) mMediaPlayer).getDMRStatus();
	}

	public boolean checkHeartbeatPacketForBoxV2() {
		return ((BoxMediaPlayer) mMediaPlayer).sendSayHello();
	}

	public void sendTransIpOrPort2Box(String ip, int port, String filesize) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendIpAndPort2Box(ip, port,
					filesize);
		}
	}

	public void updatePortForBox(int port) {
		if (type == 1) {
			((BoxMediaPlayer) mMediaPlayer).updatePort(port);
		}
	}

	public void updateUrlForBox(String url) {
		if (type == 1) {
			((BoxMediaPlayer) mMediaPlayer).updateUrl(url);
		}
	}

	public void sendPresetPlay(int index) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).playPresetForIndexEx(index, "");
		}
	}

	/**
	 * Picks one of three ways to start box playback: a non-quick source 3 song sends its id as a
	 * radio id; sources 1, 4, 6, 7, 9 and quick songs start a list on the box; any other song is
	 * streamed from the device starting at ms.
	 */
	public void sendPlayer2DMR(int ms, MusicInfo music) {
		PlayerInfo playerInfo = PlayerHelper.get().getCurPlayer();
		if (music != null) {
			if (!music.isQuick && music.getFrom() == 3) {
				((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
				((BoxMediaPlayer) mMediaPlayer).sendRadioIdToDMR(music.get_id());
			} else {
				if (music.getFrom() == 1
						|| music.getFrom() == 4
						|| music.getFrom() == 6
						|| music.getFrom() == 7
						|| music.getFrom() == 9
						|| music.isQuick) {
					// 播放云端列表
					((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
					// A quick song plays the preset at quickIndex with the song id; otherwise list
					// radio songs and source 9 send the playlist id alone, and the rest send the
					// song id together with the playlist id.
					if (music.isQuick) {
						((BoxMediaPlayer) mMediaPlayer)
								.playPresetForIndexEx(music.quickIndex,
										music.get_id());
					} else {
						if (music.isXiaMiRadio
								|| music.getFrom() == 9) {
							((BoxMediaPlayer) mMediaPlayer)
									.sendListIdToDMRPlay(
											playerInfo.getPlayListID(), "");
						} else {
							((BoxMediaPlayer) mMediaPlayer)
									.sendListIdToDMRPlay(music.get_id(),
											playerInfo.getPlayListID());
						}
					}
					// Seeks to the saved position and then sleeps two seconds on the calling
					// thread, which is start()'s worker when reached from there.
					seekToRecentCurrentTime(music);
				} else {
					((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
					((BoxMediaPlayer) mMediaPlayer).startListenerSendMusicStream();
					((BoxMediaPlayer) mMediaPlayer).play(ms);
				}
			}

			// Marks the song as sent whichever branch ran.
			music.isSend = true;

			// Play mode 3 is sent as 1 and any other stored mode as is, so 3 becomes "1" and 0
			// stays "0"; sources 2, 3 and 9 and list radio songs get no mode.
			int model = AppConfig.getPlayModel(AppContext.getInstance());
			if (!music.isXiaMiRadio
					&& music.getFrom() != 3
					&& music.getFrom() != 2
					&& music.getFrom() != 9) {
				if (model == 3) {
					model = 1;
				}
				// The mode goes through the current player's MediaPlayerEx from PlayerHelper, not
				// through this instance directly.
				playerInfo.getMediaPlayer().playModel("" + model);
			}
		}
	}

	/**
	 * Each call starts a new thread; tmpMusic, when not null, replaces the current song for
	 * choosing the branch, while prepare() still picks its player from the current song.
	 */
	public void start(final int ms, final MusicInfo tmpMusic) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MusicInfo musicInfo = getPlayingMusic();
				if (tmpMusic != null) {
					musicInfo = tmpMusic;
				}
				if (musicInfo != null) {
					if (type == 0) {
						// prepare() is issued first, then the prepared and error listeners of the
						// chosen player are set; the prepared listener is what calls start on the
						// player.
						prepare();

						if (musicInfo != null
								&& musicInfo.getFrom() == 3) {
							mRadioMediaPlayer
									.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener() {
										@Override
										public void onPrepared(
												io.vov.vitamio.MediaPlayer mp) {
											// On radio preparation the count is reported with an
											// empty time, status 8 is set and the start-playing
											// broadcast goes out after mp.start().
											MusicInfo music = getPlayingMusic();
											OnlineHelper.sendAppSongCount(
													music.get_id(),
													music.getName(), "");
											music.setStatus(8);
											mp.start();
											Intent intent = new Intent(
													BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
											AppContext
													.sendHameBroadcast(intent);
										}
									});
							mRadioMediaPlayer
									.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener() {

										@Override
										public boolean onError(
												io.vov.vitamio.MediaPlayer mp,
												int what, int extra) {
											// A radio error sets status 1 and broadcasts
											// prepare-failed before logging the codes and URL.
											getPlayingMusic()
													.setStatus(1);
											Intent intent = new Intent(
													BroadcastUtil.BROADCAST_MUSIC_PREPARE_FAILED);
											AppContext
													.sendHameBroadcast(intent);
											AppContext
													.writeLog(
															"wxy",
															"RadioMediaPlayerError:["
																	+ what
																	+ ":"
																	+ extra
																	+ "] -- url:"
																	+ getPlayingMusic()
																			.getUrl());
											return false;
										}

									});

						} else {
							((MediaPlayer) mMediaPlayer)
									.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

										@Override
										public void onPrepared(MediaPlayer mp) {

											MusicInfo music = getPlayingMusic();
											if (music != null) {
												// Status 10 with a saved position seeks there before
												// starting, so recentCurrentTime 90000 resumes at
												// 1:30.
												if (getPlayingMusic()
														.getStatus() == 10) {
													if (getPlayingMusic().recentCurrentTime > 0) {
														seekTo(getPlayingMusic().recentCurrentTime);
													}
												}

												mp.start();
												String duration = getPlayingMusic()
														.getDuration();
												long media_duration = getDuration();
												String tmpDuration = "";

												// Under one second the raw milliseconds go to
												// TimeToString; over one hour the seconds go to
												// DMRTimeToString; otherwise the seconds go to
												// TimeToString, so 245000 ms becomes
												// TimeToString(245).
												if (media_duration < 1 * 1000) {
													tmpDuration = StringUtil
															.TimeToString((int) media_duration);
												} else if (media_duration > 1 * 60 * 60 * 1000) {
													tmpDuration = StringUtil
															.DMRTimeToString((int) media_duration
																	/ 1000);
												} else {
													tmpDuration = StringUtil
															.TimeToString((int) media_duration
																	/ 1000);
												}

												// The stored duration is replaced when it is null or
												// "00:00" while the player reports a nonzero length,
												// or when it differs from the computed text.
												if ((duration == null || duration
														.equals("00:00"))
														&& media_duration != 0) {
													// 还未赋值
													getPlayingMusic()
															.setDuration(
																	tmpDuration);
												} else {
													// 有播放时长,进行比对
													if (duration != null
															&& !tmpDuration
																	.equals(duration)) {
														// 播放时长不正确
														getPlayingMusic()
																.setDuration(
																		tmpDuration);
													}
												}

												String strDur = getPlayingMusic()
														.getDuration();

												if (strDur != null
														&& !strDur.equals("")) {
													// Drops a leading "00:" from strings of eight or
													// more characters, so "00:04:05" becomes "04:05".
													if (strDur.length() >= 8
															&& strDur
																	.startsWith("00:")) {
														strDur = strDur
																.substring(3,
																		strDur.length());
													}

												}

												getPlayingMusic()
														.setStatus(8);
												// The duration update is broadcast before the
												// start-playing broadcast.
												Intent intent = new Intent(
														BroadcastUtil.BROADCAST_MUSIC_UPDATE_DURATION);
												intent.putExtra(
														"url",
														AppContext.mContext
																.getString(R.string.local));
												AppContext
														.sendHameBroadcast(intent);
												Intent intent2 = new Intent(
														BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
												AppContext
														.sendHameBroadcast(intent2);
											}

										}

									});
						}
					} else if (type == 1) {
						((BoxMediaPlayer) mMediaPlayer).waitCloudStopSent();
						// Every box start first waits for a pending cloud stop, selects the wifi
						// input mode, clears isInit and zeroes the box position, so
						// getCurrentPosition reads 0 until the box reports again.
						PlayerHelper.get().getCurPlayer()
								.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
						musicInfo.isInit = false;
						((BoxMediaPlayer) mMediaPlayer).mPosition = 0;
						// Source 2 switches the input mode to the one used for it and sends its
						// list id, starting the listener after the command.
						if (musicInfo.getFrom() == 2){
							PlayerHelper.get().getCurPlayer().setInputModel(BoxMediaPlayer.INPUT_MODE_UDRIVER);
							((BoxMediaPlayer) mMediaPlayer).sendUdriverListIdToDMR(musicInfo.get_id());
							((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
						}else if (!((BoxMediaPlayer) mMediaPlayer)
								.getIsRegister2DMR()) {
							// musicInfo is reassigned above and so is not effectively final; this
							// final copy lets the observer capture it.
							final MusicInfo musicinfo = musicInfo;
							((BoxMediaPlayer) mMediaPlayer)
									.register2DMR(new MusicBoxRegisterObserver() {
										@Override
										public void onRegisterComplete() {
											// Playback is sent only once registration completes;
											// an already registered box gets it at once below.
											sendPlayer2DMR(ms, musicinfo);
										}

										@Override
										public void onPrepared(BoxMediaPlayer bmp) {
											getPlayingMusic()
													.setStatus(8);
											Intent intent = new Intent(
													BroadcastUtil.BROADCAST_MUSIC_START_PLAYING);
											AppContext.sendHameBroadcast(intent);
										}

									});
						} else {
							sendPlayer2DMR(ms, musicInfo);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Does nothing when there is no saved position; otherwise seeks through seekTo and then blocks
	 * two seconds before returning to sendPlayer2DMR.
	 */
	private void seekToRecentCurrentTime(MusicInfo musicInfo) {
		AppContext.writeLog("recentPlay", "seekToRecentCurrentTime......."
				+ musicInfo.getName());
		if (musicInfo != null && musicInfo.recentCurrentTime > 0) {
			int count = 0;
			AppContext.writeLog("recentPlay", "get status.......");
			try {
				AppContext.writeLog(
						"recentPlay",
						"count:" + count + "-- recentCurrentTime:"
								+ musicInfo.recentCurrentTime + " --musicName:"
								+ musicInfo.getName());
				// For box cloud sources seekTo turns milliseconds into whole seconds, so 125000
				// becomes DMRTimeToString(125).
				seekTo(musicInfo.recentCurrentTime);
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			AppContext.writeLog("recentPlay", "no no no");
		}

	}

	public void next() {
		if (this.type == 1) {
			// isInit on the box player's song is cleared before the box is asked for the next
			// song; previous() does the same before the previous song.
			PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
			if (playerInfo != null && playerInfo.getCurPlayingMusic() != null) {
				playerInfo.getCurPlayingMusic().isInit = false;
			}
			((BoxMediaPlayer) mMediaPlayer).sendPlayNextMusic();
		}
	}

	public void sendSleepTime2DMR(int value) {
		if (type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendSleepTimerToDMR(value);
		}
	}

	public void previous() {
		if (this.type == 1) {
			PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
			if (playerInfo != null && playerInfo.getCurPlayingMusic() != null) {
				playerInfo.getCurPlayingMusic().isInit = false;
			}
			((BoxMediaPlayer) mMediaPlayer).sendPlayPreMusic();
		}
	}

	public boolean sendPresetPlayList2DMR(int index, String musicListID,
			String playListTitle) {
		// No type check, so this is valid only for type 1.
		return ((BoxMediaPlayer) mMediaPlayer)
				.sendPresetPlayListForCloudPlay(index, musicListID,
						playListTitle);
	}

	public void testStartListenerBoxMsg() {
		// Runs only when a current player and song exist; any exception, the type 0 cast failure
		// included, is ignored.
		if (PlayerHelper.get() != null
				&& PlayerHelper.get().getCurPlayer() != null
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
			try {
				AppContext.writeLog("debug_wxy", "CallbackisRuning:"
						+ ((BoxMediaPlayer) mMediaPlayer)
								.getCallbackisRuning());
				((BoxMediaPlayer) mMediaPlayer).startListenerBoxMsg();
			} catch (Exception e) {
			}
		}
	}

	public boolean getUrlIsCanPlay(String url) {
		boolean isOk = false;
		// A case-sensitive substring test anywhere in the URL: "a.mp3?x=1" passes and "a.MP3"
		// fails; a null url throws NullPointerException.
		if (url.contains(".mp3") || url.contains(".flac")
				|| url.contains(".m3u8") || url.contains(".wav")
				|| url.contains(".wma") || url.contains(".ape")) {
			isOk = true;
		}
		AppContext.writeLog("preset_xiege", "music format is ok:" + isOk);
		return isOk;
	}

	public void sendMusicUrl2DMR(String url) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendMusicUrlToDMR(url);
		}
	}

	public void sendAudioUrl2DMR(String url) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendRadioUrlToDMR(url);
		}
	}

	public void sendPandoraUserInfo2DMR(String user, String name,
			String proxy) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendPandoraUserInfo2DMR(user,
					name, proxy);
		}
	}

	public void sendSubscribeHeartForBox() {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendSubScribe();
		}
	}

	public void stop() {
		MusicInfo musicInfo = PlayerHelper.get().getCurPlayer()
				.getCurPlayingMusic();
		if (musicInfo != null) {
			AppContext.writeLog("recentPlay", "Stop --> save recentTime");
			// The song's current time is saved through MusicPlayerServiceEx before any player is
			// stopped.
			MusicPlayerServiceEx.updateMusicCurrentTime(PlayerHelper.get()
					.getCurPlayer(), PlayerHelper.get().getCurPlayer()
					.getCurPlayingMusic());
			// Both branches stop whichever device player is playing, so a source change cannot
			// leave the other one running.
			if (this.type == 0) {
				if (musicInfo.getFrom() == 3) {
					if (mRadioMediaPlayer != null
							&& mRadioMediaPlayer.isPlaying()) {
						mRadioMediaPlayer.stop();
					}
					if (((MediaPlayer) mMediaPlayer).isPlaying()) {
						((MediaPlayer) mMediaPlayer).stop();
					}
				} else {
					if (mRadioMediaPlayer != null
							&& mRadioMediaPlayer.isPlaying()) {
						mRadioMediaPlayer.stop();
					}
					if (mMediaPlayer != null
							&& ((MediaPlayer) mMediaPlayer).isPlaying()) {
						((MediaPlayer) mMediaPlayer).stop();
					}
				}
			}
			// The box gets a cloud stop only for sources 1, 4, 6, 7 and 9; other box sources are
			// left playing.
			if (this.type == 1
					&& (musicInfo.getFrom() == 1 || musicInfo.getFrom() == 4
							|| musicInfo.getFrom() == 6
							|| musicInfo.getFrom() == 7 || musicInfo.getFrom() == 9)) {
				((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
			}
		}
	}

	public void stopEx() {
		MusicInfo musicInfo = PlayerHelper.get().getCurPlayer()
				.getCurPlayingMusic();
		if (musicInfo != null) {
			AppContext.writeLog("recentPlay", "Stop --> save recentTime");
			MusicPlayerServiceEx.updateMusicCurrentTime(PlayerHelper.get()
					.getCurPlayer(), PlayerHelper.get().getCurPlayer()
					.getCurPlayingMusic());
			// Box only: source 8 sends nothing, source 0 sends the DMR stop message and every
			// other source a cloud stop.
			if (this.type == 1
					&& musicInfo.getFrom() != 8) {
				if (musicInfo.getFrom() != 0) {
					((BoxMediaPlayer) mMediaPlayer).sendStopForCloudPlay();
				} else {
					((BoxMediaPlayer) mMediaPlayer).sendStopMsgToDMR();
				}
			}
		}
	}

	public boolean isPlaying() {
		boolean isPlaying = false;
		// The device result comes from the radio player for source 3 and from the MediaPlayer
		// otherwise; type 1 asks the box.
		if (this.type == 0) {
			if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
					&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
							.getFrom() == 3) {
				isPlaying = mRadioMediaPlayer.isPlaying();
			} else if ((MediaPlayer) mMediaPlayer != null) {
				isPlaying = ((MediaPlayer) mMediaPlayer).isPlaying();
			}
		}
		if (this.type == 1) {
			isPlaying = ((BoxMediaPlayer) mMediaPlayer).isPlaying();
		}
		return isPlaying;
	}

	public void unRegisterForMusicBox() {
		if (this.type == 1
				&& (BoxMediaPlayer) mMediaPlayer != null) {
			((BoxMediaPlayer) mMediaPlayer).unRegister2DMR();
		}
	}

	public void getVolume(Handler handler) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).getDMRVolume(handler);
		}
	}

	public long getDuration() {
		long duration = 0;
		// Device durations are the MediaPlayer's milliseconds; type 0 with no player returns 0.
		if (this.type == 0
				&& (MediaPlayer) mMediaPlayer != null) {
			duration = ((MediaPlayer) mMediaPlayer).getDuration();
		}
		if (this.type == 1) {
			duration = ((BoxMediaPlayer) mMediaPlayer).getDuration();
		}
		return duration;
	}

	/**
	 * Runs on a new thread without a type check, so it needs a type 1 instance.
	 */
	public void getCurPlayMusicInfoForOneKeyPush() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				((BoxMediaPlayer) mMediaPlayer).getDMRMediaInfo();
			}
		}).start();
	}

	/**
	 * The worker reads the caller's list object directly, so changes to it before the thread runs
	 * are seen by the box call.
	 */
	public void sendListUrl(final ArrayList<String> urlList) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				((BoxMediaPlayer) mMediaPlayer).sendListUrlToDMR(urlList);
			}
		}) {

		}.start();

	}

	public void setPlayComplation() {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).playCompletion();
		}
	}

	public int getCurrentPosition() {
		int duration = 0;
		if (this.type == 0
				&& (MediaPlayer) mMediaPlayer != null) {
			duration = ((MediaPlayer) mMediaPlayer).getCurrentPosition();
		}
		if (this.type == 1) {
			// The box position is mPosition, which start() zeroes and setCurrentPosition writes.
			duration = ((BoxMediaPlayer) mMediaPlayer).mPosition;
		}
		return duration;
	}

	public void setCurrentPosition(int ms) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).mPosition = ms;
		}
	}

	public void setOnPreparedListener(Object mediaPlayer) {
		// Replaces whatever prepared listener start() set with one that does nothing; the argument
		// is not used.
		if (this.type == 0) {
			((MediaPlayer) mMediaPlayer)
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
						}

					});
		}

	}

	public void getVolumeForBox(Handler handle) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).getDMRVolume(handle);
		}
	}

	public void setStatus(int status) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).setStatus(status);
		}
	}

	public void getInputModeForBox(Handler handler) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).getBoxInputMode();
		}
	}

	public void setInputModeForBox(int indexMode, Handler handler) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).setBoxInputMode(indexMode, handler);
		}
	}

	public void seekTo(int msec) {
		MusicInfo musicInfo = PlayerHelper.get().getCurPlayer()
				.getCurPlayingMusic();
		if (musicInfo != null) {
			if (this.type == 0) {
				((MediaPlayer) mMediaPlayer).seekTo(msec);
			} else if (this.type == 1) {
				// Box cloud sources seek with sendSeekForCloudPlayer, source 2 does not seek, and
				// the others use sendSeekToDMR; both drop the sub-second part, so 125999 ms seeks
				// to second 125.
				if (musicInfo.getFrom() == 1
						|| musicInfo.getFrom() == 4
						|| musicInfo.getFrom() == 6
						|| musicInfo.getFrom() == 7
						|| musicInfo.getFrom() == 9) {
					String time = StringUtil.DMRTimeToString(msec / 1000);
					((BoxMediaPlayer) mMediaPlayer).sendSeekForCloudPlayer(time);
				} else {
					if(musicInfo.getFrom() != 2){
						String time = StringUtil.DMRTimeToString(msec / 1000);
						((BoxMediaPlayer) mMediaPlayer).sendSeekToDMR(time);
					}
				}
			}
		}

	}

	public void setVolume(int channel, int volume) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).setDMRVolume(channel, volume);
		}
	}

	public void setVolume(int volume) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).setDMRVolume(volume);
		}
	}

	public void reset() {
		MusicInfo musicInfo = PlayerHelper.get().getCurPlayer()
				.getCurPlayingMusic();
		// Only for type 0, resetting the radio player for source 3 and the MediaPlayer otherwise.
		if (musicInfo != null && type == 0) {
			if (musicInfo.getFrom() == 3) {
				mRadioMediaPlayer.reset();
			} else {
				((MediaPlayer) mMediaPlayer).reset();
			}
		}
	}

	public void prepare() {
		PlayerInfo curPlayer = PlayerHelper.get().getCurPlayer();
		MusicInfo musicInfo = curPlayer.getCurPlayingMusic();
		// Only for type 0; a failure sets status 1, and for source 0 also marks the song
		// unplayable.
		if (musicInfo != null && type == 0) {
			try {
				if (musicInfo != null && musicInfo.getFrom() == 3) {
					mRadioMediaPlayer.prepareAsync();
				} else {
					if (mMediaPlayer != null) {
						((MediaPlayer) mMediaPlayer).prepareAsync();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				musicInfo.setStatus(1);
				if (musicInfo.getFrom() == 0) {
					musicInfo.setCanPlay(false);
					// Move on only if some song in the list can still be played
					for (MusicInfo m : curPlayer.getMusicList()) {
						if (m.getIsCanPlay()) {
							Intent completedIntent = new Intent(
									BroadcastUtil.BROADCAST_MUSIC_PLAY_COMPLETED);
							completedIntent.putExtra("url",
									AppContext.mContext
											.getString(R.string.local));
							completedIntent
									.putExtra("index", -1);
							AppContext.sendHameBroadcast(completedIntent);
							break;
						}
					}
				}
			}
		}
	}

	public void pause() {
		MusicInfo musicInfo = PlayerHelper.get().getCurPlayer()
				.getCurPlayingMusic();
		if (musicInfo != null) {
			if (this.type == 0) {
				if (musicInfo.getFrom() == 3) {
					mRadioMediaPlayer.pause();
				} else {
					// The play count is reported with whole seconds before the MediaPlayer pauses,
					// as on completion.
					OnlineHelper.sendAppSongCount(musicInfo.get_id(),
							musicInfo.getName(),
							"" + musicInfo.getCurrentTime() / 1000);
					((MediaPlayer) mMediaPlayer).pause();
				}
			} else if (this.type == 1) {
				// A source 3 song on the box is stopped through PlayerHelper.stopOnekeyPlay rather
				// than paused.
				if (musicInfo.getFrom() == 3) {
					PlayerHelper.get().stopOnekeyPlay();
				} else {
					((BoxMediaPlayer) mMediaPlayer).sendPauseForCloudPlay();
				}
			}
		}
	}

	public void release() {
		// Only one of the two device players is released per call, chosen by the current song's
		// source.
		if (this.type == 0) {
			if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
					&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
							.getFrom() == 3) {
				mRadioMediaPlayer.release();
			} else {
				((MediaPlayer) mMediaPlayer).release();
			}
		}
	}

	public MusicInfo getPlayingMusic() {
		MusicInfo info = null;
		// Always the current player's song from PlayerHelper, which may be null, not a song held
		// by this instance.
		info = PlayerHelper.get().getCurPlayer().getCurPlayingMusic();
		return info;

	}

	public void playModel(String model) {
		if (this.type == 1) {
			((BoxMediaPlayer) mMediaPlayer).sendplayModelToDMRForCloud(model);
		}
	}

	public String getPlayerCurInfo() {
		String cloudInfo = "";
		// A type 0 instance returns an empty string.
		if (this.type == 1) {
			cloudInfo = ((BoxMediaPlayer) mMediaPlayer)
					.getCloudPlayerInfoEx();
		}
		return cloudInfo;
	}

	public void playerUdriverIndexMusic(String index) {
		// Any exception from the box call is ignored; the two group methods below do the same.
		try{
			if(this.type == 1){
				((BoxMediaPlayer)mMediaPlayer).playerUdriverIndexMusic(index);
			}
		}catch(Exception e){
			
		}
	}
	
	public void add2PlayGroup(String group,String mac){
		try{
			if(this.type == 1){
				((BoxMediaPlayer)mMediaPlayer).addPlayGroup(group,mac);
			}
		}catch(Exception e){
			
		}
	}
	
	public void remove2PlayGroup(String group,String mac){
		try{
			if(this.type == 1){
				((BoxMediaPlayer)mMediaPlayer).removePlayGroup(group,mac);
			}
		}catch(Exception e){
			
		}
	}
}
