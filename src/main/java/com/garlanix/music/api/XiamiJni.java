/*
 * Stateless static native calls that each return raw bytes. Paging is done through page or count
 * arguments, and several calls also take type or id values that pass straight through to native
 * code.
 */
package com.garlanix.music.api;

public class XiamiJni extends BaseJni {
	public static native byte[] getTodayMusic();

	public static native byte[] getRecommendAlbumListByType(String type, int tagId, int page);

	public static native byte[] getCollectionListByType(String type, int page, int id);

	public static native byte[] getArtistsByType(String type, int requestType, int id);

	public static native byte[] getRecommendedArtists(int requestType, int id);

	public static native byte[] getNewAlbum(int page, int id);

	public static native byte[] getSingerCategory();

	public static native byte[] getRankList();

	public static native byte[] searchAlbumListByXiaMiSingerName(String xiaMiSingerName, int page, int count);

	public static native byte[] getRecommendRadio(int page, int count);

    public static native byte[] getGuessRadio(int count);

	public static native byte[] getRadioInfo();

    public static native byte[] getCollectionCategoryTags();
}
