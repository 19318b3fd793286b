/*
 * Polls one P2PDevice in a loop, copying its reported state onto the device object and telling
 * listeners what changed. Each cycle sends a device-info command through the shared
 * P2PDeviceClientImpl and derives channel, input, volume, playback and group data from the reply.
 * Each stored value is replaced only when it differs, and the matching callback fires from the
 * second cycle on. The first successful cycle ends instead with onDevicePrepared and one
 * onPlaybackInfoChanged. Between polls the task waits in a yielding loop whose length depends on
 * activity and on the device's P2P state, advancing the play position locally about once a second;
 * repeated failures end the loop and report the device as gone.
 */
package com.garlanix.music.sdk.playback.p2p;

import android.text.TextUtils;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.Objects;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.DeviceCmdStatusInfo;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.DeviceStatusInfoResponse;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.InputMode;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.RemoteDeviceStatusInfo;
import com.garlanix.music.sdk.playback.model.RemotePlayStatusInfo;
import com.garlanix.music.sdk.playback.model.ShutdownInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;
import com.garlanix.music.sdk.playback.remote.DeviceHeartbeatTask;
import com.garlanix.music.sdk.playback.remote.api.cmd.DeviceInfoCmd;

import java.util.ArrayList;
import java.util.List;

public class P2PDeviceHeartbeatTask extends DeviceHeartbeatTask<P2PDevice> {
    private Logger mLogger = Logger.getLogger("device_heartbeat");
    private P2PDeviceClientImpl mP2PDeviceManager;
    /**
     * Stays true until the first successful poll. While it is set, change callbacks are held back,
     * so listeners hear onDevicePrepared first, with a fully filled device.
     */
    private boolean isFirst = true;

    public P2PDeviceHeartbeatTask(P2PDevice remoteDevice, P2PDeviceClientImpl mP2PDeviceManager) {
        super(remoteDevice);
        this.mP2PDeviceManager = mP2PDeviceManager;
    }

    @Override
    public void run() {
        // Counts consecutive failed polls, and any success resets it. At exactly 4 failures
        // onDeviceMabyDismiss fires once per streak. The 11th failure in a row leaves the loop,
        // which ends with onDeviceDismiss.
        int errorTimes = 0;
        while (isRunning) {
            // This is taken before the command is sent, so the time the request takes counts
            // toward the wait interval below.
            long time = System.currentTimeMillis();
            try {
                // Any exception from the command or from reading its result counts as one failure
                // for this cycle.
                P2PDevice remoteDevice = getMusicDevice();
                // 发送命令
                DeviceCmdStatusInfo deviceCmdStatusInfo = mP2PDeviceManager.sendCommand(remoteDevice, DeviceInfoCmd.create(),
                        DeviceStatusInfoResponse.class).getData();
                // 版本更新
                remoteDevice.setFirmwareVersion(deviceCmdStatusInfo.getVersion());
                remoteDevice.setHasBassTreble(!deviceCmdStatusInfo.isNoBassTreble());
                // 频道列表更新
                String curChannelId = deviceCmdStatusInfo.getCurChannelId();
                List<ChannelInfo> channelInfoList = deviceCmdStatusInfo.getChannelInfoList();
                // Marks as playing the channel whose playlist id equals the current channel id.
                // The flags are set before the comparison, so a change of the current channel
                // alone counts as a changed list.
                if (channelInfoList != null) {
                    for (ChannelInfo channelInfo : channelInfoList) {
                        String channelPlaylistId = channelInfo.getPlaylistId();
                        channelInfo.setPlaying(channelPlaylistId != null && channelPlaylistId.equals(curChannelId));
                    }
                }
                // A null list keeps the stored list and sends no callback.
                if (!Objects.equal(remoteDevice.getChannelInfoList(), channelInfoList)) {
                    if (channelInfoList != null) {
                        remoteDevice.setChannelInfoList(channelInfoList);
                        if (!isFirst) {
                            notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onChannelInfoListChanged(channelInfoList));
                        }
                    }
                }
                // 输入模式列表更新
                List<InputMode> inputModeList = new ArrayList<>();
                inputModeList.add(InputMode.WIFI);
                if (!deviceCmdStatusInfo.isNoAUX()) {
                    inputModeList.add(InputMode.AUX);
                }
                if (!deviceCmdStatusInfo.isNoUSB()) {
                    inputModeList.add(InputMode.UDRIVER);
                }
                remoteDevice.setInputModeList(inputModeList);
                // 定时关机支持更新
                ShutdownInfo shutdownInfo = deviceCmdStatusInfo.getShutdownInfo();
                remoteDevice.setSupportAutoShutdown(shutdownInfo != null && shutdownInfo.isSupport());
                // remote状态更新
                RemoteDeviceStatusInfo remoteDeviceStatusInfo = new RemoteDeviceStatusInfo();
                remoteDeviceStatusInfo.setCurrentInputMode(InputMode.getValue(deviceCmdStatusInfo.getInputMode()));
                remoteDeviceStatusInfo.setFree2AUX(deviceCmdStatusInfo.isFree2AUX());
                remoteDeviceStatusInfo.setPlayHelloWav(!deviceCmdStatusInfo.isDisableHelloWav());
                remoteDeviceStatusInfo.setOutdoor(deviceCmdStatusInfo.isOutdoor());
                remoteDeviceStatusInfo.setAutoShutDownTime(shutdownInfo == null ? 0 : shutdownInfo.getTime());
                remoteDeviceStatusInfo.setConnectInfo(deviceCmdStatusInfo.getConnectInfo());
                remoteDeviceStatusInfo.setAdsl(deviceCmdStatusInfo.isadsl());
                remoteDeviceStatusInfo.setSleepTimeInfo(deviceCmdStatusInfo.getSleepTimeInfo());
                remoteDeviceStatusInfo.setPowerPortStatus(deviceCmdStatusInfo.getPowerPortStatus());
                remoteDeviceStatusInfo.setAlexaStatus(deviceCmdStatusInfo.getAlexaStatus());
                if (!Objects.equal(remoteDevice.getRemoteDeviceStatusInfo(), remoteDeviceStatusInfo)) {
                    remoteDevice.setRemoteDeviceStatusInfo(remoteDeviceStatusInfo);
                    if (!isFirst) {
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onDeviceStatusChanged(remoteDevice));
                    }
                }
                // 音量信息更新
                VolumeInfo volumeInfo = deviceCmdStatusInfo.getVolumeInfo();
                // The range is fixed at 0 to 20 before comparing, so the new and stored values
                // carry the same bounds and only the reported fields decide whether anything
                // changed. A null volume keeps the stored one.
                if (volumeInfo != null) {
                    volumeInfo.setMaxVolume(20);
                    volumeInfo.setMinVolume(0);
                }
                if (!Objects.equal(remoteDevice.getVolumeInfo(), volumeInfo)) {
                    if (volumeInfo != null) {
                        remoteDevice.setVolumeInfo(volumeInfo);
                        if (!isFirst) {
                            notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onVolumeInfoChanged(volumeInfo));
                        }
                    }
                }
                // 播放信息更新
                RemotePlayStatusInfo remotePlayStatusInfo = deviceCmdStatusInfo.getPlayStatusInfo();
                PlaybackInfo playbackInfo = new PlaybackInfo();
                // Status 2 maps to Playing, 3 to Pause and 1 to Loading. Any other code, and any
                // poll with no music id, gives Stop.
                PlayStatus playStatus = PlayStatus.Stop;
                int status = remotePlayStatusInfo.getStatus();
                if (status == 2) {
                    playStatus = PlayStatus.Playing;
                } else if (status == 3) {
                    playStatus = PlayStatus.Pause;
                } else if (status == 1) {
                    playStatus = PlayStatus.Loading;
                }
                String musicId = remotePlayStatusInfo.getMusicId();
                if (!TextUtils.isEmpty(musicId)) {
                    // For example, current channel "DY7" makes "DY7" the playlist id. An empty or
                    // other channel id uses the playlist id from the play status instead.
                    if (TextUtils.isEmpty(curChannelId) || !curChannelId.startsWith("DY")) {// 以DY开头的频道ID直接作为播放列表ID
                        playbackInfo.setPlaylistId(remotePlayStatusInfo.getPlaylistId());
                    }else{
                        playbackInfo.setPlaylistId(curChannelId);
                    }

                    DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
                    deviceMusicInfo.setName(remotePlayStatusInfo.getMusicName());
                    deviceMusicInfo.setSingerName(remotePlayStatusInfo.getSingerName());
                    deviceMusicInfo.setPlaybackId(musicId);
                    playbackInfo.setMusicInfo(deviceMusicInfo);

                    MusicTime totalTime = remotePlayStatusInfo.getDurationTime();
                    MusicTime progressTime = remotePlayStatusInfo.getProgressTime();
                    playbackInfo.setDurationTime(totalTime);
                    playbackInfo.setProgressTime(progressTime);
                } else {
                    // With no music id the playback is reset: no track, no playlist and both times
                    // at zero.
                    playbackInfo.setMusicInfo(null);
                    playbackInfo.setPlaylistId(null);
                    playStatus = PlayStatus.Stop;
                    playbackInfo.setDurationTime(MusicTime.create(0));
                    playbackInfo.setProgressTime(MusicTime.create(0));
                }
                playbackInfo.setPlayStatus(playStatus);

                // Loop types "0" to "3" map to Sequence, Looper, LooperSingle and Random. Any
                // other value, including null, stays at Sequence.
                PlayMode playMode = PlayMode.Sequence;
                String looperType = remotePlayStatusInfo.getPlayLoopType();
                if ("0".equals(looperType)) {
                    playMode = PlayMode.Sequence;
                } else if ("1".equals(looperType)) {
                    playMode = PlayMode.Looper;
                } else if ("2".equals(looperType)) {
                    playMode = PlayMode.LooperSingle;
                } else if ("3".equals(looperType)) {
                    playMode = PlayMode.Random;
                }
                playbackInfo.setPlayMode(playMode);
                if (!Objects.equal(remoteDevice.getPlaybackInfo(), playbackInfo)) {
                    remoteDevice.setPlaybackInfo(playbackInfo);
                    if (!isFirst) {
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onPlaybackInfoChanged(playbackInfo));
                    }
                }
                // 组信息更新
                GroupInfo groupInfo = deviceCmdStatusInfo.getGroupInfo();
                // A device that reports no group is treated as a single-device group.
                if (groupInfo == null) {
                    groupInfo = GroupInfo.single();
                }
                if (!Objects.equal(remoteDevice.getGroupInfo(), groupInfo)) {
                    remoteDevice.setGroupInfo(groupInfo);
                    if (!isFirst) {
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onGroupInfoChanged(remoteDevice.getGroupInfo()));
                    }
                }
                // 外部监听
                if (isFirst) {
                    isFirst = false;
                    notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onDevicePrepared(remoteDevice));
                    notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onPlaybackInfoChanged(playbackInfo));
                }
                errorTimes = 0;
            } catch (Exception e) {
                errorTimes++;
            }

            if (errorTimes == 4) {
                notifyListener(OnDeviceHeartbeatListener::onDeviceMabyDismiss);
            }
            if (errorTimes > 10) {
                break;
            }

            // Waits without sleeping until heart ms have passed since the poll began. That is 15 s
            // when the task is not active, 8 s when active with alreadyP2P at 0, and 4 s
            // otherwise. For example, a 1 s poll with P2P established leaves about 3 s of waiting.
            long p2ptime = System.currentTimeMillis();
            while (isRunning) {
                int heart;
                if (!isActive) {
                    heart = 15 * 1000;
                } else {
                    if (getMusicDevice().getAlreadyP2P() == 0) {
                        heart = 8 * 1000;
                    } else {
                        heart = 4 * 1000;
                    }
                }
                long curTime = System.currentTimeMillis();
                if (curTime - time > heart) {
                    break;
                }
                // About once a second while playing, progress on the stored playback info is
                // raised by 1 and listeners are told. For example, progress 179 of 180 becomes
                // 180; on the next tick 181 would pass the duration, so the wait ends early and
                // the device is polled again.
                if (curTime - p2ptime > 1 * 1000) {
                    p2ptime = System.currentTimeMillis();
                    P2PDevice device = getMusicDevice();
                    if (device != null) {
                        PlaybackInfo playbackInfo = device.getPlaybackInfo();
                        if (playbackInfo != null && playbackInfo.getPlayStatus() == PlayStatus.Playing) {
                            MusicTime prog = playbackInfo.getProgressTime();
                            MusicTime dura = playbackInfo.getDurationTime();
                            if (prog.toInt() + 1 <= dura.toInt()) {
                                playbackInfo.setProgressTime(MusicTime.create(prog.toInt() + 1));
                                device.setPlaybackInfo(playbackInfo);
                                Logger.getLogger().i("getProgressTime", device.getPlaybackInfo().getProgressTime().toInt() + "");
                                if (!isFirst) {
                                    notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onPlaybackInfoChanged(playbackInfo));
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else {
                    Thread.yield();
                }
            }
        }
        // Reached when the failure limit is hit or when isRunning turns false. Both cases report
        // the device as dismissed.
        mLogger.e("heartbeat", "设备已丢失！！！-->" + getMusicDevice());
        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onDeviceDismiss());
    }
}
