/*
 * Static converters that build a ShareData from a song, an item entry or a dynamic-layout entry,
 * returning null for null input.
 */
package com.garlanix.music.inland.setting;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;

/**
 * 把歌曲、专辑、歌手和动态布局的数据转成分享内容。
 */
public class ShareDateUtils {

    public static ShareData transformToShareDataInfo(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return null;
        }
        // Songs are the only source that carries a link: the playback url becomes the share url
        // and the singer name becomes the description.
        return new ShareData(musicInfo.getName(), musicInfo.getSingerName(), musicInfo.getLogoUrl(),
                musicInfo.getPlaybackUrl());
    }

    public static ShareData transformToShareDataInfo(ItemDataInfo itemDataInfo) {
        if (itemDataInfo == null) {
            return null;
        }
        return new ShareData(itemDataInfo.getItemTitle(), itemDataInfo.getItemSubTitle(), itemDataInfo.getItemIcon(),
                null);
    }

    public static ShareData transformToShareDataInfo(DynamicData dynamicData) {
        if (dynamicData == null) {
            return null;
        }
        // A song arriving as dynamic data takes the song path so it keeps its playback url. Every
        // other type shares its title, subtitle and picture with no link.
        if (dynamicData instanceof MusicInfo) {
            return transformToShareDataInfo((MusicInfo) dynamicData);
        }
        return new ShareData(dynamicData.getTitle(), dynamicData.getSubTitle(), dynamicData.getPicUrl(), null);
    }
}
