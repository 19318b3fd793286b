/*
 * Shows the cloud list of recently played tracks inside the dynamic-layout list screen, with its
 * toolbar hidden. Tapping a row plays that track on the current player. Tapping the row's operate
 * button opens a bottom menu whose entries depend on where the track id comes from. Each entry
 * hands the track to another screen, the download service, the current device or the recent-music
 * manager. Removing a row deletes it on the server first, drops it from the adapter only after
 * success, and may ask the presenter for more rows.
 */
package com.garlanix.music.inland.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.MusicData;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.setting.AddTimerActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.HameMusicManager;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;
import com.garlanix.music.inland.dynamic.ListDynamicLayoutMoreFragment;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareData;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.v7.bean.MusicFrom;
import com.garlanix.music.v7.utils.StringUtil;

import java.util.ArrayList;

public class CloudRecentFragment extends ListDynamicLayoutMoreFragment {
    /**
     * Created in onCreate, so it is null before then; only the remove action uses it.
     */
    private HameMusicManager mHameMusicManager;

    public CloudRecentFragment() {
    }


    /**
     * Puts the layout info into the arguments under "layoutInfo". Android recreates fragments
     * through the empty constructor, so this state has to travel in the arguments rather than in
     * constructor parameters.
     */
    public static CloudRecentFragment newInstance(LayoutInfo info) {
        Bundle args = new Bundle();
        CloudRecentFragment fragment = new CloudRecentFragment();
        args.putParcelable("layoutInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHameMusicManager = new HameMusicManager(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolbar();
    }

    @Override
    public void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Items that are not MusicData are ignored. A music item is converted to cloud music info
        // and started with its menu id, on whichever player is current when the delegate runs the
        // callback.
        if (dynamicData instanceof MusicData) {
            getMusicDeviceManagerDelegate().callOnCurrentPlayer(musicPlayerController -> {
                MusicData musicData = (MusicData) dynamicData;
                musicPlayerController.startPlay(
                        musicData.transformToCloudMusicInfo(),
                        musicData.getMusicMenuId());
            });
        }
    }

    @Override
    public void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData) {
        // Requires dynamicData to be a MusicData, since every branch below casts it. musicFrom is
        // read only by the third branch.
        int musicFrom = StringUtil.getMusicFromById(((MusicData) dynamicData).getId());

        BaseMenu menu;
        // The order of checks decides the menu. A radio id gets the radio menu even if a later
        // check would also match it. Kuke-sourced ids come next, then the HAME, XIAMI and XIMALAYA
        // origins. Anything else offers only removal.
        if (HMIJni.isRadio(((MusicData) dynamicData).getId())) { //radio
            menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_radio_menu);
        } else if (HMIJni.getMusicSourceType(((MusicData) dynamicData).getId()) == MusicSourceType.Kuke) {
            menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_kuke_menu);
        } else if (musicFrom == MusicFrom.HAME.getFrom()
                || musicFrom == MusicFrom.XIAMI.getFrom()
                || musicFrom == MusicFrom.XIMALAYA.getFrom()) {
            menu = new BottomIconMenu(getContext(), R.menu.cloud_recent_menu);
        } else {
            menu = new BottomIconMenu(getContext(), R.menu.remove_menu);
        }

        menu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.share:
                    // Sharing is skipped when the data cannot be turned into share data.
                    ShareData shareData = ShareDateUtils.transformToShareDataInfo(dynamicData);
                    if (shareData != null) {
                        ShareActivity.launch(getContext(), shareData);
                    }

                    break;
                case R.id.download:
                    // The download service takes a list, so the single track is wrapped in a
                    // one-element list.
                    ArrayList<MusicInfo> list = new ArrayList<>();
                    list.add((MusicData) dynamicData);
                    DownloadService.downloadMusicInfo(getContext(), list);

                    break;
                case R.id.alarm:
                    // A timer can only be set on a remote device; with any other current device
                    // this action does nothing.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice) {
                            AddTimerActivity.launch(getContext(), (RemoteDevice) musicDevice,
                                    ((MusicData) dynamicData).getId(), dynamicData.getTitle());
                        }
                    });
                    break;
                case R.id.add_to_channel:

                    // Unlike the alarm action, a device that is not remote here brings up a toast
                    // asking the user to select a device.
                    getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice) {
                            SetChannelActivity.launch(getContext(), musicDevice,
                                    ((MusicData) dynamicData).getId(), dynamicData.getTitle());
                        } else {
                            ToastUtils.show(getContext(), R.string.select_device);
                        }
                    });
                    break;
                case R.id.add_to_list:
                    AddMusicToCloudMenuActivity.launch(getContext(), (MusicInfo) dynamicData);

                    break;
                case R.id.remove:
                    // The list changes only after the server reports success. A failure, or a
                    // result whose isSuccess is false, leaves the row in place and shows no
                    // message.
                    mHameMusicManager.deleteRecentMusic(dynamicData, getContext(), new CommonCallback<RestfulResult<DefaultCode>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(RestfulResult<DefaultCode> data) {
                            if (data.isSuccess()) {

                                BaseDynamicLayoutAdapter<?> adapter = getAdapter();
                                if (adapter != null) {
                                    adapter.removeItem(dynamicData);
                                    // The size is checked after the removal. For example, a list
                                    // of 21 rows drops to 20 and triggers a load in the Old
                                    // direction, while 19 or 25 rows would not.
                                    if (getAdapter().getDataList().size() == 20) {
                                        // load the next page through the "more" presenter
                                        getPresenter().startLoadLayout(RefreshDirection.Old);
                                    }
                                }
                            }
                        }
                    });
                    break;
            }

            // Returning true marks every menu click as handled, including item ids that no case
            // matches.
            return true;
        });
        menu.show();
    }
}
