/*
 * Drives one networked speaker by keeping a local RemoteDevice model in step with it and turning
 * user actions into device commands. A heartbeat task reports the device's state, and its listener
 * copies each report into the model returned by getMusicDevice before notifying the controller's
 * listeners. When the track changes, the listener starts a background fetch that fills in full
 * track details. Each control method sends a command object through the shared RemoteDeviceClient
 * on the command scheduler, usually after updating the model and notifying listeners first.
 * onCreate must run before any heartbeat updates arrive, and onDestroy cancels the tracked command
 * pipelines and stops the heartbeat.
 */
package com.garlanix.music.sdk.playback.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.common.utils.Objects;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.GroupType;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.SoundChannel;
import com.garlanix.music.sdk.playback.model.VolumeInfo;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.cmd.AddToGroupCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.CmdParam;
import com.garlanix.music.sdk.playback.remote.api.cmd.CreateGroupCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PauseCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayChannelCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayLastCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayMusicCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayNextCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayRadioCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.RemoveFromGroupCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.ResumeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SeekCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetBassCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetChannelInfoCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetPlayModeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetSoundChannelCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetTrebleCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetVolumeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.StopCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.StopDelayCmd;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds the abstract controller to RemoteDevice and RemoteDeviceClient, so getMusicDevice returns
 * the RemoteDevice model that every method here reads and changes in place.
 */
public class RemoteMusicPlayerController extends AbsMusicPlayerController<RemoteDevice, RemoteDeviceClient> {
    /**
     * Built once for this device in the constructor and submitted to the shared executor in
     * onCreate; it is the only source of the state pushed back into the model.
     */
    private RemoteDeviceHeartbeatTask mRemoteDeviceHeartbeatTask;
    /**
     * Holds most command pipelines so onDestroy can cancel them together; in RxJava 1, anything
     * added after unsubscribe is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * One client instance shared by every controller; each command names its target device, so one
     * client can address parent and child speakers.
     */
    private RemoteDeviceClient mRemoteDeviceClient = RemoteDeviceClient.getInstance();

    public RemoteMusicPlayerController(Context context, RemoteDevice musicDevice, MusicPlayerConfig musicPlayerConfig) {
        super(context, musicDevice, musicPlayerConfig);

        // The task receives the device at construction; notifyMusicDevice later hands it the
        // current model again through upMusicDevice.
        mRemoteDeviceHeartbeatTask = new RemoteDeviceHeartbeatTask(musicDevice);
        // Every callback below writes into the controller's own device model rather than into the
        // snapshot the task passes in, so listeners always see one long-lived object.
        mRemoteDeviceHeartbeatTask.setOnDeviceHeartbeatListener(new DeviceHeartbeatTask.OnDeviceHeartbeatListener<RemoteDevice>() {
            @Override
            public void onPlaybackInfoChanged(PlaybackInfo playbackInfo) {
                RemoteDevice remoteDevice = getMusicDevice();
                // The fresh report and the cached model are compared with Objects.equal, which
                // decides whether the cached track data is kept and whether a detail fetch starts.
                MusicInfo remMusicInfo = playbackInfo.getMusicInfo();
                MusicInfo currMusicInfo = remoteDevice.getPlaybackInfo().getMusicInfo();
                if (Objects.equal(remMusicInfo, currMusicInfo)) {
                    // hal层只获取播放id，所以，获取当前的播放信息即可，其他的信息拿缓存
                    remMusicInfo = currMusicInfo;
                    // If the cached track has no name (null or empty), nothing useful would be
                    // kept, so the freshly reported track info is used instead.
                    if (currMusicInfo == null || currMusicInfo.getName() == null || "".equals(currMusicInfo.getName())) {
                        remMusicInfo = playbackInfo.getMusicInfo();
                    }
                    playbackInfo.setMusicInfo(remMusicInfo);
                }
                // The whole playback object is replaced, so status, times, mode and playlist id
                // all come from the latest report.
                remoteDevice.setPlaybackInfo(playbackInfo);

                // Listeners are told before details are fetched, so for a new track they first see
                // the bare report and get a second notification once the details arrive.
                notifyListener(listener -> listener.onPlaybackInfoChanged(remoteDevice));

                // When the two infos are equal, remMusicInfo has just been set to an equal object,
                // so a fetch starts only for a changed, non-null track; for example, a report with
                // a new playback id triggers one fetch, and a repeated id triggers none.
                if (remMusicInfo != null && !Objects.equal(remMusicInfo, currMusicInfo)) {
                    MusicSourceType type = HMIJni.getMusicSourceType(remMusicInfo.getPlaybackId());
                    // For a Kuke track that has a playlist id, the track is looked up in its
                    // playlist; any other source, or a missing playlist id, uses the single-track
                    // lookup.
                    if (type == MusicSourceType.Kuke && !TextUtils.isEmpty(playbackInfo.getPlaylistId())) {
                        // 主动获取播放列表
                        startGetMusicDetailTask(remMusicInfo.getPlaybackId(), playbackInfo.getPlaylistId());
                    } else {
                        // 主动获取播放详细信息
                        startGetMusicDetailTask(remMusicInfo.getPlaybackId());
                    }
                }
            }

            @Override
            public void onGroupInfoChanged(GroupInfo groupInfo) {
                RemoteDevice remoteDevice = getMusicDevice();
                // Group role, parent and sound channel come straight from the report; the cached
                // group info is replaced, not merged.
                remoteDevice.setGroupInfo(groupInfo);
                notifyListener(listener -> listener.onDeviceGroupChanged(remoteDevice));
            }

            @Override
            public void onVolumeInfoChanged(VolumeInfo volumeInfo) {
                RemoteDevice remoteDevice = getMusicDevice();
                remoteDevice.setVolumeInfo(volumeInfo);
                notifyListener(listener -> listener.onDeviceVolumeChanged(remoteDevice));
            }

            @Override
            public void onChannelInfoListChanged(List<ChannelInfo> channelInfoList) {
                RemoteDevice remoteDevice = getMusicDevice();
                // A changed channel list is announced through onPlaybackInfoChanged, so listeners
                // must read the channel list on that callback.
                remoteDevice.setChannelInfoList(channelInfoList);
                notifyListener(listener -> listener.onPlaybackInfoChanged(remoteDevice));
            }

            @Override
            public void onDevicePrepared(RemoteDevice copyRemoteDevice) {
                RemoteDevice remoteDevice = getMusicDevice();
                // Playback starts from the stop state rather than from the snapshot; only device
                // capabilities and settings are copied, and later heartbeat reports fill in
                // playback.
                remoteDevice.setPlaybackInfo(PlaybackInfo.createStop());
                remoteDevice.setGroupInfo(copyRemoteDevice.getGroupInfo());
                remoteDevice.setVolumeInfo(copyRemoteDevice.getVolumeInfo());
                remoteDevice.setChannelInfoList(copyRemoteDevice.getChannelInfoList());
                remoteDevice.setHasBassTreble(copyRemoteDevice.hasBassTreble());
                remoteDevice.setInputModeList(copyRemoteDevice.getInputModeList());
                remoteDevice.setOdm(copyRemoteDevice.getOdm());
                remoteDevice.setRecord(copyRemoteDevice.isRecord());
                remoteDevice.setFirmwareVersion(copyRemoteDevice.getFirmwareVersion());
                remoteDevice.setSupportAutoShutdown(copyRemoteDevice.isSupportAutoShutdown());
                remoteDevice.setRemoteDeviceStatusInfo(copyRemoteDevice.getRemoteDeviceStatusInfo());

                notifyListener(listener -> listener.onDevicePrepared(remoteDevice));
            }

            @Override
            public void onDeviceStatusChanged(RemoteDevice copyRemoteDevice) {
                RemoteDevice remoteDeviceCurrent = getMusicDevice();
                // Only the status info is taken from the snapshot; every other field of the model
                // is left as it was.
                remoteDeviceCurrent.setRemoteDeviceStatusInfo(copyRemoteDevice.getRemoteDeviceStatusInfo());
                notifyListener(listener -> listener.onDeviceStatusChanged(remoteDeviceCurrent));
            }

            @Override
            public void onDeviceDismiss() {
                // A device that is gone is reported as lost, with the current model so listeners
                // can identify it.
                notifyListener(listener -> listener.onDeviceLost(getMusicDevice()));
            }

            @Override
            public void onDeviceMabyDismiss() {
                // A device that may be gone only asks listeners to restart discovery; the device
                // is not reported as lost.
                notifyListener(AbsMusicPlayControllerListener::onRestartSearch);
            }
        });
    }

    /**
     * Looks the track up in the first page of its playlist (offset 0, 20 entries) on the io
     * scheduler and keeps only entries whose playback id matches. With no observeOn, the result is
     * handled on the io thread.
     */
    private void startGetMusicDetailTask(final String playbackId, final String playlistId) {
        Observable.fromCallable(() -> doGetPlaylistById(mRemoteDeviceClient, getMusicDevice(), playlistId, 0, 20))
                .subscribeOn(Schedulers.io())
                .flatMap(Observable::from)
                .filter(musicInfo -> playbackId.equals(musicInfo.getPlaybackId()))
                .subscribe(musicInfo -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    MusicInfo currentMusicInfo = playbackInfo.getMusicInfo();
                    // The device may have moved on while the request ran, so the result is applied
                    // only if the model still shows the same playback id.
                    if (currentMusicInfo != null && Objects.equal(currentMusicInfo.getPlaybackId(), musicInfo.getPlaybackId())) {
                        Log.i("morn", "获取歌曲详细信息成功--1-->playbackId = " + playbackId + "    " + musicInfo);
                        playbackInfo.setMusicInfo(musicInfo);
                        notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                    } else {
                        // If the playlist entry no longer matches the current track, or the
                        // playlist request fails, the single-track lookup runs instead, and it
                        // applies its own current-track check.
                        startGetMusicDetailTask(playbackId);
                    }
                }, throwable -> startGetMusicDetailTask(playbackId));

    }

    /**
     * Fetches details for one playback id on the io scheduler; its result is dropped unless that
     * id is still the current track.
     */
    private void startGetMusicDetailTask(final String playbackId) {
        Log.i("morn", "开始获取歌曲详细信息---->playbackId = " + playbackId);
        Observable.fromCallable(() -> doGetMusicDetail(mRemoteDeviceClient, getMusicDevice(), playbackId))
                .subscribeOn(Schedulers.io())
                .subscribe(musicInfo -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    MusicInfo currentMusicInfo = playbackInfo.getMusicInfo();
                    // Guards against a stale response: if the track changed during the request,
                    // the fetched info is only logged and the model is left untouched.
                    if (currentMusicInfo != null && Objects.equal(currentMusicInfo.getPlaybackId(), musicInfo.getPlaybackId())) {
                        Log.i("morn", "获取歌曲详细信息成功--1-->playbackId = " + playbackId + "    " + musicInfo);
                        playbackInfo.setMusicInfo(musicInfo);
                        notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                    } else {
                        Log.i("morn", "获取歌曲详细信息成功--2-->playbackId = " + playbackId + "    " + musicInfo);
                    }
                }, throwable -> Log.e("morn", "获取歌曲详细信息失败---->playbackId = " + playbackId));
    }

    @Override
    public void notifyMusicDevice() {
        // Passes the current model to the heartbeat task so its comparisons start from the
        // controller's latest state.
        if (mRemoteDeviceHeartbeatTask != null) {
            mRemoteDeviceHeartbeatTask.upMusicDevice(getMusicDevice());
        }
    }

    @Override
    public void startPlay(MusicInfo musicInfo) {
        // Plays without a playlist id, so only the track-change test in the two-argument form can
        // trigger a command.
        startPlay(musicInfo, null);
    }

    @Override
    public void startPlay(final MusicInfo musicInfo, final String playlistId) {
        final MusicInfo currMusicInfo = getMusicDevice().getPlaybackInfo().getMusicInfo();
        final String currPlaybackId = currMusicInfo == null ? null : currMusicInfo.getPlaybackId();
        // A command is sent if the playlist id has the "-QBA" prefix, or if the requested track
        // differs from the current one; for example, requesting the track already playing with no
        // playlist id does nothing.
        if ((playlistId != null && playlistId.startsWith("-QBA"))
                // 音乐id不为当前正在播放的音乐
                || (musicInfo != null && !musicInfo.getPlaybackId().equals(currPlaybackId))) {
            // doOnSubscribe sits below subscribeOn, so the Loading status is set and announced on
            // the caller's thread before doPrepareMusic runs on the command scheduler.
            Subscription subscription = Observable.fromCallable(() -> doPrepareMusic(mRemoteDeviceClient, getMusicDevice(), playlistId, musicInfo))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .doOnSubscribe(() -> {
                        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                        playbackInfo.setPlayStatus(PlayStatus.Loading);
                        notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                    })
                    .map(info -> {
                        CmdParam cmdParam;
                        // The prepared info decides the command: a stream is played as radio using
                        // the caller's playback id, and anything else as music with the prepared
                        // id plus the playlist id.
                        if (info.isStream()) {
                            // Each & is percent-encoded before it goes into the command, so an id
                            // like a&b is sent as a%26b.
                            String playbackId = musicInfo.getPlaybackId() != null ? musicInfo.getPlaybackId().replace("&", "%26") : null;
                            cmdParam = PlayRadioCmd.create(playbackId);
                        } else {
                            String playbackId = info.getPlaybackId() == null ? null : info.getPlaybackId().replace("&", "%26");
                            String listId = playlistId == null ? null : playlistId.replace("&", "%26");
                            cmdParam = PlayMusicCmd.create(playbackId, listId);
                        }
                        return cmdParam;
                    }).flatMap(cmd -> mRemoteDeviceClient.sendCommandRx(getMusicDevice(), cmd))
                    .subscribe(aVoid -> {

                    }, Throwable::printStackTrace);
            // The command result is ignored; errors are only printed, so the model stays Loading
            // until the next heartbeat report.
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void seekTo(int percent) {
        // A copy is read only to get the duration; the live model is changed later, in
        // doOnSubscribe.
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo().copy();
        MusicTime durationTime = playbackInfo.getDurationTime();
        // With no known duration there is no position to compute, so nothing is sent and the model
        // is left as it was.
        if (durationTime != null) {
            // The percent is turned into an absolute time by MusicTime.percent and used both in
            // the command and as the progress shown at once.
            final MusicTime position = durationTime.percent(percent);
            Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SeekCmd.create(position))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .doOnSubscribe(() -> {
                        PlaybackInfo playbackInfo1 = getMusicDevice().getPlaybackInfo();
                        playbackInfo1.setProgressTime(position);
                        playbackInfo1.setPlayStatus(PlayStatus.Loading);
                        notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                    })
                    .subscribe(aVoid -> {
                    }, throwable -> {
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void pausePlay() {
        // The status is set to Pause and announced on the caller's thread before the command goes
        // out; a failed command is ignored and leaves Pause showing until a heartbeat corrects it.
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), PauseCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Pause);
                    notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void resumePlay() {
        // The status is shown as Playing before the device confirms; errors are ignored and a
        // later heartbeat report replaces the status.
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), ResumeCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Playing);
                    notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void playChannel(ChannelInfo channelInfo) {
        mRemoteDeviceClient.sendCommandRx(getMusicDevice(), PlayChannelCmd.create(channelInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // The model is cleared to a blank track at zero progress and zero duration in
                    // Loading state, since a channel has no track info until the device reports
                    // it.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setMusicInfo(null);
                    playbackInfo.setProgressTime(MusicTime.create(0));
                    playbackInfo.setDurationTime(MusicTime.create(0));
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {
                }, throwable -> {
                });
    }

    @Override
    public void stopPlayDelay(int minute, CommonCallback<Void> callback) {
        // onStart is always called first, even when the request is rejected right away.
        if (callback != null) {
            callback.onStart();
        }
        // A delay of zero or less is rejected with code -1 and no command is sent; for example,
        // minute = 0 gives onFailed(-1, null).
        if (minute <= 0) {
            if (callback != null) {
                callback.onFailed(-1, null);
            }
        } else {
            mRemoteDeviceClient.sendCommandRx(getMusicDevice(), StopDelayCmd.create(minute))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onFailed(-2, throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void stopPlay() {
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), StopCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // The model is reset to the stop state without notifying listeners; they learn
                    // of it from the next heartbeat report.
                    getMusicDevice().setPlaybackInfo(PlaybackInfo.createStop());
                })
                .subscribe(aVoid -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void playLast(CommonCallback<Void> callback) {
        // The check runs on the command scheduler when the chain is subscribed. If the playlist id
        // is empty, it falls back to the current track's playback id.
        Subscription subscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
            String playlistId = playbackInfo.getPlaylistId();
            if (TextUtils.isEmpty(playlistId)) {
                MusicInfo musicInfo = playbackInfo.getMusicInfo();
                if (musicInfo != null) {
                    playlistId = musicInfo.getPlaybackId();
                }
            }
            // The error messages double as error codes: the handler below matches these exact
            // strings, so changing one text means changing both places.
            if (HMIJni.isStream(playlistId)) {
                subscriber.onError(new Throwable("Not on a live radio music"));
            } else if (HMIJni.isRadio(playlistId)) {
                subscriber.onError(new Throwable("Not the last song"));
            } else {
                // A null item is emitted only so flatMap sends PlayLastCmd; the value itself is
                // never read.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .flatMap(o -> mRemoteDeviceClient.sendCommandRx(getMusicDevice(), PlayLastCmd.create()))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }, throwable -> {
                    if (callback != null) {
                        // Maps the messages to codes: "Not the last song" (radio) gives -1, "Not
                        // on a live radio music" (stream) gives -2, and any command failure gives
                        // -3.
                        if ("Not the last song".equals(throwable.getMessage())) {
                            callback.onFailed(-1, throwable.getMessage());
                        } else if ("Not on a live radio music".equals(throwable.getMessage())) {
                            callback.onFailed(-2, throwable.getMessage());
                        } else {
                            callback.onFailed(-3, throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void playNext(CommonCallback<Void> callback) {
        Subscription subscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
            String playlistId = playbackInfo.getPlaylistId();
            if (TextUtils.isEmpty(playlistId)) {
                MusicInfo musicInfo = playbackInfo.getMusicInfo();
                if (musicInfo != null) {
                    playlistId = musicInfo.getPlaybackId();
                }
            }
            // Only streams are rejected here; radio ids pass through and PlayNextCmd is sent.
            if (HMIJni.isStream(playlistId)) {
                subscriber.onError(new Throwable("Not the next song"));
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .flatMap(o -> mRemoteDeviceClient.sendCommandRx(getMusicDevice(), PlayNextCmd.create()))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }, throwable -> {
                    if (callback != null) {
                        // -1 means the stream check rejected the request, and -2 means the command
                        // itself failed.
                        if ("Not the next song".equals(throwable.getMessage())) {
                            callback.onFailed(-1, throwable.getMessage());
                        } else {
                            callback.onFailed(-2, throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void changePlayMode(CommonCallback<Void> callback) {
        // The next mode is computed from a copy, so the live model changes only once the command
        // pipeline is subscribed.
        PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo().copy();
        final PlayMode playMode = playbackInfo.getPlayMode().next();
        MusicInfo musicInfo = playbackInfo.getMusicInfo();
        // Radio tracks are rejected with code -1 and no command is sent.
        if (musicInfo != null && HMIJni.isRadio(musicInfo.getPlaybackId())) {
            if (callback != null) {
                callback.onFailed(-1, "Radio does not support the mode switch");
            }
        } else {
            Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetPlayModeCmd.create(playMode))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .doOnSubscribe(() -> {
                        PlaybackInfo playbackInfo1 = getMusicDevice().getPlaybackInfo();
                        playbackInfo1.setPlayMode(playMode);
                        playbackInfo1.setPlayStatus(PlayStatus.Loading);
                        notifyListener(listener -> listener.onPlaybackInfoChanged(getMusicDevice()));
                    })
                    .subscribe(aVoid -> {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onFailed(-2, throwable.getMessage());
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void changeSoundChannel() {
        // The next sound channel is derived from a copy of the group info; the live group info is
        // updated to it when the pipeline is subscribed.
        GroupInfo groupInfo = getMusicDevice().getGroupInfo().copy();
        final SoundChannel nextChannel = groupInfo.getSoundChannel().nextChannel();
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetSoundChannelCmd.create(nextChannel))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    GroupInfo groupInfo1 = getMusicDevice().getGroupInfo();
                    groupInfo1.setSoundChannel(nextChannel);
                    notifyListener(listener -> listener.onDeviceGroupChanged(getMusicDevice()));
                })
                .subscribe(aVoid -> {

                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void setVolume(int volume) {
        // The volume is written to the model first, and listeners are told through
        // onDeviceGroupChanged, while volume reports from the heartbeat use onDeviceVolumeChanged.
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetVolumeCmd.create(volume))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    MusicDevice musicDevice = getMusicDevice();
                    musicDevice.getVolumeInfo().setVolume(volume);
                    notifyListener(listener -> listener.onDeviceGroupChanged(musicDevice));
                })
                .subscribe(aVoid -> {

                }, throwable -> {

                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void setChannelInfo(ChannelInfo channelInfo, String id, String name, CommonCallback<Void> callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Nothing in the model changes here; the callback alone reports the outcome, on the main
        // thread, with -2 on failure.
        mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetChannelInfoCmd.create(channelInfo, id, name))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailed(-2, throwable.getMessage());
                    }
                });
    }

    @Override
    public void setVolumeTreble(int treble) {
        // The treble is stored in the model with no listener notification; the result of the
        // command is ignored.
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetTrebleCmd.create(treble))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    MusicDevice musicDevice = getMusicDevice();
                    musicDevice.getVolumeInfo().setTreble(treble);
                })
                .subscribe(aVoid -> {

                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void setVolumeBass(int bass) {
        // The bass is stored in the model like the treble, with no notification; errors are
        // ignored.
        Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), SetBassCmd.create(bass))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    MusicDevice musicDevice = getMusicDevice();
                    musicDevice.getVolumeInfo().setBass(bass);
                })
                .subscribe(aVoid -> {

                }, throwable -> {
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void removeChildren(MusicDevice musicDevice) {
        // Only RemoteDevice children can be addressed by the client; any other device type is
        // silently ignored.
        if (musicDevice instanceof RemoteDevice) {
            final RemoteDevice remoteDevice = (RemoteDevice) musicDevice;
            // The child is told to leave first, and only if that succeeds is this device told to
            // drop the child's MAC; the child is shown as single before either command runs.
            Subscription subscription = mRemoteDeviceClient.sendCommandRx(remoteDevice, RemoveFromGroupCmd.create(musicDevice.getMac()))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .flatMap(aVoid -> mRemoteDeviceClient.sendCommandRx(getMusicDevice(), RemoveFromGroupCmd.create(musicDevice.getMac())))
                    .doOnSubscribe(() -> {
                        remoteDevice.setGroupInfo(GroupInfo.single());
                        notifyListener(listener -> listener.onDeviceGroupChanged(remoteDevice));
                    })
                    .subscribe(aVoid -> {

                    }, throwable -> Log.e("morn", "----removeChildren----", throwable));
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void addChildren(MusicDevice musicDevice) {
        if (musicDevice instanceof RemoteDevice) {
            final RemoteDevice remoteDevice = (RemoteDevice) musicDevice;
            // This device is first asked to form a group naming the child's MAC and name; only
            // after that succeeds is the child told to join, using this device's MAC and IP.
            Subscription subscription = mRemoteDeviceClient.sendCommandRx(getMusicDevice(), CreateGroupCmd.create(getMusicDevice().getName(), remoteDevice.getMac(), remoteDevice.getName()))
                    .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                    .flatMap(aVoid -> mRemoteDeviceClient.sendCommandRx(remoteDevice, AddToGroupCmd.create(getMusicDevice().getMac(), getMusicDevice().getIp())))
                    .doOnSubscribe(() -> {
                        // Roles are set before the commands run: this device becomes a parent with
                        // the Full channel if it is not one yet, and the child points to the
                        // parent's MAC.
                        MusicDevice parent = getMusicDevice();
                        if (!parent.isParent()) {
                            parent.setGroupInfo(new GroupInfo(GroupType.Parent, null, SoundChannel.Full));
                            notifyListener(listener -> listener.onDeviceGroupChanged(parent));
                        }
                        remoteDevice.setGroupInfo(new GroupInfo(GroupType.Child, parent.getMac(), SoundChannel.Full));
                        notifyListener(listener -> listener.onDeviceGroupChanged(remoteDevice));
                    })
                    .subscribe(aVoid -> {

                    }, throwable -> Log.e("morn", "----addChildren----", throwable));
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public List<MusicInfo> getPlaylistById(String playlistOnlineId, int offset, int size) throws Exception {
        // Runs on the caller's thread and passes on any exception from the lookup; the background
        // fetch above uses the same lookup.
        return doGetPlaylistById(mRemoteDeviceClient, getMusicDevice(), playlistOnlineId, offset, size);
    }

    @Override
    public void onCreate() {
        // Starts the heartbeat on the shared executor; until it runs, the model holds only what
        // the constructor received.
        sHeartbeatExecutor.execute(mRemoteDeviceHeartbeatTask);
    }

    @Override
    public void onDestroy() {
        // Command pipelines are cancelled first, then the listener is detached so a late report
        // can't touch the model or notify, and only then is the task stopped.
        mSubscriptions.unsubscribe();
        mRemoteDeviceHeartbeatTask.setOnDeviceHeartbeatListener(null);
        mRemoteDeviceHeartbeatTask.stop();
    }

    @Override
    public void setActivate(boolean activate) {
        // Passes the active flag to the heartbeat task, which decides what an inactive state means
        // for polling.
        mRemoteDeviceHeartbeatTask.setActive(activate);
    }
}
