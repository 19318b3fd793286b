/*
 * Stateless static native calls that each return raw bytes for the caller to decode. Most listing
 * methods page through pageId, currentPage, pageNum or page arguments, sometimes paired with a
 * count or num. None of these methods keeps state or a handle on the Java side.
 */
package com.garlanix.music.api;

public class XimalayaJni extends BaseJni {
	public static native byte[] getGuessMyFavoriteFirstForm();

	public static native byte[] getGuessMyFavoriteList(String provinceName, int radioId, int radioType);

	public static native byte[] getGuessMyFavoriteSecondForm(String code, String name);

	/**
	 * The submission takes the code and name used by getGuessMyFavoriteSecondForm, together with
	 * two data strings and the radio type.
	 */
	public static native byte[] submitGuessMyFavoriteForm(String code, String name, String secondInitData, String secondUserData, int radioType);

	public static native byte[] getHomeRecommendAlbum();

	public static native byte[] getRankList();

	public static native byte[] getRankAlbumList(String tagName, int matchLevel, int pageId);

	public static native byte[] getAlbumList(String tagName, int matchLevel, int pageId, int categoryId);

	public static native byte[] getMainRadioCatalogue();

	public static native byte[] getLiveRadioRanking();

	public static native byte[] getSubRadioCatalogue(String page);

	public static native byte[] getSubCatalogueListById(String matchLevel);

	public static native byte[] getHotRecommendAnnouncers();

	public static native byte[] getCompetitivePlaylist(int objectUtil, int currentPage);

	public static native byte[] getAnchorListByType(String type, String type1type, int currentPage, int num);

	public static native byte[] getAlbumListByAnnouncers(String matchLevel, int pageNum, int id);

	public static native byte[] getLiveRadioList(String taballName, String provinceName, int page, int count);

	public static native byte[] getHomeInfo();
}
