/*
 * Defines 24 string constants, each a fixed key with no package prefix, unlike the action strings
 * in BroadcastUtil. Nothing here reads or writes them; they are plain values for other code to
 * share.
 */
package com.garlanix.music.api;

/**
 * Every field is a static final String literal, so other classes compile the value into themselves
 * and must be rebuilt after one changes. A value can differ from its field name: XIAMI_RADIO holds
 * xiami_radio_category and SEC_YOUSHENG holds sec_youseng. All 24 values are distinct.
 */
public class CacheConst {
    //app功能信息
    public static final String APP_FUNCTION_OEM = "app_function_oem";
    //根节点数据
    public static final String CHILDREN_CATEGORY = "children_category";
    //收藏节目
    public static final String CHILDREN_COLLECTION = "children_collection";
    //广告位
    public static final String CHILDREN_TOP_ADV = "children_top_adv";
    //热门电台
    public static final String DIRECT_RADIO = "direct_radio";
    //和米广场-排行
    public static final String HAME_SQUARE_PH = "hame_square_ph";
    //和米广场-推荐
    public static final String HAME_SQUARE_TJ = "hame_square_tj";
    //和米广场-精选
    public static final String HAME_SQUARE_XP = "hame_square_xp";
    //主页logo
    public static final String MAIN_LOGO = "main_logo";
    //点台有声
    public static final String SEC_DIANTAI = "sec_diantai";
    //广场页
    public static final String SEC_GUANGCHANG = "sec_guangchang";
    //古典轻音乐
    public static final String SEC_GUDIAN = "sec_gudian";
    //流行音乐
    public static final String SEC_LIUXING = "sec_liuxing";
    //悠生活
    public static final String SEC_YOUSHENG = "sec_youseng";
    //虾米我的收藏
    public static final String XIAMI_COLLECT = "xiami_collect";
    //虾米最新专辑
    public static final String XIAMI_LASTALBUM = "xiami_lastalbum";
    //虾米电台-类别列表
    public static final String XIAMI_RADIO = "xiami_radio_category";
    //虾米虾米音乐侠-新歌榜
    public static final String XIAMI_RANKING = "xiami_ranking";
    //虾米推荐专辑
    public static final String XIAMI_RECOMMEND_ALBUM = "xiami_recommend_album";
    //虾米推荐歌手
    public static final String XIAMI_RECOMMEND_ARTISTS = "xiami_recommend_artists";
    //虾米推荐电台
    public static final String XIAMI_RECOMMEND_RADIO = "xiami_recommend_radio";
    //虾米今日推荐歌曲
    public static final String XIAMI_TODAY = "xiami_today";
    //喜马拉雅儿童相关信息
    public static final String XIMALAYA_CHILDREN_INFO = "ximalaya_children_info";
    //喜马拉雅首页数据
    public static final String XIMALAYA_HOME_INFO = "ximalaya_home_info";
}
