/*
 * Declares the Java side of a native music library: static JNI methods that fetch catalogue,
 * search, radio and station data as strings, blur images, and manage log files. It also holds
 * integer type codes and the shared state of a local folder scan. Native code hands scanned paths
 * back through scannMusicCallBack, which appends them to mAllMusicPathDate and raises
 * mIsScannleOver when it sees the end marker. Paging arguments (num or page plus size or pageSize)
 * are passed straight through to native code. Every native call needs its implementing library
 * loaded first, or the JVM throws UnsatisfiedLinkError.
 */
package com.garlanix.music.api;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 声明所有c module 的 native 函数
 */
public class HMI {

	/**
	 * Plain int codes, so only the number counts when two codes are compared. Several numbers are
	 * shared by more than one name in this class: 12, 13, 14, 21, 22, 23, 24, 31 and 32. An
	 * equality test or switch label on one of those names therefore also matches every other name
	 * with the same value.
	 */
	public static final int TYPE_XIAMI_ALBUM = 1;
	public static final int TYPE_XIAMI_SINGER = 2;
	public static final int TYPE_XIAMI_SONG = 3;
	public static final int TYPE_XIAMI_RADIO = 4;
	public static final int TYPE_XIAMI_AUDIOBOOK = 5;
	public static final int TYPE_XIAMI_COLLET = 6;
	public static final int TYPE_XIAMI_RANK = 7;
	/**
	 * Breaks the 1 to 7 run of this group and has the same value as TYPE_XIAMI_STREAM_MEDIA
	 * further down.
	 */
	public static final int TYPE_XIAMI_TADAY = 13;

	/**
	 * This group uses 8 to 10, 12, 14 to 18 and 21 to 24; 12, 14 and 21 to 24 are also used by
	 * other groups.
	 */
	public static final int TYPE_XIMALAYA_TOP = 8;
	public static final int TYPE_XIMALAYA_SECOND = 9;
	public static final int TYPE_XIMALAYA_THIRD = 10;
	public static final int TYPE_XIMALAYA_URL = 12;
	public static final int TYPE_XIMALAYA_HOTTYPE = 14;
	public static final int TYPE_XIMALAYA_APPTYPE = 15;
	public static final int TYPE_XIMALAYA_ANCHOR = 16;
	public static final int TYPE_XIMALAYA_ALBUM = 17;
	public static final int TYPE_XIMALAYA_VOICE = 18;
	public static final int TYPE_XIMALAYA_SONG = 21;
	
	
	
	/**
	 * 22, 23 and 24 here equal TYPE_HAME_ALBUM, TYPE_HAME_RANK and TYPE_HAME_RADIO respectively.
	 */
	public static final int TYPE_XIMALAYA_SONGLIST = 22;
	public static final int TYPE_XIMALAYA_STREAM_MEDIA = 23;
	public static final int TYPE_XIMALAYA_STYLE = 24;


	/**
	 * This group covers 30 to 34, with two pairs of names sharing a value.
	 */
	public static final int TYPE_KUKE_CAT_ALBUM = 30;
	public static final int TYPE_KUKE_SONG = 31;
	/**
	 * Same value, 31, as TYPE_KUKE_SONG, so code cannot tell these two apart by number.
	 */
	public static final int TYPE_KUKE_SECOND = 31;
	/**
	 * Same value, 32, as TYPE_KUKE_SONGLIST.
	 */
	public static final int TYPE_KUKE_THIRD = 32;
	/**专辑列表*/
	public static final int TYPE_KUKE_SONGLIST = 32;
	public static final int TYPE_KUKE_STREAM_MEDIA = 33;
	public static final int TYPE_KUKE_STYLE = 34;


	/**单曲*/
	public static final int TYPE_XIAMI_SONGEX = 11;
	/** 精选集列表 */
	public static final int TYPE_XIAMI_SONGLIST = 12;
	/**
	 * 13 and 14 equal TYPE_XIAMI_TADAY and TYPE_XIMALAYA_HOTTYPE.
	 */
	public static final int TYPE_XIAMI_STREAM_MEDIA = 13;
	public static final int TYPE_XIAMI_STYLE = 14;

	/** 歌单列表 */
	public static final int TYPE_HAME_MUSICLIST = 20;
	/** 专辑列表 */
	public static final int TYPE_HAME_ALBUM = 22;
	
	/** 歌手列表 */
	public static final int TYPE_HAME_SINGER =21;
	/** 排行榜列表 */
		public static final int TYPE_HAME_RANK = 23;
	/** 音频列表 */
	public static final int TYPE_HAME_AUDIOBOOK = 25;
	/** 云单 */
	public static final int TYPE_HAME_CLOUDLIST = 26;
	/** 单曲 */
	public static final int TYPE_HAME_SONG = 41;
	/**今日推荐*/
	public static final int TYPE_HAME_TODAYMUSIC = 27;
	/**电台*/
	public static final int TYPE_HAME_RADIO = 24;
	/**美食天下*/
	public static final int TYPE_HAME_COOK = 28;
	
	/**流媒体播放信息*/
	public static final int TYPE_HAME_STREAM_MEDIA = 43;
	/**网易歌单*/
	public static final int TYPE_HAME_SONGLIST = 42;
	/**
	 * The HAME codes run 20 to 28 for list types and 41 to 44 for single-item and playback types.
	 */
	public static final int TYPE_HAME_STYLE = 44;
	/**本地扫描得到的音乐路径*/
	public static ArrayList<String> mAllMusicPathDate = new ArrayList<String>();
	/**
	 * True only after the end marker has arrived and before any later path is added, because every
	 * stored path sets it back to false.
	 */
	public static boolean mIsScannleOver = false;
	/**此方法供jni层调用*/
	public static void scannMusicCallBack(String path) {
		// A path whose text ends in ok is the end-of-scan marker and is not stored. A null path
		// throws NullPointerException here.
		if (path.endsWith("ok")) {
			mIsScannleOver = true;
		} else {
			// ArrayList keeps arrival order and keeps duplicates, so a path reported twice is
			// listed twice.
			mAllMusicPathDate.add(path);
			mIsScannleOver = false;
		}
	}

	/** 获取三级列表 每个歌曲的详细信息 */
	public native static String GetInfoByIdEx(String type, int num, int size);

	/** 按 ID 获取虾米信息 */
	public native static String GetInfoByIdForXiaMi(String id, int num, int size);

	/** 获取虾米歌手列表 */
	public native static String GetArtitsListForXiaMi(String type, int num, int size);

	/** 获取虾米专辑歌曲列表 */
	public native static String GetAlbumMusicListForXiaMi(String type, int num, int size);

	/** 获取三级列表歌单 */
	public native static String GetCollectionListForXiaMi(int num, String sp, String sp1, int size, int type);

	/** 获取某分类下的精选集列表 */
	public native static String GetCollectionListFromCategoryForXiaMi(String id, int num, int size);

	/** 获取今日推荐和往日推荐 */
	public native static String GetTodayMusicForXiaMi(int num, int size, String urlAppend);

	/** 获取搜索提示框 内容 */
	public native static String GetSearchQuickRelatedInfoForXiaMi(String id);

	/** 获取搜索内容 */
	public native static String SearchInfoForXiaMi(String id, int num, int size, String numExtra);

	/** 获取搜索专辑内容 */
	public native static String SearchAlbumListForXiaMi(String id, int num, int size);

	/** 获取搜索歌手内容 */
	public native static String SearchSingerInfoForXiaMi(String id, int num, int size);

	/** 获取电台歌曲列表 */
	public native static String GetRadioMusicListForXiaMi(String id, int num, int size, int type);

	/** 获取推荐电台列表 */
	public native static String GetRecommendRadioListForXiaMi(int num, int size);

	/** 获取电台相关简介 */
	public native static String GetRadioInfoForXiaMi(int num, int size);

	/** 获取猜你喜欢电台相关简介 */
	public native static String GetGuessRadioForXiaMi(int num);

	/** 获取推荐专辑列表 */
	public native static String GetRecommendAlbumListForXiaMi(String id, int num, int size);

	/** 获取推荐歌手列表 */
	public native static String GetRecommendArtistsListForXiaMi(int num, int size);

	/** 获取热门电台lib */
	public native static String GetHotRadioListForXiaMi();

	/** 获取精选集lib */
	public native static String GetCollectionCategoryTagsForXiaMi();

	/** 获取歌手分类列表 */
	public native static String GetSingerCategoryListForXiaMi();

	/** 获取排行列表lib */
	public native static String GetRankListForXiaMi(int num, int size);

	/** 获取排行榜音乐列表 */
	public native static String GetRankMusicListForXiaMi(String id);

	/** 获取排行榜信息 */
	public native static String GetRankListInfoForXiami();

	/** 获取最新专辑 */
	public native static String GetNewAlbumForXiaMi(int num, int size);

	/** 本地文件夹搜索 */
	public native static void ScannMusicForLocal(String urlpath);

	/** 按 ID 获取音乐列表 */
	public native static String GetMusicListFromId(String urlpath, int page, int max);
	
	/** 喜马拉雅 一级分类列表*/ 
	public native static String GetRootCategoryListForXimalaya();
	
	/**喜马拉雅 具体某个二级分类下的tag和分页信息*/
	public native static String GetHotMusicListForXimalaya(String cId, String sortBy, int page, int pageSize);
	
	/**喜马拉雅 专辑/声音其中一种分类的主播列表的API*/
	public native static String GetTypeAnchorListForXimalaya(String cId, String sortBy, int page, int pageSize);
	
	/**喜马拉雅 二级分类下的专辑*/
	public native static String GetCategoryAlbumListForXimalaya(String cId, String tag,int page, int pageSize);
	
	/**喜马拉雅 最新最热二级分类*/
	public native static String GetHotAlbumListForXimalaya(String cId,int page, int pageSize);
	
	/**喜马拉雅 推荐界面数据*/
	public native static String GetHomeInfoForXimalaya(); 
	
	/**喜马拉雅 最新最热主播*/
	public native static String GetHotAnchorListForXimalaya(int num);

	/**喜马拉雅 发现*/
	public native static String SearchForXimalaya(String url,String tagName, int page,int pageSize);
	
	/**
	 * Takes the same parameters as SearchForXimalaya: a url and tag name, then page and pageSize.
	 */
	public native static String SearchInfoForXimalaya(String url,String tagName, int page,int pageSize);

	/**喜马拉雅 专辑搜索*/
	public native static String SearchAlbumForXimalaya(String keyword, int page, int pageSize);
    
	public native static int getIDType(String id);

	public native static int GetDetailTypeFromId(String id);

	/** 直播电台 */
	public native static String getLiveRadioCategory();

	/**
	 * Takes string ids for category and province plus page and pageSize paging.
	 */
	public native static String getLiveRadioForCategory(String categoryId, String provinceId, int page, int pageSize);

	public native static String getLiveRadioProvinceList(String categoryId);

	public native static String getLiveRadioRanking(int num);

	public native static String getLiveProgramForRadio(String radioId);

	/** Pandora */
	public native static int pandoraLogin(String username, String password, String partnerUser, String partnerPassword);

	/**
	 * The station-level calls below identify a station by its string id. Creating a station or
	 * adding to one takes a musicToken string instead.
	 */
	public native static String getPandoraStations();

	public native static String getPandoraStationInfo(String stationId);

	public native static String getPandoraPlayList(String stationId);

	public native static String getPandoraGenresList();

	public native static String searchPandoraStationsForCreate(String keyword);

	public native static String createPandoraStations(String musicToken);

	public native static String deletePandoraStation(String stationId);

	public native static String addMusic2PandoraStations(String stationId, String musicToken);

	/** TuneIn */
	public native static String getTuneinCateogry(String category, String url);

	/**
	 * Selects the second level by an int index plus a url, unlike the first-level call, which
	 * takes a category string.
	 */
	public native static String getTuneinSecondCateogry(int index, String url);

	public native static String getTuneinInfoById(String id);

	public native static String getTuneinInfoByUrl(String url);

	public native static String getTuneinRadioDetailInfo(String id);

	public native static String getTuneinRadioUrl(String id);

	public native static String searchTuneinInfo(String keyword);

	/** 图片模糊处理 */
	public native static void bitmapToBlur(Bitmap bitmap, int x, int y, int width, int height);

	/**
	 * Returns nothing, so any result can only come back through the Bitmap passed in.
	 */
	public native static void blurBitMap(Bitmap bitmap, int radius);

	/**
	 * Works on a raw int pixel array instead of a Bitmap. With a void return, the blurred values
	 * can only come back through the same array.
	 */
	public native static void blurIntArray(int[] pixels, int width, int height, int radius);

	/** 日志文件 */
	public native static int SetLogFile(String path);

	/**
	 * Takes its own path, separate from the one given to SetLogFile.
	 */
	public native static int SetTuneinLogFile(String path);

	/**
	 * The log-file calls report their outcome only as an int.
	 */
	public native static int ClearLogFile();

	public native static int CloseLogFile();

	public native static int sendPassword(String password);

	public native static int sendPasswordLib(String password);
   
   public native static int initForwardHamedata();
   
   public native static String getVersion();

   public native static String GetHameSongLibsVersion();

}
