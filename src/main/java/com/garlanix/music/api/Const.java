/*
 * Gathers the app's shared values as static fields: integer codes for messages, screens, playback
 * and network states, string keys for bundles, intents and preferences, storage paths, and shared
 * number and date formatters. The class has no behavior beyond static initialization. Fields that
 * are static final with a literal initializer are compile-time constants. The compiler copies
 * their values into the code that uses them, so reading one never loads this class, and a changed
 * value needs those users recompiled. The path fields and formatters are instead computed once, in
 * declaration order, when the class first initializes. The integer codes are grouped under comment
 * banners, and the same values recur across groups, so a code only means something together with
 * the place that sends or reads it.
 */
package com.garlanix.music.api;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Silences Android lint's warning about a SimpleDateFormat built without an explicit Locale, which
 * is how SIMPLE_DF below is made, so it formats with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class Const {

	/**
	 * Media kinds take 1 to 3. Small values such as 1 and 2 recur in many groups below, such as
	 * BOX_UDRIVER, DOWNLOAD_OBSERVER, MOVE and WIFI_CONNECTED, so a code must be read against the
	 * group it came from.
	 */
	public final static int MUSIC = 1;
	public final static int VIDEO = 2;
	public final static int RADIO = 3;
	private static final int ENTRY_MAIN=4;
	
	public final static int BOX_UDRIVER = 2;
	public final static int APK_OBSERVER = 1;
	public final static int DOWNLOAD_OBSERVER = 2;
	
	/**
	 * Shares -1 with OTHER_LOGIN_INIT and TOP_NONE, so it works only as a "not set" marker and not
	 * as a unique code.
	 */
	public final static int INVALID_VALUE=-1;
	
	public static final String SHAREDPREFERENCE = "log";
	
	public static final int SET_FROM_GUIDE = 0;
	public static final int SET_FROM_SET = 1;
	
	public final static int SET_COMPLETE			= 0x10091;
	
	public final static int OTHER_LOGIN_INIT 		= -1;
	public final static int OTHER_LOGIN_OK			= 0;
	public final static int OTHER_LOGIN_CANCEL		= 1;
	public final static int OTHER_LOGIN_ERROR 		= 2;
	public final static int REGISTER_USER 			= 1;
	public final static int FIND_PASSWORD 			= 0;
	public final static int HELP 					= 3;
	/**
	 * 4103 is 0x1007, in the 0x1000 block that starts at LOAD_DATA. FIEL_EXISTS2 (0x10072) is a
	 * different number, so the two are not interchangeable.
	 */
	public final static int FIEL_EXISTS 			= 4103;
	public final static int FIEL_EXISTS2 			= 0x10072;
	
	
	/**
	 * Header modes run from TOP_NONE (-1) to TOP_NEW (3), and TOP_SCANNING fills the value 1 even
	 * though it is declared last.
	 */
	public final static int TOP_SEARCH = 0;
	public final static int TOP_MORE = 2;
	public final static int TOP_NEW = 3;
	public final static int TOP_NONE = -1;
	public final static int TOP_SCANNING = 1;
	/**
	 * 1538 is 0x602, which sits between ADDSONG2_PLAYLIST (0x601) and CHANGE_SHORTCUT_PLAYLIST
	 * (0x603), so the decimal form hides that it shares their block.
	 */
	public final static int SHOW_ALL_PLAYLIST = 1538;
	
	/********************有关单曲 推荐 热门参数区********************************************/
	
	public final static int INIT_PROGRESS = 0;
	public final static String SORT_NICETIME = "nicetimes";
	public final static String SORT_PLAYTIME = "playtimes";
	public final static String SORT_COLLECTTIME = "collecttimes";
	public final static String CLASSICAL_LIST = "classicalList";
	public final static String CHILDREN_LIST = "childrenList";
	public final static String SPOKEN_LIST = "spokenList";
	public final static String BUNDLE_KEY_PAGER = "pager";
	
	
	/**
	 * LOCAL and ONLINE reuse 0 and 1. HAME_AUDIO is 518, which lies inside the 513–519 screen-id
	 * block below without equalling any value there.
	 */
	public final static int LOCAL = 0;
	public final static int ONLINE = 1;
	public final static int HAME_AUDIO = 518;
	public final static int KUKE = 4;
	public final static int XIAMI = 6;
	public final static int XIMALAYA = 7;
	public final static int OTHER_LOCAL = 8;

	
	/**
	 * The tens digit of these sub-ids matches their source id, XIAMI (6) or XIMALAYA (7):
	 * XIAMI_RANK is 63 and XIMALAYA_ALBUM is 71.
	 */
	public final static int XIAMI_RANK = 63;
	public final static int XIAMI_COLLECT = 61;
	public final static int XIAMI_ALBUM = 62;
	public static final int XIAMI_SINGER = 64;
	public static final int XIMALAYA_HOTANCHOR = 72;
	public static final int XIMALAYA_HOTVOICE = 73;
	public static final int XIMALAYA_ALBUM = 71;
	/**
	 * Items per page for general lists. Photo and hot-playlist pages use 21 instead, and Xiami
	 * album lists use 15.
	 */
	public final static int PAGE_SIZE = 20;
	
	
	
	public final static String BUNDLE_KEY_MUSIC_LIST="musiclist";
	
	/**
	 * 4096 is 0x1000. This block runs up to 0x1010 through CACHE_COMPLETE (4101),
	 * REFRESH_DATA_CHANGE (4105) and SEARCH_COMPLETE (4112), which are declared further down, so
	 * check the whole file before taking a new value here.
	 */
	public final static int LOAD_DATA = 4096;
	public final static int TRANSMISSION = 4097;
	public final static int NOT_DEVICE = 4098;
	public final static int CLOUD_EXCEPTION = 4099;
	public final static int OPERATOR_COMPLETE = 4100;
	
	public final static int REFRESH_LIST_DATA = 4102;
	/**
	 * 8193 is 0x2001 and 8194 is 0x2002, the same values as UPDATA_FIRST and UPDATA_CLICK, so one
	 * handler cannot tell these pairs apart by value.
	 */
	public final static int DOWN_EXCEPTION = 8193;
	public final static int DOWN_WAITTING = 8194;
	public final static int GET_AUDIO_URL = 8195;
	public final static int GET_AUDIO_URL_ERROR = 8196;
	/**
	 * 67846 is 0x10906, inside the 0x10901–0x10923 block that the ENTRY_ codes and several popup
	 * and completion codes share. That block is written partly in decimal and partly in hex:
	 * ENTRY_PLAYLIST is 67847, which is 0x10907, while ENTRY_ALARM_SET is written as 0x10901.
	 */
	public final static int GET_URL_COMPLETED = 67846;
	 
	/**
	 * Screen ids take 513–519 (0x201–0x207, together with HAME_AUDIO at 518), and page ids take
	 * 769–771 (0x301–0x303).
	 */
	public final static int ALBUM_ACTIVITY = 515;
	public final static int SINGER_ACTIVITY = 514;
	public final static int ALBUM_PAGE = 771;
	public final static int SINGLES_ACTIVITY = 513;
	public final static int MY_FAVORITE_ACTIVITY = 517;
	public final static int PLAYLIST_ACTIVITY = 516;
	public final static int CHANGE_PLAYLIST = 519;
	public final static int SINGER_PAGE = 770;
	public final static int ALL_PAGE = 769;
	
	public final static int PHOTO_PAGE_SIZE = 21;
	public final static int ONLINE_HOT_PLAYLIST_PAGE_SIZE = 21;
	public final static int SHOW_ONLINE_PLAYLIST_SIZE = 6;
	public final static int HEADER_HEIGHT = 112;
	public final static int HEADER_SEARCH_HEIGHT = 64;
	public final static int HEADER_MORE_HEIGHT = 74;
	public final static int MENUBAR_HEIGHT = 90;
	public final static int MENUBAR_LINE_HEIGHT = 4;
	public final static int ALBUM_ITEM_HEIGHT = 180;
	public final static int ALBUM_ITEM_IMAGE_HEIGHT = 140;
	public final static int ALBUM_ITEM_FLAG_HEIGHT = 70;
	public final static int INPUT_EDIT_HEIGHT = 100;
	public final static int OPT_BUTTON_HEIGHT = 100;

	// 传输工作表示
	public static final int UPDATE_UPLAY_STATUS = 65539;
	/**
	 * CREAT_LOCAL_PLAYLIST_COMPLETE has the same value, 0x5001. Java rejects duplicate case
	 * labels, so the two cannot both appear in one switch, and a receiver sees them as one
	 * message.
	 */
	public static final int UPDATE_VOLUME = 0x5001;
	/**
	 * Continues the 0x21001/0x21002 pair used by RECOMMEND_LIST_COMPLETE and RANK_LIST_COMPLETE.
	 */
	public static final int NEW_PLAYLIST_COMPLETE= 0x21003;
	/**
	 * Leading zeros in a hex literal change nothing, so 0x00501 equals 0x501.
	 */
	public static final int CREAT_PLAYLIST_COMPLETE = 0x00501;
	public static final int DELETE_PLAYLIST_COMPLETE = 0x00502;
	public static final int ADDSONG2_MYLIKE_COMPLETE = 0x00503;
	public static final int RENAME_PLAYLIST_COMPLETE = 0x00504;
	public static final int ADD_PLAYLIST_PLAYTIMES = 0x00702;
	public static final int CREAT_LOCAL_PLAYLIST_COMPLETE = 0x5001;

	// 上传工作表示
	public static final int UPLOAD_PROGRESS = 0x19901;
	public static final int CLEARN_PLAYLIST_SONG_COMPLETE = 0x00506;
	public static final int REMOVE_SONG_COMPLETE = 0x00507;
	public static final int SEARCH_SONG_COMPLETE = 0x00508;
	public static final int CANCLE_ADD2_MYLOVE_COMPLETE = 0x00510;
	public static final int SEARCH_ISEXIT_MYLOVE_COMPLETE = 0x00511;
	public static final int SEARCH_ISEXIT_PLAYLIST_COMPLETE = 0x00512;
	public static final int ADDSONG2_PLAYLIST_COMPLETE = 0x00513;
	public static final int INSERT_2DB_COMPLETE = 0x00514;
	public static final int CHANGE_SONG_STATUS = 0x00517;
	public static final int SEARCH_ISEXIT_LOCAL_COMPLETE = 0x00518;
	/**
	 * Upload states are the strings "0" to "4", so they must be compared with equals rather than
	 * ==, and they never match the int codes around them.
	 */
	public static final String UPLOAD_STATUS_IDLE = "0";
	public static final String UPLOAD_STATUS_START = "1";
	public static final String UPLOAD_STATUS_END = "2";
	public static final String UPLOAD_STATUS_FAILD = "3";
	public static final String UPLOAD_STATUS_OTHER = "4";
	public static final int REFRESH_DATA_CHANGE = 4105;
	public static final int SEARCH_COMPLETE = 4112;
	public static final int CACHE_COMPLETE = 4101;
	
	
	/*****************Video************************************************************/
	public final static int MIMETYPE = 0x0101;
	public final static int MUSIC_TYPE = 0x0102;
	
	
	/*********************arrayList ID************************************************/
	public final static String COLLECT_VALUE = "YES";
	public final static String NO_COLLECT_VALUE = "NO";
	public final static int ADD_OPERATOR = 0;
	public final static int DEL_OPERATOR = 1;
	public final static int MOVE = 1;
	public final static int DELETE = 2;
	public final static int MODIFY = 3;
	public final static int COLLECT = 0;
	public final static int CANCLE_COLLECT = 1;
	
	/*********************handler 消息*******************************************/
	
	public static final int UPDATE_INPUT_MODE = 0x5002;
	public static final int DEVICE_EXISTS = 1;
	public static final int DEVICE_NOT_EXISTS = 0;
	public static final int DEVICE_DATA_EMPTY = 2;
	public static final int DEVICE_DELETE_COMPLETED = 0x10903;
	public static final int ADD_DELETE_COMPLETED = 0x10904;
	public static final int MODIFY_NAME_COMPLETE = 0x10001;
	public static final int MODIFY_PASSWORD_COMPLETE = 0x10002;
	public static final int GET_PASSWORD_COMPLETE = 0x10004;
	/**
	 * 0x109021 has six hex digits, so it lies far above the 0x109xx block and is not 0x10902
	 * (ENTRY_ADD_2_PLAYLIST). The same holds for GIVE_PRAISE_PLAYLSIT at 0x109022.
	 */
	public static final int COLLECT_PLAYLIST = 0x109021;
	public static final int COLLECT_PLAYLIST_COMPLETED = 0x00705;
	public static final int COLLECT_RADIO_COMPLETED = 0x00706;
	public static final int GIVE_PRAISE_PLAYLSIT = 0x109022;
	public static final int GIVE_PRAISE_PLAYLSIT_COMPLETE = 0x00701;
	public static final int UPDATE_ONEKEY_CLOUDPLAY_STATUS = 0x00703;
	public static final int COMMENT_PLAYLIST_COMPLETED = 0x00704;
	public static final int OPERATING_MYCOLLECT_POPMENU = 0x10910;
	public static final int OPERATING_ONLING_MORE = 0x00707;
	public static final int OPERATING_PLAYLIST_SONG_MORE = 0x00708;
	public static final int SCAN_OVER = 263184;
	
	public static final String LOGIN_ADV_URL = "login_adv_url";
	public static final int WX_SHARE = 0;
	public static final int WX_LOGIN = 1;
	public static final int APP_HAME = 0;
	public static final int APP_INTER = 1;
	
	/**
	 * Evaluated once at class initialization, with no trailing separator, unlike HAME_FOLDER.
	 * Callers must add one before appending a name.
	 */
	public static final String ROOT_PATH_SDCARD = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Uses lowercase hex while the device-name pattern in the comment is uppercase, so matching
	 * names of either case needs a case-insensitive comparison.
	 */
	public static final String MUSICBOX_MACEX = "9c417c";//设备名标识：9C417C_XXXX_XXXX
	/**
	 * Holds the same six hex digits in colon-separated form, ending with a colon so it can be
	 * tested as the prefix of a full address.
	 */
	public static final String MUSICBOX_MAC = "9c:41:7c:";//热点mac标识号
	public static final String ANDROID_GLOBAL = "ANDROID_GLOBAL";
	public static final String MUSIC_DEVICE_DEFAULT_PW = "12345678";
	
	/**********************intent***************************************************/
	public static final String INTENT_HELP = "help";
	public static final String INTENT_ADVURL = "adv_url";
	public static final String INTENT_SERVICE_TERMS = "service_terms";
	
	
	public static final int BRIDGE_FAILD = 2;
	public static final int BRIDGE_SUCCESS = 1;
	
	//设置界面 wifi连接状态的标识
	public static final int WIFI_CONNECTED = 1;
	public static final int WIFI_DISCONNECTED = 0;
	public static final int WIFI_CONNECTTING = 2;
	public static final int WIFI_DISCONNECTTING = 3;
	public static final int WIFI_CONNECT_FAILD = 5;
	
	public static final int CONNECT_SUCCESS = 10;
	public static final int CABLE_CONNECT = 8;
	public static final int CONN_NOT = 0;
	public static final int CONN_MOBILE = 1;
	public static final int CONN_WIFI = 2;
	/**
	 * The leading zero makes 07 an octal literal. It equals 7 here, but 08 or 09 would not
	 * compile.
	 */
	public static final int CHECK_WIFI = 07;

	//http连接超时
	public static final int NETWORK_OPEN_TIMEOUT = 60000;
	public static final int NETWORK_READ_TIMEOUT = 60000;
	
	/**
	 * ONLINE_PLAYLIST (5) and PANDORA through PLAYLIST (9–12) fill the gaps between the source ids
	 * above: KUKE 4, XIAMI 6, XIMALAYA 7 and OTHER_LOCAL 8. UNKNOW and OTG repeat LOCAL's 0 and
	 * ONLINE's 1.
	 */
	public static final int UNKNOW = 0x0;
	public static final int OTG = 0x1;
	public static final int ONLINE_PLAYLIST = 5;
	public static final int PANDORA = 9;
	public static final int TUNEIN = 10;
	public static final int RECENT = 11;
	public static final int PLAYLIST = 12;
	/**
	 * These continue the playback event codes. With MUSIC_PLAY through MUSIC_PLAYING and the
	 * cloud-play codes from MUSIC_ONE_KEY_PUSH on, each value from 1 to 21 belongs to exactly one
	 * event.
	 */
	public static final int MUSIC_ERROR = 0x9;
	public static final int MUSIC_PREPARE = 0xA;
	public static final int MUSIC_OVER = 0xB;
	/**
	 * These equal MUSIC_PRIVIOUS (5) and MUSIC_NEXT (6).
	 */
	public static final int CONNECT_OVER = 0x5;
	public static final int CONNECT_DEVICE = 0x6;
	
	public static final int MUSIC_PLAYING = 0x08;
	/**
	 * Play modes take 0 to 3, and MUSIC_OLINE_QUEUE_MODE reuses MUSIC_SEQUENCE_MODE's 0.
	 */
	public static final int MUSIC_SEQUENCE_MODE = 0;
	public static final int MUSIC_QUEUE_MODE = 1;
	public static final int MUSIC_SINGLE_MODE = 2;
	public static final int MUSIC_RANDOM_MODE = 3;
	public static final int MUSIC_OLINE_QUEUE_MODE = 0;
	
	public static final int MUSIC_PLAY = 0x01;
	public static final int MUSIC_PAUSE = 0x02;
	public static final int MUSIC_STOP = 0x03;
	public static final int MUSIC_CONTINUE = 0x04;
	public static final int MUSIC_PRIVIOUS = 0x05;
	public static final int MUSIC_NEXT = 0x06;
	
	public static final int MUSIC_PROGRESS_CHANGE = 0x07;
	
	public static final int RANK_LIST_COMPLETE  = 0x21002;
	
	public static final int RECOMMEND_LIST_COMPLETE = 0x21001;
	public static final String RECOMMEND_PLAYLIST_KEY = "TJ";
	public static final String RANK_PLAYLIST_KEY = "GR";
	
	//创建播放列表，显示进度后，dismissdialog的handlerkey
	public static final int DISMISS_LOADING_DIALOG = 2;
	//show loading dialog
	public static final int SHOW_LOADING_DIALOG = 3;
	
	//关于云J 云端操作开始****************************************************************
	
	//用户登录平台标识
	public static final String ANDROID = "ANDROID";
	
	//数字化标签
	public static final String CHILDREN = "children";//儿童
	public static final String SQUARE = "square";//舞曲
	
	public static final int DEVICE_MODEL_LKL = 1003;
	public static final int DEVICE_MODEL_S3 = 116;
	public static final int DEVICE_MODEL_A16 = 16;
	public static final int DEVICE_MODEL_SEAGATE = 9001;
	public static final int DEVICE_MODEL_S6 = 1006;
	public static final int DEVICE_MODEL_S9 = 1009;
	
	//异常信息
	public static final int ADSL_CONNECT_FAILD = 0x2;
	public static final int WIRELESS_CONNECT_FAILD = 0x1;
	/**
	 * These four are public static but not final. Any code can reassign them, and because they are
	 * not constant expressions they cannot be switch case labels and are read at run time.
	 */
	public static String CONNECT_TYPE_3G = "3G";
	public static String CONNECT_TYPE_PPPOE = "PPPOE";
	public static String CONNECT_TYPE_DHCP = "DHCP";
	public static String CONNECT_TYPE_WIFI = "WIFI";
	public static final int DYNAMIC_CONNECT_FAILD = 0x4;
	public static final int STATIC_CONNECT_FAILD = 0x3;
	
	
	//网络请求
	public static final int PING_FAILD = 0x3001;
	public static final int PING_SUCCESS = 0x3002;
	
	/**
	 * Bridge state uses 1 and 0, while the bridge results BRIDGE_SUCCESS and BRIDGE_FAILD use 1
	 * and 2.
	 */
	public static final int WIFIBRIDGE_CONNECTED = 0x1;
	public static final int WIFIBRIDGE_DISCONNECTED = 0x0;
	
	public static final int GET_STATE_OVER = 0x6004;
	public static final int GET_BRIDGE_STATE_OVER = 0x6005;
	
	
	//云端播放动作
	public static final int MUSIC_ONE_KEY_PUSH = 0x0e;
	/**
	 * 0x011 is hex, so it equals 17, not 11, and it fits between MUSIC_WAIT_PLAY (16) and
	 * MUSIC_QUICK_PUSH (18).
	 */
	public static final int MUSIC_ONE_KEY_PUSH_EX = 0x011;
	public static final int MUSIC_QUICK_PUSH = 18;
	public static final int MUSIC_WAIT_PLAY = 0x10;
	public static final int MUSIC_PLAYER_CHANGE = 0x0f;
	public static final int UPLOAD_PLAYLIST_IMG = 0;
	public static final int MUSIC_ROBBED = 0x0c;
	public static final int MUSIC_IDEL = 0x0d;
	public static final int MUSIC_CLOUDPLAY_STOP = 21;	
	public static final int MUSIC_OTHER_PLAYING = 19;
	public static final int MUSIC_PLAY_MONITOR = 20;
	
	//播放列表type
	public static final int HOT_PLAYLIST = 0;
	public static final int MYCOLLECT_PLAYLIST = 1;
	public static final int MYSELF_PLAYLIST = 2;
	public static final int RECOMMEND_PLAYLIST = 3;
	public static final int RANK_PLAYLIST = 4;
	public static final int NEW_PLAYLIST = 5;
	
	//弹出界面类型
	public static final int EDIT_LOCAL_PLAYLIST = 2;
	public static final int EDIT_ONLINE_PLAYLIST = 3;
	
	/**
	 * Popup ids mix the 0x004xx block with 0x90xx values and 0x0709. That last one sits right
	 * after OPERATING_PLAYLIST_SONG_MORE at 0x708.
	 */
	public static final int PUSH_MUSIC_DEVICELIST = 0x00403;
	public static final int OPERATING_PLAYLIST_POPMENU = 0x00404;
	public static final int PLAYER_MUSIC_POPMENU = 0x00407;
	public static final int OPERATING_ONLINEMUSIC_POPMENU = 0x00408;
	public static final int OPERATING_DOWNLOADMUSIC_POPMENU = 0x00410;
	public static final int ONLINEMUSIC_DOWNLOAD_MUSIC = 0x00411;
	public static final int OPERATING_UPDATE_POPMENU = 0x00413;
	public static final int OPERATING_KUKEMUSIC_POPMENU = 0x00415;
	public static final int OPERATING_RECENTPLAY_POPMENU = 0x00416;
	public static final int OPERATING_HOT_RADIO_POPMENU = 0x9081;
	public static final int OPERATING_TUNEIN_RADIO_POPMENU = 0x9099;
	public static final int OPERATING_RADIO_POPMENU = 0x9091;
	public static final int OPERATING_XIAMI_RADIO_POPMENU = 0x0709;
	public static final int OPERATING_PANDORA_MUSIC_POPMENU = 0x9100;
	public static final int OPERATING_PANDORA_MY_STATIONS  = 0x9101;
	public static final int OPERATING_COLLECT_POPMENU = 0x9092;
	public static final int ONLINE_OPERATING_PLAYLIST_POPMENU = 0x00412;
	public static final int OPERATING_LOCALMUSIC_POPMENU = 0x00401;
	public static final int PLAYLIST_SONG_POPMENU = 0x00405;
	public static final int MYPLAYLIST_SONG_POPMENU = 0x00414;
	public static final int MYLIKE_SONG_POPMENU = 0x00406;
	public static final int UPDATE_PLAYLIST_INFO = 0x10911;
	public static final int UPDATE_DELETE_COLLECT = 0x10912;
	public static final int DOWNLOAD_INSUFFICIENT_PERMISSIONS = 0x10918;
	
	
	public static final int UPDATA_ISSUPPORT_UDISK = 0x11001;
	public static final int UPDATA_ISSUPPORT_CABLE = 0x11002;
	public static final int UPDATA_FIRST = 0x2001;
	public static final int UPDATA_CLICK = 0x2002;
	
	//添加播放列表
	public static final int ADDSONG2_PLAYLIST = 0x00601;
	public static final int CHANGE_SHORTCUT_PLAYLIST = 0x00603;
	
	//item选中图片显示方式
	public static final int CLOUD_PLAYLIST_IMG = 1;
	public static final int CLOUD_PLAYLIST_DRAWABLE = 2;
	
	//关于云J 云端操作结束****************************************************************
	
	public static final String NEED_UPDATE_FW_VERSION = "20150423092551";
	private static final int FIND_DEVICE = 2;
	
	
	public final static int POPUMENU_GRIDVIEW_ITEM_WIDTH = 60;
	
	/**
	 * Concatenating a File with strings calls its toString, which yields the path. The result ends
	 * in a separator, so names can be appended directly, as the paths below do.
	 */
	public static final String HAME_FOLDER = Environment.getExternalStorageDirectory()+File.separator+"hame"+File.separator;
	
	/**
	 * These read HAME_FOLDER and IMAGE_CACHE_PATH during the same in-order static initialization.
	 * If a base path were moved below a field that uses it, the code would still compile, because
	 * the reference is qualified with Const., but the path would start with "null". Traced
	 * through: IMAGE_CACHE_PATH is the storage root plus "/hame/imgcache/", and
	 * ONLINE_PLAYLIST_PATH appends "hm_playlist_icon.png" to it.
	 */
	public final static String TEST_MUSIC_PATH = Const.HAME_FOLDER+"hm_test_music20140901.mp3";
	public final static String IMAGE_CACHE_PATH = Const.HAME_FOLDER+"imgcache"+File.separator;
	public final static String ONLINE_PLAYLIST_PATH = Const.IMAGE_CACHE_PATH+"hm_playlist_icon.png";
	public final static String UPLOAD_PLAYLIST_IMG_PATH = Const.IMAGE_CACHE_PATH+"hm_upload_playlist_icon.png";


	public static final int XIAMI_ALBUM_LIST_PAGE_SIZE = 15;
	public static final String XIAMI_ALBUM_ALL = "all";
	public static final String XIAMI_ALBUM_HUAYU = "huayu";
	public static final String XIAMI_ALBUM_OUMEI = "oumei";
	public static final String XIAMI_ALBUM_HAN = "han";
	public static final String XIAMI_ALBUM_RI = "ri";
	
	/**********************arrayList创建新的播放列表*************************/
	public static final String NEW_PLAYLIST_KEY = "GN";
	/**
	 * Collect codes are the strings "1" to "4" and do not match the int source ids. COLLECT_KUKE
	 * is "2" while KUKE is 4, and COLLECT_XIAMI is "1" while XIAMI is 6, so parsing one does not
	 * give the other.
	 */
	public final static String COLLECT_KUKE = "2";
	public final static String COLLECT_XIAMI = "1";
	public final static String COLLECT_OTHER = "4";
	public final static String COLLECT_XIMALAYA = "3";
	public final static String KEYWORD = "keyword";
	
	/**
	 * The % sign makes DecimalFormat multiply by 100 and keep at most one fraction digit, rounding
	 * half-even by default. For example, 0.1234 formats as "12.3%" and 0.5 as "50%".
	 */
	public static final DecimalFormat DEC_FORMAT = new DecimalFormat("#.#%");
	/**
	 * Always shows one fraction digit, even a zero: 2 formats as "2.0" and 7.26 as "7.3".
	 */
	public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");
	/**
	 * Unlike HAME_FOLDER, the middle part hard-codes '/' inside "hame/lryic". It resolves under
	 * the same hame folder only where the separator is '/', as on Android.
	 */
	public static final String HAME_LYRIC_FOLDER = Environment.getExternalStorageDirectory()+File.separator+"hame/lryic"+File.separator;
	/**
	 * HH gives 24-hour hours, 0 to 23. One instance serves every caller, and the JDK documents
	 * SimpleDateFormat and DecimalFormat as unsynchronized, so use from several threads at once
	 * needs outside locking.
	 */
	public static final SimpleDateFormat SIMPLE_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Display names given as literal Chinese and English text. The TW_ prefix covers only the
	 * favorites name.
	 */
	public static final String CN_HAME_AUDITION = "华美试音";
	public static final String TW_MYLIKE = "我的最愛";
	public static final String CN_MYLIKE = "我喜欢";
	public static final String EN_HAME_AUDITION = "Hame audition";
	public static final String EN_MYLIKE = "My Favorite";

	
	
	public static final String BUNDLE_KEY_ALL_LOAD = "allLoad";
	public static final String BUNDLE_KEY_DOWNLOAD_FINISH = "download_finish";
	public static final String BUNDLE_KEY_CHECK_NUMBER = "checkNum";
	public static final String BUNDLE_KEY_ = "key";
	public static final String BUNDLE_KEY_ID = "id";
	public static final int ENTRY_RADIO_COLLECT = 67859;
	public static final int ADD_COLLECT_OPT = 67860;
	public static final int ENTRY_PLAYLIST_SONGS = 67848;
	public static final int ENTRY_MYCOLLECT_LIST = 67849;
	public static final int ENTRY_PLAYLIST = 67847;
	public static final int ENTRY_PLAYLIST_COLLECT = 67875;
	public static final int ENTRY_MYCOLLECT = 67861;
	public static final int ENTRY_ClOUD_LIST = 67862;
	public static final int ENTRY_UPLOAD_2_CLOUD = 67863;
	public static final int ENTRY_ALARM_SET = 0x10901;
	public static final int ENTRY_ADD_2_PLAYLIST = 0x10902;
	public static final int ENTRY_MUSIC_PLAY = 0x10905;
	public static final int ENTRY_ACTIVATION = 67872;
	public static final int ENTRY_DEVICE = 67865;
	public static final int REFRESH_NETWORK_IMG = 1;
	public static final int NETWORK_ADDRESS_ACQUISITION_COMPLETE_PIC = 0x00515;

	/**
	 * The 0x9881–0x9885 values are list results, while HOTSINGER_LIST_COMPLETE sits at 0x9002,
	 * right before the 0x9003–0x9006 status codes below.
	 */
	public static final int NEWALBUM_LIST_COMPLETE = 0x9885;
	public static final int HOTSINGER_LIST_COMPLETE = 0x9002;
	public static final int TODAY_MUSIC_LIST_COMPLETE = 0x9883;
	public static final int RECOMMEND_XIAMI_RADIO_LIST_COMPLETE = 0x9882;
	public static final int RECOMMEND_ALBUM_LIST_COMPLETE = 0x9881;
	public static final int RECOMMEND_XIAMI_SINGER_LIST_COMPLETE = 0x9884;
	
	public static final int STATUS_GET_PROGRAM_START = 0;
	public static final int STATUS_GET_PROGRAM_ING = 1;
	public static final int STATUS_GET_PROGRAM_END = 2;
	/*********************************云J 2.0***********************************/
	public static final int STATUS_NOT_NETWORK = 0x9003;
	public static final int STATUS_OPERATING = 0x9004;
	public static final int STATUS_OPERATE_COMPLETE = 0x9005;
	public static final int STATUS_OPERATE_FAILED = 0x9006;
	
	
	
	

	/*******************************alarm clock handler message**********************************/
	public static final int ALARM_CLOCK_ADD = 0x6001;
	public static final int ALARM_CLOCK_SET = 0x6002;
	public static final int ALARM_CLOCK_DEL = 0x6003;	
	
	 public static final int RADIO_FAVORITES_TYPE_KEY_ERROR = 0x1;//指令类型错误
	 public static final int RADIO_FAVORITES_TYPE_EXIST_ERROR = 0x2;//重复收藏电台错误
	 public static final int RADIO_FAVORITES_TYPE_OTHER_ERROR = 0x3;//其它错误
	 
	 /**
	  * These follow GET_STATE_OVER (0x6004) and GET_BRIDGE_STATE_OVER (0x6005), so the alarm,
	  * state and radio-favorite messages together use 0x6001–0x6007 with no overlap.
	  */
	 public static final int RADIO_FAVORITES_ADD = 0x6006;
	 public static final int RADIO_FAVORITES_DEL = 0x6007;
	 
	 /**
	  * Includes the leading dot, so it is appended straight to a file name: "song.mp3" + DOT_TMP
	  * gives "song.mp3.tmp".
	  */
	 public static final String DOT_TMP = ".tmp";
	 
}
