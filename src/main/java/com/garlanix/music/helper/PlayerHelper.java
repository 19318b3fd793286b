/*
 * Keeps one process-wide list of playback targets and an index that marks the current one, then
 * sends play, switch, sync and removal requests to that target. The list holds the local player
 * and network boxes found by discovery. Discovery callbacks add entries through insertPlayer and
 * refresh them through the update methods, which also drop boxes not seen for five minutes. Every
 * action reaches the active target through getCurPlayer, which reads mCurPlayerIndex against
 * mPlayerList. Switching copies the queue, index, source tag and playlist ID from the old player
 * to the new one. Playback starts by sending a "MSG" code to MusicPlayerServiceEx, and several
 * steps run network calls on new threads that write back into the same shared PlayerInfo objects.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.BoxMediaPlayer;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.QualityInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.ControllerView;
import com.garlanix.music.widget.SendBroadCast;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerHelper {
    /**
     * Values compared against PlayerInfo.getType(); an entry is treated as the local player or as
     * a network box depending on which one it returns.
     */
    public static final int PLAYER_LOCAL = 0;
    public static final int PLAYER_BOX = 1;

    public boolean mSetUrlIsSuccess = false;
    /**
     * Created on the first call to get() and reused afterwards, so every caller shares the same
     * list and current index.
     */
    private static PlayerHelper mInstance;
    /**
     * Position of the active player in mPlayerList. The list does not adjust it when entries move;
     * removePlayer re-finds it by URL, and the setCurPlayer overloads and cleanPlayerList set it
     * directly.
     */
    private int mCurPlayerIndex = 0;
    /**
     * All known players in the order they were inserted. Positions matter, because mCurPlayerIndex
     * and code that selects index 0 refer to them.
     */
    private ArrayList<PlayerInfo> mPlayerList = new ArrayList<PlayerInfo>();

    /**
     * Builds the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static PlayerHelper get() {
        if (mInstance == null) {
            mInstance = new PlayerHelper();
        }
        return mInstance;
    }

    private boolean playerListIsEmpty() {
        return mPlayerList.size() == 0;
    }

    /**
     * Returns true only when the list has entries and mCurPlayerIndex lies in 0..size-1, so the
     * index can be used. getCurPlayer and getCurPlayerType check this before they read the list.
     */
    private boolean indexIsInvalid() {
        return !playerListIsEmpty() && (mCurPlayerIndex >= 0) && (mCurPlayerIndex < mPlayerList.size());
    }

    /**
     * Resets the index to 0 and empties the list; getCurPlayer returns null until a player is
     * inserted again.
     */
    public void cleanPlayerList() {
        mCurPlayerIndex = 0;
        mPlayerList.clear();
    }

    /**
     * Returns the live field rather than a copy, so a caller that adds or removes entries changes
     * the helper's own state and can leave mCurPlayerIndex pointing elsewhere.
     */
    public ArrayList<PlayerInfo> getPlayerList() {
        return mPlayerList;
    }

    /**
     * Collects the box-type entries in list order into a new list; the PlayerInfo objects inside
     * are the same ones held in mPlayerList.
     */
    public ArrayList<PlayerInfo> getBoxPlayerList() {
        ArrayList<PlayerInfo> list = new ArrayList<PlayerInfo>();
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX) {
                list.add(mPlayerList.get(i));
            }
        }
        return list;
    }

    /**
     * Turns boxes that are neither master nor slaver into new SlaverInfo records. A box whose MAC
     * already appears in existSlavers gets no new record; instead its blank ip or ssid, or zero
     * port, on the matching existing record is filled from the player. For example, an existing
     * record with ip "" and port 0 takes the box's URL and port, while a record that already has
     * an ssid keeps it.
     */
    public ArrayList<SlaverInfo> getOrdinaryBoxPlayerList(ArrayList<SlaverInfo> existSlavers) {
        ArrayList<SlaverInfo> list = new ArrayList<SlaverInfo>();
        int existsSize = existSlavers.size();
        boolean exist = false;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX && !mPlayerList.get(i).master && !mPlayerList.get(i).slaver) {
                // Reset for every candidate box, so a match found for an earlier box does not
                // cause later boxes to be skipped.
                exist = false;
                for (int j = 0; j < existsSize; j++) {
                    if (mPlayerList.get(i).getMac().equals(existSlavers.get(j).mac)) {
                        // Only empty fields are filled; values already on the caller's record are
                        // left alone.
                        if (existSlavers.get(j).ip.equals("")) {
                            existSlavers.get(j).ip = mPlayerList.get(i).getUrl();
                        }
                        if (existSlavers.get(j).port == 0) {
                            existSlavers.get(j).port = mPlayerList.get(i).getPort();
                        }
                        if (existSlavers.get(j).ssid.equals("")) {
                            existSlavers.get(j).ssid = mPlayerList.get(i).getName();
                        }
                        exist = true;
                    }
                }
                if (exist) {
                    continue;
                }
                // Reached only when no existing record shares this MAC; copies MAC, name (as
                // ssid), URL (as ip), port and UDN from the player.
                SlaverInfo info = new SlaverInfo();
                info.mac = mPlayerList.get(i).getMac();
                info.ssid = mPlayerList.get(i).getName();
                info.ip = mPlayerList.get(i).getUrl();
                info.port = mPlayerList.get(i).getPort();
                info.mUDN = mPlayerList.get(i).getUdn();
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Refreshes the group data of every master box by asking DeviceHelper.getSlaver with an empty
     * group name, while holding the list's monitor for the whole pass. A result that is null, has
     * no object or has a nonzero code leaves the box's previous mBoxComBinations in place.
     */
    public void updateBoxCombinations() {
        synchronized (mPlayerList) {
            int size = mPlayerList.size();
            ResultInfo resultInfo;
            for (int i = 0; i < size; i++) {
                PlayerInfo playerInfo = mPlayerList.get(i);
                if (playerInfo.getType() == PlayerHelper.PLAYER_BOX && playerInfo.master) {
                    // Each master box costs one device query, and these run one after another
                    // while the lock is held.
                    resultInfo = DeviceHelper.getSlaver(playerInfo, "");
                    if (resultInfo == null || resultInfo.object == null || resultInfo.code != 0) {
                        continue;
                    }
                    playerInfo.mBoxComBinations = (BoxCombinationsInfo) resultInfo.object;
                }
            }
        }
    }

    /**
     * Returns one BoxCombinationsInfo per master box, in list order. A box's data is fetched again
     * first when needed, and an entry can be null if no data was ever fetched.
     */
    public ArrayList<BoxCombinationsInfo> getBoxCombinationsList() {
        ArrayList<BoxCombinationsInfo> list = new ArrayList<BoxCombinationsInfo>();
        ResultInfo resultInfo;
        for (int i = 0; i < mPlayerList.size(); i++) {
            PlayerInfo playerInfo = mPlayerList.get(i);
            if (playerInfo.getType() == PlayerHelper.PLAYER_BOX && playerInfo.master) {
                // Because && binds tighter than ||, this refetches when the combination is null,
                // or when its slave list is empty and its group name is non-empty. For example, a
                // cached group "A" with zero slaves is fetched again, while a cached group "" with
                // zero slaves is returned as is.
                if (playerInfo.mBoxComBinations == null || playerInfo.mBoxComBinations.playListInfos.size() == 0
                        && !playerInfo.mBoxComBinations.mBoxCombinationsName.equals("")) {
                    resultInfo = DeviceHelper.getSlaver(playerInfo,
                            playerInfo.mBoxComBinations == null ? "" : playerInfo.mBoxComBinations.mBoxCombinationsName);
                    if (resultInfo != null && resultInfo.object != null && resultInfo.code == 0) {
                        playerInfo.mBoxComBinations = (BoxCombinationsInfo) resultInfo.object;
                    }
                }
                // Added even when the fetch failed and nothing was cached, so callers must accept
                // null elements.
                list.add(playerInfo.mBoxComBinations);
            }
        }
        return list;
    }

    /**
     * Adds the player unless an entry with the same URL already exists; the first one added for a
     * URL is kept. Appending never moves existing entries, so mCurPlayerIndex still points at the
     * same player afterwards.
     */
    public void insertPlayer(PlayerInfo player) {
        boolean flag = false;
        for (int i = 0; i < mPlayerList.size(); i++) {
            // The incoming player's URL must be non-null, since equals is called on it.
            if (player.getUrl().equals(mPlayerList.get(i).getUrl())) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            mPlayerList.add(player);
            Log.e("music_debug", "add player*****" + player.getUrl() + "   " + player.getName() + "  " + player.getPort());
        }
    }

    /**
     * Falls back to PLAYER_LOCAL when there is no usable current entry, so an empty list and a
     * selected local player give the same answer.
     */
    public int getCurPlayerType() {
        int type = PLAYER_LOCAL;
        if (indexIsInvalid()) {
            type = mPlayerList.get(mCurPlayerIndex).getType();
        }
        return type;
    }

    /**
     * Returns the current player only when it is a box, and null otherwise.
     */
    public PlayerInfo getCurBoxPlayer() {
        PlayerInfo player = null;
        if (getCurPlayer() != null && getCurPlayer().getType() == PlayerHelper.PLAYER_BOX) {
            player = getCurPlayer();
        }
        return player;
    }

    /**
     * Returns the first local-type entry in list order, or null when there is none.
     */
    public PlayerInfo getLocalPlayer() {
        PlayerInfo player = null;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_LOCAL) {
                player = mPlayerList.get(i);
                break;
            }
        }
        return player;
    }

    /**
     * Returns the first entry whose MAC equals the argument. getMac() of every entry scanned must
     * be non-null.
     */
    public PlayerInfo getPlayerFromMac(String mac) {
        PlayerInfo player = null;
        int size = mPlayerList.size();
        for (int i = 0; i < size; i++) {
            if (mPlayerList.get(i).getMac().equals(mac)) {
                player = mPlayerList.get(i);
                break;
            }
        }
        return player;
    }

    /**
     * Finds the list index that serves a MAC. An entry with group data matches only through the
     * MACs of its slave records, never through its own MAC; an entry without group data matches
     * through its own MAC. For example, a master whose slave list holds "m2" is returned for "m2",
     * and a plain box with MAC "m3" is returned for "m3". Returns -1 when nothing matches.
     */
    public int selectPlayerIndexFromMac(String mac) {
        int index = -1;
        String tmpMac;
        PlayerInfo tmpPlayInfo;
        int size = mPlayerList.size();
        for (int i = 0; i < size; i++) {
            tmpPlayInfo = mPlayerList.get(i);
            if (tmpPlayInfo.mBoxComBinations != null) {
                int slaverSize = tmpPlayInfo.mBoxComBinations.playListInfos.size();
                for (int j = 0; j < slaverSize; j++) {
                    tmpMac = tmpPlayInfo.mBoxComBinations.playListInfos.get(j).mac;
                    if (tmpMac.equals(mac)) {
                        index = i;
                        return index;
                    }
                }
            } else if (tmpPlayInfo.getMac().equals(mac)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the first entry whose URL equals the argument, or null.
     */
    public PlayerInfo getPlayerFromUrl(String url) {
        PlayerInfo player = null;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getUrl().equals(url)) {
                player = mPlayerList.get(i);
                break;
            }
        }
        return player;
    }

    /**
     * Null-safe check of whether the current player's URL equals the given one; switchPlayer uses
     * it to ignore a switch to the player already selected.
     */
    public boolean isCurPlayerFromUrl(String url) {
        return getCurPlayer() != null && getCurPlayer().getUrl() != null && getCurPlayer().getUrl().equals(url);
    }

    public PlayerInfo getCurPlayer() {
        return indexIsInvalid() ? mPlayerList.get(mCurPlayerIndex) : null;
    }

    /**
     * Used when the local player must give way: stops the local media player and marks its current
     * song with status 8. Nothing happens when the current player is a box.
     */
    public void change2BoxPlayerStatus() {
        if (getCurPlayer() != null && getCurPlayerType() == PlayerHelper.PLAYER_LOCAL) {
            if (getCurPlayer().getCurPlayingMusic() != null) {
                getCurPlayer().getMediaPlayer().stop();
            }
            if (getCurPlayer().getCurPlayingMusic() != null) {
                getCurPlayer().getCurPlayingMusic().setStatus(8);
            }
        }
    }

    /**
     * Leaves a box and goes back to the entry at position 0. It restores the local volume, stops
     * and unregisters the box media player if its song is playing, then copies the box's queue,
     * index, playlist ID and source onto the new current player.
     */
    public void change2LocalPlayerStatus() {
        // Captured before setCurPlayer(0) so that it still refers to the box after the index
        // changes; the copies below read from it.
        PlayerInfo curPlayer = getCurPlayer();
        if (curPlayer != null && curPlayer.getType() == PlayerHelper.PLAYER_BOX) {
            AppContext.recoveryLocalVolume();
            if (curPlayer.getCurPlayingMusic() != null && curPlayer.getCurPlayingMusic().isPlaying()) {
                curPlayer.getMediaPlayer().stop();
                curPlayer.getMediaPlayer().unRegisterForMusicBox();
            }
            // Selects position 0 whatever its type, so the copied state lands on whichever player
            // sits first in the list.
            setCurPlayer(0);
            if (curPlayer.getMusicList().size() > 0) {
                getCurPlayer().setMusicList(curPlayer.getMusicList());
                getCurPlayer().setIndex(curPlayer.getIndex());
                getCurPlayer().setPlayListID(curPlayer.getPlayListID());
                getCurPlayer().setPlayFrom(curPlayer.getPlayFrom());
            }
        }
    }

    /**
     * Moves playback from the current player to selectPlayer. It records the old song's status and
     * position, stops the old output, and makes the selected entry current by URL. It then carries
     * the queue across, or rebuilds it from the network when a box preset channel moves to the
     * local player, and finally broadcasts the change. Nothing happens when either player is
     * missing or the selected one is already current.
     */
    public void switchPlayer(final Context context, PlayerInfo selectPlayer, boolean manual) {
        PlayerInfo curPlayer = getCurPlayer();
        if (selectPlayer != null && curPlayer != null && !isCurPlayerFromUrl(selectPlayer.getUrl())) {
            // 设备播放状态
            int playstaus = 1;
            // Starting status for the carried queue: 1 by default, or 3 when the selected player
            // is flagged not to auto-play. A song on the old player replaces this with its own
            // status.
            if (selectPlayer.not_auto_play) {
                playstaus = 3;
            }
            if (curPlayer.getCurPlayingMusic() != null) {
                playstaus = curPlayer.getCurPlayingMusic().getStatus();
                // With the flag set, the old song is forced to status 3 and a pause broadcast is
                // sent; the flag is cleared here so that later switches behave normally.
                if (selectPlayer.not_auto_play) {
                    getCurPlayer().getCurPlayingMusic().setStatus(3);
                    playstaus = 3;
                    selectPlayer.not_auto_play = false;
                    Intent intent = new Intent(BroadcastUtil.BROADCAST_MUSIC_PAUSE);
                    context.sendBroadcast(intent);
                }
                // Any status other than 2 or 15 is stored as 3 on the old song, while 2 or 15 is
                // stored as 15. For example, status 2 leaves playstaus at 2 but the song now reads
                // 15. playstaus keeps the value it had before this step and drives the branches
                // below.
                if (playstaus == 2 || playstaus == 15) {
                    curPlayer.getCurPlayingMusic().setStatus(15);
                } else {
                    curPlayer.getCurPlayingMusic().setStatus(3);
                }
                if (curPlayer.getCurPlayingMusic().getFrom() != 1 && curPlayer.getCurPlayingMusic().getFrom() != 4
                        && curPlayer.getCurPlayingMusic().getFrom() != 6
                        && curPlayer.getCurPlayingMusic().getFrom() != 3
                        && curPlayer.getCurPlayingMusic().getFrom() != 9
                        && curPlayer.getCurPlayingMusic().getFrom() == 7) {
                }
                // The old media player is stopped and reset when the old player is local, or when
                // its song comes from source 0, whatever the player type.
                if (curPlayer.getType() == PlayerHelper.PLAYER_LOCAL
                        || curPlayer.getCurPlayingMusic().getFrom() == 0) {
                    // 停止本地播放器
                    curPlayer.getMediaPlayer().stop();
                    curPlayer.getMediaPlayer().reset();
                }
                // Box to local: stopEx and reset end the box output, and the song's position is
                // saved into recentCurrentTime on both the playing song and the queue entry at the
                // old index, so playback can resume from there.
                if (selectPlayer.getType() == PlayerHelper.PLAYER_LOCAL
                        && curPlayer.getType() == PlayerHelper.PLAYER_BOX) {
                    // 停止hame player
                    curPlayer.getMediaPlayer().stopEx();
                    curPlayer.getMediaPlayer().reset();
                    MusicInfo music = curPlayer.getCurPlayingMusic();
                    // get_id() must be non-null here, since equals is called on its result.
                    if (music != null && !music.get_id().equals("")) {
                        music.isSendAppSongCount = false;
                    }
                    if (music != null && !music.get_id().equals("") && music.getFrom() != 3
                            && curPlayer.getMusicList().size() > 0) {
                        int time = music.getCurrentTime();
                        curPlayer.getCurPlayingMusic().recentCurrentTime = time;
                        curPlayer.getMusicList().get(curPlayer.getIndex()).recentCurrentTime = time;
                    }
                } else if (curPlayer.getType() == PlayerHelper.PLAYER_LOCAL
                        && selectPlayer.getType() == PlayerHelper.PLAYER_BOX) {
                    MusicInfo music = curPlayer.getCurPlayingMusic();
                    if (music != null && !music.get_id().equals("") && music.getFrom() != 3
                            && !music.isXiaMiRadio && curPlayer.getMusicList().size() > 0) {
                        int time = curPlayer.getCurPlayingMusic().getCurrentTime();
                        curPlayer.getCurPlayingMusic().recentCurrentTime = time;
                        curPlayer.getMusicList().get(curPlayer.getIndex()).recentCurrentTime = time;
                    }
                } else {
                    MusicInfo music = curPlayer.getCurPlayingMusic();
                    if (music != null && !music.get_id().equals("") && music.getFrom() != 3
                            && !music.isXiaMiRadio && curPlayer.getMusicList().size() > 0 && !music.isRecentPlay) {
                        curPlayer.getCurPlayingMusic().recentCurrentTime = 0;
                        curPlayer.getMusicList().get(curPlayer.getIndex()).recentCurrentTime = 0;
                    }
                }
                // setCurPlayer has not run yet, so this tests the old player's type. A box is
                // unregistered and the local volume restored; otherwise the box volume display is
                // shown when the stored box volume is neither 0 nor -1.
                if (getCurPlayerType() == PlayerHelper.PLAYER_BOX) {
                    curPlayer.getMediaPlayer().unRegisterForMusicBox();
                    AppContext.recoveryLocalVolume();
                } else if (AppConfig.getBoxVolume(context) != 0 && AppConfig.getBoxVolume(context) != -1) {
                    AppContext.setShowVolumeForBox();
                }
            }
            // Clears the flag even when the old player had no song, where the clearing above never
            // ran.
            if (selectPlayer.not_auto_play) {
                selectPlayer.not_auto_play = false;
            }
            // The current index moves to the selected entry here. If its URL is not in the list,
            // the index stays where it was and getCurPlayer still returns the old player.
            setCurPlayer(selectPlayer.getUrl());
            // The auto-switch preference is true only for a manual switch that ends on the local
            // player; a switch to a box also stores that box's name as the music-box SSID.
            if (manual && getCurPlayerType() == PlayerHelper.PLAYER_LOCAL) {
                AppConfig.setBooleanKey("is_auto_switch_to_local", true);
            } else {
                if (getCurPlayerType() == PlayerHelper.PLAYER_BOX) {
                    AppConfig.setMusicBoxSsid(context, selectPlayer.getName());
                }
                AppConfig.setBooleanKey("is_auto_switch_to_local", false);
            }
            getCurPlayer().setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
            // Queue transfer happens only when the old player had songs; from here on, curPlayer
            // is the old player and getCurPlayer() is the new one.
            if (curPlayer.getMusicList().size() > 0) {
                boolean curPlayerIsPreset = false;
                // Marks the old box as playing a preset channel when its song's playlist_id equals
                // the id of a non-empty entry in the box's presetList.
                if (curPlayer.getType() == PlayerHelper.PLAYER_BOX && curPlayer.getCurPlayingMusic() != null) {
                    for (int i = 0; i < curPlayer.presetList.size(); i++) {
                        if (curPlayer.getCurPlayingMusic().playlist_id.equals(curPlayer.presetList.get(i).id)
                                && !curPlayer.presetList.get(i).id.equals("")) {
                            // 当前播放器播放的是预置频道
                            curPlayerIsPreset = true;
                            break;
                        }
                    }
                }
                // Box preset to local (source other than 3): the old box queue is not copied. The
                // old queue is cleared and a fresh list is fetched on a background thread, in one
                // of two ways chosen by source 9 or the "*P" id prefix.
                if (selectPlayer.getType() == PlayerHelper.PLAYER_LOCAL && curPlayerIsPreset
                        && curPlayer.getCurPlayingMusic().getFrom() != 3) {
                    // 切换到本地 并且 box是播放预置频道，
                    // 将box的音源下载到本地播放
                    if (curPlayer.getCurPlayingMusic().getFrom() != 9
                            && !curPlayer.getCurPlayingMusic().get_id().startsWith("*P")) {
                        // These values are taken before cleanMusicList empties the old player's
                        // queue, because after that they can no longer be read from it.
                        final String playlist_id = curPlayer.getCurPlayingMusic().playlist_id;
                        final MusicInfo musicInfo = curPlayer.getCurPlayingMusic();
                        final String music_id = musicInfo.get_id();
                        final int status = playstaus;
                        final int recentCurrentTime = musicInfo.recentCurrentTime;
                        curPlayer.cleanMusicList();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the calling thread because it is a network fetch; the
                                // switch method has already returned by the time the result
                                // arrives.
                                ResultInfo result = XimalayaHelper.getMusicListForId(playlist_id, music_id, 1, 20, 0);
                                // Looks up the current player when the fetch finishes, so the
                                // result goes to whichever player is current at that moment.
                                PlayerInfo player = getCurPlayer();
                                if (result.code == 0) {
                                    @SuppressWarnings("unchecked")
                                    ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) result.object;
                                    if (musicList.size() > 0) {
                                        // Starts at 0, so if the previously playing song is absent
                                        // from the fetched list, playback starts at its first
                                        // entry.
                                        int index = 0;
                                        for (int i = 0; i < musicList.size(); i++) {
                                            if (musicList.get(i).get_id().equals(music_id)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        player.setMusicList(musicList);
                                        player.setIndex(index);
                                        // Puts the saved resume position onto the chosen entry;
                                        // any exception is ignored and the rest of the setup
                                        // continues.
                                        try {
                                            player.getMusicList().get(index).recentCurrentTime = recentCurrentTime;
                                        } catch (Exception e) {
                                        }
                                        player.setPlayFrom("preset_channel");
                                        player.setPlayListID(playlist_id);
                                        // Status 8 means the service is started with MSG 1 and no
                                        // player screen. Any other status means the song is only
                                        // loaded as the data source and flagged isFromBox.
                                        if (status != 8) {
                                            if (player.getCurPlayingMusic() != null) {
                                                player.getMediaPlayer().setDataSource(player.getCurPlayingMusic());
                                                player.getCurPlayingMusic().isFromBox = true;
                                            }
                                        }
                                        if (status == 8) {
                                            Intent intent = new Intent(context, MusicPlayerServiceEx.class);
                                            intent.putExtra("MSG", 1);
                                            intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
                                            context.startService(intent);
                                        }
                                    }
                                }
                            }
                        }).start();
                    } else {
                        // Station branch: the station token is re-fetched into a new queue
                        // starting at index 0. The service receives MSG 1 when the fetch succeeds
                        // and MSG 2 when it fails, so it always hears about the result.
                        final String stationToken = curPlayer.getCurPlayingMusic().playlist_id;
                        curPlayer.cleanMusicList();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResultInfo result = InterHelper.getPandoraPlayList(stationToken);
                                PlayerInfo player = getCurPlayer();
                                int msg = 2;
                                if (result.code == 0 && result.object != null) {
                                    @SuppressWarnings("unchecked")
                                    ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) result.object;
                                    player.setMusicList(musicList);
                                    player.setIndex(0);
                                    player.setPlayListID(stationToken);
                                    msg = 1;
                                }
                                Intent intent = new Intent(context, MusicPlayerServiceEx.class);
                                intent.putExtra("MSG", msg);
                                intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
                                context.startService(intent);
                            }
                        }).start();

                    }
                } else {
                    // Normal case: the new player takes the old queue, index, source and playlist
                    // ID, and its current song's isInit is reset so it is prepared again.
                    getCurPlayer().setMusicList(curPlayer.getMusicList());
                    getCurPlayer().setIndex(curPlayer.getIndex());
                    if (getCurPlayer().getCurPlayingMusic() != null) {
                        getCurPlayer().getCurPlayingMusic().isInit = false;
                    }
                    getCurPlayer().setPlayFrom(curPlayer.getPlayFrom());
                    getCurPlayer().setPlayListID(curPlayer.getPlayListID());
                    // Moving onto a box sets isLocal2Box. Moving onto the local player marks the
                    // song isFromBox unless the carried status is 8 or the song comes from source
                    // 3.
                    if (getCurPlayer().getType() == PlayerHelper.PLAYER_BOX) {
                        getCurPlayer().isLocal2Box = true;
                    } else {
                        if (playstaus != 8) {
                            if (getCurPlayer().getCurPlayingMusic() != null
                                    && getCurPlayer().getCurPlayingMusic().getFrom() != 3) {

                                getCurPlayer().getCurPlayingMusic().isFromBox = true;

                            }
                        }
                    }
                    // When the carried status is 8, the old queue is cleared and playback is
                    // restarted through the service with MSG 1, or for the station-type sources
                    // through a fresh station fetch, as in the preset branch.
                    if (playstaus == 8) {
                        if (curPlayer.getCurPlayingMusic().getFrom() != 9
                                && !curPlayer.getCurPlayingMusic().get_id().startsWith("*P")) {
                            curPlayer.cleanMusicList();
                            Intent intent = new Intent(context, MusicPlayerServiceEx.class);
                            intent.putExtra("MSG", 1);
                            intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
                            context.startService(intent);
                        } else {
                            final String stationToken = curPlayer.getCurPlayingMusic().playlist_id;
                            curPlayer.cleanMusicList();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ResultInfo result = InterHelper.getPandoraPlayList(stationToken);
                                    PlayerInfo player = getCurPlayer();
                                    int msg = 2;
                                    if (result.code == 0 && result.object != null) {
                                        @SuppressWarnings("unchecked")
                                        ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) result.object;
                                        player.setMusicList(musicList);
                                        player.setIndex(0);
                                        player.setPlayListID(stationToken);
                                        msg = 1;
                                    }
                                    Intent intent = new Intent(context, MusicPlayerServiceEx.class);
                                    intent.putExtra("MSG", msg);
                                    intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
                                    context.startService(intent);
                                }
                            }).start();
                        }
                    }
                }
            }
            // Sent after every completed switch, whichever branch ran above.
            Intent intent = new Intent();
            intent.setAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
            context.sendBroadcast(intent);
            // Consumes the controller-view flag: for a box it sends the STATE broadcast when
            // ControllerView reports the player screen is up and the STATUS broadcast otherwise,
            // and the flag is then cleared so this runs once.
            if (AppConfig.getIsShowControllView(context)) {
                if (getCurPlayerType() == PlayerHelper.PLAYER_BOX) {
                    if (ControllerView.mCurIsPlayerActivity) {
                        AppContext.sendHameBroadcast(
                                new Intent().setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATE));
                    } else {
                        AppContext.sendHameBroadcast(
                                new Intent().setAction(BroadcastUtil.BROADCAST_MUSIC_BOX_UPDATE_STATUS));
                    }
                }
                AppConfig.setIsShowControllView(context, false);
            }
        }
    }

    /**
     * Flags the local player not to auto-play, so switchPlayer pauses instead of continuing, then
     * removes the box by URL. Switching first matters: removePlayer re-finds the current entry by
     * URL, and with the local player already current it stays selected after the box is dropped.
     */
    public void switch2LocalAndMoveBox(Context context, String url) {
        PlayerInfo player = getLocalPlayer();
        if (player != null) {
            player.not_auto_play = true;
            switchPlayer(context, player, false);
            // 移除当前播放器,播放流程完整
            removePlayer(url);
        }
    }

    /**
     * Returns the first box whose URL differs from the argument, or null when no other box is
     * known.
     */
    public PlayerInfo isHaveOtherBoxPlayer(String url) {
        PlayerInfo player = null;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX
                    && !mPlayerList.get(i).getUrl().equals(url)) {
                player = mPlayerList.get(i);
                break;
            }
        }
        return player;

    }

    /**
     * Goes from a box back to the first local entry found by scanning. It restores the volume,
     * stops and unregisters the box, sets the old song to status 1, copies the queue when it is
     * non-empty, and carries the source and playlist ID. The new current song then gets status 15.
     * The log line is written even when the current player is not a box.
     */
    public void switch2LocalPlayer() {
        if (getCurPlayer() != null && getCurPlayerType() == PlayerHelper.PLAYER_BOX) {
            AppContext.recoveryLocalVolume();
            if (getCurPlayer().getCurPlayingMusic() != null) {
                getCurPlayer().getMediaPlayer().stop();
                getCurPlayer().getCurPlayingMusic().setStatus(1);
            }
            if (getCurPlayer() != null && getCurPlayer().getMediaPlayer() != null) {
                getCurPlayer().getMediaPlayer().unRegisterForMusicBox();
            }
            // Read before setCurPlayer(i), after which getCurPlayer() returns the local entry
            // instead of the box.
            String playFrom = getCurPlayer().getPlayFrom();
            String playlist_id = getCurPlayer().getPlayListID();
            for (int i = 0; i < mPlayerList.size(); i++) {
                if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_LOCAL) {
                    // Still the box here; the index changes only on the next line.
                    if (getCurPlayer().getMusicList().size() > 0) {
                        mPlayerList.get(i).setMusicList(getCurPlayer().getMusicList());
                        mPlayerList.get(i).setIndex(getCurPlayer().getIndex());
                    }
                    setCurPlayer(i);
                    getCurPlayer().setPlayFrom(playFrom);
                    getCurPlayer().setPlayListID(playlist_id);
                    if (getCurPlayer().getCurPlayingMusic() != null) {
                        getCurPlayer().getCurPlayingMusic().setStatus(15);
                    }
                    break;
                }
            }
            Intent intent = new Intent(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
            AppContext.sendHameBroadcast(intent);
        }
        AppContext.writeLog("music_debug", "switch2localPlayer*******");
    }

    /**
     * On a new thread, asks the current box what it is playing and rebuilds a one-song queue from
     * the reply, then tells the service with MSG 19. The index is read straight from mPlayerList
     * without the range check used by getCurPlayer, so it must be valid when the thread runs.
     */
    public void getPlayerCurInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlayerInfo player = mPlayerList.get(mCurPlayerIndex);
                if (player != null && player.getType() == PlayerHelper.PLAYER_BOX
                        && player.getMediaPlayer() != null) {
                    String info = player.getMediaPlayer().getPlayerCurInfo();
                    // The reply is split on "!", and only replies whose first field is "1" or "2"
                    // are used.
                    String[] tmp = info.split("!");
                    AppContext.writeLog("music_xiege", "sync info:" + info);
                    if (tmp != null) {
                        if (tmp[0].equals("2") || tmp[0].equals("1")) {
                            String musicId = "";
                            String playListId = "";
                            // With exactly six fields, field 4 is the song id and field 5 the
                            // playlist id cut at its first NUL character. Otherwise fields 4
                            // through size-2 are joined back with "!" and the last field is
                            // dropped. For example, "2!a!b!c!x!y!z" gives musicId "x!y", and a
                            // reply of five fields gives an empty id.
                            if (tmp.length == 6) {
                                playListId = tmp[5];
                                int pos = playListId.indexOf("\0");
                                if (pos >= 0) {
                                    playListId = playListId.substring(0, pos);
                                }
                                musicId = tmp[4];
                            } else {
                                int len = tmp.length;
                                for (int i = 4; i < len - 1; i++) {
                                    musicId += tmp[i];
                                    if (i < len - 2) {
                                        musicId += "!";
                                    }
                                }
                            }
                            boolean isUDriver = false;
                            // The box status string is split on ":", and a second field of "1"
                            // sets isUDriver, which selects the branch below.
                            String curInfo = getMusicBoxStatus();
                            if (curInfo != null && !curInfo.equals("")) {
                                String[] curTmp = curInfo.split(":");
                                if (curTmp.length > 1) {
                                    if (curTmp[1].equals("1")) {
                                        isUDriver = true;
                                    }
                                }
                            }
                            MusicInfo music = new MusicInfo();
                            // This branch reads fields 4 and 5 directly, so it needs a reply of at
                            // least six fields; the singer and album are set to a fixed resource
                            // string.
                            if (isUDriver) {
                                music.set_id(tmp[4]);
                                music.setName(tmp[5]);
                                music.setTitle(music.getName());
                                music.setFrom(2);
                                music.setStatus(8);
                                player.setInputModel(BoxMediaPlayer.INPUT_MODE_UDRIVER);
                                music.setSinger(AppContext.mContext.getResources().getString(R.string.music_from_udriver));
                                music.setAlbum(music.getSinger());
                            } else {
                                player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                                // Ids starting with "R" are filled in through
                                // OnlineHelper.getRadioInfoForID; any other id is replaced by the
                                // object returned from the song lookup. Either lookup failing ends
                                // the sync without touching the player.
                                if (musicId.startsWith("R")) {
                                    music.set_id(musicId);
                                    boolean flag = OnlineHelper.getRadioInfoForID(music);
                                    if (!flag) {
                                        return;
                                    }
                                } else {
                                    ResultInfo res_info = XiaMiHelper.GetXiaMiSongUrl(musicId);
                                    if (res_info.code != 0) {
                                        return;
                                    }
                                    music = (MusicInfo) res_info.object;
                                }
                            }
                            // The rebuilt queue is a single song with status 8, a backup copy is
                            // saved, and the playlist ID falls back to the song id when the reply
                            // carried none.
                            music.setStatus(8);
                            ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
                            list.add(music);
                            player.setIndex(0);
                            player.setPlayFrom("unknow_music");
                            player.setMusicList(list);
                            player.copyMusicList2Backup();
                            if (playListId.equals("")) {
                                player.setPlayListID(musicId);
                            } else {
                                player.setPlayListID(playListId);
                            }
                            player.getMediaPlayer().setDataSource(music);
                            AppContext.writeLog("music_xiege", "box sync ok");
                            Intent intent = new Intent(AppContext.mContext, MusicPlayerServiceEx.class);
                            intent.putExtra("MSG", 19);
                            AppContext.mContext.startService(intent);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sets the index without a range check; an out-of-range value simply makes getCurPlayer return
     * null. Selecting a box also starts the firmware check.
     */
    public void setCurPlayer(int index) {
        mCurPlayerIndex = index;
        PlayerInfo player = getCurBoxPlayer();
        if (player != null && player.getType() == PlayerHelper.PLAYER_BOX) {
            checkPlayerIsNeedUpdate();
        }
    }

    /**
     * On a new thread, reads the cloud firmware version and, for the current box, starts the
     * update check with code 8193 when the version is numerically lower than the fixed threshold.
     * The values "not" and "" are skipped; any other value must consist of decimal digits for
     * Long.parseLong.
     */
    public void checkPlayerIsNeedUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                PlayerInfo player = getCurBoxPlayer();
                if (player != null) {
                    String fw_version = DeviceHelper.getCloudVersion(AppContext.mContext);
                    if (!fw_version.equals("not") && !fw_version.equals("")) {
                        if (Long.parseLong(fw_version) < Long.parseLong("20150423092551")) {
                            // 当前固件版本低于可升级的固件版本
                            AppContext.startCheckUpdateService(8193);
                        }
                    }
                }
            }
        }).start();
    }

    // 获取默认的设备
    public PlayerInfo getDefaultBoxPlayer() {
        // The count check only guards the scan; the result is the first box in list order, or
        // null.
        PlayerInfo player = null;
        // 如果有多个设备，取第一个
        if (getBoxPlayerNumbers() > 0) {
            for (int i = 0; i < mPlayerList.size(); i++) {
                if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX) {
                    player = mPlayerList.get(i);
                    break;
                }
            }
        }
        return player;
    }

    /**
     * Selects the first entry whose URL matches and returns true. When none matches it returns
     * false and leaves the index unchanged, logging every URL it compared.
     */
    public boolean setCurPlayer(String url) {
        boolean success = false;
        for (int i = 0; i < mPlayerList.size(); i++) {
            AppContext.writeLog("setCurPlayer", i + "--" + mPlayerList.get(i).getUrl());
            if (mPlayerList.get(i).getUrl().equals(url)) {
                success = true;
                AppContext.writeLog("setCurPlayer", "setCurPlayer index--" + i);
                setCurPlayer(i);
                break;
            }
        }
        return success;
    }

    /**
     * Counts box-type entries; getDefaultBoxPlayer uses the count to decide whether to scan.
     */
    public int getBoxPlayerNumbers() {
        int numbers = 0;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX) {
                numbers++;
            }
        }
        return numbers;
    }

    /**
     * Removes every box after stopping its heartbeat thread, then selects position 0. Iterating
     * from the end keeps the unvisited positions stable while entries are removed, and any
     * exception is swallowed.
     */
    public void cleanBoxPlayer() {
        try {
            for (int i = mPlayerList.size() - 1; i >= 0; i--) {
                if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX) {
                    mPlayerList.get(i).setIsCheckHeartbeatThread(false);
                    mPlayerList.remove(i);
                }
            }
            setCurPlayer(0);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the position of the first queue entry whose URL equals path, or 0 when there is
     * none. A current player must exist.
     */
    public int getCurPlayIndex(String path) {
        for (int i = 0; i < getCurPlayer().getMusicList().size(); i++) {
            if (getCurPlayer().getMusicList().get(i).getUrl().equals(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A lighter variant of switch2LocalPlayer: it copies the queue and index onto the first local
     * entry and keeps only the source tag, without stopping, unregistering or touching volume.
     */
    public void switch2LocalPlayerForRemove() {
        String playFrom = getCurPlayer().getPlayFrom();
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_LOCAL) {
                if (getCurPlayer().getMusicList().size() > 0) {
                    mPlayerList.get(i).setMusicList(getCurPlayer().getMusicList());
                    mPlayerList.get(i).setIndex(getCurPlayer().getIndex());
                }
                setCurPlayer(i);
                getCurPlayer().setPlayFrom(playFrom);
                break;
            }
        }
    }

    /**
     * Removes the first box with this URL and keeps the same player selected. Local entries are
     * never removed here, and a current player must exist.
     */
    public void removePlayer(String url) {
        String curUrl;
        // Saved before removal because entries after the removed one shift down. For example, with
        // [local, boxA, boxB] and boxB current at 2, removing boxA moves boxB to 1 and the loop
        // below sets the index to 1.
        curUrl = getCurPlayer().getUrl();
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).getType() == PlayerHelper.PLAYER_BOX
                    && mPlayerList.get(i).getUrl().equals(url)) {
                mPlayerList.get(i).setIsCheckHeartbeatThread(false);
                mPlayerList.remove(i);
                break;
            }
        }
        // When the removed box was the current one, the index is left as it was and now refers to
        // whatever occupies that position, if anything.
        if (!curUrl.equals(url)) {
            for (int j = 0; j < mPlayerList.size(); j++) {
                if (mPlayerList.get(j).getUrl().equals(curUrl)) {
                    mCurPlayerIndex = j;
                    break;
                }
            }
        }
    }

    // 刷新当前播放列表，删除一个
    public void toRefreshMusicList(String deletePath, boolean isOnline) {
        // Removes one entry from the current queue. Online songs are matched by id, and the index
        // is moved down when the removed entry came before it; for example, index 5 with entry 2
        // removed becomes 4. Removing the entry at the index itself leaves the index on the song
        // that followed. Local songs are matched by URL and the index is found again from the
        // playing song's URL.
        if (getCurPlayer() != null && getCurPlayer().getCurPlayingMusic() != null) {
            if (isOnline) {
                for (int j = 0; j < getCurPlayer().getMusicList().size(); j++) {
                    if (getCurPlayer().getMusicList().get(j).get_id().equals(deletePath)) {
                        getCurPlayer().getMusicList().remove(j);
                        int index = getCurPlayer().getIndex();
                        if (j < index) {
                            index--;
                        }
                        getCurPlayer().setIndex(index);
                        break;
                    }
                }
            } else {
                if (getCurPlayer().getCurPlayingMusic().getUrl() != null) {
                    // Taken before the removal because getCurPlayingMusic depends on the index,
                    // which can point elsewhere once the list shrinks; if the playing song itself
                    // was removed, getCurPlayIndex falls back to 0.
                    String path = getCurPlayer().getCurPlayingMusic().getUrl();
                    for (int j = 0; j < getCurPlayer().getMusicList().size(); j++) {
                        if (getCurPlayer().getMusicList().get(j).getUrl().equals(deletePath)) {
                            getCurPlayer().getMusicList().remove(j);
                            int index = getCurPlayIndex(path);
                            getCurPlayer().setIndex(index);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 刷新当前播放列表，添加一个
    public void toRefreshMusicList(MusicInfo musicInfo) {
        // Appends the song unless an entry with the same URL is already queued; it only runs while
        // the current player has a playing song with a non-null URL.
        if (getCurPlayer() != null && getCurPlayer().getCurPlayingMusic() != null) {
            if (getCurPlayer().getCurPlayingMusic().getUrl() != null) {
                boolean isExit = false;
                for (int j = 0; j < getCurPlayer().getMusicList().size(); j++) {
                    if (getCurPlayer().getMusicList().get(j).getUrl().equals(musicInfo.getUrl())) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    getCurPlayer().getMusicList().add(musicInfo);
                }
            }
        }
    }

    /**
     * Returns true only when the cloud list is no longer than the playing queue and none of its
     * items is found in that queue by contains (equals). A longer cloud list, or any shared item,
     * gives false, and an empty cloud list gives true.
     */
    public boolean checkPlayerMusicIsExit(ArrayList<MusicInfo> mCloudMusicList) {
        boolean isExit = true;
        ArrayList<MusicInfo> playingList = getCurPlayer().getMusicList();
        if (mCloudMusicList.size() <= playingList.size()) {
            Iterator<MusicInfo> iterator = mCloudMusicList.iterator();
            while (iterator.hasNext()) {
                MusicInfo musicinfo = iterator.next();
                if (playingList.contains(musicinfo)) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return isExit;
    }

    public void startMusicActivity(int msg, Context mContext) {
    }

    /**
     * Updates the port of the first entry with this URL whose port differs, and pushes it to that
     * entry's media player. The break sits inside the change branch, so an entry with an unchanged
     * port does not stop the scan.
     */
    public void updateDevicePort(String url, int port) {
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (url.equals(mPlayerList.get(i).getUrl())) {
                if (mPlayerList.get(i).getPort() != port) {
                    mPlayerList.get(i).setPort(port);
                    mPlayerList.get(i).getMediaPlayer().updatePortForBox(port);
                    AppContext.writeLog("wifi_xiege",
                            "this dmr:" + mPlayerList.get(i).getUrl() + "  port change:" + port);
                    break;
                }
            }
        }
    }

    /**
     * Applies one discovery result identified by MAC and, in the same pass, ages out boxes that
     * have not been seen. The matched entry takes the new port, URL and name, with port and URL
     * also pushed to its media player. It then updates its master state and group data and stamps
     * m_search_time with the current time.
     */
    public void updateDeviceIpPortForMac(String mac, String url, int port, String ssid, boolean isMaster,
                                         String groupName) {
        long nowTime = System.currentTimeMillis();
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < mPlayerList.size(); i++) {
            PlayerInfo info = mPlayerList.get(i);
            if (mac.equals(mPlayerList.get(i).getMac())) {
                if (mPlayerList.get(i).getPort() != port) {
                    mPlayerList.get(i).setPort(port);
                    mPlayerList.get(i).getMediaPlayer().updatePortForBox(port);
                    AppContext.writeLog("wifi_xiege",
                            "this dmr:" + mPlayerList.get(i).getUrl() + "  port change:" + port);
                }
                if (!mPlayerList.get(i).getUrl().equals(url)) {
                    mPlayerList.get(i).setUrl(url);
                    mPlayerList.get(i).getMediaPlayer().updateUrlForBox(url);
                    AppContext.writeLog("wifi_xiege",
                            "this dmr:" + mPlayerList.get(i).getUrl() + "  url change:" + url);
                }
                if (!mPlayerList.get(i).getName().equals(ssid)) {
                    mPlayerList.get(i).setName(ssid);
                }

                // Becoming master triggers a group fetch. Losing master only clears the flag and
                // keeps the old group data. Staying master renames the group and refreshes the
                // first slave record when it carries this MAC, or fetches the group when it has no
                // slaves.
                if (!mPlayerList.get(i).master && isMaster) {
                    mPlayerList.get(i).master = isMaster;
                    ResultInfo resultInfo = DeviceHelper.getSlaver(mPlayerList.get(i), groupName);
                    if (resultInfo != null && resultInfo.object != null && resultInfo.code == 0) {
                        mPlayerList.get(i).mBoxComBinations = (BoxCombinationsInfo) resultInfo.object;
                    }
                } else if (mPlayerList.get(i).master && !isMaster) {
                    mPlayerList.get(i).master = isMaster;
                } else if (mPlayerList.get(i).master && mPlayerList.get(i).mBoxComBinations != null) {
                    if (!mPlayerList.get(i).mBoxComBinations.mBoxCombinationsName.equals(groupName)) {
                        mPlayerList.get(i).mBoxComBinations.mBoxCombinationsName = groupName;
                    }
                    if (mPlayerList.get(i).mBoxComBinations.playListInfos.size() > 0) {
                        // Only the first slave record is compared; later records with this MAC are
                        // not updated here.
                        SlaverInfo tmp = mPlayerList.get(i).mBoxComBinations.playListInfos.get(0);
                        if (tmp.mac.equals(mac)) {
                            if (!tmp.ssid.equals(ssid)) {
                                tmp.ssid = ssid;
                            }
                            if (tmp.port != port) {
                                tmp.port = port;
                            }
                            if (!tmp.ip.equals(url)) {
                                tmp.ip = url;
                            }
                        }
                    } else {
                        ResultInfo resultInfo = DeviceHelper.getSlaver(mPlayerList.get(i), groupName);
                        if (resultInfo != null && resultInfo.object != null && resultInfo.code == 0) {
                            mPlayerList.get(i).mBoxComBinations = (BoxCombinationsInfo) resultInfo.object;
                        }
                    }
                }
                mPlayerList.get(i).m_search_time = nowTime;
            } else if (info.getType() != PlayerHelper.PLAYER_LOCAL
                    && !getCurPlayer().getUrl().equals(info.getUrl())) {
                // 超过5分钟未被搜索到的设备移除
                long prid = nowTime - info.m_search_time;
                // The entry is expired when at least 300000 ms (five minutes) have passed since
                // its last stamp. For example, a stamp at 1,000,000 and a current time of
                // 1,300,000 gives exactly 300,000 and the box is removed. Local entries and the
                // current player are never aged out.
                long tmp = prid - 300000L;
                if (tmp >= 0) {
                    urls.add(info.getUrl());
                }
            }
        }
        // Removal waits until the scan is finished, because removePlayer shifts positions the loop
        // above still depends on.
        int urlsize = urls.size();
        for (int i = 0; i < urlsize; i++) {
            removePlayer(urls.get(i));
        }
    }

    /**
     * Every slave record with this MAC, under every master box that has group data, is marked
     * online and given the new ip, port and ssid.
     */
    public void updateSlaverPortIp(String mac, int port, String ip, String ssid) {
        int size = mPlayerList.size();
        for (int i = 0; i < size; i++) {
            PlayerInfo tmpInfo = mPlayerList.get(i);
            if (tmpInfo.master && tmpInfo.mBoxComBinations != null) {
                ArrayList<SlaverInfo> tmpslaver = tmpInfo.mBoxComBinations.playListInfos;
                int slaverSize = tmpslaver.size();
                for (int k = 0; k < slaverSize; k++) {
                    if (tmpslaver.get(k).mac.equals(mac)) {
                        if (!tmpslaver.get(k).mOnline) {
                            tmpslaver.get(k).mOnline = true;
                        }
                        if (!tmpslaver.get(k).ip.equals(ip)) {
                            tmpslaver.get(k).ip = ip;
                        }
                        if (tmpslaver.get(k).port != port) {
                            tmpslaver.get(k).port = port;
                        }
                        if (!tmpslaver.get(k).ssid.equals(ssid)) {
                            tmpslaver.get(k).ssid = ssid;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes, by URL, every entry whose MAC matches; removePlayer ignores local entries. The size
     * is read once, so after a removal later reads can run past the shortened list, and the catch
     * then ends the scan quietly.
     */
    public void removeSlaver(String mac) {
        try {
            int size = mPlayerList.size();
            for (int i = 0; i < size; i++) {
                if (mPlayerList.get(i).getMac().equals(mac)) {
                    removePlayer(mPlayerList.get(i).getUrl());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the UDN of slave records that carry this MAC, are flagged isSlaver and have an empty
     * UDN. The break leaves only the inner loop, so matching records under other masters are
     * filled too.
     */
    public void setSlaverUdn(String mac, String udn) {
        int size = mPlayerList.size();
        for (int i = 0; i < size; i++) {
            if (mPlayerList.get(i).master && mPlayerList.get(i).mBoxComBinations != null) {
                ArrayList<SlaverInfo> tmpslaver = mPlayerList.get(i).mBoxComBinations.playListInfos;
                int tmpSSize = tmpslaver.size();
                for (int j = 0; j < tmpSSize; j++) {
                    if (tmpslaver.get(j).isSlaver && tmpslaver.get(j).mac.equals(mac)) {
                        if (tmpslaver.get(j).mUDN.equals("")) {
                            mPlayerList.get(i).mBoxComBinations.playListInfos.get(j).mUDN = udn;
                            break;
                        }
                    }
                }
            }
        }
    }

    // 按照名称来匹配boxplayer
    public PlayerInfo checkDeviceExistsForName(String url, String name) {
        // Returns the first entry with the same name but a different URL, or null when the name is
        // unique or only appears at this URL.
        PlayerInfo player = null;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (name.equals(mPlayerList.get(i).getName())
                    && !url.equals(mPlayerList.get(i).getUrl())) {
                player = mPlayerList.get(i);
                break;
            }
        }
        return player;

    }

    /**
     * True when any entry carries this MAC; the argument must be non-null.
     */
    public boolean checkDeviceExistsFromMac(String mac) {
        boolean flag = false;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mac.equals(mPlayerList.get(i).getMac())) {
                flag = true;
                break;
            }
        }
        return flag;

    }

    /**
     * True when any entry has this URL; the argument must be non-null.
     */
    public boolean checkDeviceExists(String url) {
        boolean flag = false;
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (url.equals(mPlayerList.get(i).getUrl())) {
                flag = true;
                break;
            }
        }
        return flag;

    }

    /**
     * Plays a song chosen from a list on the current player. A size of "0" shows a toast and
     * nothing else happens. Replaying the current song picks the service code from its status: 2
     * gives 4, 9 gives 9, 12 gives 1, and any other status gives 8 when the ids match and 1
     * otherwise. A different song stops the old one, unless it is a source 3 song on a box, and
     * marks it status 8.
     */
    public void clickPlay(final MusicInfo music, final Context mContext, ArrayList<MusicInfo> mMusicData,
                          final int selectIndex, final String playFrom) {
        int msg = 0;
        if (music != null) {
            if (music.getSize() != null && music.getSize().equals("0")) {
                Toast.makeText(mContext, R.string.file_invalid, Toast.LENGTH_SHORT).show();
            } else {
                msg = 1;
                PlayerInfo player = getCurPlayer();
                if (player != null) {
                    if (player.getMediaPlayer() != null && player.getType() == PlayerHelper.PLAYER_BOX) {
                    }
                    if (player.getType() == PlayerHelper.PLAYER_BOX) {
                    }
                    if (player.getCurPlayingMusic() != null
                            && player.getCurPlayingMusic().getUrl().equals(music.getUrl())) {
                        switch (player.getCurPlayingMusic().getStatus()) {
                            case 2:
                                msg = 4;
                                break;
                            case 9:
                                msg = 9;
                                break;
                            case 12:
                                msg = 1;
                                break;
                            default:
                                if (music.get_id().equals(player.getCurPlayingMusic().get_id())) {
                                    msg = 8;
                                } else {
                                    msg = 1;
                                }
                                break;
                        }
                    } else {
                        if (player.getCurPlayingMusic() != null) {
                            if (player.getCurPlayingMusic().getFrom() != 3
                                    || player.getType() != PlayerHelper.PLAYER_BOX) {
                                player.getMediaPlayer().stop();
                            }

                            if (player.getCurPlayingMusic() != null) {
                                player.getCurPlayingMusic().setStatus(8);
                            }
                        }
                    }
                    player.setPlayFrom(playFrom);
                    player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                    player.setMusicList(mMusicData);
                    // Falls back to the song's own id when it has no playlist id; for example,
                    // playlist_id "" and id "42" store "42".
                    player.setPlayListID(music.playlist_id.equals("") ? music.get_id() : music.playlist_id);
                    player.copyMusicList2Backup();
                    // Set after the list, so the index refers to the new queue; setAkeyPlay(null)
                    // then leaves one-key mode before the service is told.
                    player.setIndex(selectIndex);
                    player.setAkeyPlay(null);
                    AppContext.writeLog("check_play", "check_playlistID:" + player.getPlayListID() + " --musicID"
                            + music.get_id());
                    Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
                    // Only this exact name and id pair starts the service without opening the
                    // player screen.
                    if (music.getName().equals("Angel.mp3") && music.get_id().equals("1")) {
                        intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
                    }
                    intent.putExtra("MSG", msg);
                    mContext.startService(intent);
                }
            }
        }
    }

    /**
     * Like clickPlay, but the list must be non-null, the fallback code for the current song is
     * always 8, and a different current song is always stopped before being marked status 8. No
     * backup copy of the queue is made.
     */
    public void playOnlineMusic(final MusicInfo music, final Context mContext,
                                final ArrayList<MusicInfo> musicList, final int selectIndex, final String playFrom) {
        if (music != null && musicList != null) {
            if (music.getSize() != null && music.getSize().equals("0")) {
                Toast.makeText(mContext, R.string.file_invalid, Toast.LENGTH_SHORT).show();
            } else {
                int msg = 1;
                PlayerInfo player = getCurPlayer();
                if (player != null) {
                    if (player.getType() == PlayerHelper.PLAYER_BOX) {
                    }
                    if (player.getCurPlayingMusic() != null
                            && player.getCurPlayingMusic().getUrl().equals(music.getUrl())) {
                        switch (player.getCurPlayingMusic().getStatus()) {
                            case 2:
                                msg = 4;
                                break;
                            case 9:
                                msg = 9;
                                break;
                            case 12:
                                msg = 1;
                                break;
                            default:
                                msg = 8;
                                break;
                        }
                    } else {
                        if (player.getCurPlayingMusic() != null) {
                            player.getMediaPlayer().stop();
                            player.getCurPlayingMusic().setStatus(8);
                        }
                    }
                    player.setPlayFrom(playFrom);
                    player.setPlayListID(music.playlist_id.equals("") ? music.get_id() : music.playlist_id);
                    player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                    player.setMusicList(musicList);
                    player.setIndex(selectIndex);
                    player.setAkeyPlay(null);
                    Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
                    intent.putExtra("MSG", msg);
                    mContext.startService(intent);
                }
            }
        }
    }

    public void playMusic(final Context context, final ArrayList<MusicInfo> musicList, final int index,
                          final String musicListId) {

        if (musicList != null && musicList.size() > 0 && index >= 0) {
        }
    }

    /**
     * Cloud variant run on a new thread. A playing song counts as the same when its URL matches,
     * or when it comes from source 4 with the same id. A different song is only marked status 8
     * and not stopped. The player is set to status 10 and given a backup of the queue before the
     * service is started.
     */
    public void playOnlineMusicForCloudPlay(final MusicInfo music, final Context mContext,
                                            final ArrayList<MusicInfo> musicList, final String playListId, final int selectIndex,
                                            final String playFrom) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (music != null && playListId != null && !playListId.equals("") && musicList != null) {
                    int msg = 1;
                    PlayerInfo player = getCurPlayer();
                    if (player != null) {
                        if (player.getType() == PlayerHelper.PLAYER_BOX) {
                        }
                        if (player.getCurPlayingMusic() != null
                                && (player.getCurPlayingMusic().getUrl().equals(music.getUrl()) || (player
                                .getCurPlayingMusic().getFrom() == 4 && player
                                .getCurPlayingMusic().get_id().equals(music.get_id())))) {
                            switch (player.getCurPlayingMusic().getStatus()) {
                                case 2:
                                    msg = 4;
                                    break;
                                case 9:
                                    msg = 9;
                                    break;
                                case 12:
                                    msg = 1;
                                    break;
                                default:
                                    if (music.get_id().equals(player.getCurPlayingMusic().get_id())) {
                                        msg = 8;
                                    } else {
                                        msg = 1;
                                    }
                                    break;
                            }
                        } else {
                            if (player.getCurPlayingMusic() != null) {
                                player.getCurPlayingMusic().setStatus(8);
                            }
                        }
                        player.setPlayFrom(playFrom);
                        player.setStatus(10);
                        player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                        player.setMusicList(musicList);
                        player.copyMusicList2Backup();
                        player.setPlayListID(playListId);
                        player.setIndex(selectIndex);
                        player.setAkeyPlay(null);
                        AppContext.writeLog("check_play",
                                "check_playlistid:" + playListId + " -- musicId" + music.get_id());
                        Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
                        intent.putExtra("MSG", msg);
                        mContext.startService(intent);
                        // After a fresh-start request (MSG 1) the player's current song reference
                        // is cleared through setMusicNull once the intent has been sent.
                        if (msg == 1) {
                            player.setMusicNull();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Switches song i to the first quality whose bitrate exceeds the given value, taking its
     * format, size, URL and duration and renaming it title.format. For example, qualities of 128
     * and 320 against 192 choose 320. When no quality is higher, the song is unchanged.
     */
    public void useQualityAboveBitrate(ArrayList<MusicInfo> musicList, int i, int size) {
        for (QualityInfo qualityInfo : musicList.get(i).mQualityList) {
            if (qualityInfo.getBitrate() > size) {
                musicList.get(i).setFormat(qualityInfo.getFormat());
                musicList.get(i).setName(musicList.get(i).getTitle() + "." + qualityInfo.getFormat());
                musicList.get(i).setSize(qualityInfo.getSize());
                musicList.get(i).setUrl(qualityInfo.getUrl());
                musicList.get(i).setDuration(qualityInfo.getDuration());
                break;
            }
        }
    }

    /**
     * Replaces the current queue and starts it from the first song without opening the player
     * screen. A current player and a non-empty list are required, because the first song's status
     * is set to 1 directly.
     */
    public void playTheList(ArrayList<MusicInfo> mMusicData, Context mContext, String playFrom) {
        int msg = 1;
        PlayerInfo player = getCurPlayer();
        player.setMusicList(mMusicData);
        player.setIndex(0);
        player.setPlayFrom(playFrom);
        player.setAkeyPlay(null);
        if (player.getType() == PlayerHelper.PLAYER_BOX) {
            player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
        }
        player.getCurPlayingMusic().setStatus(1);
        Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
        intent.putExtra("MSG", msg);
        intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
        mContext.startService(intent);
    }

    /**
     * Same as the overload above, but also records the playlist ID.
     */
    public void playTheList(ArrayList<MusicInfo> mMusicData, Context mContext, String playFrom, String playListID) {
        int msg = 1;
        PlayerInfo player = getCurPlayer();
        player.setMusicList(mMusicData);
        player.setIndex(0);
        player.setPlayFrom(playFrom);
        player.setAkeyPlay(null);
        player.setPlayListID(playListID);
        if (player.getType() == PlayerHelper.PLAYER_BOX) {
            player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
        }
        if (player.getType() == PlayerHelper.PLAYER_BOX) {
        }
        player.getCurPlayingMusic().setStatus(1);
        Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
        intent.putExtra("MSG", msg);
        intent.putExtra("SHOW_PLAYER_ACTIVITY", false);
        mContext.startService(intent);
    }

    /**
     * One-key mode for a box. It clears the local queue, attaches a MusicListInfo(playFrom, 1) as
     * the one-key marker, broadcasts a player reset, and pushes the whole list to the box as one
     * message built by DeviceHelper.sendOnlineMusicList. A current player must exist; a local one
     * only gets a prompt to pick a device.
     */
    public void switch2BoxOnlinePlayerForAkey(ArrayList<MusicInfo> mMusicList, Context mContext, String playFrom, View button) {
        if (getCurPlayer().getType() == PlayerHelper.PLAYER_BOX) {
            if (mMusicList.size() > 0) {
                PlayerInfo player = getCurPlayer();
                player.cleanMusicList();
                player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                MusicListInfo musicListInfo = new MusicListInfo(playFrom, 1);
                player.setAkeyPlay(musicListInfo);
                if (player.getType() == PlayerHelper.PLAYER_BOX) {
                }
                Intent intent = new Intent(BroadcastUtil.BROADCAST_INIT_PLAYER);
                AppContext.sendHameBroadcast(intent);
                AppContext.writeLog("music_xiege", player.getUrl() + " switch to onekey push mode");
                player.getMediaPlayer().sendListUrl(DeviceHelper.sendOnlineMusicList(mMusicList));
                // The confirmation toast is shown only when a button is passed. If the toast
                // throws, the catch recolours a text view nested two layouts deep in the button
                // and then tries the toast again.
                if (button != null){
                    try{
                        UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
                    }catch(Exception e){
                        ((TextView)((RelativeLayout)((RelativeLayout)button).getChildAt(0)).getChildAt(1)).setTextColor(mContext.getResources().getColor(R.color.land_font));
                        UIHelper.ToastMessage(mContext, R.string.cloud_player_has_started);
                    }
                }
            }
        } else {
            UIHelper.ToastMessage(mContext, R.string.please_select_play_device);
        }
    }

    public void switch2BoxPlayerForAkey(ArrayList<MusicInfo> mMusicList, Context mContext, String playFrom) {
        if (getCurPlayer().getType() == PlayerHelper.PLAYER_BOX) {
            if (mMusicList.size() > 0) {
                // When the first song is from source 1 and has quality options, every song is
                // switched to its first quality entry, so each song needs at least one entry in
                // mQualityList.
                if (mMusicList.get(0).getFrom() == 1
                        && mMusicList.get(0).mQualityList.size() != 0) {
                    int size = mMusicList.size();
                    for (int i = 0; i < size; i++) {
                        mMusicList.get(i).setFormat(mMusicList.get(i).mQualityList.get(0).getFormat());
                        mMusicList.get(i).setName(mMusicList.get(i).getTitle() + "."
                                + mMusicList.get(i).getFormat());
                        mMusicList.get(i).setSize(mMusicList.get(i).mQualityList.get(0).getSize());
                        mMusicList.get(i).setDuration(mMusicList.get(i).mQualityList.get(0).getDuration());
                        mMusicList.get(i).setUrl(mMusicList.get(i).mQualityList.get(0).getUrl());
                    }
                }
                // The queue is loaded with the first song marked status 8 and started through the
                // service with MSG 1, while one-key mode is cleared.
                PlayerInfo player = getCurPlayer();
                player.setMusicList(mMusicList);
                player.setIndex(0);
                player.getCurPlayingMusic().setStatus(8);
                player.setInputModel(BoxMediaPlayer.INPUT_MODE_WIFI);
                player.setPlayFrom(playFrom);
                player.setAkeyPlay(null);
                AppContext.writeLog("music_xiege", player.getUrl() + " switch to onekey push mode");
                Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
                intent.putExtra("MSG", 1);
                mContext.startService(intent);
            }
        } else {
            UIHelper.ToastMessage(mContext, R.string.please_select_play_device);
        }
    }

    /**
     * Resets the current player: it stops it, ends one-key playback for boxes, unregisters, sets
     * the queue index to -1 and broadcasts the reset through SendBroadCast.
     */
    public void initPlayer(Context mContext) {
        if (getCurPlayer() != null) {
            getCurPlayer().getMediaPlayer().stop();
            if (getCurPlayer().getType() != PlayerHelper.PLAYER_LOCAL) {
                stopOnekeyPlay();
            }
            getCurPlayer().getMediaPlayer().unRegisterForMusicBox();
            getCurPlayer().setIndex(-1);
            Log.e("music_debug", "need init player");
            SendBroadCast sendBroadCast = new SendBroadCast();
            sendBroadCast.initPlayer(mContext);
        }
    }

    /**
     * Plays a song from the box's own drive on a new thread, choosing the service code the same
     * way as playOnlineMusicForCloudPlay. A different current song is stopped and marked status 8.
     * The queue is tagged "box_udriver" for both source and playlist ID.
     */
    public void playBoxUdriverMusic(final MusicInfo musicInfo, final Context mContext, final ArrayList<MusicInfo> list, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (musicInfo != null && mContext != null) {
                    int msg = 1;
                    PlayerInfo player = getCurPlayer();
                    if (player != null) {
                        if (player.getType() == PlayerHelper.PLAYER_BOX) {
                        }
                        if (player.getCurPlayingMusic() != null
                                && (player.getCurPlayingMusic().getUrl().equals(musicInfo.getUrl()) || (player
                                .getCurPlayingMusic().getFrom() == 4 && player
                                .getCurPlayingMusic().get_id().equals(musicInfo.get_id())))) {
                            switch (player.getCurPlayingMusic().getStatus()) {
                                case 2:
                                    msg = 4;
                                    break;
                                case 9:
                                    msg = 9;
                                    break;
                                case 12:
                                    msg = 1;
                                    break;
                                default:
                                    if (musicInfo.get_id().equals(player.getCurPlayingMusic().get_id())) {
                                        msg = 8;
                                    } else {
                                        msg = 1;
                                    }
                                    break;
                            }
                        } else {
                            if (player.getCurPlayingMusic() != null) {
                                player.getMediaPlayer().stop();
                                player.getCurPlayingMusic().setStatus(8);
                            }
                        }
                        boolean changerInputMode = false;
                        // When the box is not already on drive input, the box is told to change
                        // mode and ControllerView is flagged. The switch broadcast follows only
                        // after the service has been started.
                        if (player.getInputModel() != BoxMediaPlayer.INPUT_MODE_UDRIVER) {
                            changerInputMode = true;
                            ControllerView.isChangeInputModel = true;
                            DeviceHelper.setBoxInputModeEx(1);
                        }
                        player.setPlayFrom("box_udriver");
                        player.setInputModel(BoxMediaPlayer.INPUT_MODE_UDRIVER);
                        player.setMusicList(list);
                        player.copyMusicList2Backup();
                        player.setPlayListID("box_udriver");
                        player.setIndex(position);
                        player.setAkeyPlay(null);

                        Intent intent = new Intent(mContext, MusicPlayerServiceEx.class);
                        intent.putExtra("MSG", msg);
                        intent.putExtra("SHOW_PLAYER_ACTIVITY", true);
                        mContext.startService(intent);
                        if (changerInputMode) {
                            Intent udriverIntent = new Intent(BroadcastUtil.BROADCAST_PLAY_SWITCH_2_UDRIVER);
                            AppContext.sendHameBroadcast(udriverIntent);
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * On a new thread, tells the box to stop one-key playback and waits two seconds before reading
     * its song again. A source 3 song is then set to status 21 with isInit cleared so it is
     * prepared again.
     */
    public void stopOnekeyPlay() {
        new Thread() {
            @Override
            public void run() {
                if (getCurBoxPlayer() != null) {
                    DeviceHelper.sendStop2BoxForOneKey();
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MusicInfo music = getCurBoxPlayer().getCurPlayingMusic();
                    if (music != null && music.getFrom() == 3) {
                        music.setStatus(21);
                        if (music.getFrom() != 3) {
                            music.set_id("");
                        }
                        music.isInit = false;
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Returns the raw box status string from DeviceHelper; getPlayerCurInfo splits it on ":" and
     * reads its second field.
     */
    public String getMusicBoxStatus() {
        return DeviceHelper.getBoxPlayerStatus();
    }
}
