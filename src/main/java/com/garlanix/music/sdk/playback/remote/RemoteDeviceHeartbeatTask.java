/*
 * Polls one remote device through the shared RemoteDeviceClient. After a one-time clock sync, each
 * pass sends a device-info command and rebuilds channels, input modes, status, volume, playback
 * and group state on the task's device copy. It notifies the listener of each part that differs
 * from what the copy held. The first successful pass only fills the copy, then reports
 * onDevicePrepared followed by onPlaybackInfoChanged. The fourth consecutive failure raises
 * onDeviceMabyDismiss and the eleventh ends the loop. Passes are spaced by a busy wait whose
 * length depends on isActive and on failures, and onDeviceDismiss fires whenever the loop ends.
 */
package com.garlanix.music.sdk.playback.remote;

import android.text.TextUtils;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.Objects;
import com.garlanix.music.sdk.playback.exception.RemoteCmdException;
import com.garlanix.music.sdk.playback.model.ChannelInfo;
import com.garlanix.music.sdk.playback.model.DeviceCmdStatusInfo;
import com.garlanix.music.sdk.playback.model.DeviceMusicInfo;
import com.garlanix.music.sdk.playback.model.DeviceStatusInfoResponse;
import com.garlanix.music.sdk.playback.model.GroupInfo;
import com.garlanix.music.sdk.playback.model.InputMode;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.RemoteDeviceStatusInfo;
import com.garlanix.music.sdk.playback.model.RemotePlayStatusInfo;
import com.garlanix.music.sdk.playback.model.ShutdownInfo;
import com.garlanix.music.sdk.playback.model.VolumeInfo;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceClient;
import com.garlanix.music.sdk.playback.remote.api.cmd.DeviceInfoCmd;
import com.garlanix.music.sdk.playback.remote.api.cmd.SyncTimeCmd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteDeviceHeartbeatTask extends DeviceHeartbeatTask<RemoteDevice> {

    private RemoteDeviceClient mRemoteDeviceClient;

    //记录是否是第一次
    private boolean isFirst = true;

    private Logger mLogger = Logger.getLogger("device_heartbeat");

    public RemoteDeviceHeartbeatTask(RemoteDevice musicDevice) {
        super(musicDevice);
        mRemoteDeviceClient = RemoteDeviceClient.getInstance();
    }

    @Override
    public void run() {
        //同步一次时间
        try {
            // A failed sync is only printed; polling starts regardless.
            mRemoteDeviceClient.sendCommand(getMusicDevice(), SyncTimeCmd.create(new Date()));
        } catch (RemoteCmdException e) {
            e.printStackTrace();
        }
        // Counts consecutive failed passes; any successful pass resets it to 0.
        int mabyDismissTimes = 0;

        while (isRunning) {
            //获取设备状态信息
            long lastTime = System.currentTimeMillis();
            try {
                RemoteDevice musicDevice = getMusicDevice();
                // Any exception from here to the end of the try, including one from the client
                // call, skips the rest of the pass and counts as one failure in the catch.
                DeviceCmdStatusInfo deviceCmdStatusInfo = mRemoteDeviceClient.sendCommand(musicDevice, DeviceInfoCmd.create(), DeviceStatusInfoResponse.class).getData();
                //更新部分信息
                musicDevice.setOdm(deviceCmdStatusInfo.getOdm());
                musicDevice.setFirmwareVersion(deviceCmdStatusInfo.getVersion());
                musicDevice.setHasBassTreble(!deviceCmdStatusInfo.isNoBassTreble());
                musicDevice.setRecord(deviceCmdStatusInfo.isRecord());
                //播单
                String curChannelId = deviceCmdStatusInfo.getCurChannelId();
                List<ChannelInfo> channelInfoList = deviceCmdStatusInfo.getChannelInfoList();
                if (channelInfoList != null) {
                    for (ChannelInfo channelInfo : channelInfoList) {
                        String channelCurChannelId = channelInfo.getPlaylistId();
                        // A channel is marked playing only when its playlist id is non-null and
                        // equals the current channel id, so a null curChannelId marks none.
                        channelInfo.setPlaying(channelCurChannelId != null && channelCurChannelId.equals(curChannelId));
                    }
                }
                // A null list from the device keeps the previously stored list; only a non-null
                // list that differs replaces it.
                if (!Objects.equal(musicDevice.getChannelInfoList(), channelInfoList) && channelInfoList != null) {
                    musicDevice.setChannelInfoList(channelInfoList);
                    if (!isFirst)
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onChannelInfoListChanged(channelInfoList));
                }

                //所有的Inputmode
                List<InputMode> inputModes = new ArrayList<>();
                // WIFI is always listed first, and the others follow in fixed order by their
                // flags; this list is set every pass without comparison or callback.
                inputModes.add(InputMode.WIFI);
                if (!deviceCmdStatusInfo.isNoAUX()) inputModes.add(InputMode.AUX);
                if (!deviceCmdStatusInfo.isNoUSB()) inputModes.add(InputMode.UDRIVER);
                if (deviceCmdStatusInfo.isBlouetooth()) inputModes.add(InputMode.BLUETOOTH);
                musicDevice.setInputModeList(inputModes);

                //属性
                ShutdownInfo shutdownInfo = deviceCmdStatusInfo.getShutdownInfo();
                musicDevice.setSupportAutoShutdown(shutdownInfo != null && shutdownInfo.isSupport());
                RemoteDeviceStatusInfo deviceStatusInfo = new RemoteDeviceStatusInfo();

                deviceStatusInfo.setCurrentInputMode(InputMode.getValue(deviceCmdStatusInfo.getInputMode()));
                deviceStatusInfo.setFree2AUX(deviceCmdStatusInfo.isFree2AUX());
                deviceStatusInfo.setPlayHelloWav(!deviceCmdStatusInfo.isDisableHelloWav());
                deviceStatusInfo.setOutdoor(deviceCmdStatusInfo.isOutdoor());
                // Without shutdown info the auto-shutdown time is stored as 0.
                deviceStatusInfo.setAutoShutDownTime(shutdownInfo == null ? 0 : shutdownInfo.getTime());
                deviceStatusInfo.setConnectInfo(deviceCmdStatusInfo.getConnectInfo());
                deviceStatusInfo.setAdsl(deviceCmdStatusInfo.isadsl());
                deviceStatusInfo.setSleepTimeInfo(deviceCmdStatusInfo.getSleepTimeInfo());
                deviceStatusInfo.setPowerPortStatus(deviceCmdStatusInfo.getPowerPortStatus());
                deviceStatusInfo.setAlexaStatus(deviceCmdStatusInfo.getAlexaStatus());

                // A new status object is built each pass and compared with the stored one through
                // Objects.equal; only a difference replaces it and, after the first pass, triggers
                // onDeviceStatusChanged.
                if (!Objects.equal(musicDevice.getRemoteDeviceStatusInfo(), deviceStatusInfo)) {
                    musicDevice.setRemoteDeviceStatusInfo(deviceStatusInfo);
                    if (!isFirst)
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onDeviceStatusChanged(musicDevice));
                }
                //音量
                VolumeInfo volumeInfo = deviceCmdStatusInfo.getVolumeInfo();
                if (volumeInfo != null) {
                    // The range is fixed to 0..20 before comparing, so the stored and reported
                    // VolumeInfo carries these bounds; a null VolumeInfo leaves the stored one
                    // untouched.
                    volumeInfo.setMaxVolume(20);
                    volumeInfo.setMinVolume(0);
                }
                if (!Objects.equal(musicDevice.getVolumeInfo(), volumeInfo) && volumeInfo != null) {
                    musicDevice.setVolumeInfo(volumeInfo);
                    if (!isFirst)
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onVolumeInfoChanged(volumeInfo));
                }

                //播放状态
                RemotePlayStatusInfo playStatusInfo = deviceCmdStatusInfo.getPlayStatusInfo();

                PlaybackInfo musicInfo = new PlaybackInfo();

                PlayStatus playStatus = PlayStatus.Stop;
                int status = playStatusInfo.getStatus();
                // Status codes map as 2 Playing, 3 Pause, 1 Loading; any other code stays Stop.
                if (status == 2) playStatus = PlayStatus.Playing;
                else if (status == 3) playStatus = PlayStatus.Pause;
                else if (status == 1) playStatus = PlayStatus.Loading;

                String playbackId = playStatusInfo.getMusicId();
                if (!TextUtils.isEmpty(playbackId)) {
                    //正在播放音乐
                    //当前播单以DY开头时用播单id
                    musicInfo.setPlaylistId(TextUtils.isEmpty(curChannelId) || !curChannelId.startsWith("DY") ? playStatusInfo.getPlaylistId() : curChannelId);
                    DeviceMusicInfo deviceMusicInfo = new DeviceMusicInfo();
                    deviceMusicInfo.setName(playStatusInfo.getMusicName());
                    deviceMusicInfo.setSingerName(playStatusInfo.getSingerName());
                    deviceMusicInfo.setPlaybackId(playbackId);
                    musicInfo.setMusicInfo(deviceMusicInfo);
                    MusicTime durationTime = playStatusInfo.getDurationTime();
                    MusicTime progressTime = playStatusInfo.getProgressTime();
                    musicInfo.setDurationTime(durationTime);
                    musicInfo.setProgressTime(progressTime);
                } else {
                    // With no music id the status is forced to Stop whatever code the device sent,
                    // and both times become 0.
                    musicInfo.setMusicInfo(null);
                    musicInfo.setPlaylistId(null);
                    playStatus = PlayStatus.Stop;
                    //清空时间
                    musicInfo.setDurationTime(MusicTime.create(0));
                    musicInfo.setProgressTime(MusicTime.create(0));
                }
                musicInfo.setPlayStatus(playStatus);
                //获取播放模式
                PlayMode playMode = PlayMode.Sequence;
                String looperType = playStatusInfo.getPlayLoopType();
                // Loop type "0" to "3" selects Sequence, Looper, LooperSingle or Random; null or
                // any other value keeps Sequence, and calling equals on the literal avoids a null
                // dereference.
                if ("0".equals(looperType)) playMode = PlayMode.Sequence;
                else if ("1".equals(looperType)) playMode = PlayMode.Looper;
                else if ("2".equals(looperType)) playMode = PlayMode.LooperSingle;
                else if ("3".equals(looperType)) playMode = PlayMode.Random;
                musicInfo.setPlayMode(playMode);
                if (!Objects.equal(musicDevice.getPlaybackInfo(), musicInfo)) {
                    musicDevice.setPlaybackInfo(musicInfo);
                    if (!isFirst)
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onPlaybackInfoChanged(musicInfo));
                }
                //分组信息
                GroupInfo groupInfo = deviceCmdStatusInfo.getGroupInfo();
                // A missing group becomes GroupInfo.single(), so a device that reports no group is
                // stored and compared as a single-device group.
                if (groupInfo == null) groupInfo = GroupInfo.single();
                if (!Objects.equal(musicDevice.getGroupInfo(), groupInfo)) {
                    musicDevice.setGroupInfo(groupInfo);
                    if (!isFirst)
                        notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onGroupInfoChanged(musicDevice.getGroupInfo()));
                }

                // 首次执行完成后再通知
                if (isFirst) {
                    // isFirst stays true until a pass finishes without an exception, so failed
                    // early passes report nothing; the first full pass then sends onDevicePrepared
                    // and afterwards onPlaybackInfoChanged with the info just built.
                    isFirst = false;
                    notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onDevicePrepared(musicDevice));
                    notifyListener(onDeviceHeartbeatListener -> onDeviceHeartbeatListener.onPlaybackInfoChanged(musicInfo));
                }
                mabyDismissTimes = 0;
            } catch (Exception e) {
                mabyDismissTimes++;
            }
            // Equality rather than >= makes this fire once per run of failures: on the fourth
            // consecutive failure, not on the fifth or later.
            if (mabyDismissTimes == 4) {
                notifyListener(OnDeviceHeartbeatListener::onDeviceMabyDismiss);
            }
            // The eleventh consecutive failure leaves the loop; counts 5 to 10 keep polling.
            if (mabyDismissTimes > 10) {
                break;
            }

            while (isRunning) {
                int cost = 1000;
                // Interval: 1000 ms when active and the last pass succeeded, 3000 ms when active
                // with failures pending, 5000 ms when inactive.
                if (isActive) {
                    if (mabyDismissTimes <= 0)
                        cost = 1000;
                    else
                        cost = 3000;
                } else {
                    cost = 5000;
                }
                // lastTime was taken before the command, so its duration counts toward the
                // interval; for example, an inactive pass whose command took 1200 ms waits about
                // 3800 ms more, and one that took over 5000 ms polls again at once.
                if ((System.currentTimeMillis() - lastTime) > cost) {
                    break;
                }
                // The wait spins with yield rather than sleeping and rechecks isRunning each turn,
                // so stop() ends it without an interrupt.
                Thread.yield();
            }
        }
        //停止心跳连接
        mLogger.e("heartbeat", "设备已丢失！！！-->" + getMusicDevice());
        // Reached both after too many failures and after stop(), so listeners get onDeviceDismiss
        // in either case.
        notifyListener(OnDeviceHeartbeatListener::onDeviceDismiss);
    }
}
