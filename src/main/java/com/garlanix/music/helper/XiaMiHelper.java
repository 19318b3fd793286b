/*
 * Turns JSON text from the HMI request methods into the app's beans: songs, albums, singers,
 * radios, collections, rankings and tags. Most list methods return a ResultInfo whose object is
 * the list being filled. Its code starts at -1 when nothing arrived, becomes 1 once text arrives,
 * and is then replaced by the server's own "code", with 0 meaning success. Several methods first
 * look in the shared AppContext.mXiaMiCacheHelper under a fixed key, a radio id or a ranking type,
 * and store the freshly parsed list there. Methods that take retryNum call themselves once more
 * when an exception escapes parsing.
 */
package com.garlanix.music.helper;

import android.text.Html;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.HMI;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.QualityInfo;
import com.garlanix.music.bean.QuickRelatedInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.bean.XiaMiCollectionTag;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.bean.XiaMiRadioTypeInfo;
import com.garlanix.music.bean.XiaMiRanking;
import com.garlanix.music.bean.XiaMiRankingInfo;
import com.garlanix.music.bean.XiaMiSingerCategory;
import com.garlanix.music.bean.XiaMiSingerSubCategory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaMiHelper {

	/**
	 * Returns one page of songs. Only page 1 (skip == 1) is read from or written to the cache key
	 * "xiami_today"; later pages always go to the server and are never stored. The ids string is
	 * passed to HMI unchanged, and the single "id" the server returns is copied to today_id on
	 * every song. Called with retryNum 0, an exception causes exactly one more attempt, which gets
	 * retryNum 1 and so does not recurse again.
	 */
	public static ResultInfo getXiaMiTodayMusicList(int skip, int count, String ids, boolean isRetry,int retryNum) {
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			Serializable data_cache = AppContext.mXiaMiCacheHelper
					.getSerializableCacheForKey("xiami_today");
			// The cache entry holds the first page only, so it is used only for skip 1; a call
			// with skip 2 goes to the server even when the entry exists.
			if (data_cache != null && skip == 1) {
				ArrayList<MusicInfo> tmp_list = (ArrayList<MusicInfo>) data_cache;

				resultInfo.code = 0;
				mMusicList.addAll(tmp_list);
			} else {
				// On a cache miss, or for any later page, the caller's skip, count and ids go to
				// the server as given.
				String result = HMI.GetTodayMusicForXiaMi(skip, count, ids);
				// isCache is true for every page after the first. It only gates the cache write
				// below, so only page 1 is ever stored.
				boolean isCache = skip != 1;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							// The response carries one "id" for the whole list; it is read once
							// here and stamped on each song in the loop.
							String ids_tmp = jsonObj.optString("id", "");
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								MusicInfo music = new MusicInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								music.set_id(msgInfo.optString("song_id", "0"));
								music.setName(msgInfo.optString("song_name", ""));
								music.setTitle(music.getName());
								music.setUrl(msgInfo.optString("url", ""));

								music.setSinger(msgInfo.optString("singer_name",
										""));
								music.isToday = true;
								music.today_id = ids_tmp;
								music.setSingerId(msgInfo.optString("singer_id", ""));
								music.setAlbumId(msgInfo.optString("album_id", "0"));
								music.setDuration(msgInfo
										.optString("duration", ""));
								String dura = music.getDuration();
								// A leading "00" hour field is cut off: "00:04:12" becomes
								// "04:12". A duration of three characters or fewer, including the
								// empty default, is left as it is.
								if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
									music.setDuration(dura.substring(3,dura.length()));
								}
								music.setAlbum(msgInfo.optString("album_name", ""));
								music.setAlbumPath(msgInfo.optString("logo", ""));
								music.recommends = msgInfo.optInt("recommends",0);
								music.singer_logo = msgInfo.optString(
										"singer_logo", "");
								music.play_count = msgInfo.optInt("play_counts",
										0);
								music.lyric = msgInfo.optString("lyric", "");
								music.setFrom(6);
								// Size and format fall back to "1024" and "mp3" when the server
								// leaves them out, so every song carries a value for both.
								music.setSize(msgInfo.optString("music_size", "1024"));
								music.setFormat(msgInfo.optString("music_format", "mp3"));
								mMusicList.add(music);
							}

							// The first page is cached only after every item parsed. An exception inside
							// the loop skips the write and triggers the retry.
							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_today", mMusicList);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any exception leads here, including a missing "data" array or a cached value of the
			// wrong type. The retry's result replaces resultInfo wholesale, so songs parsed before
			// the failure are dropped. The retry runs before this failure is logged, so its own
			// log line, if any, comes first.
			if(retryNum <=0)
				resultInfo = getXiaMiTodayMusicList(skip, count, ids, true, retryNum+1);
			
			Log.d("hamebox", "exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * Unlike the today list, any entry under "xiami_lastalbum" is returned whatever skip and count
	 * are. isCache is fixed at false, so each successful fetch overwrites the entry. As long as
	 * the cache helper keeps returning that entry, the server is not asked again.
	 */
	public static ResultInfo getXiaMiNewAlbumList(int skip, int count, boolean isRetry, int retryNum) {
		ArrayList<MusicAlbumInfo> mMusicList = new ArrayList<MusicAlbumInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			Serializable data_cache = AppContext.mXiaMiCacheHelper
					.getSerializableCacheForKey("xiami_lastalbum");
			// If the cached value is not an ArrayList, the cast throws and the catch retries. The
			// retry reads the same entry and fails the same way, so the call returns code -1 with
			// an empty list.
			if (data_cache != null) {
				ArrayList<MusicAlbumInfo> tmp_list = (ArrayList<MusicAlbumInfo>) data_cache;

				resultInfo.code = 0;
				mMusicList.addAll(tmp_list);
			} else {
				String result = HMI.GetNewAlbumForXiaMi(skip, count);
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								MusicAlbumInfo msg = new MusicAlbumInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								// Each data entry becomes a MusicAlbumInfo. Absent strings become
								// "" and absent numbers 0, so a missing key never stops the list.
								msg.id = msgInfo.optString("album_id", "");
								msg.title = msgInfo.optString("album_name", "");
								msg.pic_url = msgInfo.optString("album_img", "");
								msg.category = msgInfo.optInt("category", 0);
								msg.recommends = msgInfo.optInt("recommends", 0);
								msg.description = msgInfo
										.optString("description", "");
								msg.company = msgInfo.optString("company", "");
								msg.song_count = msgInfo.optInt("song_count", 0);
								msg.singer_name = msgInfo.optString("singer_name", "");
								msg.grade = msgInfo.optInt("grade", 0);
								msg.collects = msgInfo.optInt("collects", 0);
								msg.sub_title = msgInfo.optString("sub_title","");
								msg.singer_id = msgInfo.optString("singer_id","");
								mMusicList.add(msg);
							}

							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_lastalbum", mMusicList);
						}
					}
				}
			}
		} catch (Exception ex) {
			// The same single retry as in the today list: retryNum 0 allows one more call, and a
			// retry's failure returns its own partial result.
			if (retryNum <= 0)
				resultInfo = getXiaMiNewAlbumList(skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		return resultInfo;
	}
	
	/**
	 * Fetches one page of songs for an album id, with no cache and no retry. On an exception the
	 * list keeps the songs parsed so far. The code is 1 when the text was not valid JSON, or 0
	 * when the failure came after a success code was read, so a short list can still arrive marked
	 * as success.
	 */
	public static ResultInfo GetXiaMiAlbumMusicList(String id, int skip, int count){
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			String result = HMI.GetAlbumMusicListForXiaMi(id, skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							MusicInfo music = new MusicInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							music.set_id(msgInfo.optString("song_id", "0"));
							music.setName(msgInfo.optString("song_name", ""));
							music.setTitle(music.getName());
							music.setUrl(msgInfo.optString("url", ""));

							music.setSinger(msgInfo.optString("singer_name",
									""));
							music.setSingerId(msgInfo.optString("singer_id", ""));
							music.setDuration(msgInfo.optString("duration", ""));
							String dura = music.getDuration();
							if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
								music.setDuration(dura.substring(3, dura.length()));
							}
							music.setAlbum(msgInfo.optString("album_name", ""));
							music.setAlbumPath(msgInfo.optString("logo", ""));
							music.recommends = msgInfo.optInt("recommends", 0);
							music.singer_logo = msgInfo.optString(
									"singer_logo", "");
							music.play_count = msgInfo.optInt("play_counts", 0);
							music.lyric = msgInfo.optString("lyric", "");
							music.setFrom(6);
							music.setSize(msgInfo.optString("music_size", "1024"));
							music.setFormat(msgInfo.optString("music_format", "mp3"));
							mMusicList.add(music);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}
		return resultInfo;
	}
	
	/**
	 * Follows the cache-first pattern under "xiami_recommend_radio". A cached list is returned
	 * regardless of skip and count, and each successful fetch overwrites the entry. Each radio
	 * takes its id from "radio_id" and its object_id from a separate "object_id" field.
	 */
	public static ResultInfo GetXiaMiRecommendRadioList(int skip, int count, boolean isRetry,int retryNum){
		ArrayList<XiaMiRadioInfo> radioList = new ArrayList<XiaMiRadioInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = radioList;
		
		try{
			Serializable data_cache = AppContext.mXiaMiCacheHelper.getSerializableCacheForKey("xiami_recommend_radio");
			if(data_cache != null){
				ArrayList<XiaMiRadioInfo> tmp_list = (ArrayList<XiaMiRadioInfo>) data_cache;
				resultInfo.code = 0;
				radioList.addAll(tmp_list);
			}
			else{
				String result = HMI.GetRecommendRadioListForXiaMi(skip, count);
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								XiaMiRadioInfo radio = new XiaMiRadioInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								radio.id = msgInfo.optString("radio_id", "");
								radio.category = msgInfo.optInt("category", 0);
								radio.logo = msgInfo.optString("logo", "");
								radio.description = msgInfo.optString("description", "");
								radio.name = msgInfo.optString("title", "");
								radio.object_id = msgInfo.optString("object_id", "");
								radioList.add(radio);
							}
							
							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_recommend_radio", radioList);
						}
					}
				}
			}
		}catch (Exception ex) {
			if (retryNum <= 0)
				resultInfo = GetXiaMiRecommendRadioList(skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * The cache key "xiami_recommend_album" does not include type. Once any type has been cached,
	 * a call for every other type gets that same list back. GetXiaMiAlbumList calls the same HMI
	 * endpoint and skips the cache.
	 */
	public static ResultInfo GetXiaMiRecommendAlbumList(String type, int skip, int count, boolean isRetry, int retryNum){
		ArrayList<MusicAlbumInfo> albumList = new ArrayList<MusicAlbumInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = albumList;
		
		try{
			Serializable data_cache = AppContext.mXiaMiCacheHelper.getSerializableCacheForKey("xiami_recommend_album");
			if(data_cache != null){
				ArrayList<MusicAlbumInfo> tmp_list = (ArrayList<MusicAlbumInfo>) data_cache;
				resultInfo.code = 0;
				albumList.addAll(tmp_list);
			}
			else{
				String result = HMI.GetRecommendAlbumListForXiaMi(type, skip, count);
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								MusicAlbumInfo msg = new MusicAlbumInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								msg.id = msgInfo.optString("album_id", "");
								msg.title = msgInfo.optString("album_name", "");
								msg.pic_url = msgInfo.optString("album_img", "");
								msg.category = msgInfo.optInt("category", 0);
								msg.recommends = msgInfo.optInt("recommends", 0);
								msg.description = msgInfo
										.optString("description", "");
								msg.company = msgInfo.optString("company", "");
								msg.song_count = msgInfo.optInt("song_count", 0);
								msg.singer_name = msgInfo.optString("singer_name", "");
								msg.grade = msgInfo.optInt("grade", 0);
								msg.collects = msgInfo.optInt("collects", 0);
								msg.sub_title = msgInfo.optString("sub_title","");
								msg.singer_id = msgInfo.optString("singer_id","");
								albumList.add(msg);
							}

							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_recommend_album", albumList);
						}
					}
				}
			}
		}catch (Exception ex) {
			if (retryNum <= 0)
				resultInfo = GetXiaMiRecommendAlbumList(type, skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}
	
	/**
	 * This is the uncached, no-retry counterpart of GetXiaMiRecommendAlbumList, with the same
	 * endpoint and field mapping. Each call therefore reflects the given type, skip and count.
	 */
	public static ResultInfo GetXiaMiAlbumList(String type, int skip, int count) {
		ArrayList<MusicAlbumInfo> albumList = new ArrayList<MusicAlbumInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = albumList;
		try {
			String result = HMI.GetRecommendAlbumListForXiaMi(type, skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							MusicAlbumInfo msg = new MusicAlbumInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							msg.id = msgInfo.optString("album_id", "");
							msg.title = msgInfo.optString("album_name", "");
							msg.pic_url = msgInfo.optString("album_img", "");
							msg.category = msgInfo.optInt("category", 0);
							msg.recommends = msgInfo.optInt("recommends", 0);
							msg.description = msgInfo.optString("description","");
							msg.company = msgInfo.optString("company", "");
							msg.song_count = msgInfo.optInt("song_count", 0);
							msg.singer_name = msgInfo.optString("singer_name","");
							msg.grade = msgInfo.optInt("grade", 0);
							msg.collects = msgInfo.optInt("collects", 0);
							msg.sub_title = msgInfo.optString("sub_title", "");
							msg.singer_id = msgInfo.optString("singer_id", "");
							albumList.add(msg);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}

	/**
	 * Follows the cache-first pattern under "xiami_recommend_artists". A cached list is returned
	 * for any skip and count, and each successful fetch overwrites the entry.
	 */
	public static ResultInfo GetXiaMiRecommendArtistsList(int skip, int count, boolean isRetry, int retryNum){
		ArrayList<SingerInfo> singerList = new ArrayList<SingerInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = singerList;
		
		try{
			Serializable data_cache = AppContext.mXiaMiCacheHelper.getSerializableCacheForKey("xiami_recommend_artists");
			if(data_cache != null){
				ArrayList<SingerInfo> tmp_list = (ArrayList<SingerInfo>) data_cache;
				resultInfo.code = 0;
				singerList.addAll(tmp_list);
			}
			else{
				String result = HMI.GetRecommendArtistsListForXiaMi(skip, count);
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								SingerInfo msg = new SingerInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								// Singers here take their picture from "pic_url", like the search
								// and related lists. The artist list by key reads "logo" instead.
								msg.setSingerId(msgInfo.optString("singer_id",""));
								msg.setSingerName(msgInfo.optString("singer_name", ""));
								msg.setPicUrl(msgInfo.optString("pic_url", ""));
								msg.setDescription(msgInfo.optString("description", ""));
								singerList.add(msg);
							}

							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_recommend_artists", singerList);
						}
					}
				}
			}
		}catch(Exception ex){
			if (retryNum <= 0)
				resultInfo = GetXiaMiRecommendArtistsList(skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * This is the uncached, no-retry counterpart of GetXiaMiRecommendArtistsList, using the same
	 * HMI endpoint and mapping.
	 */
	public static ResultInfo GetXiaMiArtistsList(int skip, int count) {
		ArrayList<SingerInfo> ArtistsList = new ArrayList<SingerInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = ArtistsList;
		try {
			String result = HMI.GetRecommendArtistsListForXiaMi(skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							SingerInfo msg = new SingerInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							msg.setSingerId(msgInfo.optString("singer_id", ""));
							msg.setSingerName(msgInfo.optString("singer_name",
									""));
							msg.setPicUrl(msgInfo.optString("pic_url", ""));
							msg.setDescription(msgInfo.optString("description",
									""));
							ArtistsList.add(msg);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}

	/**
	 * Page 1 is served from the cache first under "xiami_collect" and returns early on a hit;
	 * later pages always go to the server. categoryID, key and order are not part of the cache
	 * key, so a cached page 1 comes back for any of their values.
	 */
	public static ResultInfo GetXiaMiCollectionList(int categoryID, String key, String order, int skip, int count, boolean isRetry, int retryNum) {
		ArrayList<XiaMiCollect> mMusicList = new ArrayList<XiaMiCollect>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			String result = "";
			boolean isCache = false;
			// isCache is set here but reset before the request, so the final write depends on skip
			// alone.
			if(skip == 1){
				isCache = true;
				Serializable data_cache = AppContext.mXiaMiCacheHelper
						.getSerializableCacheForKey("xiami_collect");
				if (data_cache != null) {
					ArrayList<XiaMiCollect> tmp_list = (ArrayList<XiaMiCollect>) data_cache;
	
					resultInfo.code = 0;
					mMusicList.addAll(tmp_list);
					// On a cache hit, size is the cached list's length, the same meaning it has
					// after a fetch.
					resultInfo.size = mMusicList.size();
					return resultInfo;
				}
			}
			
			
			// result is still the empty string set above, so this branch runs after every cache
			// miss and for every later page.
			if(result.equals("")) {
				isCache = false;
				result = HMI.GetCollectionListForXiaMi(categoryID, key, order, skip,
						count);
			}
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						// size holds the number of entries in this page's data array and also
						// bounds the loop.
						resultInfo.size = jsonArray.length();
						for (int i = 0; i < resultInfo.size; i++) {
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							XiaMiCollect collect = new XiaMiCollect();
							collect.logo = msgInfo.optString("logo", "");
							collect.author_avatar = msgInfo.optString("author_avatar",
									"");
							collect.recommends = msgInfo.optInt("recommends", 0);
							collect.play_count = msgInfo.optInt("paly_count", 0);
							collect.favorites = msgInfo.optInt("favorites", 0);
							collect.songs_count = msgInfo.optInt("songs_count", 0);
							collect.downloads = msgInfo.optInt("downloads", 0);
							collect.user_name = msgInfo.optString("user_name", "");
							collect.gmt_create = msgInfo.optInt("gmt_modify", 0);
							collect.gmt_modify = msgInfo.optInt("gmt_modify", 0);
							collect.collect_name = msgInfo.optString("collect_name",
									"");
							collect.views = msgInfo.optInt("views", 0);
							// Html.fromHtml strips markup and decodes entities, for example
							// "&amp;" becomes "&". The CR and LF characters left over are then
							// removed so the description fits on one line.
							collect.description = Html.fromHtml(msgInfo.optString("description", "")).toString();  
							collect.description = collect.description.replaceAll("[\\n\\r]", "");						
							collect.logo_default = msgInfo.optBoolean("logo_default",	false);
							collect.user_id = msgInfo.optInt("user_id", 0);
							collect.list_id = msgInfo.optString("list_id", "");
							collect.comments = msgInfo.optInt("comments", 0);
							mMusicList.add(collect);
						}
						
						// Only page 1 is stored, matching the read above. isCache is false by this
						// point, so skip decides alone.
						if(skip == 1 && !isCache){
							AppContext.mXiaMiCacheHelper
							.setSerializableCacheForKey(
									"xiami_collect", mMusicList);
						}
					}
				}
			}
		} catch (Exception ex) {
			// With retryNum 0, the whole call, cache check included, runs once more with retryNum
			// 1.
			if (retryNum <= 0)
				resultInfo = GetXiaMiCollectionList(categoryID, key, order, skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}

	
	/**
	 * Fetches collections for a category key, with no cache and no retry. The field mapping
	 * matches GetXiaMiCollectionList, and size is set the same way.
	 */
	public static ResultInfo GetXiaMiCollectionListFromCategory(String key,
			int skip, int count) {
		ArrayList<XiaMiCollect> mMusicList = new ArrayList<XiaMiCollect>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			String result = HMI
					.GetCollectionListFromCategoryForXiaMi(key, skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				
				// Raw CR and LF are removed, so the JSON parser never sees line breaks.
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				// Pairs of spaces are removed everywhere, inside string values as well as between
				// tokens. Three spaces in a row become one, and four become none.
				result = result.replace("  ", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						resultInfo.size = jsonArray.length();
						for (int i = 0; i < resultInfo.size; i++) {
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							XiaMiCollect collect = new XiaMiCollect();
							collect.logo = msgInfo.optString("logo", "");
							collect.author_avatar = msgInfo.optString("author_avatar",
									"");
							collect.recommends = msgInfo.optInt("recommends", 0);
							collect.play_count = msgInfo.optInt("paly_count", 0);
							collect.favorites = msgInfo.optInt("favorites", 0);
							collect.songs_count = msgInfo.optInt("songs_count", 0);
							collect.downloads = msgInfo.optInt("downloads", 0);
							collect.user_name = msgInfo.optString("user_name", "");
							collect.gmt_create = msgInfo.optInt("gmt_modify", 0);
							collect.gmt_modify = msgInfo.optInt("gmt_modify", 0);
							collect.collect_name = msgInfo.optString("collect_name",
									"");
							collect.views = msgInfo.optInt("views", 0);
							collect.description = Html.fromHtml(msgInfo.optString("description", "")).toString();   
							collect.description = collect.description.replaceAll("[\\n\\r]", "");	
							collect.logo_default = msgInfo.optBoolean("logo_default",
									false);
							collect.user_id = msgInfo.optInt("user_id", 0);
							collect.list_id = msgInfo.optString("list_id", "");
							collect.comments = msgInfo.optInt("comments", 0);
							mMusicList.add(collect);
						}

					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}
	
	/**
	 * Builds a three-level tree. Each data entry becomes a XiaMiRanking for one category, each of
	 * its "items" a XiaMiRankingInfo, and each item's optional "songs" the MusicInfo list inside
	 * it. The whole tree is cached under "xiami_ranking" and served from there on later calls. A
	 * category without an "items" array throws, which sends the call to the retry.
	 */
	public static ResultInfo GetXiaMiRankList(boolean isRetry, int retryNum){
		ArrayList<XiaMiRanking> rankList = new ArrayList<XiaMiRanking>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = rankList;
		
		try {
			Serializable data_cache = AppContext.mXiaMiCacheHelper
					.getSerializableCacheForKey("xiami_ranking");

			if (data_cache != null) {
				ArrayList<XiaMiRanking> tmp_list = (ArrayList<XiaMiRanking>) data_cache;

				resultInfo.code = 0;
				rankList.addAll(tmp_list);
			} else {
				String result = HMI.GetRankListInfoForXiami();
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					
					// As in the collection fetch, raw CR and LF are removed, so the JSON parser never
					// sees line breaks.
					result = result.replaceAll("\r", "");
					result = result.replaceAll("\n", "");
					
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								XiaMiRanking rank = new XiaMiRanking();
								JSONObject category = jsonArray.getJSONObject(i);
								
								// The category label is kept as a string; its items are attached
								// below in server order.
								rank.category = category.optString("category", "");
								JSONArray items = category.getJSONArray("items");
								int item_len = items.length();
								for(int j=0;j<item_len;j++){
									JSONObject item = items.getJSONObject(j);
									XiaMiRankingInfo rankInfo = new XiaMiRankingInfo();
									rankInfo.id = item.optString("id", "");
									rankInfo.logo = item.optString("logo", "");
									rankInfo.logo_middle = item.optString("logo_middle", "");
									rankInfo.share_type = item.optString("share_type", "");
									rankInfo.title = item.optString("title", "");
									// type gets the same string as id. GetXiaMiRankingMusicList
									// likewise uses one string both as the id sent to HMI and as
									// its cache key.
									rankInfo.type = rankInfo.id;
									rankInfo.update_date = item.optString("time", "");
									
									// "songs" is optional. optJSONArray returns null when it is
									// absent, and the item is still added, just without songs.
									JSONArray songs = item.optJSONArray("songs");
									if(songs != null){
										int songs_len = songs.length();
										for(int s = 0;s < songs_len;s++){
											MusicInfo music = new MusicInfo();
											JSONObject song = songs.getJSONObject(s);		
											music.set_id(song.optString("song_id", "0"));
											music.setName(song.optString("song_name", ""));
											music.setAlbumId(song.optString("album_id", ""));
											music.setTitle(music.getName());
											music.setUrl(song.optString("url", ""));
											music.setSinger(song.optString("singer_name", ""));
											music.setSingerId(song.optString("singer_id", ""));
											music.setDuration(song.optString("duration", ""));
											String dur = music.getDuration();
											// Here the hour field is cut only when the value has
											// exactly eight characters: "00:03:45" becomes
											// "03:45". A shorter value such as "00:45" is kept.
											// The other song lists trim any value longer than
											// three characters.
											if(dur.length()==8 && 
													dur.substring(0, 2).equals("00"))
												music.setDuration(dur.substring(3, dur.length()));
											music.setAlbum(song.optString("album_name", ""));
											music.setAlbumPath(song.optString("logo", ""));
											music.recommends = song.optInt("recommends",
													0);
											music.singer_logo = song.optString(
													"singer_logo", "");
											music.play_count = song.optInt("play_counts", 0);
											music.lyric = song.optString("lyric", "");
											music.setFrom(6);
											music.setSize(song.optString("music_size", "1024"));
											music.setFormat(song.optString("music_format", "mp3"));
											rankInfo.musicList.add(music);
										}
									}
									
									rank.items.add(rankInfo);
								}
								
								rankList.add(rank);
							}
						}
						
						// This write sits outside the success block, so it tests the code itself.
						// isCache is never true here, so only the code decides.
						if(!isCache && resultInfo.code == 0){
							AppContext.mXiaMiCacheHelper
									.setSerializableCacheForKey(
											"xiami_ranking", rankList);
						}
					}
				}
			}
		}catch(Exception ex){
				// A failure anywhere in the tree discards the whole tree through a single retry
				// when retryNum is 0.
				if (retryNum <= 0)
				resultInfo = GetXiaMiRankList(true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		return resultInfo;
	}
	
	/**
	 * Fetches count radios, each with its own songs, with no cache and no retry. On an exception,
	 * the radios already built stay in the list. Every song is flagged isXiaMiRadio.
	 */
	public static ResultInfo GetXiaMiRuessRadioInfo(int count){
		ArrayList<XiaMiRadioInfo> radioList = new ArrayList<XiaMiRadioInfo>();
		ResultInfo mResultInfo = new ResultInfo();
		mResultInfo.code = -1;
		mResultInfo.object = radioList;
		
		try {
			String result = HMI.GetGuessRadioForXiaMi(count);
			if (result != null && !result.equals("")) {
				mResultInfo.code = 1;
				
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					mResultInfo.code = jsonObj.optInt("code", -1);
					if (mResultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							XiaMiRadioInfo radioInfo = new XiaMiRadioInfo();
							JSONObject category = jsonArray.getJSONObject(i);
							
							radioInfo.name = category.optString("radio_name", "");
							radioInfo.id = category.optString("radio_id", "");
							// Concatenating with the empty string gives object_id the same text as
							// id. A missing "radio_id" leaves both as "".
							radioInfo.object_id = "" + radioInfo.id;
							radioInfo.logo = category.optString("logo", "");
							
							// A radio without a "songs" array is kept with no songs.
							JSONArray items = category.optJSONArray("songs");
							int item_len = items == null ? 0 : items.length();
							for(int j=0;j<item_len;j++){
								JSONObject item = items.getJSONObject(j);
								MusicInfo music = new MusicInfo();
								music.set_id(item.optString("song_id", "0"));
								music.setName(item.optString("song_name", ""));
								music.setTitle(music.getName());
								music.setUrl(item.optString("url", ""));
								music.setSingerId(item.optString("singer_id", ""));
								music.setSinger(item.optString("singer_name",""));
								music.setDuration(item.optString("duration", ""));
								String dur = music.getDuration();
								if(dur.length() > 3 && dur.substring(0, 2).equals("00"))
									music.setDuration(dur.substring(3, dur.length()));
								music.setAlbum(item.optString("album_name", ""));
								music.setAlbumPath(item.optString("logo", ""));
								music.recommends = item.optInt("recommends", 0);
								music.singer_logo = item.optString("singer_logo", "");
								music.play_count = item.optInt("play_counts", 0);
								music.lyric = item.optString("lyric", "");
								music.setSize(item.optString("music_size", "1024"));
								music.isXiaMiRadio = true;
								music.setFormat(item.optString("music_format", "mp3"));
								music.setFrom(6);
								music.setSize(item.optString("music_size", "1024"));
								music.setFormat(item.optString("music_format", "mp3"));
								radioInfo.songs.add(music);
							}
							
							radioList.add(radioInfo);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return mResultInfo;
	}
	
	/**
	 * The cache key is the radio id itself, and GetXiaMiHotRadioList shares it. type, skip and
	 * count reach the server only on a miss. A non-empty cached list is returned whatever page is
	 * asked for, and each fetched page replaces the entry.
	 */
	public static ResultInfo GetXiaMiRadioMusicList(String id, int type, int skip, int count,boolean isRetry,int retryNum){
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try{
			Serializable data_cache = AppContext.mXiaMiCacheHelper.getSerializableCacheForKey(id);
			// an empty cached list is fetched again
			if(data_cache != null && !data_cache.toString().equals("[]")){
				ArrayList<MusicInfo> tmp_list = (ArrayList<MusicInfo>) data_cache;
				resultInfo.code = 0;
				mMusicList.addAll(tmp_list);
			}
			else{
				String result = HMI.GetRadioMusicListForXiaMi(id, type, skip, count);
				boolean isCache = false;
				if(result != null && !result.equals("")){
					resultInfo.code = 1;
					
					result = result.replaceAll("\r", "");
					result = result.replaceAll("\n", "");
					
					JSONObject jsonObj = new JSONObject(result);
					if(jsonObj != null){
						resultInfo.code = jsonObj.optInt("code", -1);
						if(resultInfo.code == 0){
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								MusicInfo music = new MusicInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								music.set_id(msgInfo.optString("song_id", "0"));
								music.setName(msgInfo.optString("song_name", ""));
								music.setTitle(music.getName());
								music.setUrl(msgInfo.optString("url", ""));
												
								music.setSinger(msgInfo.optString("singer_name", ""));
								music.setSingerId(msgInfo.optString("singer_id", ""));
								music.setDuration(msgInfo.optString("duration", ""));
								String dur = music.getDuration();
								if(dur.length() > 3 && dur.substring(0, 2).equals("00"))
									music.setDuration(dur.substring(3, dur.length()));
								music.setAlbum(msgInfo.optString("album_name", ""));
								music.setAlbumPath(msgInfo.optString("logo", ""));
								music.recommends = msgInfo.optInt("recommends", 0);
								music.singer_logo = msgInfo.optString("singer_logo", "");
								music.play_count = msgInfo.optInt("play_counts", 0);
								music.lyric = msgInfo.optString("lyric", "");
								// list_id ties each song to the radio id it was fetched for.
								music.list_id = id;
								music.setFrom(6);
								music.isXiaMiRadio = true;
								music.setSize(msgInfo.optString("music_size", "1024"));
								music.setFormat(msgInfo.optString("music_format", "mp3"));
								mMusicList.add(music);
							}
							if(!isCache)
							{
								AppContext.mXiaMiCacheHelper.setSerializableCacheForKey(id, mMusicList);
							}
						}
					}
				}
			}
		}catch(Exception ex){
			if (retryNum <= 0)
				resultInfo = GetXiaMiRadioMusicList(id, type, skip, count, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Loads radio categories with their radios and caches them as a whole under
	 * "xiami_radio_category". page and limit are sent only on a miss, and a cached list is
	 * returned for any page.
	 */
	public static ResultInfo GetXiaMiRadioInfo(int page, int limit,boolean isRetry, int retryNum){
		ArrayList<XiaMiRadioTypeInfo> typeList = new ArrayList<XiaMiRadioTypeInfo>();
		ResultInfo mResultInfo = new ResultInfo();
		mResultInfo.code = -1;
		mResultInfo.object = typeList;
		
		try {
			Serializable data_cache = AppContext.mXiaMiCacheHelper
					.getSerializableCacheForKey("xiami_radio_category");

			if (data_cache != null) {
				ArrayList<XiaMiRadioTypeInfo> tmp_list = (ArrayList<XiaMiRadioTypeInfo>) data_cache;
				mResultInfo.code = 0;
				typeList.addAll(tmp_list);
			} else {
				String result = HMI.GetRadioInfoForXiaMi(page, limit);
				boolean isCache = false;
				if (result != null && !result.equals("")) {
					mResultInfo.code = 1;

					result = result.replaceAll("\r", "");
					result = result.replaceAll("\n", "");

					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						mResultInfo.code = jsonObj.optInt("code", -1);
						if (mResultInfo.code == 0) {
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								XiaMiRadioTypeInfo typeInfo = new XiaMiRadioTypeInfo();
								JSONObject category = jsonArray.getJSONObject(i);

								typeInfo.type_id = category.optInt("type_id", 0);
								typeInfo.type_name = category.optString(
										"type_name", "");

								// Each category is expected to carry "radios". When it is missing,
								// optJSONArray returns null, the length call throws, and control
								// goes to the catch block and its retry.
								JSONArray radios = category.optJSONArray("radios");
								int radios_len = radios.length();
								for (int j = 0; j < radios_len; j++) {
									XiaMiRadioInfo radioInfo = new XiaMiRadioInfo();
									JSONObject radioItem = radios.getJSONObject(j);
									
									radioInfo.id = radioItem.optString("id", "");
									radioInfo.category = radioItem.optInt("type", 0);
									radioInfo.logo = radioItem.optString("logo", "");
									radioInfo.name = radioItem.optString("name", "");
									radioInfo.object_id = radioInfo.id;
									// Each radio's id and category are written to the "jni_dev"
									// log as it is parsed.
									AppContext.writeLog("jni_dev", "hot radio id:" + radioInfo.object_id + "   category:" + radioInfo.category);
									typeInfo.radios.add(radioInfo);
								}
								typeList.add(typeInfo);
							}

							if (!isCache)
								AppContext.mXiaMiCacheHelper
										.setSerializableCacheForKey(
												"xiami_radio_category", typeList);
						}
					}
				}
			}
		}catch (Exception ex) {
			if (retryNum <= 0)
				mResultInfo = GetXiaMiRadioInfo(page, limit, true, retryNum + 1);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		return mResultInfo;
	}
	
	/**
	 * Returns the songs of one collection, looked up by id through GetInfoByIdForXiaMi, with no
	 * cache and no retry. Here "data" is an object whose "songs" array holds the tracks, not the
	 * flat data array of the list endpoints.
	 */
	public static ResultInfo GetXiaMiCollectionMusicList(String key, int skip, int count){
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try{
			String result = HMI.GetInfoByIdForXiaMi(key, skip, count);
			if(result != null && !result.equals("")){
				resultInfo.code = 1;
				
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
							
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					resultInfo.code = jsonObj.optInt("code", -1);
					if(resultInfo.code == 0){
						JSONArray jsonArray = jsonObj.getJSONObject("data").getJSONArray("songs");
						int len = jsonArray.length();
						for(int i=0;i<len;i++){
							MusicInfo music = new MusicInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							
							music.set_id(msgInfo.optString("song_id", "0"));
							music.setName(msgInfo.optString("song_name", ""));
							music.setTitle(music.getName());
							music.setUrl(msgInfo.optString("url", ""));
							
							music.setSinger(msgInfo.optString("singer_name", ""));
							music.setSingerId(msgInfo.optString("singer_id", ""));
							music.setDuration(msgInfo.optString("duration", ""));
							String dur = music.getDuration();
							if(dur.length() > 3 && dur.substring(0, 2).equals("00"))
								music.setDuration(dur.substring(3, dur.length()));
							music.setAlbum(msgInfo.optString("album_name", ""));
							music.setAlbumPath(msgInfo.optString("logo", ""));
							music.recommends = msgInfo.optInt("recommends", 0);
							music.singer_logo = msgInfo.optString("singer_logo", "");
							music.play_count = msgInfo.optInt("play_counts", 0);
							music.lyric = msgInfo.optString("lyric", "");
							music.setSize(msgInfo.optString("music_size", "1024"));
							music.setFormat(msgInfo.optString("music_format", "mp3"));
							
							music.setFrom(6);
							
							mMusicList.add(music);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Serves from the cache first under the type string itself, so each ranking has its own entry.
	 * It uses the same HMI id lookup as the collection songs, but reads "data" as a flat array.
	 * page and pageSize matter only on a miss. The retry arguments come before the paging ones,
	 * and the retry call keeps that order.
	 */
	public static ResultInfo GetXiaMiRankingMusicList(String type , boolean isRetry,int retryNum,int page,int pageSize){
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try{
			Serializable data_cache = AppContext.mXiaMiCacheHelper.getSerializableCacheForKey(type);
			if(data_cache != null){
				ArrayList<MusicInfo> tmp_list = (ArrayList<MusicInfo>) data_cache;
				
				resultInfo.code = 0;
				mMusicList.addAll(tmp_list);
			}
			else{
				String result = HMI.GetInfoByIdForXiaMi(type, page, pageSize);
				boolean isCache = false;
				if(result != null && !result.equals("")){
					resultInfo.code = 1;
					result = result.replaceAll("\r", "");
					result = result.replaceAll("\n", "");
					
					JSONObject jsonObj = new JSONObject(result);
					if(jsonObj != null){
						resultInfo.code = jsonObj.optInt("code", -1);
						if(resultInfo.code == 0){
							JSONArray jsonArray = jsonObj.getJSONArray("data");
							int len = jsonArray.length();
							for(int i=0; i < len;i++){
								MusicInfo music = new MusicInfo();
								JSONObject msgInfo = jsonArray.getJSONObject(i);
								
								music.set_id(msgInfo.optString("song_id", "0"));
								music.setName(msgInfo.optString("song_name", ""));
								music.setTitle(music.getName());
								music.setUrl(msgInfo.optString("url", ""));
								
								music.setSinger(msgInfo.optString("singer_name", ""));
								music.setSingerId(msgInfo.optString("singer_id", ""));
								music.setDuration(msgInfo.optString("duration", ""));
								String dur = music.getDuration();
								if(dur.length() > 3 && dur.substring(0, 2).equals("00"))
									music.setDuration(dur.substring(3,dur.length()));
								music.setAlbum(msgInfo.optString("album_name", ""));
								music.setAlbumPath(msgInfo.optString("logo", ""));
								music.recommends = msgInfo.optInt("recommends",	0);
								music.singer_logo = msgInfo.optString("singer_logo", "");
								music.play_count = msgInfo.optInt("play_counts", 0);
								music.lyric = msgInfo.optString("lyric", "");
								
								music.setFrom(6);
								music.setSize(msgInfo.optString("music_size", "1024"));
								music.setFormat(msgInfo.optString("music_format", "mp3"));
								
								mMusicList.add(music);
							}
							if(!isCache)
							{
								AppContext.mXiaMiCacheHelper.setSerializableCacheForKey(type, mMusicList);
							}
						}
					}
				}
			}
		}catch(Exception ex){
			if (retryNum <= 0)
				resultInfo = GetXiaMiRankingMusicList(type, true, retryNum + 1, page, pageSize);
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}

	/**
	 * Searches songs by key and category, with no cache and no retry. The raw response goes to the
	 * "search_dev" log before any check.
	 */
	public static ResultInfo SearchInfoFromKey(String key, String category,
			int skip, int count) {
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			String result = HMI.SearchInfoForXiaMi(key, skip, count, category);
			AppContext.writeLog("search_dev", result);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							MusicInfo music = new MusicInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							music.set_id(msgInfo.optString("song_id", "0"));
							music.setName(msgInfo.optString("song_name", ""));
							music.setTitle(music.getName());
							music.setUrl(msgInfo.optString("url", ""));

							// Songs with an empty url are dropped here, before the other fields
							// are read, so they never trigger the duration lookup below.
							if (music.getUrl().equals(""))
								continue;

							music.setSinger(msgInfo.optString("singer_name",
									""));
							music.setSingerId(msgInfo.optString("singer_id", ""));
							music.setDuration(msgInfo.optString("duration", ""));
							music.setAlbum(msgInfo.optString("album_name", ""));
							music.setAlbumPath(msgInfo.optString("logo", ""));
							music.recommends = msgInfo.optInt("recommends", 0);
							music.singer_logo = msgInfo.optString(
									"singer_logo", "");
							music.play_count = msgInfo.optInt("play_counts", 0);
							music.lyric = msgInfo.optString("lyric", "");
							music.setFrom(6);
							
							music.setSize(msgInfo.optString("music_size", "1024"));
							music.setFormat(msgInfo.optString("music_format", "mp3"));
							
							// A song with no duration triggers GetXiaMiSongUrl for its id, which
							// is one extra server request per such song. That method always sets a
							// new MusicInfo as its object, so the cast never sees null. The
							// looked-up duration is used only when it is non-empty.
							if(music.getDuration().equals("")){
								ResultInfo res_info = GetXiaMiSongUrl(music.get_id());
								MusicInfo tmp = (MusicInfo)res_info.object;
								if(!tmp.getDuration().equals(""))
									music.setDuration(tmp.getDuration());
							}
							
							// Trimming comes after the lookup, so it applies to whichever duration
							// the song ended up with.
							String dura = music.getDuration();
							if (!dura.equals("")) {
								if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
									music.setDuration(dura.substring(3,	dura.length()));
								}
							}
														
							mMusicList.add(music);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}

	/**
	 * Lists singers for a key. The picture comes from "logo" here rather than "pic_url", and the
	 * server's "keys" string is kept on each singer.
	 */
	public static ResultInfo GetXiaMiArtistList(String key, int skip, int count) {
		ArrayList<SingerInfo> mSingerList = new ArrayList<SingerInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mSingerList;
		try {
			String result = HMI.GetArtitsListForXiaMi(key, skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");

				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							SingerInfo singer = new SingerInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							singer.setPicUrl(msgInfo.optString("logo", ""));
							singer.setSingerId(msgInfo.optString("singer_id", ""));
							singer.setSingerName(msgInfo.optString(
									"singer_name", ""));
							singer.keys = msgInfo.optString("keys", "");
							mSingerList.add(singer);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}
	
	/**
	 * Returns the songs of one singer. The singer's name and logo are read once from the top of
	 * "data" and set on every song in place of any per-song singer name. singer_id is still read
	 * per song.
	 */
	public static ResultInfo GetXiaMiSingerMusicList(String key, int skip, int count){
		ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try{
			String result = HMI.GetInfoByIdForXiaMi(key, skip, count);
			if(result != null && !result.equals("")){
				resultInfo.code = 1;
				
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					resultInfo.code = jsonObj.optInt("code", -1);
					if(resultInfo.code == 0){
						JSONObject data = jsonObj.getJSONObject("data");
						String singer_logo = data.optString("logo", "");
						String singer_name = data.optString("singer_name", "");
						JSONArray jsonArray = data.getJSONArray("songs");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							MusicInfo music = new MusicInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							music.set_id(msgInfo.optString("song_id", "0"));
							music.setName(msgInfo.optString("song_name", ""));
							music.setTitle(music.getName());
							music.setUrl(msgInfo.optString("url", ""));

							music.setSinger(singer_name);
							music.setSingerId(msgInfo.optString("singer_id", ""));
							music.setDuration(msgInfo.optString("duration", ""));
							String dura = music.getDuration();
							if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
								music.setDuration(dura.substring(3,	dura.length()));
							}
							music.setAlbum(msgInfo.optString("album_name", ""));
							music.setAlbumPath(msgInfo.optString("logo", ""));
							music.recommends = msgInfo.optInt("recommends", 0);
							music.singer_logo = singer_logo;
							music.play_count = msgInfo.optInt("play_counts", 0);
							music.lyric = msgInfo.optString("lyric", "");
							music.setFrom(6);
							music.setSize(msgInfo.optString("music_size","1024"));
							music.setFormat(msgInfo.optString("music_format","mp3"));
							mMusicList.add(music);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Album search results, mapped field for field like the other album lists; there is no cache
	 * and no retry.
	 */
	public static ResultInfo GetXiaMiSearchAlbumList(String key, int skip, int count){
		ArrayList<MusicAlbumInfo> mMusicList = new ArrayList<MusicAlbumInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mMusicList;
		try {
			String result = HMI.SearchAlbumListForXiaMi(key, skip, count);
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;

				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");

				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							MusicAlbumInfo msg = new MusicAlbumInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							msg.id = msgInfo.optString("album_id", "");
							msg.title = msgInfo.optString("album_name", "");
							msg.pic_url = msgInfo.optString("album_img", "");
							msg.category = msgInfo.optInt("category", 0);
							msg.recommends = msgInfo.optInt("recommends", 0);
							msg.description = msgInfo
									.optString("description", "");
							msg.company = msgInfo.optString("company", "");
							msg.song_count = msgInfo.optInt("song_count", 0);
							msg.singer_name = msgInfo.optString("singer_name",
									"");
							msg.grade = msgInfo.optInt("grade", 0);
							msg.collects = msgInfo.optInt("collects", 0);
							msg.sub_title = msgInfo.optString("sub_title", "");
							msg.singer_id = msgInfo.optString("singer_id", "");
							mMusicList.add(msg);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}
	
	/**
	 * Singer search results, with the picture read from "pic_url" and no cache or retry.
	 */
	public static ResultInfo GetXiaMiSearchSingerList(String key, int skip, int count){
		ArrayList<SingerInfo> mSingerList = new ArrayList<SingerInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = mSingerList;
		try{
			String result = HMI.SearchSingerInfoForXiaMi(key, skip, count);
			if(result != null && !result.equals("")){
				resultInfo.code = 1;
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					resultInfo.code = jsonObj.optInt("code", -1);
					if(resultInfo.code == 0){
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for(int i=0; i < len;i++){
							SingerInfo msg = new SingerInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							msg.setSingerId(msgInfo.optString("singer_id",""));
							msg.setSingerName(msgInfo.optString("singer_name", ""));
							msg.setPicUrl(msgInfo.optString("pic_url", ""));
							msg.setDescription(msgInfo.optString("description", ""));
							mSingerList.add(msg);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Each data entry is a tag group: its "title" plus the plain strings in "words". A group
	 * without "words" makes optJSONArray return null, and the loop's length call throws. With no
	 * retry, the groups parsed before it are returned with code 0.
	 */
	public static ResultInfo GetXiaMiCollectionCategoryTags() {
		
		ArrayList<XiaMiCollectionTag> tagList = new ArrayList<XiaMiCollectionTag>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = tagList;
		try {
			String result = HMI.GetCollectionCategoryTagsForXiaMi();
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;

				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");

				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							XiaMiCollectionTag tag = new XiaMiCollectionTag();
							tag.title = msgInfo.optString("title", "");
							
							JSONArray tag_list = msgInfo.optJSONArray("words");
							for(int j = 0; j < tag_list.length(); j++){
								String str = tag_list.getString(j);
								tag.words.add(str);
							}
							
							tagList.add(tag);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}

		return resultInfo;
	}

	/**
	 * Hot radios, each with a short preview. This method has no cache of its own and no retry, so
	 * an exception on one radio ends the loop and returns the radios built so far. Each radio adds
	 * one more request through GetXiaMiRadioMusicList unless its id already has a non-empty cache
	 * entry.
	 */
	public static ResultInfo GetXiaMiHotRadioList() {
		ResultInfo resultInfo = new ResultInfo();
		ArrayList<XiaMiRadioInfo> radioList = new ArrayList<XiaMiRadioInfo>();
		
		resultInfo.code = -1;
		resultInfo.object = radioList;
		
		try {
			String result = HMI.GetHotRadioListForXiaMi();
			if (result != null && !result.equals("")) {
				resultInfo.code = 1;
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");

				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					resultInfo.code = jsonObj.optInt("code", -1);
					if (resultInfo.code == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							XiaMiRadioInfo radio = new XiaMiRadioInfo();
							JSONObject msgInfo = jsonArray.getJSONObject(i);
							radio.id = msgInfo.optString("radio_id", "");
							radio.category = msgInfo.optInt("category", 0);
							// Logo and name come from "radio_logo" and "radio_name" here, not the
							// "logo" and "title" keys of the recommended radio list. This list
							// also records play_count.
							radio.logo = msgInfo.optString("radio_logo", "");
							radio.description = msgInfo.optString("description", "");
							radio.name = msgInfo.optString("radio_name", "");
							radio.play_count = msgInfo.optInt("play_count", 0);
							radio.object_id = msgInfo.optString("radio_id", "");
							
							AppContext.writeLog("jni_dev", "hot radio id:" + radio.object_id + "   category:" + radio.category);
							
							// Each hot radio gets a three-song preview from page 1. It goes
							// through GetXiaMiRadioMusicList, so the preview is served from, and
							// stored under, the cache key equal to the radio id. That entry is then
							// replaced by an empty list, which counts as a miss, so a later full
							// fetch of the same radio calls the server. The list is cloned so that
							// the radio holds its own ArrayList rather than the one inside the
							// returned ResultInfo.
							radio.songs = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) GetXiaMiRadioMusicList(radio.object_id, radio.category, 1, 3, false,
									0).object)
									.clone();
							AppContext.mXiaMiCacheHelper.setSerializableCacheForKey(radio.object_id, new ArrayList<MusicInfo>());
							radioList.add(radio);
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Fills the given MusicInfo in place from the id lookup (page 1, count 0) and returns nothing.
	 * Failures are only logged, and the song keeps whatever fields were set before the error. Two
	 * response shapes are handled: a "url_list" of quality variants, or a single flat "url".
	 */
	public static void GetXiaMiSongUrlEx(MusicInfo music){
		try{
			String result = HMI.GetInfoByIdForXiaMi(music.get_id(), 1, 0);
			if(result != null && !result.equals("")){
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					int code = jsonObj.optInt("code", -1);
					if(code == 0){
						// isCn holds only when the device locale's country is CN or TW and the id
						// starts with "*CCA". In the flat-url branch it makes the name and album
						// prefer their "_cn" variants. The locale is read through
						// AppContext.mContext, and any failure there ends in the catch block.
						String language = AppContext.mContext.getResources().getConfiguration().locale.getCountry();
						boolean isCn = false;
						if((language.equals("CN") || language.equals("TW")) 
								&& music.get_id().startsWith("*CCA"))
							isCn = true;					
						
						JSONObject data = jsonObj.getJSONObject("data");
						JSONArray url_list = data.optJSONArray("url_list");
						if(url_list != null){
							int len = url_list.length();
							
							music.setSingerId(data.optString("singer_id",""));
							music.setName(data.optString("song_name", ""));
							music.setSinger(data.optString("singer_name", ""));
							music.setAlbum(data.optString("album_name", ""));
							music.lyric = data.optString("lyric", "");
							music.setTitle(data.optString("song_name", ""));
							// maxQuality starts at 0, so the song's url comes from the variant
							// with the highest bitrate, and a variant reporting 0 is never chosen.
							// For bitrates 128, 320 and 192 the url is the 320 one's; with equal
							// bitrates the first one seen stays. Only flac and mp3 variants are
							// added to mQualityList or can supply the url; any other format is
							// skipped.
							int maxQuality = 0;
							for(int i=0;i<len;i++){
								JSONObject item = url_list.optJSONObject(i);
								QualityInfo query = new QualityInfo();
								query.setBitrate(item.optInt("bitrate", 0));
								// A missing per-variant duration defaults to "04:00". The trim
								// below leaves it alone because it does not start with "00".
								query.setDuration(item.optString("duration", "04:00"));
								String dura = query.getDuration();
								if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
									query.setDuration(dura.substring(3,	dura.length()));
								}
								query.setFormat(item.optString("format", "mp3"));
								if (query.getFormat().equals("flac")
										|| query.getFormat().equals("mp3")) {
									query.setSize(item.optString("size", ""));
									query.setUrl(item.optString("url", ""));
									query.setFormat(item.optString("format",
											"mp3"));
									if(query.getBitrate() > maxQuality){
										music.setUrl(query.getUrl());
										maxQuality = query.getBitrate();
									}
									query.setTypeDescription(item.optString("type_description", ""));
									music.mQualityList.add(query);
								}
							}
						}
						else{
							// Without url_list, the song is filled only when a flat url exists. An
							// empty url leaves the MusicInfo as it was, apart from nothing.
							String url = data.optString("url","");
							if(!url.equals("")){
								music.setName(data.optString("song_name", ""));
								// The name starts as song_name. When that is empty, the literal
								// text "null", or isCn holds, a usable song_name_cn replaces it.
								// If the name is still empty or "null", "title" is used. Example:
								// song_name "null", song_name_cn "" and title "Intro" give
								// "Intro".
								if (music.getName().equals("") || music.getName().equals("null") || isCn) {
									String name_cn = data.optString("song_name_cn", "");
									if(!name_cn.equals("") && !name_cn.equals("null"))
										music.setName(name_cn);
									if(music.getName().equals("") || music.getName().equals("null")){
										name_cn = data.optString("title", "");
										music.setName(name_cn);
									}										
								}
								
								music.setTitle(music.getName());
								music.setUrl(url);
								music.setSinger(data.optString("singer_name",""));
								music.setSingerId(data.optString("singer_id", ""));
								// The singer falls back from singer_name to "nickname" and finally
								// to the title, which was just set from the name.
								if (music.getSinger().equals("") || music.getSinger().equals("null")) {
									music.setSinger(data.optString("nickname", ""));
									if(music.getSinger().equals("") || music.getSinger().equals("null"))
										music.setSinger(music.getTitle());
								}
								
								music.setDuration(data.optString("duration", ""));
								String dura = music.getDuration();
								if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
									music.setDuration(dura.substring(3,	dura.length()));
								}
								music.setAlbum(data.optString("album_name", ""));
								if (music.getAlbum().equals("") || music.getAlbum().equals("null") || isCn) {
									String album_name_cn = data.optString("album_name_cn", "");
									if(!album_name_cn.equals("") && !album_name_cn.equals("null"))
										music.setAlbum(album_name_cn);
								}
								music.setAlbumPath(data.optString("logo", ""));
								music.recommends = data.optInt("recommends", 0);
								music.logo_small = data.optString("logo_small", "");
								music.logo_middle = data.optString("logo_middle", "");
								music.logo_large = data.optString("logo_large", "");
								// singer_logo reads the same "logo" value as the album path.
								music.singer_logo = data.optString("logo", "");
								music.play_count = data.optInt("play_counts", 0);
								music.setAlbumId(data.optString("album_id", ""));
								music.lyric = data.optString("lyric", "");
								music.setSize(data.optString("music_size", "1024"));
								music.setFormat(data.optString("music_format", "mp3"));
							}
						}
					}
				}
			}
		}catch(Exception ex){
			AppContext.writeLog("hamebox", "get song info from id's exception:" + ex.toString());
		}
	}
	/*
	 * 根据ID获取歌曲信息
	 */
	public static ResultInfo GetXiaMiSongUrl(String key){
		// Returns a new MusicInfo for the id as the result's object on every path, filled
		// according to the id's form. Ids starting with "H" go to
		// OnlineHelper.getUrlFromIDForCloudPlay. Ids starting with "*BZA" read an array of
		// entries. All others read the same two shapes as GetXiaMiSongUrlEx. The "from" value set
		// on the song differs per path.
		MusicInfo music = new MusicInfo();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = music;
		try {
			// Ids starting with "H" never reach HMI. The code becomes 0 only when the online
			// helper reports success; otherwise it stays -1.
			if (!key.startsWith("H")) {
				String result = HMI.GetInfoByIdForXiaMi(key, 1, 0);
				if (result != null && !result.equals("")) {
					resultInfo.code = 1;
					JSONObject jsonObj = new JSONObject(result);
					if (jsonObj != null) {
						resultInfo.code = jsonObj.optInt("code", -1);
						if (resultInfo.code == 0) {
							// Each array entry overwrites the same MusicInfo, so the last entry's
							// name, url and picture win. The name doubles as album, singer and
							// title.
							if (key.startsWith("*BZA")) {
								JSONArray datas = jsonObj.optJSONArray("data");
								if (datas != null) {
									int len = datas.length();
									for (int i = 0; i < len; i++) {
										JSONObject data = datas
												.optJSONObject(i);
										music.set_id(key);
										music.setName(data
												.optString("name", ""));
										music.setUrl(data.optString("url", ""));
										music.setAlbumPath(data.optString("pic",
												""));
										music.setAlbum(music.getName());
										music.setSinger(music.getName());
										music.setTitle(music.getName());
										music.setSize("1024");
										music.setFrom(3);
									}
								}
							} else {
								String language = AppContext.mContext.getResources().getConfiguration().locale.getCountry();
								boolean isCn = false;
								if((language.equals("CN") || language.equals("TW")) 
										&& key.startsWith("*CCA"))
									isCn = true;
								
								JSONObject data = jsonObj.getJSONObject("data");
								JSONArray url_list = data.optJSONArray("url_list");
								if(url_list != null){	//有多种音质的地址
									int len = url_list.length();
									music.setSingerId(data.optString("singer_id", ""));
									music.setName(data.optString("song_name", ""));
									music.setSinger(data.optString("singer_name", ""));
									music.setAlbum(data.optString("album_name", ""));
									// Here the id stays the requested key. The flat branch below
									// takes it from the response's "song_id" instead.
									music.set_id(key);
									music.lyric = data.optString("lyric", "");
									music.setTitle(data.optString("song_name", ""));
									int maxQuality = 0;
									for(int i=0;i<len;i++){
										JSONObject item = url_list.optJSONObject(i);
										QualityInfo query = new QualityInfo();
										query.setBitrate(item.optInt("bitrate", 0));
										query.setDuration(item.optString("duration", "04:00"));
										String dura = query.getDuration();
										if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
											query.setDuration(dura.substring(3,	dura.length()));
										}
										query.setFormat(item.optString("format", "mp3"));
										if (query.getFormat().equals("flac")
												|| query.getFormat().equals("mp3")) {
											query.setSize(item.optString("size", ""));
											query.setUrl(item.optString("url", ""));
											query.setFormat(item.optString("format",
													"mp3"));
											if(query.getBitrate() > maxQuality){
												music.setUrl(query.getUrl());
												maxQuality = query.getBitrate();
											}
											query.setTypeDescription(item.optString("type_description", ""));
											music.mQualityList.add(query);
										}
									}
									
									music.setFrom(1);
								}
								else{
										// The id is replaced by the server's song_id, or "0". The
										// "*CCA" test further down uses this returned id, while
										// isCn above tested the requested key.
										music.set_id(data.optString("song_id", "0"));
										music.setName(data.optString("song_name", ""));
										// This follows the same name fallback as
										// GetXiaMiSongUrlEx: song_name, then a usable song_name_cn
										// when the name is empty, "null" or isCn holds, then
										// "title".
										if (music.getName().equals("") || music.getName().equals("null") || isCn) {
											String name_cn = data.optString("song_name_cn", "");
											if(!name_cn.equals("") && !name_cn.equals("null"))
												music.setName(name_cn);
											if(music.getName().equals("") || music.getName().equals("null")){
												name_cn = data.optString("title", "");
												music.setName(name_cn);
											}										
										}
										music.setTitle(music.getName());
										music.setUrl(data.optString("url", ""));
										music.setSinger(data.optString("singer_name", ""));
										music.setSingerId(data.optString("singer_id", ""));
										if (music.getSinger().equals("") || music.getSinger().equals("null")) {
											music.setSinger(data.optString("nickname", ""));
											if (music.getSinger().equals("") || music.getSinger().equals("null")) {
												music.setSinger(music.getTitle());
											}
										}
										music.setDuration(data.optString("duration", ""));
										String dura = music.getDuration();
										if (dura.length() > 3 && dura.substring(0, 2).equals("00")) {
											music.setDuration(dura.substring(3, dura.length()));
										}
										music.setAlbum(data.optString("album_name", ""));
										if (music.getAlbum().equals("") || music.getAlbum().equals("null") || isCn) {
											String album_name_cn = data.optString("album_name_cn", "");
											if (!album_name_cn.equals("") && !album_name_cn.equals("null"))
												music.setAlbum(album_name_cn);
										}
										music.setAlbumPath(data.optString("logo", ""));
										music.recommends = data.optInt("recommends", 0);
										music.logo_small = data.optString("logo_small", "");
										music.logo_middle = data.optString("logo_middle", "");
										music.logo_large = data.optString("logo_large", "");
										music.singer_logo = data.optString("logo", "");
										music.play_count = data.optInt("play_counts", 0);
										music.setAlbumId(data.optString("album_id", ""));
										music.lyric = data.optString("lyric", "");
										// The "from" value depends on the returned id's prefix: 4
										// for "*CCA", 6 otherwise. The url_list branch above
										// always sets 1.
										if (music.get_id().startsWith("*CCA")) {
											music.setFrom(4);
										}
										else
											music.setFrom(6);
										music.setSize(data.optString("music_size", "1024"));
										music.setFormat(data.optString("music_format", "mp3"));
										
										AppContext.writeLog("hamebox", "get music:" + music.getName() + " is ok");
								}
							}
						}
					}
				}
			}
			else{
				music.set_id(key);
				if(OnlineHelper.getUrlFromIDForCloudPlay(music))
					resultInfo.code = 0;
			}
		}catch(Exception ex){
			AppContext.writeLog("hamebox", "get song info from id's exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Returns the "logo" of the first entry in the id lookup's data array. It returns "" when the
	 * text is empty, the code is not 0, the array is empty, or parsing throws. The loop stops
	 * after its first pass.
	 */
	public static String GetKUKEAlbumImage(String key){
		String url = "";
		
		try{
			String result = HMI.GetInfoByIdForXiaMi(key, 1, 0);
			if (result != null && !result.equals("")) {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					int code = jsonObj.optInt("code", -1);
					if (code == 0) {
						JSONArray datas = jsonObj.getJSONArray("data");
						int len = datas.length();
						for(int i=0;i<len;i++){
							JSONObject data = datas.getJSONObject(i);
							url = data.optString("logo","");
							
							break;
						}
					}
				}
			}
		}catch(Exception ex){
			AppContext.writeLog("hamebox", "get song info from id's exception:" + ex.toString());
		}
		
		return url;
	}
	
	/**
	 * Builds a two-level list: each data entry has a numeric id and a "list" of name/key pairs,
	 * which become the category's sub-categories. A missing "list" throws, and with no retry,
	 * parsing stops with the categories built so far.
	 */
	public static ResultInfo GetXiaMiSingerCategoryList(){
		ArrayList<XiaMiSingerCategory> categoryList = new ArrayList<XiaMiSingerCategory>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = categoryList;
		
		try{
			String result = HMI.GetSingerCategoryListForXiaMi();
			if(result != null && !result.equals("")){
				resultInfo.code = 1;
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					resultInfo.code = jsonObj.optInt("code", -1);
					if(resultInfo.code == 0){
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						int len = jsonArray.length();
						for(int i=0;i<len;i++){
							XiaMiSingerCategory category = new XiaMiSingerCategory();
							JSONObject item = jsonArray.getJSONObject(i);
							category.id = item.optInt("id", 0);
							JSONArray list = item.getJSONArray("list");
							int list_count = list.length();
							for(int j=0;j<list_count;j++){
								JSONObject list_item = list.getJSONObject(j);
								XiaMiSingerSubCategory sub = new XiaMiSingerSubCategory();
								sub.name = list_item.optString("name", "");
								sub.key = list_item.optString("key", "");
								category.categorys.add(sub);
							}
							
							categoryList.add(category);
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}
	
	/**
	 * Builds one flat list of suggestions for a key. Each is a QuickRelatedInfo whose title is the
	 * shown text and whose object is the parsed bean. Albums come first, then songs, then artists,
	 * each in server order. getJSONArray throws when a section is missing. A response without
	 * "albums" yields an empty list with code 0, and one without "artists" still keeps its albums
	 * and songs.
	 */
	public static ResultInfo GetXiaMiSearchRelatedList(String key){
		ArrayList<QuickRelatedInfo> relatedList = new ArrayList<QuickRelatedInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = -1;
		resultInfo.object = relatedList;
		
		try{
			String result = HMI.GetSearchQuickRelatedInfoForXiaMi(key);
			if(result != null && !result.equals("")){
				resultInfo.code = 1;
				result = result.replaceAll("\r", "");
				result = result.replaceAll("\n", "");
				
				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj != null){
					resultInfo.code = jsonObj.optInt("code", -1);
					if(resultInfo.code == 0){
						JSONObject data = jsonObj.getJSONObject("data");
						JSONArray albumObjs = data.getJSONArray("albums");
						if(albumObjs != null){
							int len = albumObjs.length();
							for(int i=0;i<len;i++){
								MusicAlbumInfo msg = new MusicAlbumInfo();
								JSONObject msgInfo = albumObjs.getJSONObject(i);
								msg.id = msgInfo.optString("album_id", "");
								msg.title = msgInfo.optString("album_name", "");
								msg.pic_url = msgInfo.optString("album_img", "");
								msg.category = msgInfo.optInt("category", 0);
								msg.recommends = msgInfo.optInt("recommends", 0);
								msg.description = msgInfo.optString("description", "");
								msg.company = msgInfo.optString("company", "");
								msg.song_count = msgInfo.optInt("song_count", 0);
								msg.singer_name = msgInfo.optString("singer_name", "");
								msg.grade = msgInfo.optInt("grade", 0);
								msg.collects = msgInfo.optInt("collects", 0);
								msg.sub_title = msgInfo.optString("sub_title", "");
								msg.singer_id = msgInfo.optString("singer_id", "");
								
								QuickRelatedInfo related = new QuickRelatedInfo();
								// type holds the R.string.album resource id. Songs and singers
								// below are marked with R.string.music and R.string.singer in the
								// same field.
								related.type = R.string.album;
								related.title = msg.title;
								related.object = msg;
								relatedList.add(related);
							}
						}
						
						JSONArray songObjs = data.getJSONArray("songs");
						if(songObjs != null){
							int len = songObjs.length();
							for(int i=0;i<len;i++){
								MusicInfo music = new MusicInfo();
								JSONObject msgInfo = songObjs.getJSONObject(i);
								music.set_id(msgInfo.optString("song_id", "0"));
								music.setName(msgInfo.optString("song_name", ""));
								music.setTitle(music.getName());
								music.setUrl(msgInfo.optString("url", ""));
				
								music.setSinger(msgInfo.optString("singer_name",
										""));
								music.isToday = true;
								music.setSingerId(msgInfo.optString("singer_id", ""));
								music.setAlbumId(msgInfo.optString("album_id", "0"));
								music.setDuration(msgInfo
										.optString("duration", ""));
								String dura = music.getDuration();
								// The length test here is greater than five: "00:03:45" becomes
								// "03:45", while a five-character "00:45" is kept as it is.
								if (dura.length() > 5 && dura.substring(0, 2).equals("00")) {
									music.setDuration(dura.substring(3,dura.length()));
								}
								music.setAlbum(msgInfo.optString("album_name", ""));
								music.setAlbumPath(msgInfo.optString("logo", ""));
								music.recommends = msgInfo.optInt("recommends",
										0);
								music.singer_logo = msgInfo.optString(
										"singer_logo", "");
								music.play_count = msgInfo.optInt("play_counts",
										0);
								music.lyric = msgInfo.optString("lyric", "");
								music.setFrom(6);
								// Songs in this list carry isSearch as well as the isToday flag
								// set above.
								music.isSearch = true;
								music.setSize(msgInfo.optString("music_size", "1024"));
								music.setFormat(msgInfo.optString("music_format", "mp3"));								
								
								QuickRelatedInfo related = new QuickRelatedInfo();
								related.type = R.string.music;
								related.title = music.getTitle();
								related.object = music;
								relatedList.add(related);
							}
						}
						
						JSONArray singerObjs = data.getJSONArray("artists");
						if(singerObjs != null){
							int len = singerObjs.length();
							for(int i=0;i<len;i++){
								JSONObject item = singerObjs.getJSONObject(i);
								SingerInfo singer = new SingerInfo();
								singer.setSingerId(item.optString("singer_id", ""));
								singer.setSingerName(item.optString("singer_name", ""));
								singer.setPicUrl(item.optString("pic_url", ""));
								singer.setDescription(item.optString("description", ""));
								
								QuickRelatedInfo related = new QuickRelatedInfo();
								related.type = R.string.singer;
								// The singer's name becomes the suggestion title, read back
								// through the getter after being set from "singer_name".
								related.title = singer.getSingerName();
								related.object = singer;
								relatedList.add(related);
							}
						}
					}
				}
			}
		}catch(Exception ex){
			Log.d("hamebox", "exception:" + ex.toString());
		}
		
		return resultInfo;
	}

}
