/*
 * Controls one peer-to-peer music device in two directions. User commands become command objects
 * that the P2P client sends on the command scheduler. A heartbeat task reports device state back;
 * each report is merged into the shared device model from getMusicDevice() and passed on to the
 * listeners. Most commands first change the local PlaybackInfo and notify listeners in
 * doOnSubscribe, and later heartbeat reports overwrite that state. Most command subscriptions are
 * kept in one CompositeSubscription. onCreate must run to start the heartbeat, and onDestroy
 * cancels the kept subscriptions and stops the heartbeat.
 */
package com.garlanix.music.sdk.playback.p2p;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.common.utils.Objects;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.VolumeInfo;
import com.garlanix.music.sdk.playback.remote.AbsMusicPlayerController;
import com.garlanix.music.sdk.playback.remote.DeviceHeartbeatTask;
import com.garlanix.music.sdk.playback.remote.RemoteDeviceSchedulers;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;
import com.garlanix.music.sdk.playback.remote.api.cmd.PauseCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayChannelCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayLastCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayMusicCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayNextCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.PlayRadioCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.ResumeCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SeekCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetBassCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SetChannelInfoCmd;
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
 * Binds the base controller to P2PDevice as the device type and P2PDeviceClientImpl as the client
 * used for every send and lookup.
 */
public class P2PMusicPlayerController extends AbsMusicPlayerController<P2PDevice, P2PDeviceClientImpl> {
    /**
     * Shared by sendCmd, the music detail fetch and the playlist lookup, so all traffic to the
     * device goes through this one client.
     */
    private P2PDeviceClientImpl mP2PDeviceManager;
    /**
     * Created in the constructor but only submitted to the executor in onCreate; until then no
     * state reports arrive.
     */
    private P2PDeviceHeartbeatTask mP2PDeviceHeartbeatTask;

    /**
     * onDestroy unsubscribes this set. In RxJava 1, anything added to an unsubscribed
     * CompositeSubscription is unsubscribed at once, so commands issued after onDestroy are
     * cancelled as soon as they are added.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public P2PMusicPlayerController(Context context, P2PDevice musicDevice, MusicPlayerConfig playerConfig,
                                    P2PDeviceClientImpl p2PDeviceManager) {
        // Only wires the heartbeat listener; nothing is sent to the device until onCreate starts
        // the heartbeat.
        super(context, musicDevice, playerConfig);
        mP2PDeviceManager = p2PDeviceManager;

        mP2PDeviceHeartbeatTask = new P2PDeviceHeartbeatTask(musicDevice, p2PDeviceManager);
        // Each callback writes into the same device object returned by getMusicDevice() and then
        // notifies the listeners, so listeners always read the merged model.
        mP2PDeviceHeartbeatTask.setOnDeviceHeartbeatListener(new DeviceHeartbeatTask.OnDeviceHeartbeatListener<P2PDevice>() {
            @Override
            public void onPlaybackInfoChanged(final PlaybackInfo playbackInfo) {
                P2PDevice remoteDevice = getMusicDevice();
                MusicInfo currentMusicInfo = playbackInfo.getMusicInfo();
                // Read before setPlaybackInfo below replaces the playback info; both the equality
                // check and the detail-fetch check depend on this old value.
                MusicInfo lastMusicInfo = remoteDevice.getPlaybackInfo().getMusicInfo();
                // If the track is unchanged, the held MusicInfo object is kept. It may already
                // carry details filled in by startGetMusicDetailTask, which the new report would
                // otherwise replace.
                if (Objects.equal(currentMusicInfo, lastMusicInfo)) {
                    // 歌曲信息没改变就使用上一次的歌曲信息
                    playbackInfo.setMusicInfo(lastMusicInfo);
                }

                remoteDevice.setPlaybackInfo(playbackInfo);
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(remoteDevice));

                // 当歌曲信息有变化时才去拉取新的歌曲详情
                if (currentMusicInfo != null && !Objects.equal(currentMusicInfo, lastMusicInfo)) {
                    startGetMusicDetailTask(currentMusicInfo.getPlaybackId());
                }
            }

            @Override
            public void onGroupInfoChanged(GroupInfo groupInfo) {
                P2PDevice remoteDevice = getMusicDevice();
                remoteDevice.setGroupInfo(groupInfo);
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceGroupChanged(remoteDevice));
            }

            @Override
            public void onVolumeInfoChanged(VolumeInfo volumeInfo) {
                P2PDevice remoteDevice = getMusicDevice();
                remoteDevice.setVolumeInfo(volumeInfo);
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceVolumeChanged(remoteDevice));
            }

            @Override
            public void onChannelInfoListChanged(List<ChannelInfo> channelInfoList) {
                P2PDevice remoteDevice = getMusicDevice();
                remoteDevice.setChannelInfoList(channelInfoList);
                // A change to the channel list is reported to listeners as a playback change, not
                // as a separate event.
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(remoteDevice));
            }

            @Override
            public void onDevicePrepared(P2PDevice info) {
                P2PDevice remoteDevice = getMusicDevice();
                // A freshly prepared device starts from the stop state. The remaining fields are
                // copied one by one from the prepared snapshot into the existing device object, so
                // listeners keep the same instance.
                remoteDevice.setPlaybackInfo(PlaybackInfo.createStop());
                remoteDevice.setGroupInfo(info.getGroupInfo());
                remoteDevice.setVolumeInfo(info.getVolumeInfo());
                remoteDevice.setChannelInfoList(info.getChannelInfoList());
                remoteDevice.setHasBassTreble(info.hasBassTreble());
                remoteDevice.setInputModeList(info.getInputModeList());
                remoteDevice.setOdm(info.getOdm());
                remoteDevice.setFirmwareVersion(info.getFirmwareVersion());
                remoteDevice.setSupportAutoShutdown(info.isSupportAutoShutdown());
                remoteDevice.setRemoteDeviceStatusInfo(info.getRemoteDeviceStatusInfo());

                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDevicePrepared(remoteDevice));
            }

            @Override
            public void onDeviceStatusChanged(P2PDevice targetDevice) {
                P2PDevice remoteDevice = getMusicDevice();
                remoteDevice.setRemoteDeviceStatusInfo(targetDevice.getRemoteDeviceStatusInfo());

                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceStatusChanged(remoteDevice));
            }

            @Override
            public void onDeviceDismiss() {
                // The device object is kept; only the listeners are told it is lost.
                notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceLost(getMusicDevice()));
            }

            @Override
            public void onDeviceMabyDismiss() {
                // 设备可能已离线，通知重新搜索
                notifyListener(AbsMusicPlayControllerListener::onRestartSearch);
            }
        });
    }

    /**
     * Fetches track details off the main thread. The result is applied only if the device is still
     * on a track with the same playback id. A late result for a track that was already replaced
     * takes the second log branch and is dropped. Failures are only logged.
     */
    private void startGetMusicDetailTask(String playbackId) {
        Log.i("morn", "开始获取歌曲详细信息---->playbackId = " + playbackId);
        Observable.fromCallable(() -> doGetMusicDetail(mP2PDeviceManager, (RemoteDevice) getMusicDevice(), playbackId))
                .subscribeOn(Schedulers.io())
                .subscribe(musicInfo -> {
                    P2PDevice tDevice = getMusicDevice();
                    PlaybackInfo playbackInfo = tDevice.getPlaybackInfo();
                    MusicInfo currentMusicInfo = playbackInfo.getMusicInfo();
                    if (currentMusicInfo != null && Objects.equal(currentMusicInfo.getPlaybackId(), musicInfo.getPlaybackId())) {
                        Log.i("morn", "获取歌曲详细信息成功--1-->playbackId = " + playbackId + "    " + musicInfo);
                        // Writes into the live PlaybackInfo held by the device, so later heartbeat
                        // reports of the same track keep these details through the equality check
                        // in onPlaybackInfoChanged.
                        playbackInfo.setMusicInfo(musicInfo);
                        notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                    } else {
                        Log.i("morn", "获取歌曲详细信息成功--2-->playbackId = " + playbackId + "    " + musicInfo);
                    }
                }, (throwable) -> Log.e("morn", "获取歌曲详细信息失败---->playbackId = " + playbackId));
    }

    @Override
    public void startPlay(MusicInfo musicInfo) {
        startPlay(musicInfo, null);
    }

    @Override
    public void startPlay(MusicInfo musicInfo, String playlistId) {
        MusicInfo playingMusicInfo = getMusicDevice().getPlaybackInfo().getMusicInfo();
        String playingId = playingMusicInfo == null ? null : playingMusicInfo.getPlaybackId();
        // A request for the track already playing does nothing. Otherwise, doPrepareMusic resolves
        // the track on the command scheduler. A stream result is sent as PlayRadioCmd with the
        // caller's id; any other result is sent as PlayMusicCmd with the id returned by the device
        // and the playlist id.
        if (musicInfo.getPlaybackId().equals(playingId)) {
            //有相同的歌曲不进行操作
            return;
        }
        // 非重播当前播放歌曲
        Subscription subscribe = Observable.fromCallable(
                () -> doPrepareMusic(null, null, playlistId, musicInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // doOnSubscribe sits after subscribeOn, so it runs on the caller's thread
                    // before prepare starts. Listeners therefore see Loading before any device
                    // traffic.
                    P2PDevice remoteDevice = getMusicDevice();
                    PlaybackInfo playbackInfo = remoteDevice.getPlaybackInfo();
                    // 先切换为加载状态，等待心跳回调再更新
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .map(deviceMusicInfo -> deviceMusicInfo.isStream() ? PlayRadioCmd.create(musicInfo.getPlaybackId())
                        : PlayMusicCmd.create(deviceMusicInfo.getPlaybackId(), playlistId))
                .flatMap((RemoteDeviceParam cmd) -> sendCmd(getMusicDevice(), cmd))
                .subscribe(v -> {
                }, Throwable::printStackTrace);
        // Kept so that onDestroy can cancel a prepare or send that is still pending.
        mSubscriptions.add(subscribe);
    }

    private Observable<?> sendCmd(P2PDevice remoteDevice, RemoteDeviceParam baseCmdParam) {
        // The only path for sending commands; every control method builds its command and passes
        // it here.
        return mP2PDeviceManager.sendCommandRx(remoteDevice, baseCmdParam);
    }

    @Override
    public void seekTo(int progress) {
        // The duration is read from a copy. Without a known duration there is nothing to scale the
        // progress against, so no seek is sent.
        PlaybackInfo musicInfo = getMusicDevice().getPlaybackInfo().copy();
        MusicTime musicTime = musicInfo.getDurationTime();
        if (musicTime == null) {
            return;
        }
        // The target time comes from MusicTime.percent applied to the duration with the given
        // progress value. The same value is sent to the device and shown locally.
        MusicTime newProgressTime = musicTime.percent(progress);
        Subscription subscribe = sendCmd(getMusicDevice(), SeekCmd.create(newProgressTime))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // Before sending, the local progress jumps to the target and the status shows
                    // Loading. Send errors are ignored, and later heartbeat reports set the real
                    // state.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setProgressTime(newProgressTime);
                    // seek时显示加载状态
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void pausePlay() {
        Subscription subscribe = sendCmd(getMusicDevice(), PauseCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // The Pause status is shown before the command is sent. Errors are ignored, so
                    // only a later heartbeat report changes it back.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Pause);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void resumePlay() {
        Subscription subscribe = sendCmd(getMusicDevice(), ResumeCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // As with pause, Playing is shown at once, ahead of the device confirming it.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Playing);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void playChannel(ChannelInfo channelInfo) {
        sendCmd(getMusicDevice(), PlayChannelCmd.create(channelInfo))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // Switching to a channel clears the current track and zeroes progress and
                    // duration. This subscription is not added to mSubscriptions, so onDestroy
                    // does not cancel it.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    //将正在播放置为空
                    playbackInfo.setMusicInfo(null);
                    //播放进度与歌曲时长置零
                    playbackInfo.setProgressTime(MusicTime.create(0));
                    playbackInfo.setDurationTime(MusicTime.create(0));
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
    }

    @Override
    public void stopPlayDelay(int durationSec, CommonCallback<Void> callback) {
        // onStart is always called first. A non-positive duration then fails with code -1 and
        // nothing is sent. Otherwise the result arrives on the main thread: onSuccess, or -2 with
        // the error message.
        if (callback != null) {
            callback.onStart();
        }
        if (durationSec <= 0) {
            if (callback != null) {
                callback.onFailed(-1, null);
            }
            return;
        }
        sendCmd(getMusicDevice(), StopDelayCmd.create(durationSec))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        e -> {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onFailed(-2, throwable.getMessage());
                            }
                        });

    }

    @Override
    public void stopPlay() {
        Subscription subscribe = sendCmd(getMusicDevice(), StopCmd.create())
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // The stop state is set locally without notifying listeners; they learn of it
                    // from the next heartbeat report.
                    P2PDevice remoteDevice = getMusicDevice();
                    remoteDevice.setPlaybackInfo(PlaybackInfo.createStop());
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void playLast(CommonCallback<Void> callback) {
        // The check runs inside create, so it runs at subscription on the command scheduler. If
        // the playlist id is empty, the current track's playback id is used in its place.
        Subscription subscribe = Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
            PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
            String playlistId = playbackInfo.getPlaylistId();
            if (TextUtils.isEmpty(playlistId)) {
                MusicInfo musicInfo = playbackInfo.getMusicInfo();
                if (musicInfo != null) {
                    playlistId = musicInfo.getPlaybackId();
                }
            }
            // HMIJni.isStream rejects with a message that maps to code -2 and isRadio with one
            // that maps to -1. Only when both checks pass does flatMap send PlayLastCmd.
            if (HMIJni.isStream(playlistId)) {
                // 直播禁止换歌
                subscriber.onError(new Throwable("Not on a live radio music"));
            } else if (HMIJni.isRadio(playlistId)) {
                subscriber.onError(new Throwable("Not the last song"));
            } else {
                // 其他情况正常
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .flatMap(v -> sendCmd(getMusicDevice(), PlayLastCmd.create()))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // This runs before the check in create, so Loading is shown for rejected
                    // requests too.
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                // The failure code is chosen by comparing the error message text,
                                // so these strings must match the ones raised in create. Any other
                                // error, such as a send failure, gives -3.
                                if ("Not the last song".equals(throwable.getMessage())) {
                                    callback.onFailed(-1, throwable.getMessage());
                                } else if ("Not on a live radio music".equals(throwable.getMessage())) {
                                    callback.onFailed(-2, throwable.getMessage());
                                } else {
                                    callback.onFailed(-3, throwable.getMessage());
                                }
                            }
                        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void playNext(CommonCallback<Void> callback) {
        Subscription subscribe = Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
            // Same id fallback as playLast, but here only a stream is rejected; radio ids may skip
            // forward.
            PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
            String playlistId = playbackInfo.getPlaylistId();
            if (TextUtils.isEmpty(playlistId)) {
                MusicInfo musicInfo = playbackInfo.getMusicInfo();
                if (musicInfo != null) {
                    playlistId = musicInfo.getPlaybackId();
                }
            }
            if (HMIJni.isStream(playlistId)) {
                // 直播禁止换歌
                subscriber.onError(new Throwable("Not the next song"));
            } else {
                // 其他情况正常
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .flatMap(v -> sendCmd(getMusicDevice(), PlayNextCmd.create()))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    PlaybackInfo playbackInfo = getMusicDevice().getPlaybackInfo();
                    playbackInfo.setPlayStatus(PlayStatus.Loading);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onPlaybackInfoChanged(getMusicDevice()));
                })
                .subscribe(v -> {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                // Code -1 is the stream rejection matched by message; any other
                                // error is -2.
                                if ("Not the next song".equals(throwable.getMessage())) {
                                    callback.onFailed(-1, throwable.getMessage());
                                } else {
                                    callback.onFailed(-2, throwable.getMessage());
                                }
                            }
                        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void setVolume(int volume) {
        Subscription subscribe = sendCmd(getMusicDevice(), SetVolumeCmd.create(volume))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // 直接操作本地volume
                    MusicDevice tDevice = getMusicDevice();
                    // Updates the local volume at once but notifies listeners through
                    // onDeviceGroupChanged, not onDeviceVolumeChanged.
                    tDevice.getVolumeInfo().setVolume(volume);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceGroupChanged(tDevice));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * No-op for P2P devices: grouping children is not supported here.
     */
    @Override
    public void removeChildren(MusicDevice childDevice) {

    }

    /**
     * No-op, as for removeChildren.
     */
    @Override
    public void addChildren(MusicDevice musicDevice) {

    }

    @Override
    public List<MusicInfo> getPlaylistById(String playlistId, int offset, int limit) throws Exception {
        // Runs synchronously on the calling thread and passes on any exception from the lookup, so
        // callers must not call it on the main thread.
        return doGetPlaylistById(mP2PDeviceManager, getMusicDevice(), playlistId, offset, limit);
    }

    /**
     * No-op; the callback is never called.
     */
    @Override
    public void changePlayMode(CommonCallback<Void> callback) {

    }

    /**
     * No-op for this device type.
     */
    @Override
    public void changeSoundChannel() {

    }

    @Override
    public void setChannelInfo(ChannelInfo channelInfo, String id, String name, CommonCallback<Void> callback) {
        // Same callback pattern as stopPlayDelay: onStart first, then onSuccess or -2 on the main
        // thread. No local state changes, and the subscription is not kept.
        if (callback != null) {
            callback.onStart();
        }
        sendCmd(getMusicDevice(), SetChannelInfoCmd.create(channelInfo, id, name))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        },
                        throwable -> {
                            if (callback != null) {
                                callback.onFailed(-2, throwable.getMessage());
                            }
                        });
    }

    @Override
    public void setVolumeTreble(int progress) {
        Subscription subscribe = sendCmd(getMusicDevice(), SetTrebleCmd.create(progress))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // 直接操作本地高音
                    MusicDevice tDevice = getMusicDevice();
                    // Treble is updated locally and listeners are notified before the send,
                    // through the group-changed callback, as with volume.
                    tDevice.getVolumeInfo().setTreble(progress);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceGroupChanged(tDevice));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void setVolumeBass(int progress) {
        Subscription subscribe = sendCmd(getMusicDevice(), SetBassCmd.create(progress))
                .subscribeOn(RemoteDeviceSchedulers.cmdScheduler())
                .doOnSubscribe(() -> {
                    // 直接操作本地低音
                    MusicDevice tDevice = getMusicDevice();
                    // Bass follows the same optimistic update and group-changed notification as
                    // treble.
                    tDevice.getVolumeInfo().setBass(progress);
                    notifyListener(absMusicPlayControllerListener -> absMusicPlayControllerListener.onDeviceGroupChanged(tDevice));
                })
                .subscribe(v -> {
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void onCreate() {
        // sHeartbeatExecutor comes from the base class. Without this call no state reports arrive,
        // and onDevicePrepared never fires.
        sHeartbeatExecutor.execute(mP2PDeviceHeartbeatTask);
    }

    @Override
    public void onDestroy() {
        // Pending commands are cancelled first. The listener is then detached so that a report
        // still in flight cannot update the model or notify listeners, and the task is stopped
        // last.
        mSubscriptions.unsubscribe();
        mP2PDeviceHeartbeatTask.setOnDeviceHeartbeatListener(null);
        mP2PDeviceHeartbeatTask.stop();
    }

    @Override
    public void setActivate(boolean isActivate) {
        // Passes the flag straight to the heartbeat task; the controller keeps no copy of it.
        mP2PDeviceHeartbeatTask.setActive(isActivate);
    }

}
