/*
 * Holds the now-playing state for data-bound player views and raises a change notification only
 * when a value actually differs. setPlaybackInfo is the main entry: it copies status, title,
 * singer, artwork, times, mode and playlist flag out of a PlaybackInfo, and fills in fallbacks
 * when parts are missing. It also starts an asynchronous favorite lookup whenever the playback id
 * changes. The favorite flag is shared between that lookup and setCollect, which toggles it
 * through FavoritesManager. Bindable getters derive display values such as icons, formatted times
 * and a percentage from the stored fields.
 */
package com.garlanix.music.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.ThemeHelper;
import com.garlanix.common.utils.UriUtils;
import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.common.model.MusicIsFavotiteCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.provider.FavoritesManager;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

// The numbers passed to notifyPropertyChanged are generated data-binding property ids.
public class PlaybackViewModel extends BaseObservable {

    private String singerName;
    private String musicName;
    private String albumImageUrl;
    private MusicTime progressTime;
    private MusicTime durationTime;
    private PlayMode playMode;
    private PlayStatus playStatus;
    private boolean hasPlaylist;
    /**
     * Starts as true, so progress shows until a track reported as a stream turns it off.
     */
    private boolean isShowProgress = true;

    private Context mContext;
    /**
     * The id whose favorite status was last requested; musicIsFavorite compares against it so a
     * repeated id sends no new request.
     */
    private String playbackId;
    /**
     * The favorite flag read by bindings. It is written by the lookup result, by setCollect on
     * success, and reset to false when no track is present.
     */
    private boolean isCollect;
    /**
     * The pending favorite lookup, kept so a newer track can cancel it; it is cleared when the
     * lookup succeeds or fails.
     */
    private CancelableTask cancelableTask;
    private FavoritesManager mFavoritesManager;

    @Bindable
    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Requests the opposite of the current flag and flips isCollect only when the manager reports
     * success, so a failed request leaves the shown state unchanged.
     */
    public void setCollect(MusicInfo info) {
        mFavoritesManager.changedMusicFavorite(info, !isCollect, new CommonCallback<Void>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(Void aVoid) {
                isCollect = !isCollect;
                notifyPropertyChanged(5);
            }
        });

    }

    public PlaybackViewModel(Context context) {
        mContext = context;
        mFavoritesManager = FavoritesManager.getInstance(mContext);
    }

    /**
     * Starts a lookup only when the id differs from the last one, so repeated playback updates for
     * the same track send no request.
     */
    private void musicIsFavorite(String playbackId) {
        if (!Objects.equal(playbackId, this.playbackId)) {
            this.playbackId = playbackId;
            // Cancels the previous track's lookup so its late result cannot overwrite the flag for
            // the new track.
            if (cancelableTask != null) {
                cancelableTask.cancel();
                cancelableTask = null;
            }
            cancelableTask = mFavoritesManager.musicIsFavotite(this.playbackId, new CommonCallback<RestfulResult<MusicIsFavotiteCode>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    cancelableTask = null;
                }

                @Override
                public void onSuccess(RestfulResult<MusicIsFavotiteCode> musicIsFavotiteCodeRestfulResult) {
                    cancelableTask = null;
                    int result = musicIsFavotiteCodeRestfulResult.getResultCodeInt();
                    // Code 0 marks the track as a favorite, and 3 or -1 clear the flag. Any other
                    // code keeps the previous value, but the notification still fires.
                    switch (result) {
                        case 3:
                        case -1:
                            isCollect = false;
                            break;
                        case 0:
                            isCollect = true;
                            break;
                        default:
                            break;
                    }
                    notifyPropertyChanged(5);
                }
            });
        }
    }

    /**
     * Applies one playback snapshot. A null snapshot resets every field to empty defaults. A
     * snapshot without music info clears only the track fields and still takes status, times, mode
     * and playlist from the snapshot.
     */
    public void setPlaybackInfo(PlaybackInfo playbackInfo) {
        if (playbackInfo != null) {
            MusicInfo musicInfo = playbackInfo.getMusicInfo();
            setPlayStatus(playbackInfo.getPlayStatus());
            if (musicInfo != null) {
                musicIsFavorite(musicInfo.getPlaybackId());
                setMusicName(musicInfo.getName());
                setSingerName(musicInfo.getSingerName());
                String logoUrl = musicInfo.getLogoUrl();
                if (TextUtils.isEmpty(logoUrl)) {
                    // With no logo URL, the artwork falls back to a bundled drawable, passed as a
                    // resource URI string.
                    setAlbumImageUrl(UriUtils.getUriByResId(mContext, R.drawable.mini_bar_album_leting).toString());
                } else {
                    setAlbumImageUrl(musicInfo.getLogoUrl());
                }
                // Progress is hidden when HMIJni reports the playback id as a stream.
                setShowProgress(!HMIJni.isStream(musicInfo.getPlaybackId()));
            } else {
                musicIsFavorite(null);
                setMusicName(null);
                setSingerName(null);
                setAlbumImageUrl(null);
                setShowProgress(true);
                // Assigned directly rather than through setCollect, so no favorite request is
                // sent; the notification is raised by hand.
                isCollect = false;
                notifyPropertyChanged(5);
            }
            setProgressTime(playbackInfo.getProgressTime());
            setDurationTime(playbackInfo.getDurationTime());
            setPlayMode(playbackInfo.getPlayMode());
            setHasPlaylist(playbackInfo.getPlaylistId());
        } else {
            setPlayStatus(null);
            musicIsFavorite(null);
            setMusicName(null);
            setSingerName(null);
            setAlbumImageUrl(null);
            setProgressTime(null);
            setDurationTime(null);
            setPlayMode(null);
            setHasPlaylist(null);
            setShowProgress(true);
            isCollect = false;
            notifyPropertyChanged(5);
        }
    }

    @Bindable
    public boolean isHasPlaylist() {
        return hasPlaylist;
    }

    public void setHasPlaylist(String playlistId) {
        // The id counts as a playlist only if it is non-empty, not a radio id according to HMIJni,
        // and not prefixed "DY". A null or empty id yields false before startsWith is reached.
        boolean temp = !TextUtils.isEmpty(playlistId) && !HMIJni.isRadio(playlistId) && !playlistId.startsWith("DY");
        if (hasPlaylist != temp) {
            hasPlaylist = temp;
            notifyPropertyChanged(10);
        }
    }

    private void setSingerName(String singerName) {
        // Objects.equal treats two nulls as equal, so clearing an already-null name raises
        // nothing. Two ids fire because both getSingerName and isShowSingerName read this value.
        if (!Objects.equal(singerName, this.singerName)) {
            this.singerName = singerName;
            notifyPropertyChanged(22);
            notifyPropertyChanged(21);
        }
    }

    private void setMusicName(String musicName) {
        if (!Objects.equal(musicName, this.musicName)) {
            Logger.getLogger().i("PlaybackViewModel", "setMusicName : " + (musicName == null ? " musicName == null" : musicName));
            this.musicName = musicName;
            notifyPropertyChanged(14);
        }
    }

    private void setAlbumImageUrl(String albumImageUrl) {
        if (!Objects.equal(albumImageUrl, this.albumImageUrl)) {
            this.albumImageUrl = albumImageUrl;
            notifyPropertyChanged(1);
        }
    }

    /**
     * Fires two ids because both the formatted time and getCurrentProgress read the progress time.
     */
    public void setProgressTime(MusicTime progressTime) {
        if (!Objects.equal(progressTime, this.progressTime)) {
            this.progressTime = progressTime;
            notifyPropertyChanged(18);
            notifyPropertyChanged(6);
        }
    }

    public void setDurationTime(MusicTime durationTime) {
        if (!Objects.equal(durationTime, this.durationTime)) {
            this.durationTime = durationTime;
            notifyPropertyChanged(7);
        }
    }

    public void setPlayMode(PlayMode playMode) {
        if (!Objects.equal(playMode, this.playMode)) {
            this.playMode = playMode;
            notifyPropertyChanged(15);
        }
    }

    /**
     * Fires several ids because the icons, the loading and stop flags and the shown title all read
     * playStatus. The last id is the same one setMusicName fires.
     */
    public void setPlayStatus(PlayStatus playStatus) {
        if (!Objects.equal(playStatus, this.playStatus)) {
            this.playStatus = playStatus;
            notifyPropertyChanged(2);
            notifyPropertyChanged(23);
            notifyPropertyChanged(12);
            notifyPropertyChanged(26);
            notifyPropertyChanged(14);
        }
    }

    @Bindable
    public String getSingerName() {
        return singerName;
    }

    @Bindable
    public boolean isShowSingerName() {
        return !TextUtils.isEmpty(singerName);
    }

    @Bindable
    public String getMusicName() {
        Logger.getLogger().i("PlaybackViewModel", "getMusicName : " + (playStatus == null ? " playStatus == null" : playStatus.toString()) + "--"
                + (musicName == null ? "ssssss" : musicName));
        // With no status, or while stopped, the title shows the theme's app name instead of the
        // track name.
        if (playStatus != null && PlayStatus.Stop != playStatus) {
            return musicName;
        } else {
            return ThemeHelper.getString(mContext, R.attr.app_name_reference);
        }
    }

    @Bindable
    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    @Bindable
    public String getProgressTimeStr() {
        return progressTime == null ? "00:00" : progressTime.toString();
    }

    @Bindable
    public String getDurationTimeStr() {
        return durationTime == null ? "00:00" : durationTime.toString();
    }

    public MusicTime getDurationTime() {
        return durationTime;
    }

    @Bindable
    public int getCurrentProgress() {
        // Returns 0 when either time is missing or the duration is zero, which avoids dividing by
        // zero.
        if (durationTime == null || progressTime == null || durationTime.toInt() == 0) {
            return 0;
        }
        // Gives a truncated integer percent: progress 90 of duration 240 gives 9000 / 240 = 37.
        return progressTime.toInt() * 100 / durationTime.toInt();
    }

    @Bindable
    public int getPlayModeIconRes() {
        // 0 means no icon resource, used for a missing or unlisted mode.
        if (playMode == null) {
            return 0;
        }
        switch (playMode) {
            case Random:
                return R.drawable.player_suiji_selector;
            case Looper:
                return R.drawable.player_xunhuan_selector;
            case LooperSingle:
                return R.drawable.player_xunhuan1_selector;
            case Sequence:
                return R.drawable.player_shunxu_selector;
            default:
                return 0;
        }
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Bindable
    public boolean isLoading() {
        return playStatus != null && playStatus == PlayStatus.Loading;
    }

    @Bindable
    public boolean isStop() {
        return playStatus != null && playStatus == PlayStatus.Stop;
    }

    public void setShowProgress(boolean showProgress) {
        if (isShowProgress != showProgress) {
            isShowProgress = showProgress;
            notifyPropertyChanged(20);
        }
    }

    @Bindable
    public boolean isShowProgress() {
        return isShowProgress;
    }

    @Bindable
    public int getBigPlayBackIconRes() {
        int iconRes = R.drawable.player_play_selector;
        if (playStatus != null) {
            // Playing and Loading switch to the alternate icon; any other status, or null, keeps
            // the default play icon.
            switch (playStatus) {
                case Playing:
                case Loading:
                    iconRes = R.drawable.player_playbreak_selector;
                    break;
                default:
                    break;
            }
        }
        return iconRes;
    }

    @Bindable
    public int getSmallPlayBackIconRes() {
        int iconRes = R.drawable.mini_bar_play_selector;
        if (playStatus != null) {
            // Follows the same rule as the big icon, using the mini bar drawables.
            switch (playStatus) {
                case Playing:
                case Loading:
                    iconRes = R.drawable.mini_bar_pause_selector;
                    break;
                default:
                    break;
            }
        }
        return iconRes;
    }
}
