/*
 * Holds the intent action strings the app uses for its broadcasts, plus one helper that registers
 * receivers for them. Most actions are PKGNAME followed by a fixed suffix, so they change with the
 * package name the app runs under, while a few are literal strings. A receiver matches an action
 * only when its IntentFilter holds exactly the same string the sender put on the Intent, so both
 * sides must read the same field. registerOwnReceiver limits who may deliver those actions to a
 * receiver.
 */
package com.garlanix.music.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.garlanix.music.AppContext;

/**
 * 关于发送广播，封装在此处
 */
public class BroadcastUtil {

    /**
     * Read once from AppContext when this class is first loaded, and every PKGNAME-based action
     * below is concatenated from it at that moment, so AppContext must be able to answer before
     * any constant here is touched. With a package name of a.b, BROADCAST_MUSIC_PAUSE becomes
     * a.b.music.pause.
     */
    public static final String PKGNAME = AppContext.getPackageNameEx();

    /**
     * The only action marked final; the others are plain public statics, so a reassignment after a
     * filter was built leaves that filter holding the old string. Its suffix .play.update.song is
     * distinct from BROADCAST_MUSIC_UPDATE_SONG's .music.update.song.
     */
    public final static String BROADCAST_PLAY_UPDATE_SONG = PKGNAME + ".play.update.song";// 更新播放歌曲

    /**
     * Matched character for character, so the suffix must stay spelled exactly as it is on every
     * sender and receiver.
     */
    public static String BROADCAST_KEYCODE_VOLUME = PKGNAME + ".keycode.colume"; // 声音改变了
    public static String BROADCAST_ALARM_MANAGER_DELETE = PKGNAME + ".alarm_manager_delete"; // 根据闹钟删除闹钟信息
    /**
     * This and the next two actions share one comment but carry distinct suffixes, so a filter
     * listing one of them does not catch the others.
     */
    public static String BROADCAST_LISTITEM_DRAG = PKGNAME + ".listitem.drag"; // 列表项拖拽
    public static String BROADCAST_LISTITEM_DRAG_EXCHANGE_DATA = PKGNAME + ".listitem.drag.exchange.data"; // 列表项拖拽
    public static String BROADCAST_LISTITEM_SURE_EXCHANGE_DATA = PKGNAME + ".listitem.sure.exchange.data"; // 列表项拖拽
    /**
     * Two distinct actions despite similar wording: one under .listview, the next under
     * .switch.file.
     */
    public static String BROADCAST_LISTVIEW_CHANGE_OPT_MODE = PKGNAME + ".listview.change.opt.mode"; // 更改ListView优化模式
    public static String BROADCAST_SWITCH_FILE_OPT_MODE = PKGNAME + ".switch.file.opt.mode"; // 切换文件优化模式
    public static String BROADCAST_SCREEN_SWITCH = PKGNAME + ".screen.switch"; // 屏幕切换状态的广播
    /**
     * Attach and detach are separate actions; a receiver that follows both states must add both to
     * its filter.
     */
    public static String BROADCAST_UDISK_ATTACH = PKGNAME + ".udisk.attach"; // 添加U盘或者移动硬盘
    public static String BROADCAST_UDISK_DETACH = PKGNAME + ".udisk.detach"; // 移除U盘或者移动硬盘
    public static String BROADCAST_MUSIC_BOX_ATTACH = PKGNAME + ".music.box.attach"; // 添加音乐盒
    /**
     * Many refresh actions use the segment .radioefresh, while BROADCAST_REFRESH_TOP_ADV at the
     * end uses .refresh; the two spellings give different actions and cannot be swapped.
     */
    public static String BROADCAST_REFRESH_LIST_VIEW = PKGNAME + ".radioefresh.file.list"; // 刷新列表
    public static String BROADCAST_CHANGED_LIST_DATA = PKGNAME + ".changed.list.data"; // 改变list数据
    public static String BROADCAST_NOT_DEVICE = PKGNAME + ".not.device"; // 配对码失效
    /**
     * Its suffix .init.playhelper differs from BROADCAST_INIT_PLAYER's .init.player, so neither
     * action matches the other.
     */
    public static String BROADCAST_INIT_PLAYHELPER = PKGNAME + ".init.playhelper";
    public static String BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD = PKGNAME + ".start.upload_playlist_2_cloud";
    // 删除收藏
    public static String BROADCAST_DELETE_RADIO_COLLECT = PKGNAME + ".delete.radio.collect";
    // 添加收藏到云
    public static String BROADCAST_ADD_RADIO_COLLECT = PKGNAME + ".add.radio.collect";
    public static String BROADCAST_REFRESH_SHORTCUT_PLAYLIST = PKGNAME + ".radioefresh.shortcut.playlist"; // 刷新快捷方式
    public static String BROADCAST_UPDATA_DATABASE_DATA = PKGNAME + ".updata.database.data"; // 刷新数据库数据
    /**
     * .radioefresh.playlist.view and .radioefresh.playlist.song below are separate actions; a send
     * of one does not reach a receiver filtered only on the other.
     */
    public static String BROADCAST_REFRESH_PLAYLIST_VIEW = PKGNAME + ".radioefresh.playlist.view";// 刷新播放列表
    public static String BROADCAST_REFRESH_PLAYER_VIEW = PKGNAME + ".radioefresh.player.view";// 刷新播放界面
    public static String BROADCAST_REFRESH_PLAYLIST_SONG = PKGNAME + ".radioefresh.playlist.song"; // 刷新播放列表中的歌曲
    /**
     * Uses an underscore inside the suffix, as do .click_play and .click_close below, while most
     * actions use dots only; the underscores are part of the action.
     */
    public static String BROADCAST_SCANNING_FINISH = PKGNAME + ".scanning_finish"; // 扫描完成
    public static String BROADCAST_SONG_ADD_PLAYLIST = PKGNAME + ".song.add.playlist"; // 歌曲加入播放列表
    public static String BROADCAST_RADIO_ADD_COLLECT = PKGNAME + ".radio.add.collect"; // 电台加入收藏夹
    /**
     * BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER further down is a different action
     * (.init.player.for.cloudplayer); filter actions are compared whole, not by prefix, so a
     * filter on this one does not catch it.
     */
    public static String BROADCAST_INIT_PLAYER = PKGNAME + ".init.player"; // 初始化播放器
    public static String BROADCAST_CLICK_NEXT = PKGNAME + ".click.next"; // 点击下一首
    public static String BROADCAST_CLICK_PREV = PKGNAME + ".click.prev"; // 点击上一首
    public static String BROADCAST_CLICK_PLAY = PKGNAME + ".click_play"; // 点击播放或暂停
    public static String BROADCAST_CLICK_CLOSE = PKGNAME + ".click_close"; // 点击关闭
    /**
     * Distinct from BROADCAST_KEYCODE_VOLUME (.keycode.colume) and BROADCAST_VOL_CHANGE_NOTIFY
     * (.vol.change.notify); each of the three is its own action.
     */
    public static String BROADCAST_VOLUME_CHANGE = PKGNAME + ".volume.change"; // 音量改变
    public static String BROADCAST_SELECT_MUSICBOX = PKGNAME + ".select.musicbox"; // 选中当前盒子
    public static String BROADCAST_AKEY_UPDATA_SONG = PKGNAME + ".akey.updata.song";
    public static String BROADCAST_UPDATE_CONTROL_STOP = PKGNAME + ".update.control.stop";
    public static String BROADCAST_PAGE_CHANGE = PKGNAME + ".page.change";
    public static String BROADCAST_UPDATE_ONLINE_PLAYLIST = PKGNAME + ".update.online.playlist";
    /**
     * This one and a few others further down are literal com.garlanix strings, not built from PKGNAME,
     * so they stay the same no matter which package name the app runs under.
     */
    public static String BROADCAST_DOWNLOAD_CLOUD_FIREWARE = "com.garlanix.tools.download.cloud.fireware";
    // 下载歌曲
    public static String BROADCAST_DOWNLOAD_MUSIC_ONLINE = PKGNAME + ".online.down.progress";
    // Wifi连接
    public static String BROADCAST_WIFI_CONNECTTING = PKGNAME + ".wifi.connectting";
    /**
     * Four separate .wifi actions, counting BROADCAST_WIFI_CONNECTTING above and the two below; a
     * filter has to list each one it wants.
     */
    public static String BROADCAST_WIFI_CONNECTED = PKGNAME + ".wifi.connected";
    public static String BROADCAST_WIFI_DISABLE = PKGNAME + ".wifi.disable";
    public static String BROADCAST_WIFI_ENABLE = PKGNAME + ".wifi.enable";
    //音乐盒子连接
    public static String BROADCAST_BOX_WIFI_DISCONNECT = PKGNAME + ".box.wifi.disconnect";
    /**
     * The .box segment keeps these apart from the .wifi actions above: .box.wifi.connected and
     * .wifi.connected never match each other.
     */
    public static String BROADCAST_BOX_WIFI_CONNECTED = PKGNAME + ".box.wifi.connected";
    //音乐盒子连接断开
    public static String BROADCAST_BOX_WIFI_BRIGE_DISABLE = PKGNAME + ".box.wifi.off";
    /**
     * BROADCAST_BOX_WIFI_BRIGE_DISABLE above carries the suffix .box.wifi.off, so field names are
     * no guide to the string a sender actually puts on the intent.
     */
    public static String BROADCAST_BOX_WIFI_BRIDGE_UPDATE = PKGNAME + ".box.wifi.bridge.update";
    // 更新进度百分比
    public static String KEY_PROGRESS_DATA = PKGNAME + ".progress.data";
    // 更新播放进度
    public static String BROADCAST_MUSIC_UPDATE_PLAY_PROGRESS = PKGNAME + ".music.update.play.progress";
    // 更新当前播放歌曲
    public static String BROADCAST_MUSIC_UPDATE_SONG = PKGNAME + ".music.update.song";
    // 更新当前播放歌曲的时间
    public static String BROADCAST_MUSIC_UPDATE_DURATION = PKGNAME + ".music.update.duration";
    // 更新当前播放当前歌曲的lrc
    public static String BROADCAST_MUSIC_UPDATE_LRC = PKGNAME + ".music.update.lrc";
    // 更新播放模式
    public static String BROADCAST_MUSIC_UPDATE_PLAY_MODE = PKGNAME + ".music.update.play.mode";
    public static String BROADCAST_MUSIC_SHOW_LRC = PKGNAME + ".music.show.lrc";// 切换到歌词界面
    public static String BROADCAST_MUSIC_PLAY_COMPLETED = PKGNAME + ".music.play.completed";// 播放完毕
    /**
     * Separate from BROADCAST_MUSIC_PLAY_COMPLETED above: .music.play.file.end and
     * .music.play.completed are distinct actions, so a receiver for one does not get the other.
     */
    public static String BROADCAST_MUSIC_PLAY_FILE_END = PKGNAME + ".music.play.file.end"; // 文件到末尾
    public static String BROADCAST_MUSIC_PAUSE = PKGNAME + ".music.pause";
    public static String BROADCAST_MUSIC_CONTINUE = PKGNAME + ".music.continue";
    public static String BROADCAST_MUSIC_STOP = PKGNAME + ".music.stop";
    //被抢占了
    public static String BROADCAST_MUSIC_BOX_ROBBED = PKGNAME + ".music.box.robbed";
    //歌曲设置失败
    public static String BROADCAST_MUSIC_BOX_SETURL_FAILD = PKGNAME + ".music.box.seturl.faild";
    // dlan进程挂掉
    public static String BROADCAST_MUSIC_BOX_DLNA_DEAD = PKGNAME + ".music.box.dlan.dead";
    //更新音乐盒状态
    public static String BROADCAST_MUSIC_BOX_UPDATE_STATUS = PKGNAME + ".music.box.update.status";
    //音乐盒状态改变
    public static String BROADCAST_MUSIC_BOX_UPDATE_STATE = PKGNAME + ".music.box.update.state";
    // Receiver of music frag update song
    public static String BROADCAST_MUSIC_TABCHANGE_UPDATE_SONG = PKGNAME + ".music.tabchange.update.song";
    // 搜索设备结束
    public static String BROADCAST_SEARCH_DEVICE_FINISHED = PKGNAME + ".search.device.finished";
    // NFC同步退出
    public static String BROADCAST_NFC_SYNC_EXIT = PKGNAME + ".nfc.sync.exit";
    // NFC同步结束
    public static String BROADCAST_NFC_SYNC_COMPLETE = PKGNAME + ".nfc.sync.complete";
    // 连接到乱盒子
    public static String BROADCAST_CONNECTED_2_BOX = PKGNAME + ".connected.2.box";
    
    /**
     * Referenced by the field name as spelled here; its action is PKGNAME plus .box.is.default.
     */
    public static String BRAODCAST_CHECK_BOX_IS_DEFAULT = PKGNAME + ".box.is.default";

    // 更新乱盒子信息
    public static String BROADCAST_UPDATE_BOX_INFO = PKGNAME + ".update.box.info";
    // 从乱盒子断开连接
    public static String BROADCAST_DISCONNECTED_2_BOX = PKGNAME + ".disconnected.2.box";
    // 连接到互联网
    public static String BROADCAST_CONNECT_2_INTERNET = PKGNAME + ".connect.2.internet";
    // 更新乱盒子固件信息
    public static String BROADCAST_UPDATE_BOX_FIREWARE = PKGNAME + ".update.box.fireware";
    // 下载乱盒子固件
    public static String BROADCAST_DOWNLOAD_BOX_FIREWARE = PKGNAME + ".download.box.fireware";
    // 删除已下载的音乐
    public static String BROADCAST_DELETE_DOWNLOAD_MUSIC = PKGNAME + ".delete.download_music";
    // 应用退出
    public static String BROADCAST_APP_EXIT = PKGNAME + ".app.exit";
    // 升级软件
    public static String BROADCAST_UPDATE_SOFTWARE = PKGNAME + ".update.software";
    // 登陆完成
    public static String BROADCAST_LOGIN_COMPLETED = PKGNAME + ".login.completed";
    // 注册完成
    public static String BROADCAST_REGISTER_COMPLETED = PKGNAME + ".radioegister.completed";
    // 退出登陆
    public static String BROADCAST_LOGINOUT = PKGNAME + ".loginout";
    // 注册成功
    public static String BROADCAST_REGISTER_SUCCESSFULLT = PKGNAME + ".radioegister.successfully";
    // 在线歌单更多信息
    public static String BRAODCAST_ONLINE_PLAYLIST_OPT = PKGNAME + ".online.playlist.opt";
    // 删除收藏歌单
    public static String BROADCAST_DEL_COLLECT_PLAYLIST = PKGNAME + ".del.collect.playlist";
    // 删除电台
    public static String BROADCAST_DEL_COLLECT_RADIO = PKGNAME + ".del.collect.radio";
    // 刷新收藏节目
    public static String BROADCAST_RADIO_COLLECT_UPDATE = PKGNAME + ".radio.collect.update";
    // 更新我的收藏排序
    public static String BROADCAST_MYCOLLECT_LOAD = PKGNAME + ".mycollect.load";
    // 刷新歌单图标
    public static String BROADCAST_REFRESH_PLAYLIST_ICON = PKGNAME +".radioefresh_playlist_icon";
    // 检查更新
    public static String BROADCAST_CHECK_VERSION_END = PKGNAME + ".check_version_end";
    //重新发送收听订阅
    public static String BROADCAST_RESEND_SUBSCRIBE = PKGNAME + ".radioesend.subscribe";
    // 用户登陆里面
    public static String BROADCAST_USER_LOGIN = PKGNAME + ".user.login";
    // 刷新预置列表
    public static String BROADCAST_UPDATE_PRESET_LIST = PKGNAME + ".update.preset.list";
    // 桥接成功
    public static String BROADCAST_BRIDGE_SUCCESSFULLY = PKGNAME + ".bridge.successfullt";
    // 上传音乐资料完成
    public static String BROADCAST_UPLOAD_MUSIC = PKGNAME + ".upload.music";
    // 上传歌单完成
    public static String BROADCAST_UPLOAD_PLAYLIST = PKGNAME + ".upload.playlist";
    // 刷新在线歌单
    public static String BROADCAST_REFRESH_ONLINE_LIST = PKGNAME + ".radioefresh.online.list";
    // 刷新虾米我的收藏
    public static String BROADCAST_REFRESH_XIAMI_COLLECTION = PKGNAME + ".radioefresh.xiami.collection";
    // 刷新虾米电台音乐列表
    public static String BROADCAST_REFRESH_XIAMI_RADIO_MUSICLIST = PKGNAME + ".radioefresh.xiami.radio.musiclist";
    // 刷新虾密电台分类列表
    public static String BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST = PKGNAME+ ".radioefresh.xiami.radio.category.list";
    //刷新虾米今日推荐
    public static String BROADCAST_REFRESH_XIAMI_TODAY_MUSIC = PKGNAME +".radioefresh.xiami.today.music";
    //刷新虾米最新专辑
    public static String BROADCAST_REFRESH_XIAMI_LAST_ALBUM = PKGNAME +".radioefresh.xiami.last.album";
    //刷新虾米推荐电台
    public static String BROADCAST_REFRESH_XIAMI_RECOMMEND_RADIO = PKGNAME +".radioefresh.xiami.recommend.radio";
    //刷新虾米推荐歌手
    public static String BROADCAST_REFRESH_XIAMI_RECOMMEND_ARTISTS = PKGNAME +".radioefresh.xiami.recommend.artists";
    //刷新虾米推荐专辑
    public static String BROADCAST_REFRESH_XIAMI_RECOMMEND_ALBUM = PKGNAME +".radioefresh.xiami.recommend.album";
    //刷新虾米虾米音乐侠-新歌榜
    public static String BROADCAST_REFRESH_XIAMI_RANKING = PKGNAME +".radioefresh.xiami.ranking";
    //虾米电台获取有效的电台播放列表
    public static String BROADCAST_REFRESH_XIAMI_RADIO = PKGNAME +".radioefresh.xiami.radio";
    //刷新app功能
    public static String BROADCAST_REFRESH_APP_FUNCTION = PKGNAME +".radioefresh.app.function";
    //刷新喜马拉雅专辑分类信息
    public static String BROADCAST_REFRESH_XIMALAYA_ROOT_CATEGORY = PKGNAME +".radioefresh.ximalaya.root.category";
    //刷新喜马拉雅推荐专辑列表
    public static String BROADCAST_REFRESH_XIMALAYA_RECOMMEND_ALBUMS = PKGNAME+".radioefresh.ximalaya.recommend.albums";
    //刷新喜马拉雅首页信息
    public static String BROADCAST_REFRESH_XIMALAYA_HOME_INFO = PKGNAME + ".radioefresh.ximalaya.home.info";
    
    //播放器切到u盘
    public static String BROADCAST_PLAY_SWITCH_2_UDRIVER = PKGNAME + ".play.switch.2.udriver";
    //播放器切到到盒子json
    public static String BROADCAST_PLAY_SWITCH_2_WIFI = PKGNAME + ".play.switch.2.wifi";
    //播放器切到到aux
    public static String BROADCAST_PLAY_SWITCH_2_AUX = PKGNAME + ".play.switch.2.aux";
    //声控页面普通音乐列表初始化播放器
    public static String BROADCAST_INIT_PLAYER_FOR_CLOUDPLAYER =PKGNAME +".init.player.for.cloudplayer";
    //声控页面
    public static String BRAODCAST_SWITCH_MUSICLIST_HEADER_MENU = PKGNAME + ".switch.musiclist.header.menu";
    //音量改变盒子端通知
    public static String BROADCAST_VOL_CHANGE_NOTIFY = PKGNAME + ".vol.change.notify";
    //固件升级进度广播
    public static String BROADCAST_UPDATE_FIRMWARE_PROGRESS = PKGNAME + ".update.firmware.progress";
    //固件升级广播
    public static String BROADCAST_UPDATE_FIRMWARE = PKGNAME + ".update.firmware";
    //固件升级传送服务端当前固件版本号广播
    public static String BROADCAST_UPDATE_NOTIFY = PKGNAME + ".update.notify";
    //固件升级弹出的提示框
    public static String BROADCAST_SHOW_UPDATE_ALERT_DIALOG_NOTIFY = "com.garlanix.show.update.alert.dialog.notify";
    //固件升级弹出的提示框点击“使用流量下载”或者“wifi下载”后点击“下载”的时候启动对话框的回调广播
    public static String BROADCAST_UPDATE_ALERT_DIALOG_RESULT_NOTIFY = "com.garlanix.update.alert.dialog.result.notify";
    //搜索喜马拉雅专辑广播
    public static String BROADCAST_SEARCH_XIMALAYA_ALBUM = "com.garlanix.search.ximalaya.album";
    //搜索喜马拉雅声音广播
    public static String BROADCAST_SEARCH_XIMALAYA_VOICE = "com.garlanix.search.ximalaya.voice";
    //下载进度更新（锁屏相关）
    public static String BROADCAST_MUSIC_NOTIFY = PKGNAME + ".notify.progressbar";
    //主页点击下载的图标（锁屏相关）
    public static String BROADCAST_MAIN_LOGO = PKGNAME + ".main.logo";
    //流行音乐点击下载的图标（锁屏相关）
    public static String BROADCAST_LIUXING_LOGO = PKGNAME + ".liuxing.logo";
    //古典轻音乐点击下载的图标（锁屏相关）
    public static String BROADCAST_GUDIAN_LOGO = PKGNAME + ".gudian.logo";
    //点台有声点击下载的图标（锁屏相关）
    public static String BROADCAST_DIANTAI_LOGO = PKGNAME + ".diantai.logo";
    //优生活中点击下载的图标（锁屏相关）
    public static String BROADCAST_YOUSHENG_LOGO = PKGNAME + ".yousheng.logo";
    //广场页点击下载的图标（锁屏相关）
    public static String BROADCAST_GUANGCHANG_LOGO = PKGNAME + ".guangchang.logo";
    //显示选择框广播
    public static String BROADCAST_SHOW_CONFIRMATION_DIALOG = "com.garlanix.show_update_confirmation_dialog";
    /**
     * The underscores in its last segment are part of the action, so a filter must hold the string
     * exactly.
     */
    public static String BROADCAST_START_DOWNLOAD_AND_UPDATE = "com.garlanix.start_download_and_update";
    
    // 媒体服务
    public static String BROADCAST_MUSIC_START_PREPARE = PKGNAME + ".start.prepare";
    /**
     * Unlike the other playback actions, these three hang directly off PKGNAME without a .music
     * segment, so with package a.b this one is a.b.start.playing.
     */
    public static String BROADCAST_MUSIC_START_PLAYING = PKGNAME + ".start.playing";
    public static String BROADCAST_MUSIC_PREPARE_FAILED = PKGNAME + ".prepare.failed";

    /**
     * Filter actions are whole-string matches, so this, the login action below and the
     * .radioefresh.pandora list refresh each have to be added separately.
     */
    public static String BROADCAST_PANDORA_UPDATE_MYSTATIONS = PKGNAME + ".pandora.update.mystations";
    public static String BROADCAST_PANDORA_LOGIN_OK=PKGNAME+".pandora.login.ok";
    //刷新Pandora电台音乐列表
    public static String BROADCAST_REFRESH_PANDORA_RADIO_MUSICLIST = PKGNAME+ ".radioefresh.pandora.radio.musiclist";
    //刷新顶部广告位
    public static String BROADCAST_REFRESH_TOP_ADV = PKGNAME + ".refresh.top.adv";

    /**
     * Registers a receiver of the app's own actions so other apps cannot send them: not exported from
     * API 33, below it behind a signature permission the app alone holds. The system's broadcasts still come.
     */
    public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // TIRAMISU is API level 33; from there the overload taking a flag is used, and older
        // devices take the else branch, which passes a permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps while those sent by this
            // app still arrive, and senders here need no permission.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The permission name is PKGNAME plus .DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, so it
            // follows the package name, and only senders holding it reach the receiver. The null
            // scheduler runs onReceive on the main thread, as in the branch above.
            context.registerReceiver(receiver, filter, PKGNAME + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
}
