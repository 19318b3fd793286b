/*
 * Builds the rows of a pop-up operations menu for an Android list: each row pairs a localized
 * label from mData with an icon resource. A constructor takes an integer flag that picks one
 * builder method; that builder appends labels to mData and, for some flags, swaps in a new icon
 * array whose entries line up by index with the labels. getView later reads the same flag to
 * choose which icon array to index, so labels and icons are matched only by position. The app type
 * read from AppContext and AppConfig.FUNC_SHARE decide which items a builder adds, and setFlag can
 * rebuild the list of download qualities after construction and refresh the view.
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
 * The item count is the number of labels, getItem returns the label string, and the item id is the
 * position.
 */
public class OperatingAdapter extends BaseAdapter {

    /**
     * Creates row views from the operationg_list_item layout in getView.
     */
    private LayoutInflater flater;
    private Context mContext;
    /**
     * Menu flag passed by the caller. Each constructor stores it, getView reads it to pick an icon
     * array, and setFlag may later set it to 1041.
     */
    private int mPopMeunFlag;
    /**
     * App type read once at construction; a value of 1 makes several builders add a shorter set of
     * items.
     */
    private int mAppType;
    /**
     * Labels in display order. Index i pairs with index i of the icon array that getView picks for
     * the current flag, and getCount returns this list's size.
     */
    private ArrayList<String> mData;
    /**
     * Fallback icons that getView uses for any flag without its own branch, such as 1028, 1042 and
     * 67856. Some builders overwrite its first entries in place; it is an instance field, so those
     * writes affect only this adapter.
     */
    private int[] mMenuIcons = {
            R.drawable.share_song, R.drawable.add_to_mylove,
            R.drawable.add_to_playlist, R.drawable.delete_song
    };
    /**
     * Icons read by getView for flag 37121, three entries matching the three labels
     * initPandoraRadioPopMenu adds.
     */
    private int[] mPandoraMyStationIcon = {
            R.drawable.alarm_clock,
            R.drawable.add_to_playlist, R.drawable.delete_song
    };
    /**
     * Icons for flag 37009. With the default builder its four entries pair with four labels;
     * radioPopMenuInter replaces it with a two-entry array.
     */
    private int[] mRadioMenuIcons = {
            R.drawable.share_song, R.drawable.add_to_mylove,
            R.drawable.alarm_clock, R.drawable.set_preset
    };
    /**
     * Icons for flag 37017; its two entries pair with the two labels tuneinMenuPopMenu adds.
     */
    private int[] mTuneinMenuIcons = {
            R.drawable.alarm_clock, R.drawable.set_preset
    };
    /**
     * Icons for flag 36993. The three default entries pair with the three labels of
     * hotRadioMenuPopMenu; hotRadioMenuPopMenuInter replaces them with two.
     */
    private int[] mHotRadioMenuIcons = {
            R.drawable.share_song, R.drawable.alarm_clock, R.drawable.set_preset
    };
    /**
     * Icons read by index for flag 37010, one per label added by collectRadioMenuPopMenu.
     */
    private int[] mCollectMenuIcons = {
            R.drawable.share_song,
            R.drawable.alarm_clock,
            R.drawable.add_to_playlist,
            R.drawable.delete_song
    };
    private int[] mOnlineMoreMenu = {
            R.drawable.share_song, R.drawable.alarm_clock, R.drawable.set_preset, R.drawable.online_playlist_opt_collet
    };
    /**
     * Icons read by getView for flag 1800.
     */
    private int[] mOnlinePlaylistMoreMenu = {
            R.drawable.online_playlist_opt_nice, R.drawable.online_playlist_opt_collet,
            R.drawable.share_song, R.drawable.alarm_clock, R.drawable.set_preset
    };

    /**
     * Stays null until the builder for flag 1025 or 1040 assigns it; getView reads it only for
     * those two flags.
     */
    private int[] mLocalMenuIcons = null;


    /**
     * Assigned by the recent-play builders for flag 1046 and read only for that flag.
     */
    private int[] mRecentPlayMenuIcons = null;

    private int[] mOnlineDownloadMenuIcons = null;

    /**
     * Shared icon array for flags 1032, 1045, 37120 and 1041. Builders and the quality paths
     * replace it, so its contents depend on which of them ran last.
     */
    private int[] mOnlineMenuIcons = {
            R.drawable.download_song,
            R.drawable.share_song, R.drawable.add_to_playlist,
            R.drawable.alarm_clock, R.drawable.set_preset
    };

    /**
     * Icons for flag 1801; the non-share and app-type-1 builders replace it with two entries.
     */
    private int[] mXiamiRadioMenuIcons = {
            R.drawable.share_song, R.drawable.alarm_clock, R.drawable.set_preset
    };
    /**
     * Icons for flag 1539, which adds one label, so getView only reads the first entry.
     */
    private int[] mSelectPlaylistIcons = {
            R.drawable.music_self_folder, R.drawable.music_self_folder
    };
    /**
     * Assigned by playerActivityMorePopMenu for flag 1031; it stays null if there is no player or
     * no current track.
     */
    private int[] mPlayerMenIcons = null;
    /**
     * Assigned by the playlist-song builders for flags 1029 and 1044.
     */
    private int[] mPlayListMenuIcons = null;
    /**
     * Assigned only by the update constructor, and read by getView for flag 1043.
     */
    private int[] mUpdateMenuIcons = null;

    /**
     * Picks a builder from flag; musicFrom is the item's source code, used by the playlist-song
     * and recent-play menus. A flag with no branch leaves mData empty, so getCount is 0 and no
     * rows are drawn.
     */
    public OperatingAdapter(Context mContext, int flag, int musicFrom) {
        // getInstance is called before the static getAppType, the same pairing used wherever this
        // class reads the app type.
        AppContext.getInstance();
        mAppType = AppContext.getAppType();

        this.flater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = new ArrayList<String>();

        mPopMeunFlag = flag;
        // The branches are tested in order and the first one whose value matches runs.
        if (flag == 1025) {
            initLocalMusicPopMenu(mAppType);
        } else if (flag == 1028) {
            initLocalPlayListPopMenu();
        } else if (flag == 67856) {
            initOnlinePlayListCollectPopMenu();
        } else if (flag == 1042) {
            initOnlinePlayListPopMenu();
        } else if (flag == 1029) {
            initPlayListMusicPopMenu(musicFrom);
        } else if (flag == 1044) {
            initMyCreatePlayListMusicPopMenu();
        } else if (flag == 1031) {
            playerActivityMorePopMenu();
        } else if (flag == 1032) {
            initOnlineMusicListPopMenu(mAppType);
        } else if (flag == 1045 || flag == 37120) {
            initKukeMusicPopMenu();
        } else if (flag == 1801) {
            initXiamiRadioPopMenu(mAppType);
        } else if (flag == 37009) {
            initRadioPopMenu(mAppType);
        } else if (flag == 37017) {
            tuneinMenuPopMenu();
        } else if (flag == 36993) {
            initHotRadioMenuPopMenu(mAppType);
        } else if (flag == 37010) {
            collectRadioMenuPopMenu();
        } else if (flag == 1040) {
            initDownloadMusicPopMenu();
        } else if (flag == 1539) {
            // This flag uses no builder: it adds a single label and pairs it with
            // mSelectPlaylistIcons.
            mData.add(mContext.getString(R.string.cloud_musiclist));
        } else if (flag == 37121) {
            initPandoraRadioPopMenu();
        } else if (flag == 1046) {
            initRecentPlayPopMenu(mAppType, musicFrom);
        } else if (flag == 37121) {
            mData.add(mContext.getString(R.string.alarm_clock));
            mData.add(mContext.getString(R.string.add_shortcut_playlist));
            mData.add(mContext.getString(R.string.pandora_delete_station));
        } else if (flag == 1046) {
            AppContext.getInstance();
            if (AppContext.getAppType() == 1) {
                mData.add(mContext.getString(R.string.remove));
                if (musicFrom == 0) {
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal
                    };
                } else if (musicFrom == 1
                        || musicFrom == 6
                        || musicFrom == 7) {
                    AppContext.getInstance();
                    if (AppContext.getAppType() == 0) {
                        mData.add(mContext.getString(R.string.download));
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal,
                            R.drawable.download_song, R.drawable.alarm_clock
                    };
                } else if (musicFrom == 4) {
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal,
                            R.drawable.alarm_clock
                    };
                } else if (musicFrom == 3) {
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mData.add(mContext.getString(R.string.add_shortcut_playlist));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal, R.drawable.alarm_clock,
                            R.drawable.set_preset
                    };
                } else {
                    mRecentPlayMenuIcons = new int[] {
                        R.drawable.remove_normal
                    };
                }

            } else {
                mData.add(mContext.getString(R.string.remove));
                if (musicFrom == 0) {
                    mData.add(mContext.getString(R.string.add_to_myfavorites));
                    mData.add(mContext.getString(R.string.add_to_playlist));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal, R.drawable.add_to_mylove,
                            R.drawable.add_to_playlist
                    };
                } else if (musicFrom == 1
                        || musicFrom == 6
                        || musicFrom == 7) {
                    mData.add(mContext.getString(R.string.download));
                    mData.add(mContext.getString(R.string.share_song));
                    mData.add(mContext.getString(R.string.add_to_playlist));
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal,
                            R.drawable.download_song, R.drawable.share_song,
                            R.drawable.add_to_playlist, R.drawable.alarm_clock,
                            R.drawable.set_preset
                    };
                } else if (musicFrom == 4) {
                    mData.add(mContext.getString(R.string.share_song));
                    mData.add(mContext.getString(R.string.add_to_playlist));
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal,
                            R.drawable.share_song, R.drawable.add_to_playlist,
                            R.drawable.alarm_clock, R.drawable.set_preset
                    };
                } else if (musicFrom == 3) {
                    mData.add(mContext.getString(R.string.share_radio));
                    mData.add(mContext.getString(R.string.collect));
                    mData.add(mContext.getString(R.string.alarm_clock));
                    mData.add(mContext.getString(R.string.add_shortcut_playlist));
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal,
                            R.drawable.share_song, R.drawable.add_to_mylove,
                            R.drawable.alarm_clock, R.drawable.set_preset
                    };
                } else {
                    mRecentPlayMenuIcons = new int[] {
                            R.drawable.remove_normal
                    };
                }
            }
        }
    }

    /**
     * Builds an update-choice menu whose labels are the plat strings of the given entries. getView
     * uses mUpdateMenuIcons and rewrites the titles only when the flag is 1043. The list must be
     * non-null, and each plat must be non-null because equals is called on it.
     */
    public OperatingAdapter(Context mcContext, int flag, ArrayList<UpdateInfo> updateInfos) {
        AppContext.getInstance();
        mAppType = AppContext.getAppType();

        this.flater = LayoutInflater.from(mcContext);
        this.mContext = mcContext;
        this.mData = new ArrayList<String>();
        mPopMeunFlag = flag;

        // With no box player, entries whose plat is "FW" are dropped; otherwise every entry is
        // kept. For plats [FW, ANDROID], no box player gives labels [ANDROID] with icons [app];
        // with a box player it gives [FW, ANDROID] with icons [fw, app].
        if (PlayerHelper.get().getCurBoxPlayer() == null) {

            for(int i=0; i<updateInfos.size(); i++){
                if(!updateInfos.get(i).plat.equals("FW")){
                    mData.add(updateInfos.get(i).plat);
                }
            }

            // The icon array is sized after filtering so that its indices match mData.
            mUpdateMenuIcons = new int[mData.size()];
            for(int i=0; i<mData.size(); i++) {
                if (mData.get(i).equals("FW")) {
                    mUpdateMenuIcons[i] = R.drawable.fw_update_ico;
                } else if (mData.get(i).equals("ANDROID")) {
                    mUpdateMenuIcons[i] = R.drawable.app_update_ico;
                } else {
                    mUpdateMenuIcons[i] = R.drawable.app_update_ico;
                }
            }
        }else{
            // Nothing is filtered here, so the icon array is sized to the full input list.
            mUpdateMenuIcons = new int[updateInfos.size()];
            for(int i=0; i<updateInfos.size(); i++) {
                // Inserting at index i into a list that starts empty appends the entries in input
                // order.
                mData.add(i, updateInfos.get(i).plat);
                if (updateInfos.get(i).plat.equals("FW")) {
                    mUpdateMenuIcons[i] = R.drawable.fw_update_ico;
                }else if (updateInfos.get(i).plat.equals("ANDROID")) {
                    mUpdateMenuIcons[i] = R.drawable.app_update_ico;
                }else {
                    mUpdateMenuIcons[i] = R.drawable.app_update_ico;
                }

            }
        }

    }

    /**
     * For flag 1041 this builds one download row per quality option. If there are none but the
     * track has a non-empty URL, it builds a single generic mp3 row. Otherwise, or for any other
     * flag, the menu stays empty. mQualityList must be non-null.
     */
    public OperatingAdapter(Context mContext, int flag, MusicInfo music) {
        AppContext.getInstance();
        mAppType = AppContext.getAppType();
        this.flater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = new ArrayList<String>();
        mPopMeunFlag = flag;

        if (flag == 1041) {
            // Each label joins description, format and size, e.g. description "HQ", format "flac"
            // and size "20M" give "HQ[flac](20M)". Every row gets the download icon.
            if (music.mQualityList.size() > 0) {
                ArrayList<QualityInfo> qualityInfos = music.mQualityList;
                ArrayList<String> tmp = new ArrayList<String>();
                mOnlineMenuIcons = new int[qualityInfos.size()];
                for (int i = 0; i < qualityInfos.size(); i++) {
                    mOnlineMenuIcons[i] = R.drawable.download_song;
                    tmp.add(qualityInfos.get(i).getTypeDescriptiont() + "["
                            + qualityInfos.get(i).getFormat() + "]("
                            + qualityInfos.get(i).getSize() + ")");
                }
                // The whole list is replaced instead of appended to, so any earlier labels are
                // dropped.
                mData = tmp;
            } else if (music.getUrl() != null && !music.getUrl().equals("")) {
                ArrayList<String> tmp = new ArrayList<String>();
                // Row label is the localized normal-quality text followed by "[mp3]"; the URL
                // itself is not shown.
                String url = mContext.getString(R.string.normal_descr) + "[mp3]";
                tmp.add(url);
                mOnlineMenuIcons = new int[1];
                mOnlineMenuIcons[0] = R.drawable.download_song;
                mData = tmp;
            }
        }

    }

    /**
     * App type 1 gets a delete-only menu; any other value gets favourites, playlist and delete.
     */
    private void initLocalMusicPopMenu(int AppType) {
        if (AppType == 1) {
            localMusicPopMenuInter();
        } else {
            localMusicPopMenu();
        }

    }

    private void localMusicPopMenu() {
        mLocalMenuIcons = new int[] {
                R.drawable.add_to_mylove,
                R.drawable.add_to_playlist, R.drawable.delete_song
        };
        mData.add(mContext.getString(R.string.add_to_myfavorites));
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.delete_song));

    }

    private void localMusicPopMenuInter() {
        mLocalMenuIcons = new int[] {
                R.drawable.delete_song
        };
        mData.add(mContext.getString(R.string.delete_song));
    }

    /**
     * The first three entries of mMenuIcons are overwritten in place because getView reaches this
     * flag through its fallback branch. The three labels use indices 0 to 2.
     */
    private void initLocalPlayListPopMenu() {
        mData.add(mContext.getString(R.string.delete_playlist));
        mData.add(mContext.getString(R.string.edit_playlist));
        mData.add(mContext.getString(R.string.upload_online_playlist));
        mMenuIcons[0] = R.drawable.delete_song;
        mMenuIcons[1] = R.drawable.editext_playlist_icon;
        mMenuIcons[2] = R.drawable.upload_online_playlist_icon;
    }

    /**
     * One label; getView reads mMenuIcons[0] for it through the fallback branch.
     */
    private void initOnlinePlayListCollectPopMenu() {
        mData.add(mContext.getString(R.string.cancle_collect));
    }

    /**
     * Only indices 0 and 1 are overwritten, matching the two labels added below.
     */
    private void initOnlinePlayListPopMenu() {
        mMenuIcons[0] = R.drawable.delete_song;
        mMenuIcons[1] = R.drawable.editext_playlist_icon;

        mData.add(mContext.getString(R.string.delete_playlist));
        mData.add(mContext.getString(R.string.edit_playlist));
    }

    /**
     * Menu for a song from source 0 inside a playlist: add to another playlist, or remove from
     * this one.
     */
    private void initLocalPlayListMusicPopMenu() {
        mPlayListMenuIcons = new int[] {
                R.drawable.add_to_playlist,
                R.drawable.delete_song
        };

        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.remove_from_playlist));
    }

    /**
     * With sharing on there are four labels (download, share, add to playlist, alarm) and four
     * icons; with it off the share row is left out of both.
     */
    private void initOnlinePlayListMusicPopMenu() {

        if (AppConfig.FUNC_SHARE) {
            mPlayListMenuIcons = new int[] {
                    R.drawable.download_song,
                    R.drawable.share_song, R.drawable.add_to_playlist,
                    R.drawable.alarm_clock
            };
            mData.add(mContext.getString(R.string.download));
            mData.add(mContext.getString(R.string.share_song));
        } else {
            mPlayListMenuIcons = new int[] {
                    R.drawable.download_song, R.drawable.add_to_playlist,
                    R.drawable.alarm_clock
            };
            mData.add(mContext.getString(R.string.download));
        }
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.alarm_clock));
    }

    /**
     * Sources 1, 6, 4 and 7 get the online menu and 0 gets the local one. Any other source leaves
     * mData empty and mPlayListMenuIcons null, which is harmless because getCount is then 0.
     */
    private void initPlayListMusicPopMenu(int musicFrom) {
        if (musicFrom == 0) {
            initLocalPlayListMusicPopMenu();
        } else if (musicFrom == 1
                || musicFrom == 6
                || musicFrom == 4
                || musicFrom == 7) {
            initOnlinePlayListMusicPopMenu();
        }
    }

    /**
     * Labels run download, share (if enabled), add, remove, alarm, and the icon arrays follow the
     * same order in both branches.
     */
    private void initMyCreatePlayListMusicPopMenu() {
        mData.add(mContext.getString(R.string.download));
        if (AppConfig.FUNC_SHARE) {
            mPlayListMenuIcons = new int[] {
                    R.drawable.download_song, R.drawable.share_song,
                    R.drawable.add_to_playlist, R.drawable.delete_song,
                    R.drawable.alarm_clock
            };
            mData.add(mContext.getString(R.string.share_song));
        } else {
            mPlayListMenuIcons = new int[] {
                    R.drawable.download_song, R.drawable.add_to_playlist,
                    R.drawable.delete_song, R.drawable.alarm_clock
            };
        }
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.remove_from_playlist));
        mData.add(mContext.getString(R.string.alarm_clock));
    }

    /**
     * Builds the player's "more" menu from the track currently playing. Without a player or a
     * current track it returns and leaves the menu empty.
     */
    private void playerActivityMorePopMenu() {
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        MusicInfo music = null;
        if (player != null) {
            music = player.getCurPlayingMusic();
            if (music == null) {
                return;
            }
            // Calls setFrom(4) on the returned track when its id starts with "*CCA", so the checks
            // below treat it as source 4.
            if (music.get_id().startsWith("*CCA") && music.getFrom()!=4) {
                music.setFrom(4);
            }
            // Sources 1, 7 and 6 start with a download row.
            if (player != null && music != null
                    && (music.getFrom() == 1
                     || music.getFrom() == 7
                     || music.getFrom() == 6)) {
                mData.add(mContext.getString(R.string.download));
                // Quick tracks never get the trailing add-to-playlist row, because the block at
                // the end of this method runs only when isQuick is false.
                if (music.isQuick) {
                    if (AppConfig.FUNC_SHARE) {
                        mData.add(mContext.getString(R.string.share_song));
                        mPlayerMenIcons = new int[] {
                                R.drawable.download_song,
                                R.drawable.share_song, R.drawable.alarm_clock,
                                R.drawable.set_preset
                        };
                    } else {
                        mPlayerMenIcons = new int[] {
                                R.drawable.share_song, R.drawable.alarm_clock,
                                R.drawable.set_preset
                        };
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                } else {
                    if (AppConfig.FUNC_SHARE) {
                        mData.add(mContext.getString(R.string.share_song));
                        mPlayerMenIcons = new int[] {
                                R.drawable.download_song,
                                R.drawable.share_song, R.drawable.alarm_clock,
                                R.drawable.add_to_playlist, R.drawable.set_preset
                        };
                    } else {
                        mPlayerMenIcons = new int[] {
                                R.drawable.share_song, R.drawable.alarm_clock,
                                R.drawable.add_to_playlist, R.drawable.set_preset
                        };
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                }
            } else if(player != null && music != null && music.getFrom() == 4 || music.getFrom() == 9 ){

                if (music.isQuick){
                    if (AppConfig.FUNC_SHARE) {
                        mData.add(mContext.getString(R.string.share_song));
                        mPlayerMenIcons = new int[] {R.drawable.share_song,R.drawable.alarm_clock,
                                R.drawable.set_preset};
                    }else {
                        mPlayerMenIcons = new int[] {R.drawable.alarm_clock,
                                R.drawable.set_preset};
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                }else{

                    if(AppConfig.FUNC_SHARE){
                        mData.add(mContext.getString(R.string.share_song));
                        // Source 9 leaves the playlist icon out because its trailing row is the
                        // shortcut item, not add to playlist.
                        if (music.getFrom() == 9){
                            mPlayerMenIcons = new int[] {R.drawable.share_song,
                                    R.drawable.alarm_clock,
                                    R.drawable.set_preset};
                        }else{
                            mPlayerMenIcons = new int[] {R.drawable.share_song,
                                    R.drawable.alarm_clock,
                                    R.drawable.add_to_playlist,
                                    R.drawable.set_preset};
                        }
                    }else{
                        if (music.getFrom() == 9){
                            mPlayerMenIcons = new int[] {
                                    R.drawable.alarm_clock,
                                    R.drawable.set_preset};
                        }else{
                            mPlayerMenIcons = new int[] {
                                    R.drawable.alarm_clock,
                                    R.drawable.add_to_playlist,
                                    R.drawable.set_preset};
                        }
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                }
            } else {
                // Other sources only get an icon array here; their labels come only from the
                // trailing block below.
                mPlayerMenIcons = new int[] {
                        R.drawable.add_to_playlist
                };
            }

            // Adds the last row for non-quick tracks. Example: source 1, not quick, sharing on,
            // app type 0 gives labels download, share, alarm, add to playlist, and the first four
            // icons download, share, alarm, add to playlist line up with them.
            if (!music.isQuick) {
                // 电台收藏加入快捷设置
                if (music.getFrom() == 9) {
                    mData.add(mContext.getString(R.string.add_shortcut_playlist));
                } else {
                    AppContext.getInstance();
                    // App type 1 leaves out the add-to-playlist row.
                    if (AppContext.getAppType() != 1) {
                        mData.add(mContext.getString(R.string.add_to_playlist));
                    }
                }

            }
        }

    }

    /**
     * Branches on the mAppType field; the constructor passes that same value as the argument.
     */
    private void initOnlineMusicListPopMenu(int appType) {
        if (mAppType == 1) {
            initOnlineMusicListPopMenuInter();
        } else {
            initOnlineMusicListPopMenuDefault();
        }
    }

    /**
     * App type 1 gets only download and alarm, with a matching two-entry icon array.
     */
    private void initOnlineMusicListPopMenuInter() {
        mData.add(mContext.getString(R.string.download));
        mData.add(mContext.getString(R.string.alarm_clock));

        mOnlineMenuIcons = new int[] {
                R.drawable.download_song, R.drawable.alarm_clock
        };
    }

    /**
     * With sharing on, the default mOnlineMenuIcons is kept and its first four entries (download,
     * share, add to playlist, alarm) pair with the four labels. With sharing off a replacement
     * array is used.
     */
    private void initOnlineMusicListPopMenuDefault() {
        mData.add(mContext.getString(R.string.download));
        if (AppConfig.FUNC_SHARE) {
            mData.add(mContext.getString(R.string.share_song));
        } else {
            mOnlineMenuIcons = new int[] {
                    R.drawable.download_song, R.drawable.add_to_mylove,
                    R.drawable.add_to_playlist, R.drawable.alarm_clock,
                    R.drawable.alarm_clock
            };
        }
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.alarm_clock));
    }

    /**
     * Flags 1045 and 37120 share this builder, which always uses the default variant.
     */
    private void initKukeMusicPopMenu() {
        KukeMusicPopMenuDefault();

    }

    /**
     * Labels are share (if enabled), add to playlist and alarm, and the icon array is built in the
     * same order.
     */
    private void KukeMusicPopMenuDefault(){
        if (AppConfig.FUNC_SHARE) {
            mData.add(mContext.getString(R.string.share_song));
            mOnlineMenuIcons = new int[] {
                    R.drawable.share_song,
                    R.drawable.add_to_playlist, R.drawable.alarm_clock
            };
        } else {
            mOnlineMenuIcons = new int[] {
                    R.drawable.add_to_playlist, R.drawable.alarm_clock
            };
        }
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.alarm_clock));
    }

    private void KukeMusicPopMenuInter(){
        mOnlineMenuIcons = new int[] {
                R.drawable.alarm_clock
        };
        mData.add(mContext.getString(R.string.alarm_clock));

    }

    /**
     * App type 1 gets the two-item variant; other types get the variant that depends on sharing.
     */
    private void initXiamiRadioPopMenu(int apptype) {
        if (apptype == 1) {
            xiamiRadioMenuPopMenuInter();
        } else {
            xiamiRadioPopMenu();
        }
    }

    private void xiamiRadioMenuPopMenuInter() {
        mXiamiRadioMenuIcons = new int[] {
                R.drawable.alarm_clock, R.drawable.set_preset
        };

        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
    }

    /**
     * With sharing on, the three default icons pair with share, alarm and shortcut; with it off
     * the share row and its icon are both left out.
     */
    private void xiamiRadioPopMenu() {
        if (AppConfig.FUNC_SHARE) {
            mData.add(mContext.getString(R.string.share_radio));
        } else {
            mXiamiRadioMenuIcons = new int[] {
                    R.drawable.alarm_clock, R.drawable.set_preset
            };
        }
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));

    }

    private void initRadioPopMenu(int apptype) {
        if (apptype == 1) {
            radioPopMenuInter();
        } else {
            radioPopMenu();
        }
    }

    /**
     * No icon array is assigned, so the four default mRadioMenuIcons entries are used for these
     * four labels.
     */
    private void radioPopMenu() {
        mData.add(mContext.getString(R.string.share_radio));
        mData.add(mContext.getString(R.string.collect));
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
    }

    /**
     * Replaces the icon array so its two entries pair with the two labels below.
     */
    private void radioPopMenuInter() {
        mRadioMenuIcons = new int[] {
                R.drawable.alarm_clock, R.drawable.set_preset
        };
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
    }

    /**
     * Two labels, paired by index with the fixed mTuneinMenuIcons.
     */
    private void tuneinMenuPopMenu() {
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));

    }

    private void initHotRadioMenuPopMenu(int appType) {

        if (appType == 1) {
            hotRadioMenuPopMenuInter();
        } else {
            hotRadioMenuPopMenu();
        }
    }

    /**
     * Two labels, with the icon array shrunk to match.
     */
    private void hotRadioMenuPopMenuInter() {
        mHotRadioMenuIcons = new int[] {
                R.drawable.alarm_clock, R.drawable.set_preset
        };

        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
    }

    /**
     * Three labels that pair with the three default mHotRadioMenuIcons entries.
     */
    private void hotRadioMenuPopMenu() {
        mData.add(mContext.getString(R.string.share_radio));
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));

    }

    /**
     * Four labels, read by index against mCollectMenuIcons.
     */
    private void collectRadioMenuPopMenu() {
        mData.add(mContext.getString(R.string.share_radio));
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
        mData.add(mContext.getString(R.string.remove));
    }

    /**
     * Same labels and icons as the default local-music menu, used for flag 1040.
     */
    private void initDownloadMusicPopMenu() {

        mLocalMenuIcons = new int[] {
                R.drawable.add_to_mylove,
                R.drawable.add_to_playlist, R.drawable.delete_song
        };
        mData.add(mContext.getString(R.string.add_to_myfavorites));
        mData.add(mContext.getString(R.string.add_to_playlist));
        mData.add(mContext.getString(R.string.delete_song));

    }

    /**
     * Three labels that match the three mPandoraMyStationIcon entries.
     */
    private void initPandoraRadioPopMenu() {
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.add_shortcut_playlist));
        mData.add(mContext.getString(R.string.pandora_delete_station));

    }

    /**
     * Recent-play menu for app type 1. Remove always comes first, then items depending on source.
     * For example source 3 gives remove, alarm and shortcut, with icons remove, alarm and preset;
     * unknown sources get only remove.
     */
    private void recentPlayPopMenuInter(int musicFrom) {
        mData.add(mContext.getString(R.string.remove));
        if (musicFrom == 0) {
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal
            };
        } else if (musicFrom == 1
                || musicFrom == 6
                || musicFrom == 7) {
            mData.add(mContext.getString(R.string.download));
            mData.add(mContext.getString(R.string.alarm_clock));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal,
                    R.drawable.download_song, R.drawable.alarm_clock
            };
        } else if (musicFrom == 4) {
            mData.add(mContext.getString(R.string.alarm_clock));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.alarm_clock
            };
        } else if (musicFrom == 3) {
            mData.add(mContext.getString(R.string.alarm_clock));
            mData.add(mContext.getString(R.string.add_shortcut_playlist));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.alarm_clock,
                    R.drawable.set_preset
            };
        } else {
            mRecentPlayMenuIcons = new int[] {
                R.drawable.remove_normal
            };
        }
    }

    /**
     * Default recent-play menu. Remove comes first; for example source 0 adds favourites and add
     * to playlist, giving three labels and three icons in the same order.
     */
    private void recentPlayPopMenu(int musicFrom) {
        mData.add(mContext.getString(R.string.remove));
        if (musicFrom == 0) {
            mData.add(mContext.getString(R.string.add_to_myfavorites));
            mData.add(mContext.getString(R.string.add_to_playlist));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.add_to_mylove,
                    R.drawable.add_to_playlist
            };

        } else if (musicFrom == 1
                || musicFrom == 6
                || musicFrom == 7) {
            mData.add(mContext.getString(R.string.download));
            mData.add(mContext.getString(R.string.share_song));
            mData.add(mContext.getString(R.string.add_to_playlist));
            mData.add(mContext.getString(R.string.alarm_clock));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.download_song,
                    R.drawable.share_song, R.drawable.add_to_playlist,
                    R.drawable.alarm_clock, R.drawable.set_preset
            };
        } else if (musicFrom == 4) {
            mData.add(mContext.getString(R.string.share_song));
            mData.add(mContext.getString(R.string.add_to_playlist));
            mData.add(mContext.getString(R.string.alarm_clock));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.share_song,
                    R.drawable.add_to_playlist, R.drawable.alarm_clock,
                    R.drawable.set_preset
            };
        } else if (musicFrom == 3) {
            mData.add(mContext.getString(R.string.share_radio));
            mData.add(mContext.getString(R.string.collect));
            mData.add(mContext.getString(R.string.alarm_clock));
            mData.add(mContext.getString(R.string.add_shortcut_playlist));
            mRecentPlayMenuIcons = new int[] {
                    R.drawable.remove_normal, R.drawable.share_song,
                    R.drawable.add_to_mylove, R.drawable.alarm_clock,
                    R.drawable.set_preset
            };
        } else {
            mRecentPlayMenuIcons = new int[] {
                R.drawable.remove_normal
            };
        }
    }

    /**
     * Chooses the recent-play variant by app type and passes musicFrom on unchanged.
     */
    private void initRecentPlayPopMenu(int apptype, int musicFrom) {
        if (apptype == 1) {
            recentPlayPopMenuInter(musicFrom);
        } else {
            recentPlayPopMenu(musicFrom);
        }
    }

    @Override
    public int getCount() {
        // Reports 0 when the label list is null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw label; a position outside mData makes ArrayList throw
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is only kept when a new row is inflated; when a view is recycled, the
        // holder stored in its tag replaces it.
        ItemView holder = new ItemView();

        if (convertView == null) {
            // Inflating with a null parent means the row's layout params come from the XML root
            // and are then scaled below.
            convertView = flater.inflate(R.layout.operationg_list_item, null);
            holder.headerImage = (ImageView) convertView
                    .findViewById(R.id.dmc_header_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.dmc_item_title);

            holder.layout_PopMenu_item = (RelativeLayout) convertView.findViewById(R.id.music_operating_item);
            android.widget.RelativeLayout.LayoutParams para;
            para = (android.widget.RelativeLayout.LayoutParams) holder.layout_PopMenu_item.getLayoutParams();
            // Row height and the 44-by-44 icon are converted from design units by UIHelper, so
            // rows scale with the screen.
            para.height = UIHelper.computerBigScaleForHeight(mContext, 94);
            holder.layout_PopMenu_item.setLayoutParams(para);
            holder.headerImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 44);
            holder.headerImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 44);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        final String operatingStr = mData.get(position);

        // The tag keeps the unmodified label even when the update menu shows a rewritten title.
        holder.title.setTag(operatingStr);
        // In the update menu, "FW" is replaced by the localized firmware text and the key from
        // AppContext.getUpdateKey() by the localized app text. For example a plat of "FW" is shown
        // as the firmware string.
        if (mPopMeunFlag == 1043) {
            String s = operatingStr.replace("FW", mContext.getString(R.string.firmware));
            AppContext.getInstance();
            String tmpOperating = s.replace(AppContext.getUpdateKey(), mContext.getString(R.string.app));
            holder.title.setText(tmpOperating);
        }else {
            holder.title.setText(operatingStr);
        }
        // The icon array is picked by flag and indexed by position, so it must have at least
        // getCount entries or an ArrayIndexOutOfBoundsException follows.
        if (mPopMeunFlag == 1029
                || mPopMeunFlag == 1044) {
            holder.headerImage.setImageResource(mPlayListMenuIcons[position]);
        } else if (mPopMeunFlag == 1025) {
            holder.headerImage.setImageResource(mLocalMenuIcons[position]);
        } else if (mPopMeunFlag == 1031) {
            holder.headerImage.setImageResource(mPlayerMenIcons[position]);
        } else if (mPopMeunFlag == 1032) {
            holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
        } else if (mPopMeunFlag == 1045 || mPopMeunFlag==37120 ) {
            holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
        } else if (mPopMeunFlag == 1801) {
            holder.headerImage.setImageResource(mXiamiRadioMenuIcons[position]);
        } else if (mPopMeunFlag == 1040) {
            holder.headerImage.setImageResource(mLocalMenuIcons[position]);
        } else if (mPopMeunFlag == 1041) {
            // The quality rows hide their icon, but the resource is still set from
            // mOnlineMenuIcons.
            holder.headerImage.setVisibility(View.GONE);
            holder.headerImage.setImageResource(mOnlineMenuIcons[position]);
        } else if (mPopMeunFlag == 1539) {
            holder.headerImage.setImageResource(mSelectPlaylistIcons[position]);
        } else if (mPopMeunFlag == 37009) {
            holder.headerImage.setImageResource(mRadioMenuIcons[position]);
        } else if (mPopMeunFlag == 37017) {
            holder.headerImage.setImageResource(mTuneinMenuIcons[position]);
        } else if (mPopMeunFlag == 36993) {
            holder.headerImage.setImageResource(mHotRadioMenuIcons[position]);
        } else if (mPopMeunFlag == 37010) {
            holder.headerImage.setImageResource(mCollectMenuIcons[position]);
        } else if (mPopMeunFlag == 1043) {
            holder.headerImage.setImageResource(mUpdateMenuIcons[position]);
        } else if (mPopMeunFlag == 1800) {
            holder.headerImage.setImageResource(mOnlinePlaylistMoreMenu[position]);
        } else if (mPopMeunFlag == 1046) {
            holder.headerImage.setImageResource(mRecentPlayMenuIcons[position]);
        } else if (mPopMeunFlag == 37121) {
            holder.headerImage.setImageResource(mPandoraMyStationIcon[position]);
        } else {
            holder.headerImage.setImageResource(mMenuIcons[position]);
        }

        return convertView;
    }

    /**
     * Rebuilds the quality-download rows when flag is 1041. Unlike the constructor, the URL
     * fallback uses the URL string itself as the label. For any other flag the data and flag are
     * left unchanged and only a refresh is sent.
     */
    public void setFlag(MusicInfo musicInfo, int flag) {
        if (flag == 1041) {
            mPopMeunFlag = flag;
            // Same label format as the constructor, e.g. "HQ[flac](20M)"; mQualityList must be
            // non-null.
            if (musicInfo.mQualityList.size() > 0) {
                ArrayList<QualityInfo> qualityInfos = musicInfo.mQualityList;
                ArrayList<String> tmp = new ArrayList<String>();
                mOnlineMenuIcons = new int[qualityInfos.size()];
                for (int i = 0; i < qualityInfos.size(); i++) {
                    mOnlineMenuIcons[i] = R.drawable.download_song;
                    tmp.add(qualityInfos.get(i).getTypeDescriptiont() + "["
                            + qualityInfos.get(i).getFormat() + "]("
                            + qualityInfos.get(i).getSize() + ")");
                }
                mData = tmp;
            } else if (musicInfo.getUrl() != null
                    && !musicInfo.getUrl().equals("")) {
                ArrayList<String> tmp = new ArrayList<String>();
                tmp.add(musicInfo.getUrl());
                mOnlineMenuIcons = new int[1];
                mOnlineMenuIcons[0] = R.drawable.download_song;
                mData = tmp;
            }
        }
        // Tells the attached list to re-query getCount and getView, so the new labels and icons
        // are drawn.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views so getView can reuse them through the view tag.
     */
    private class ItemView {
        private ImageView headerImage;
        private TextView title;
        private RelativeLayout layout_PopMenu_item;
    }
}
