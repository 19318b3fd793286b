/*
 * Shows a device's tracks a page at a time through the shared recycler fragment. It acts as its
 * own delegate and as the adapter's click listener. The device arrives in the arguments. onCreate
 * registers with the event bus and onDestroy unregisters; in between, playback events update the
 * adapter's highlighted row, and device events swap the device and either reload or clear the
 * list. getRefreshObserver fetches the device's setting controller and asks it for a page of 20
 * entries, and a tap starts playback of the chosen entry on the current player.
 */
package com.garlanix.music.inland.udisk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.event.OnCurrentMusicInfoChangedEvent;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.event.OnDeviceActivateChangedEvent;
import com.garlanix.music.sdk.playback.core.DeviceSettingController;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 本地音乐列表
 */

public class UdiskMusicListFragment extends SimpleRecyclerFragment<MusicInfo>
        implements SimpleRecyclerFragmentDelegate<MusicInfo>, UdiskMusicListAdapter.AdapterListener {

    public static final String KEY = "device";

    /**
     * This is the device whose list is shown. It is read from the arguments in onCreate and
     * replaced by each device-change event.
     */
    MusicDevice mMusicDevice;
    /**
     * Page counter kept across refresh calls and read by the request built in getRefreshObserver.
     */
    private int page;

    public static UdiskMusicListFragment newInstance(MusicDevice musicDevice) {
        Bundle args = new Bundle();
        UdiskMusicListFragment fragment = new UdiskMusicListFragment();
        // onCreate reads the device back under this same key, so the device is kept in the
        // fragment's arguments.
        args.putParcelable(KEY, musicDevice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showRecyclerDivider() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setDelegate(this);
        mMusicDevice = getArguments().getParcelable(KEY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.u_driver_music_list);
        showBackButton(true);
        // Only a RemoteDevice triggers the first load here; any other device gets no request until
        // a device-change event arrives.
        if (mMusicDevice instanceof RemoteDevice) {
            doRefreshData(RefreshDirection.New);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        UdiskMusicListAdapter adapter = new UdiskMusicListAdapter(getContext(), this);
        // Seeds the adapter with the current device's track and status so the indicator is correct
        // before the first playback event. If the device, its playback info or its track is null,
        // the adapter keeps its initial state.
        MusicDevice musicDevice = getMusicDeviceManagerDelegate().getMusicPlayerManager().getCurrentMusicDevice();
        if (musicDevice != null && musicDevice.getPlaybackInfo() != null) {
            MusicInfo musicInfo = musicDevice.getPlaybackInfo().getMusicInfo();
            if (musicInfo != null)
                adapter.setPlayStatus(musicInfo.getPlaybackId(),
                        musicDevice.getPlaybackInfo().getPlayStatus());
        }
        return adapter;
    }

    @Override
    public Observable<List<MusicInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // New restarts at page 0, and any other direction moves one page on. For example, New
        // followed by two more loads requests pages 0, 1 and 2.
        if (direction == RefreshDirection.New) {
            page = 0;
        } else {
            page++;
        }
        // A missing manager ends the stream with an error. A null controller is filtered out
        // below, so the stream then completes without emitting any entries.
        return Observable.create((Observable.OnSubscribe<DeviceSettingController>) subscriber -> {
            MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
            if (musicDeviceManager == null) {
                subscriber.onError(new Exception());
            } else {
                DeviceSettingController controller = musicDeviceManager.getSettingController(mMusicDevice);
                subscriber.onNext(controller);
                subscriber.onCompleted();
            }
        })
                .filter(deviceSettingController -> deviceSettingController != null)
                .flatMap(deviceSettingController -> deviceSettingController.getUdiskPlaylist(page, 20));
    }

    @Override
    public void onLocalItemClick(int position, MusicInfo musicInfo) {
        // Playback goes to whatever player callOnCurrentPlayer supplies, independent of
        // mMusicDevice.
        getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> {
            musicPlayerController.startPlay(musicInfo, "-BAA1");
        });
    }

    @Override
    protected void onLoadFailed(int errorType, String emptyMsg) {
        super.onLoadFailed(errorType, emptyMsg);
    }

    /**
     * Delivered on the main thread, where adapter updates must happen. A null track passes a null
     * id, and the adapter redraws only if the id or status changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentPlaybackChanged(OnCurrentMusicInfoChangedEvent event) {
        MusicInfo musicInfo = event.getMusicInfo();
        BaseRecyclerAdapter<MusicInfo, ? extends RecyclerView.ViewHolder> adapter = getAdapter();
        // instanceof is false for null, so the update is skipped when no adapter of this type is
        // set.
        if (adapter instanceof UdiskMusicListAdapter) {
            String playbackId;
            if (musicInfo != null) {
                playbackId = musicInfo.getPlaybackId();
            } else {
                playbackId = null;
            }
            ((UdiskMusicListAdapter) adapter).setPlayStatus(playbackId, event.getPlayStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceActivateChanged(OnDeviceActivateChangedEvent event) {
        // A RemoteDevice reloads from page 0. Any other value, null included, skips loading and
        // calls cleanAllDataList instead.
        mMusicDevice = event.getNewMusicDevice();
        if (mMusicDevice instanceof RemoteDevice) {
            doRefreshData(RefreshDirection.New);
        } else {
            cleanAllDataList();
        }
    }
}
