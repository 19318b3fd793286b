package com.garlanix.music.api;

/**
 * 按音乐 ID 查询来源、类型和信息，以及热门搜索词。都由 native 层实现。
 */
public class HMIJni extends BaseJni {
	/** 音乐ID 属于哪个音乐源 */
	public static native MusicSourceType getMusicSourceType(String id);

	/** 是否电台ID */
	public static native boolean isRadio(String id);

	/** 是否流媒体（直播，没有时长） */
	public static native boolean isStream(String id);

	/** 按 ID 获取歌曲信息，JSON 文本 */
	public static native byte[] getMusicInfoById(String id);

	/** 按 ID（歌单、专辑、歌手）分页获取歌曲列表，JSON 文本 */
	public static native byte[] getPlaylistById(String id, int page, int pageSize);

	/** 热门搜索词，JSON 数组文本 */
	public static native byte[] getHotSearchWords(int count);
}
