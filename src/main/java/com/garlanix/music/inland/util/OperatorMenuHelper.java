/*
 * Builds a bottom icon menu for one track or one list item and runs the chosen action. Every track
 * overload ends in the six-argument method. The shorter ones work out isRadio from the track's
 * playback id, default isMySelf to false and default the callback to null. The menu resource is
 * chosen by the radio flag first, then isMySelf, then source type and app type, and one click
 * listener dispatches by item id. Actions that need a device ask the delegate for the current
 * device and show a toast unless it is a RemoteDevice.
 */
package com.garlanix.music.inland.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garlanix.music.R;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.controller.base.DeviceActivityInterface;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.common.setting.AddTimerActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BaseMenu;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.MusicListDownloadActivity;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;

/**
 * 处理OperatorMenu事件和显示
 */

public class OperatorMenuHelper {

    /**
     * Same as passing isMySelf false with no callback.
     */
    public static void showMusicOperatorMenu(final Context context,
                                             final DeviceActivityInterface controllerDelegate,
                                             final MusicInfo musicInfo) {
        showMusicOperatorMenu(context, controllerDelegate, musicInfo, false);
    }

    /**
     * Track menu with a caller callback and isMySelf false.
     */
    public static void showMusicOperatorMenu(final Context context,
                                             final DeviceActivityInterface controllerDelegate,
                                             final MusicInfo musicInfo,
                                             @Nullable final Callback callback) {
        // isRadio is decided here from the playback id through HMIJni and passed down unchanged.
        boolean isRadio = HMIJni.isRadio(musicInfo.getPlaybackId());
        showMusicOperatorMenu(context, controllerDelegate, musicInfo, false, callback, isRadio);
    }

    public static void showMusicOperatorMenu(final Context context,
                                             final DeviceActivityInterface controllerDelegate,
                                             final MusicInfo musicInfo,
                                             boolean isMySelf) {
        boolean isRadio = HMIJni.isRadio(musicInfo.getPlaybackId());
        showMusicOperatorMenu(context, controllerDelegate, musicInfo, isMySelf, null, isRadio);
    }

    public static void showMusicOperatorMenu(final Context context,
                                             final DeviceActivityInterface controllerDelegate,
                                             final MusicInfo musicInfo,
                                             boolean isMySelf,
                                             @Nullable final Callback callback) {
        boolean isRadio = HMIJni.isRadio(musicInfo.getPlaybackId());
        showMusicOperatorMenu(context, controllerDelegate, musicInfo, isMySelf, callback, isRadio);
    }

    public static void showMusicOperatorMenu(final Context context,
                                             final DeviceActivityInterface controllerDelegate,
                                             final MusicInfo musicInfo,
                                             boolean isMySelf,
                                             @Nullable final Callback callback,
                                             boolean isRadio) {
        BaseMenu menu;
        // The radio flag wins, so a radio track gets the radio menu whatever isMySelf says.
        // Otherwise MusicSourceType.Kuke is checked before AppType.isKongMengZhiDao, giving three
        // possible menus for each value of isMySelf.
        if (isRadio) {
            menu = new BottomIconMenu(context, R.menu.music_operator_radio_menu);
        } else if (isMySelf) {
            if (HMIJni.getMusicSourceType(musicInfo.getPlaybackId()) == MusicSourceType.Kuke) {
                menu = new BottomIconMenu(context, R.menu.music_operator_myself_kuke_menu);
            } else if (AppType.isKongMengZhiDao(context)) {
                menu = new BottomIconMenu(context, R.menu.music_operator_myself_menu_kmzd);
            } else {
                menu = new BottomIconMenu(context, R.menu.music_operator_myself_menu);
            }
        } else {
            if (HMIJni.getMusicSourceType(musicInfo.getPlaybackId()) == MusicSourceType.Kuke) {
                menu = new BottomIconMenu(context, R.menu.music_operator_kuke_menu);
            } else if (AppType.isKongMengZhiDao(context)) {
                menu = new BottomIconMenu(context, R.menu.music_operator_default_menu_kmzd);
            } else {
                menu = new BottomIconMenu(context, R.menu.music_operator_default_menu);

            }
        }
        // The listener returns true for every id, including ids no case handles, so every click
        // counts as consumed.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.music_operator_add_to_channel: {
                    // The current device is fetched at click time, not when the menu was built.
                    // Only a RemoteDevice opens the channel screen; anything else shows the
                    // select-device toast.
                    controllerDelegate.getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> {
                        if (device instanceof RemoteDevice) {
                            SetChannelActivity.launch(context, device, musicInfo.getPlaybackId(), musicInfo.getName());
                        } else {
                            ToastUtils.show(context, R.string.select_device);
                        }
                    });
                }
                break;
                case R.id.music_operator_add_to_playlist: {
                    AddMusicToCloudMenuActivity.launch(context, musicInfo);
                }
                break;
                case R.id.music_operator_remove_from_playlist: {
                    // Removal is left to the caller. Only onStart is called here, and with a null
                    // callback this item does nothing. onSuccess and onFailed are not called
                    // anywhere in this class.
                    if (callback != null) {
                        callback.onStart(musicInfo, item.getItemId());
                    }
                }
                break;
                case R.id.music_operator_download: {
                    // The download service takes a list, so the single track is wrapped in a
                    // one-element list.
                    ArrayList<MusicInfo> musicInfoList = new ArrayList<>();
                    musicInfoList.add(musicInfo);
                    DownloadService.downloadMusicInfo(context, musicInfoList);
                }
                break;
                case R.id.music_operator_share: {
                    ShareActivity.launch(context, ShareDateUtils.transformToShareDataInfo(musicInfo));
                }
                break;
                case R.id.music_operator_timer: {
                    // Follows the same device rule as adding to a channel, but the device is cast
                    // to RemoteDevice for the timer screen.
                    controllerDelegate.getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> {
                        if (device instanceof RemoteDevice) {
                            AddTimerActivity.launch(context, (RemoteDevice) device, musicInfo.getPlaybackId(), musicInfo.getName());
                        } else {
                            ToastUtils.show(context, R.string.select_device);
                        }
                    });
                }
                break;
            }
            return true;
        });
        menu.show();
    }

    /**
     * Uses the item's id for the source-type check, and its playback id and title for the alarm.
     * The alarm follows the same current-device rule as the track menus.
     */
    public static void showItemDataMoreMenu(Context context, DeviceActivityInterface controllerDelegate, ItemDataInfo itemDataInfo) {
        BaseMenu menu;
        MusicSourceType musicSourceType = HMIJni.getMusicSourceType(itemDataInfo.getId());
        if (musicSourceType == MusicSourceType.Kuke) {
            menu = new BottomIconMenu(context, R.menu.item_data_more_kuke_menu);
        } else if ("com.evlador.music".equals("com.garlanix.music")) {
            menu = new BottomIconMenu(context, R.menu.item_data_more_menu_kmzd);
        } else {
            menu = new BottomIconMenu(context, R.menu.item_data_more_menu);
        }
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.more_download:
                    MusicListDownloadActivity.launch(context, itemDataInfo);
                    break;
                case R.id.more_alarm: {
                    controllerDelegate.getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> {
                        if (device instanceof RemoteDevice) {
                            AddTimerActivity.launch(context, (RemoteDevice) device, itemDataInfo.getPlaybackId(), itemDataInfo.getItemTitle());
                        } else {
                            ToastUtils.show(context, R.string.select_device);
                        }
                    });
                }
                break;
                // Unknown ids fall here and do nothing, but the listener still reports them as
                // handled.
                default:
                    break;
            }
            return true;
        });
        menu.show();
    }

    /**
     * Receives menu actions that the caller carries out itself. Each method gets the track and the
     * clicked item id, so one callback can serve several actions.
     */
    public interface Callback {
        void onStart(MusicInfo musicInfo, int itemId);

        void onSuccess(MusicInfo musicInfo, int itemId);

        void onFailed(MusicInfo musicInfo, int itemId, int errorCode, String errorMsg);
    }
}
