/*
 * Lists the known layout block keys, each tied to the string code used for it in JSON. The
 * JsonAdapter routes Gson conversion through EnumStrSerializer, whose GsonStrEnum contract this
 * enum fills with getCodeStr and getDefault.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.garlanix.common.serializer.EnumStrSerializer;
import com.garlanix.common.serializer.GsonStrEnum;

@JsonAdapter(LayoutKey.JsonSerializer.class)
public enum  LayoutKey implements GsonStrEnum<LayoutKey> {
    Undefined("-1"),
    Search("search"),//搜索
    InterLocalMusic("mymusic"),//内置本地音乐
    MyMusicMenu("wdgd"),//我的歌单
    MyFavorites("wdsc"),//我的收藏
    RecentPlay("zjbf"),//最近播放
    LocalMusic("bdyy"),//本地音乐
    MyDownload("wdxz"),//我的下载
    UDiskMusic("uplb"),//U盘音乐
    Xiami("child_xiami"),//虾米音乐
    Ximalaya("child_ximalaya"),//喜马拉雅
    Kuke("child_kuke"),//酷客
    LYGD("lygd");
    private String strCode;

    LayoutKey(String strCode) {
        this.strCode = strCode;
    }

    @Override
    public String getCodeStr() {
        return strCode;
    }

    /**
     * Undefined, with code -1, is the fallback value this enum reports.
     */
    @Override
    public LayoutKey getDefault() {
        return Undefined;
    }

    public static class JsonSerializer extends EnumStrSerializer<LayoutKey> {
    }

}
