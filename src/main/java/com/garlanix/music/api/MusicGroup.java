/*
 * Holds the folder fragments of several third-party music players, maps them to localized titles
 * and icons, and builds a fixed list of five sample online tracks. The path list, title map and
 * icon map are static, so every instance fills and returns the same shared collections.
 * getRootTitle reads only what getMusicGroupMap last put into the title map. Until
 * getMusicGroupMap has run with a Context, it returns null for every path.
 */
package com.garlanix.music.api;

import android.content.Context;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicGroup {

	private static final String HAME_MUSIC = "/hame";

	/**
	 * Both kugou fragments are listed separately in getMusicgroup but map to one title in
	 * getMusicGroupMap.
	 */
	public static final String KUGOU_MUSIC2 = "/kugou/";
	public static final String KUGOU_MUSIC1 = "/kgmusic/";

	private static final String BAIDU_MUSIC = "/Baidu_music/";

	private static final String DUOMI_MUSIC = "/DUOMI/";

	private static final String NETEASE_MUSIC = "/netease/";

	private static final String XIAMI_MUSIC = "/xiami";

	/** 酷我 */
	private static final String KUWO_MUSIC = "/KuwoMusic/";

	private static final String MIGU_MUSIC = "";

	private static final String QQ_MUSIC = "/qqmusic/";

	private static final String QIANQIAN_MUSIC = "";

	private static final String TIANTIAN_MUSIC = "/ttpod/";

	/**
	 * 第三方音乐的地址集合
	 */
	private final static ArrayList<String> musicGroup = new ArrayList<String>();
	/**
	 * 存储 第三方地址的Key ，和根目录的标题Value的集合
	 */
	private final static HashMap<String, String> musicGroupMap = new HashMap<String, String>();

	private final static HashMap<String, Integer> musicDrawGroupMap = new HashMap<String, Integer>();

	private static ArrayList<MusicInfo> mHameAudioData = new ArrayList<MusicInfo>();

	/**
	 * Ten selectors in the same order as the ten paths added by getMusicgroup. The kugou selector
	 * appears twice, once for each kugou path, so index i here lines up with index i of that list.
	 */
	public static int[] otherIconGroup = { R.drawable.other_baidu_item_selector, R.drawable.other_qqmusic_item_selector, R.drawable.other_kuwo_item_selector,
			R.drawable.other_kugou_item_selector, R.drawable.other_kugou_item_selector, R.drawable.other_tiantian_item_selector, R.drawable.other_duomi_item_selector,
			R.drawable.other_wyy_item_selector, R.drawable.other_hame_item_selector, R.drawable.other_xiami_item_selector };

	public MusicGroup() {
	};

	/**
	 * 返回第三方音乐的路径
	 */
	public ArrayList<String> getMusicgroup() {
		// musicGroup is final and always initialised, so in practice only the size test matters.
		// The list is filled on the first call, and later calls return the same shared list. A
		// caller that changes it therefore changes it for every other caller.
		if (musicGroup == null || musicGroup.size() == 0) {
			musicGroup.add(BAIDU_MUSIC);
			musicGroup.add(QQ_MUSIC);
			musicGroup.add(KUWO_MUSIC);
			musicGroup.add(KUGOU_MUSIC1);
			musicGroup.add(KUGOU_MUSIC2);
			musicGroup.add(TIANTIAN_MUSIC);
			musicGroup.add(DUOMI_MUSIC);
			musicGroup.add(NETEASE_MUSIC);
			musicGroup.add(HAME_MUSIC);
			musicGroup.add(XIAMI_MUSIC);
		}
		return musicGroup;
	}

	/**
	 * Replaces the shared list with a new one on each call, so a list returned by an earlier call
	 * is not changed by later calls.
	 */
	public ArrayList<MusicInfo> initHameAudioData() {
		mHameAudioData = new ArrayList<MusicInfo>();
		String mAudioUrl1 = "http://audio.example/ftp/update/sample_music/Angel_On_Earth.mp3";
		String mAudioUrl2 = "http://audio.example/ftp/update/sample_music/The_first_snowflakes_chuxue.mp3";
		String mAudioUrl3 = "http://audio.example/ftp/update/sample_music/shiyindie-zhiyin-guzhengmqms2.mp3";
		String mAudioUrl4 = "http://audio.example/ftp/update/sample_music/Sarah_McLachlan_Angelmqms2.mp3";
		String mAudioUrl5 = "http://audio.example/ftp/update/sample_music/mucunhaofu-liulaixiaozhengmqms2.mp3";
		String[] mUrlList = {mAudioUrl1,mAudioUrl2,mAudioUrl3,mAudioUrl4,mAudioUrl5};
		String mAudioName1 = "Angel On Earth";
		String mAudioName2 = "The first snowflakes 初雪";
		String mAudioName3 = "试音碟-知音(古筝)[mqms2]";
		String mAudioName4 = "Sarah McLachlan-Angel";
		String mAudioName5 = "\u6728\u6751\u597d\u592b-\u678a\u6fd1\u5c0f\u9547";
		String[] durationList = {"03:26","03:13","04:19","04:28","04:15"};
		String[] mNameList ={mAudioName1,mAudioName2,mAudioName3,mAudioName4,mAudioName5};
		// The bound 5 equals the length of the three parallel arrays, so index i pairs the url,
		// title and duration of one track.
		for (int i = 0; i < 5; i++) {
			MusicInfo mAudioInfo = new MusicInfo();
			mAudioInfo.setFrom(1);
			mAudioInfo.setUrl(mUrlList[i]);
			mAudioInfo.setTitle(mNameList[i]);
			mAudioInfo.setSize("1000");
			mAudioInfo.setAlbum("unkonw");
			mAudioInfo.setDuration(durationList[i]);
			mAudioInfo.setFormat("mp3");
			mAudioInfo.setSinger("unkonw");
			mHameAudioData.add(mAudioInfo);
		}
		return mHameAudioData;
	}

	/**
	 * Puts all ten keys again on every call, so the titles follow the resources of the Context
	 * given. For example, both KUGOU_MUSIC1 and KUGOU_MUSIC2 get the kugou_music string.
	 */
	public HashMap<String, String> getMusicGroupMap(Context context) {
		musicGroupMap.put(BAIDU_MUSIC, context.getString(R.string.baidu_music));
		musicGroupMap.put(QQ_MUSIC, context.getString(R.string.qq_music));
		musicGroupMap.put(KUWO_MUSIC, context.getString(R.string.kuwo_music));
		musicGroupMap.put(KUGOU_MUSIC1, context.getString(R.string.kugou_music));
		musicGroupMap.put(KUGOU_MUSIC2, context.getString(R.string.kugou_music));
		musicGroupMap.put(TIANTIAN_MUSIC, context.getString(R.string.tiantian_music));
		musicGroupMap.put(DUOMI_MUSIC, context.getString(R.string.duomi_music));
		musicGroupMap.put(NETEASE_MUSIC, context.getString(R.string.netease_music));
		musicGroupMap.put(HAME_MUSIC, context.getString(R.string.hame_music_lt));
		musicGroupMap.put(XIAMI_MUSIC, context.getString(R.string.xiami_music));
		return musicGroupMap;
	}

	/**
	 * Keyed by localized title, not by path, so it holds nine entries: both kugou paths share one
	 * title and thus one icon. A lookup with a title taken from another locale finds nothing.
	 */
	public HashMap<String, Integer> getDrawIdByThridName(Context context) {
		musicDrawGroupMap.put(context.getString(R.string.baidu_music), R.drawable.other_baidu_icon);
		musicDrawGroupMap.put(context.getString(R.string.qq_music), R.drawable.other_qqmusic_icon);
		musicDrawGroupMap.put(context.getString(R.string.kuwo_music), R.drawable.other_kuwo_icon);
		musicDrawGroupMap.put(context.getString(R.string.kugou_music), R.drawable.other_kugou_icon);
		musicDrawGroupMap.put(context.getString(R.string.tiantian_music), R.drawable.other_tiantian_icon);
		musicDrawGroupMap.put(context.getString(R.string.duomi_music), R.drawable.other_duomi_icon);
		musicDrawGroupMap.put(context.getString(R.string.netease_music),R.drawable.other_wyy_ucib);
		musicDrawGroupMap.put(context.getString(R.string.hame_music_lt), R.drawable.other_hame_icon);
		musicDrawGroupMap.put(context.getString(R.string.xiami_music), R.drawable.other_xiami_icon);
		return musicDrawGroupMap;
	}

	/**
	 * HashMap.get returns null for any path that is not a key, including paths outside the ten
	 * fragments.
	 */
	public String getRootTitle(String path) {
		return musicGroupMap.get(path);
	}
}
