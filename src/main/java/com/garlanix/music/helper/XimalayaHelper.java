/*
 * Turns JSON replies from the HMI request layer into beans for categories, albums, tracks,
 * anchors, search results and live radio, each wrapped in a ResultInfo. Most methods follow the
 * same steps. They set a starting code and attach an empty container, fetch a string, and parse it
 * with org.json. They copy the reply's own code field into the result and fill the container only
 * when that code is 0. Several methods check XiaMiCacheHelper under an id or a fixed key before
 * going to the network and store what they parse. Four of them call themselves once more when an
 * exception is thrown.
 */
package com.garlanix.music.helper;

import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.HMI;
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.bean.XimalayaDynamicInfo;
import com.garlanix.music.bean.XimalayaHotAnchor;
import com.garlanix.music.bean.XimalayaSearchResultInfo;
import com.garlanix.music.bean.XimalayaSearchResultObject;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.radio.bean.RadioProgramInfo;
import com.garlanix.music.widget.StringUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so nothing carries over between calls except what passes
 * through XiaMiCacheHelper and the AppContext statics. In the network methods that start at -1, -1
 * means no non-empty reply or no usable code field. 1 is an interim mark set when a reply arrives.
 * 0 or another value comes from the reply itself, and -2 is used only by
 * getXimalayaSubCategoryList after an exception.
 */
public class XimalayaHelper
{
	/**
	 * 获取子分类列表
	 * @param id 父分类ID
	 * @return ArrayList<XimalayaSubCategory>
	 */
	public static ResultInfo getXimalayaSubCategoryList(String id)
	{
		// The list is attached to the result before any work, so every return path, including the
		// exception path, hands back a non-null list, which is empty when nothing was parsed.
		ArrayList<XimalayaSubCategory> object = new ArrayList<XimalayaSubCategory>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;	
		try
		{
			// 儿童分类的特殊处理
			if (id.equals("*BGA6"))
			{
				// For the children parent id, a list stored under the fixed key
				// "children_category" is returned at once with code 0 and no request. In this
				// class only the write further down uses that key, so the cast below always sees
				// an ArrayList of XimalayaSubCategory.
				Serializable cache = XiaMiCacheHelper.getSerializableCacheForKey("children_category");
				if (cache != null)
				{
					object.addAll((ArrayList<XimalayaSubCategory>) cache);
					result.code = 0;
					return result;
				}
			}

			// Requests page 1 with size 0 for the sub-category listing. The album and track
			// methods below use the same HMI call with real page and size values.
			String jsonString = HMI.GetInfoByIdForXiaMi(id, 1, 0);
			if (jsonString != null && !jsonString.equals(""))
			{
				// Interim value only: the reply's own code replaces it once the JSON parses, and
				// the catch replaces it with -2 when parsing throws.
				result.code = 1;
				// Raw CR and LF are removed before parsing; the rest of the text, titles included,
				// is left as it came.
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					// A missing or non-numeric code field reads as -1, so the caller sees the same
					// code as for an absent reply and gets an empty list.
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						// getJSONArray throws when data is missing or not an array, which ends in
						// the catch with code -2 and an empty list.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int size = jsonArray.length();
						for (int i = 0; i<size; i++)
						{
							XimalayaSubCategory category = new XimalayaSubCategory();
							JSONObject subObject = jsonArray.getJSONObject(i);
							category.id = subObject.optString("type_id", "");
							category.name = subObject.optString("name", "");
							// 儿童分类中“全部分类”条目的名称与描述
							if (category.id.indexOf("_all*") > 0)
							{
								// Reached only when "_all*" appears after the first character of
								// the id, because indexOf returns 0 for an id that begins with it.
								// A matched entry gets the shared all-categories name and
								// description from resources.
								category.name = AppContext.mContext.getString(R.string.children_category_all);
								category.desc = AppRes.getString(R.string.children_all);
							}
							// An exact id match replaces the server name and sets a description
							// from string resources. The ids in the chain are all distinct, so at
							// most one branch applies. Ids outside the set keep the server name,
							// and desc is not set here.
							if (category.id.equals("*BHA6_儿歌大全"))
							{
								category.desc = AppRes.getString(R.string.children_song_all);
								category.name = AppRes.getString(R.string.children_category_song);
							}
							else if (category.id.equals("*BHA6_胎教母婴"))
							{
								category.desc = AppRes.getString(R.string.children_baby_edu);
								category.name = AppRes.getString(R.string.children_category_fetal_education);
							}
							else if (category.id.equals("*BHA6_睡前故事"))
							{
								category.desc = AppRes.getString(R.string.children_sleep_story);
								category.name = AppRes.getString(R.string.children_category_stories);
							}
							else if (category.id.equals("*BHA6_童话故事"))
							{
								category.desc = AppRes.getString(R.string.children_fairy_tale);
								category.name = AppRes.getString(R.string.children_category_fairy_tale);
							}
							else if (category.id.equals("*BHA6_儿童读物"))
							{
								category.desc = AppRes.getString(R.string.children_books);
								category.name = AppRes.getString(R.string.children_category_audio_books);
							}
							else if (category.id.equals("*BHA6_儿童学习"))
							{
								category.desc = AppRes.getString(R.string.children_learning);
								category.name = AppRes.getString(R.string.children_category_study);
							}
							else if (category.id.equals("*BHA6_儿童英语"))
							{
								category.desc = AppRes.getString(R.string.children_english);
								category.name = AppRes.getString(R.string.children_category_english);
							}
							else if (category.id.equals("*BHA6_儿童科普"))
							{
								category.desc = AppRes.getString(R.string.children_popular_science);
								category.name = AppRes.getString(R.string.children_category_science);
							}
							else if (category.id.equals("*BHA6_儿童教育"))
							{
								category.desc = AppRes.getString(R.string.children_education);
								category.name = AppRes.getString(R.string.children_category_education);
							}
							else if (category.id.equals("*BHA6_影视动漫"))
							{
								category.desc = AppRes.getString(R.string.children_film);
								category.name = AppRes.getString(R.string.children_category_animation);
							}
							else if (category.id.equals("*BHA6_绘本故事"))
							{
								category.desc = AppRes.getString(R.string.children_the_story);
								category.name = AppRes.getString(R.string.children_category_picture_book);
							}
							else if (category.id.equals("*BHA6_宝贝SHOW"))
							{
								category.desc = AppRes.getString(R.string.children_baby_show);
								category.name = AppRes.getString(R.string.children_category_picture_baby_show);
							}
							category.cover_url_large = subObject.optString("logo_large", "");
							category.cover_url_small = subObject.optString("logo_small", "");
							object.add(category);
						}
						// 设置儿童分类的缓存
						if (id.equals("*BGA6"))
						{
							// The list is stored only when at least one entry was parsed. An empty
							// reply therefore never overwrites a cached list, and the next call
							// goes back to the network.
							if (object.size() > 0)
							{
								XiaMiCacheHelper.setSerializableCacheForKey("children_category", object);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, a failed cast of the cached value included, sets -2. Entries added
			// before the failure stay in the list the caller receives.
			result.code = -2;
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取分类ID下的专辑信息
	 * @param id 分类ID或者子分类ID或者标签名称
	 * @param page 页码
	 * @param size 每页的条目数量
	 * @param errorRetry 发生异常时的重试判断
	 * @param retryCount 重试次数
	 * @return XimalayaAlbumInfo
	 */
	public static ResultInfo getXimalayaCategoryAlbumsList(String id, int page, int size, boolean errorRetry, int retryCount)
	{
		ArrayList<XimalayaAlbumInfo> object = new ArrayList<XimalayaAlbumInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			// The cache key is the id alone, so only the first page is read from and stored in the
			// cache; later pages always go to the network.
			Serializable cache = page == 1 ? XiaMiCacheHelper.getSerializableCacheForKey(id) : null;
			if (cache != null)
			{
				// A cache hit returns code 0 with the stored page-one list.
				// getXimalayaHotsAlbumsList stores under the same bare id key, so for a given id
				// either method can serve the list the other one cached.
				result.code = 0;
				object.addAll((ArrayList<XimalayaAlbumInfo>) cache);
			}
			else
			{
				// Page and size are passed straight through; the sub-category method uses this
				// same call with page 1 and size 0.
				String jsonString = HMI.GetInfoByIdForXiaMi(id, page, size);
				if (jsonString != null && !jsonString.equals(""))
				{
					result.code = 1;
					jsonString = jsonString.replaceAll("\r", "");
					jsonString = jsonString.replaceAll("\n", "");
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject != null)
					{
						result.code = jsonObject.optInt("code", -1);
						if (result.code == 0)
						{
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							int length = jsonArray.length();
							for (int i = 0; i<length; i++)
							{
								XimalayaAlbumInfo category = new XimalayaAlbumInfo();
								JSONObject subObject = jsonArray.getJSONObject(i);
								// Each album takes its id from type_id, the same field the
								// sub-category parser uses. Counts default to 0 and strings to
								// empty when absent.
								category.id = subObject.optString("type_id", "");
								category.title = subObject.optString("title", "");
								category.avatar_url = subObject.optString("avatar_url", "");
								category.logo_small = subObject.optString("logo_small", "");
								category.logo_middle = subObject.optString("logo_middle", "");
								category.logo_large = subObject.optString("logo_large", "");
								category.nickname = subObject.optString("nickname", "");
								category.last_uptrack_at = subObject.optString("last_uptrack_at", "");
								category.description = subObject.optString("description", "");
								category.tags = subObject.optString("tags", "");
								category.tracks_count = subObject.optInt("tracks_count", 0);
								category.plays_count = subObject.optInt("plays_count", 0);
								object.add(category);
							}
							// The first page is stored even when it is empty, unlike the children
							// sub-category cache, which needs at least one entry.
							if (page == 1)
							{
								XiaMiCacheHelper.setSerializableCacheForKey(id, object);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Retries once. A first call with retryCount 0 that throws calls itself with 1, and a
			// failure in that nested call is only logged. The nested call's result replaces this
			// one, so partial entries from the failed attempt are dropped. If both throw, the
			// caller gets the nested call's result with whatever code it had reached.
			if (retryCount<=0)
			{
				result = getXimalayaCategoryAlbumsList(id, page, size, true, retryCount+1);
			}
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取分类ID下的音频信息
	 * @param id 分类ID或者子分类ID或者标签名称
	 * @param page 页码
	 * @param size 每页的条目数量
	 * @return MusicInfo
	 */
	public static ResultInfo getXimalayaCategoryAlbumsMusicList(String id, int page, int size)
	{
		// arg3 carries the total track count as a decimal string. It starts at "0", so it always
		// holds a number even when nothing was fetched.
		ArrayList<MusicInfo> object = new ArrayList<MusicInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		result.arg3 = "0";
		try
		{
			// Unlike most methods here, the reply is parsed as it comes, without removing CR and
			// LF first.
			String jsonString = HMI.GetInfoByIdForXiaMi(id, page, size);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						result.arg3 = "" + jsonObject.optInt("total_count", 0);
						// Handles two reply shapes. In the first, data is an object holding a
						// tracks array, parsed here with source 7. In the second, data is a plain
						// array of songs with song_, album_ and singer_ field names, parsed in the
						// else branch with source 6.
						JSONObject jsonDataObject = jsonObject.optJSONObject("data");
						if (jsonDataObject != null)
						{
							JSONArray jsonArray = jsonDataObject.getJSONArray("tracks");
							int length = jsonArray.length();
							for (int i = 0; i<length; i++)
							{
								MusicInfo category = new MusicInfo();
								JSONObject subObject = jsonArray.getJSONObject(i);
								category.set_id(subObject.optString("song_id", "0"));
								AppContext.writeLog("music_today", "id:" + category.get_id());
								category.setName(subObject.optString("title", ""));
								category.setTitle(category.getName());
								category.setUrl(subObject.optString("url", ""));
								category.setSinger(subObject.optString("nickname", ""));
								category.setDuration(subObject.optString("duration", ""));
								String durationString = category.getDuration();
								// A duration starting with "00" loses its first three characters,
								// so "00:03:25" becomes "03:25", while "01:02:03" stays as is. A
								// duration shorter than two characters makes substring throw,
								// which ends the whole parse in the catch with the tracks added so
								// far. The other parsers in this class trim durations the same
								// way.
								if (durationString.substring(0, 2).equals("00"))
								{
									category.setDuration(durationString.substring(3, durationString.length()));
								}
								category.recommends = subObject.optInt("comments_count", 0);
								category.logo_large = subObject.optString("logo_large", "");
								category.logo_middle = subObject.optString("logo_middle", "");
								category.logo_small = subObject.optString("logo_small", "");
								category.play_count = subObject.optInt("plays_count", 0);
								category.favorites_count = subObject.optInt("favorites_count", 0);
								category.lyric = subObject.optString("lyric", "");
								category.setFrom(7);
								category.setSize(subObject.optString("music_size", "1024"));
								category.setFormat(subObject.optString("music_format", "mp3"));
								object.add(category);
							}
						}
						else
						{
							// optJSONArray gives null when data is neither an object nor an array,
							// which leaves the list empty while the code stays 0.
							JSONArray jsonArray = jsonObject.optJSONArray("data");
							if (jsonArray != null)
							{
								int length = jsonArray.length();
								for (int i = 0; i < length; i++)
								{
									JSONObject subObject = jsonArray.optJSONObject(i);
									MusicInfo info = new MusicInfo();
									info.set_id(subObject.optString("song_id", ""));
									info.setName(subObject.optString("song_name", ""));
									info.setTitle(info.getName());
									info.setAlbumId(subObject.optString("album_id", ""));
									info.setAlbum(subObject.optString("album_name", ""));
									info.setSingerId(subObject.optString("singer_id", ""));
									info.setSinger(subObject.optString("singer_name", ""));
									info.setDuration(subObject.optString("duration", ""));
									String durationString = info.getDuration();
									if (durationString.substring(0, 2).equals("00"))
									{
										info.setDuration(durationString.substring(3, durationString.length()));
									}
									info.setUrl(subObject.optString("url", ""));
									info.setAlbumPath(subObject.optString("logo", ""));
									info.setSize("1024");
									info.setFrom(6);
									info.lyric = subObject.optString("lyric", "");
									object.add(info);
								}
							}
							// When total_count was missing or 0, the total falls back to the
							// number of songs parsed on this page, so 20 songs give "20". The
							// tracks shape above has no such fallback.
							if (result.arg3.equals("0"))
							{
								result.arg3 = "" + object.size();
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions are only logged, and the code keeps its last value. A failure after the
			// code check therefore returns 0 with a partial list.
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	/**
	 * 获取热门音频列表
	 * @param id 分类ID或者子分类ID或者标签名称
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return MusicInfo
	 */
	public static ResultInfo getXimalayaHotMusicList(String id,String key,int page, int number)
	{
		// arg1 holds the total count as an int and stays 0 unless the reply code is 0.
		ArrayList<MusicInfo> object = new ArrayList<MusicInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		result.arg1 = 0;
		try
		{
			String jsonString = HMI.GetHotMusicListForXimalaya(id, key,page,number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						// getInt throws when total_count is absent, so such a reply ends in the
						// catch with code 0 and an empty list.
						result.arg1 = jsonObject.getInt("total_count");
						// list_id is read once per reply and copied into every track on the page.
						String list_id = jsonObject.optString("list_id", "");
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int size = jsonArray.length();
						for (int i = 0; i<size; i++)
						{
							MusicInfo category = new MusicInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							category.set_id(subObject.optString("song_id", "0"));
							AppContext.writeLog("music_today", "id:" + category.get_id());
							category.setAlbumId(subObject.optString("album_id", "0"));
							category.setName(subObject.optString("title", ""));
							category.setTitle(category.getName());
							category.list_id = list_id;
							category.setUrl(subObject.optString("url", ""));
							category.setSinger(subObject.optString("nickname", ""));
							category.setDuration(subObject.optString("duration", ""));
							String durationString = category.getDuration();
							if (durationString.substring(0, 2).equals("00"))
							{
								category.setDuration(durationString.substring(3, durationString.length()));
							}
							category.recommends = subObject.optInt("comments_count", 0);
							category.logo_large = subObject.optString("logo_large", "");
							category.logo_middle = subObject.optString("logo_middle", "");
							category.logo_small = subObject.optString("logo_small", "");
							category.play_count = subObject.optInt("plays_count", 0);
							category.favorites_count = subObject.optInt("favorites_count", 0);
							category.lyric = subObject.optString("lyric", "");
							category.setFrom(7);
							// Hot-list tracks are marked as not coming from search.
							// SearchAllInfoFromKey and SearchAllInfoFromKeyEx set the flag to true
							// instead.
							category.isSearch = false;
							category.setSize(subObject.optString("music_size", "1024"));
							category.setFormat(subObject.optString("music_format", "mp3"));
							// Every track also carries the overall total from arg1, so one item is
							// enough to know the size of the full list.
							category.count = result.arg1;
							object.add(category);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取热门推荐页的专辑列表信息
	 * @param id 分类ID或者子分类ID
	 * @param page 页码
	 * @param size 每页的条目数量，为4时使用缓存
	 * @param errorRetry 发生异常时的重试判断
	 * @param retryCount 重试次数
	 * @return XimalayaAlbumInfo
	 */
	public static ResultInfo getXimalayaHotsAlbumsList(String id, int page, int size, boolean errorRetry, int retryCount)
	{
		ArrayList<XimalayaAlbumInfo> object = new ArrayList<XimalayaAlbumInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			// Only a size of 4 uses the cache. A hit returns at once with code 0, and a miss sets
			// isCache so the fetched list is stored. Other sizes always fetch and never store. For
			// example, a size-4 call with no stored entry fetches and stores four albums under the
			// id, and the next size-4 call for that id returns them without a request.
			boolean isCache = false;
			if (size == 4)
			{
				// The page is not part of the key, so a size-4 call returns the list cached from
				// whichever page was fetched first for that id.
				Serializable cache = XiaMiCacheHelper.getSerializableCacheForKey(id);
				if (cache != null)
				{
					result.code = 0;
					object.addAll((ArrayList<XimalayaAlbumInfo>) cache);
					return result;
				}
				isCache = true;
			}
			String jsonString = HMI.GetHotAlbumListForXimalaya(id, page, size);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int length = jsonArray.length();
						for (int i = 0; i<length; i++)
						{
							XimalayaAlbumInfo category = new XimalayaAlbumInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							category.id = subObject.optString("type_id", "");
							category.title = subObject.optString("title", "");
							category.avatar_url = subObject.optString("avatar_url", "");
							category.logo_small = subObject.optString("logo_small", "");
							category.logo_middle = subObject.optString("logo_middle", "");
							category.logo_large = subObject.optString("logo_large", "");
							category.nickname = subObject.optString("nickname", "");
							category.last_uptrack_at = subObject.optString("last_uptrack_at", "");
							category.description = subObject.optString("description", "");
							category.tags = subObject.optString("tags", "");
							category.tracks_count = subObject.optInt("tracks_count", 0);
							category.plays_count = subObject.optInt("plays_count", 0);
							object.add(category);
						}
						// The fetched list is stored whenever the call took the size-4 path, even
						// when the list is empty.
						if (isCache)
						{
							XiaMiCacheHelper.setSerializableCacheForKey(id, object);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Retries once, in the same way as getXimalayaCategoryAlbumsList. The nested call
			// repeats the cache lookup before the request.
			if (retryCount<=0)
			{
				result = getXimalayaHotsAlbumsList(id, page, size, true, retryCount+1);
			}
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取喜马拉雅FM的主页信息
	 * @return HashMap<String, Object> 键值：dynamic是图片条目，category是分类条目，album是专辑
	 */
	public static ResultInfo getXimalayaHomeInfo(boolean errorRetry, int retryCount)
	{
		// The keys "dynamic", "category" and "album" are added only for sections present in the
		// reply, so a caller can find any of them missing.
		HashMap<String, Object> object = new HashMap<String, Object>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			// The whole parsed map is cached under one fixed key. A hit copies the stored entries
			// into the result map and returns code 0 with no request.
			Serializable cache = XiaMiCacheHelper.getSerializableCacheForKey("ximalaya_home_info");
			if (cache != null)
			{
				result.code = 0;
				object.putAll((HashMap<String, Object>) cache);
			}
			else
			{
				String jsonString = HMI.GetHomeInfoForXimalaya();
				if (jsonString != null && !jsonString.equals(""))
				{
					result.code = 1;
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject != null)
					{
						result.code = jsonObject.optInt("code", -1);
						if (result.code == 0)
						{
							// focusImages is required: getJSONObject throws when it is absent,
							// which fails the whole home load and triggers the retry. The list
							// inside it is optional.
							JSONObject subObject = jsonObject.getJSONObject("focusImages");
							JSONArray subArray = subObject.optJSONArray("list");
							if (subArray != null)
							{
								int size = subArray.length();
								ArrayList<XimalayaDynamicInfo> dynamicList = new ArrayList<XimalayaDynamicInfo>();
								for (int i = 0; i<size; i++)
								{
									JSONObject sub2Object = subArray.getJSONObject(i);
									XimalayaDynamicInfo info = new XimalayaDynamicInfo();
									// id and type are read as strings and parsed to int. A
									// non-numeric value throws NumberFormatException and fails the
									// whole home load. Parsing also normalises the type, so "03"
									// becomes "3" before the checks below.
									info.id = Integer.parseInt(sub2Object.optString("id", "0"));
									info.shortTitle = sub2Object.optString("shortTitle", "");
									info.longTitle = sub2Object.optString("longTitle", "");
									info.pic = sub2Object.optString("pic", "");
									info.type = "" + Integer.parseInt(sub2Object.optString("type", "0"));
									// Only focus entries of type 2 or 3 are kept. A type-2 entry
									// without an album_id is skipped with continue, while a type-3
									// entry is kept either way.
									if (info.type.equals("2") || info.type.equals("3"))
									{
										info.trackId = sub2Object.optString("song_id", "");
										info.albumId = sub2Object.optString("album_id", "");
										if (info.type.equals("2") && info.albumId.equals(""))
										{
											continue;
										}
										info.uid = sub2Object.optString("uid", "0");
										dynamicList.add(info);
									}
								}
								object.put("dynamic", dynamicList);
							}
							
							subObject = jsonObject.optJSONObject("categories");
							if (subObject != null)
							{
								// Once categories is present, its data array is required, and a
								// missing one throws into the catch.
								JSONArray cateArray = subObject.getJSONArray("data");
								int cateSize = cateArray.length();
								ArrayList<XimalayaCategory> categoryList = new ArrayList<XimalayaCategory>();
								for (int i = 0; i<cateSize; i++)
								{
									XimalayaCategory info = new XimalayaCategory();
									JSONObject sub2Object = cateArray.getJSONObject(i);
									info.id = sub2Object.optString("type_id", "");
									info.title = sub2Object.optString("title", "");
									info.key = sub2Object.optString("name", "");
									info.cover_url = sub2Object.optString("coverPath", "");
									categoryList.add(info);
								}
								// A synthetic entry with id "00", the localized more-menu title
								// and no cover is appended after the server categories. It is
								// always the last item whenever the category section exists.
								XimalayaCategory info = new XimalayaCategory();
								info.id = "00";
								info.title = AppContext.mContext.getString(R.string.more_menu);
								info.cover_url = "";
								categoryList.add(info);
								object.put("category", categoryList);
							}
							
							subObject = jsonObject.optJSONObject("recommendAlbums");
							if (subObject != null)
							{
								JSONArray recomendArray = subObject.optJSONArray("list");
								if (recomendArray != null)
								{
									int size = recomendArray.length();
									ArrayList<XimalayaAlbumInfo> albumList = new ArrayList<XimalayaAlbumInfo>();
									for (int i = 0; i<size; i++)
									{
										XimalayaAlbumInfo info = new XimalayaAlbumInfo();
										JSONObject sub2Object = recomendArray.getJSONObject(i);
										info.id = sub2Object.optString("album_id", "");
										info.title = sub2Object.optString("title", "");
										// All three logo sizes come from coverSmall, so
										// recommended albums show the small cover at every size.
										info.logo_small = sub2Object.optString("coverSmall", "");
										info.logo_middle = sub2Object.optString("coverSmall", "");
										info.logo_large = sub2Object.optString("coverSmall", "");
										info.plays_count = sub2Object.optInt("playsCounts", 0);
										albumList.add(info);
									}
									object.put("album", albumList);
								}
							}
							// The map is cached whenever the reply code is 0, even if some
							// sections were missing, so a partial home page is served from cache
							// on later calls.
							XiaMiCacheHelper.setSerializableCacheForKey("ximalaya_home_info", object);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Retries once with retryCount 1, and the retry first checks the cache again.
			if (retryCount<=0)
			{
				result = getXimalayaHomeInfo(true, retryCount+1);
			}
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取喜马拉雅FM的儿童分类下的信息
	 * @return Object 返回的Object为ArrayList<XimalayaSubCategory>类型
	 */
	public static ResultInfo getXimalayaChildren(boolean errorRetry, int retryCount)
	{
		// Unlike the other methods, object is not set up front. It stays null unless the cache
		// hits or a category with the children title is found.
		ResultInfo result = new ResultInfo();
		result.code = -1;
		try
		{
			// Uses its own cache key, separate from the "children_category" key inside
			// getXimalayaSubCategoryList, so the two caches are filled independently.
			Serializable cache = XiaMiCacheHelper.getSerializableCacheForKey("ximalaya_children_info");
			if (cache != null)
			{
				result.code = 0;
				result.object = cache;
			}
			else
			{
				// Reuses the home-page request only to find the category whose title is "儿童". Its
				// type_id is then passed to getXimalayaSubCategoryList, which makes a second
				// request unless its own cache answers.
				String jsonString = HMI.GetHomeInfoForXimalaya();
				if (jsonString != null && !jsonString.equals(""))
				{
					result.code = 1;
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject != null)
					{
						result.code = jsonObject.optInt("code", -1);
						if (result.code == 0)
						{
							JSONObject subObject = jsonObject.optJSONObject("categories");
							if (subObject != null)
							{
								JSONArray cateArray = subObject.getJSONArray("data");
								int cateSize = cateArray.length();
								for (int i = 0; i<cateSize; i++)
								{
									JSONObject sub2Object = cateArray.getJSONObject(i);
									// Only the first category with exactly that title is used.
									// When there is none, the loop ends and the result comes back
									// with code 0 and a null object.
									if (sub2Object.optString("title", "").equals("儿童"))
									{
										// The sub-category call returns a non-null list even on
										// failure, so only a non-empty list is cached here under
										// "ximalaya_children_info".
										result.object = getXimalayaSubCategoryList(sub2Object.optString("type_id", "")).object;
										if (result.object != null && ((ArrayList<XimalayaSubCategory>) result.object).size() > 0)
										{
											ArrayList<XimalayaSubCategory> list = (ArrayList<XimalayaSubCategory>) result.object;
											XiaMiCacheHelper.setSerializableCacheForKey("ximalaya_children_info", list);
										}
										// Returns the home reply's code 0, not the sub-category
										// call's code. A failed sub-category fetch therefore still
										// reports 0, with the empty list that call returns.
										return result;
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Retries once with retryCount 1. The retry checks the cache again before making any
			// request.
			if (retryCount<=0)
			{
				result = getXimalayaChildren(true, retryCount+1);
			}
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取分类ID与类型项下的专辑信息
	 * @param id 分类ID或者子分类ID或者标签名称
	 * @param type 分类ID的类型项
	 * @param page 页码
	 * @param size 每页的条目数量
	 * @return XimalayaAlbumInfo
	 */
	public static ResultInfo getXimalayaCategoryAlbumsListForType(String id, String type, int page, int size)
	{
		ArrayList<XimalayaAlbumInfo> object = new ArrayList<XimalayaAlbumInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			// The id, which the parameter notes say may be a tag name, is URL-encoded as UTF-8
			// before the request. Non-ASCII characters become percent escapes and spaces become
			// "+". No other method here encodes its id.
			id = URLEncoder.encode(id, "UTF-8");
			String jsonString = HMI.GetCategoryAlbumListForXimalaya(id, type, page, size);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int length = jsonArray.length();
						for (int i = 0; i<length; i++)
						{
							XimalayaAlbumInfo category = new XimalayaAlbumInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							// Uses the same field mapping as getXimalayaCategoryAlbumsList, but
							// with no cache and no retry.
							category.id = subObject.optString("type_id", "");
							category.title = subObject.optString("title", "");
							category.avatar_url = subObject.optString("avatar_url", "");
							category.logo_small = subObject.optString("logo_small", "");
							category.logo_middle = subObject.optString("logo_middle", "");
							category.logo_large = subObject.optString("logo_large", "");
							category.nickname = subObject.optString("nickname", "");
							category.last_uptrack_at = subObject.optString("last_uptrack_at", "");
							category.description = subObject.optString("description", "");
							category.tags = subObject.optString("tags", "");
							category.tracks_count = subObject.optInt("tracks_count", 0);
							category.plays_count = subObject.optInt("plays_count", 0);
							object.add(category);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 搜索喜马拉雅FM中的专辑与专辑下的音频，并以音频的形式列出
	 * @param key 搜索内容关键字
	 * @param category 搜索内容的分类
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return MusicInfo
	 */
	public static ResultInfo SearchInfoFromKey(String key, String category, int page, int number)
	{
		ArrayList<MusicInfo> object = new ArrayList<MusicInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			// The reply is a flat array of songs. key and category are passed to HMI as given.
			String jsonString = HMI.SearchInfoForXimalaya(key, category, page, number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int size = jsonArray.length();
						for (int i = 0; i<size; i++)
						{
							MusicInfo info = new MusicInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							info.set_id(subObject.optString("song_id", "0"));
							info.setName(subObject.optString("song_name", ""));
							info.setTitle(info.getName());
							info.setUrl(subObject.optString("url", ""));
							info.setSinger(subObject.optString("singer_name", ""));
							info.setSingerId(subObject.optString("singer_id", ""));
							info.setDuration(subObject.optString("duration", ""));
							String durationString = info.getDuration();
							if (durationString.substring(0, 2).equals("00"))
							{
								info.setDuration(durationString.substring(3, durationString.length()));
							}
							info.setAlbum(subObject.optString("album_name", ""));
							// The single logo field fills the album path and all three logo sizes.
							info.setAlbumPath(subObject.optString("logo", ""));
							info.recommends = subObject.optInt("recommends", 0);
							info.singer_logo = subObject.optString("singer_logo", "");
							info.play_count = subObject.optInt("play_counts", 0);
							info.lyric = subObject.optString("lyric", "");
							info.logo_small = subObject.optString("logo", "");
							info.logo_middle = subObject.optString("logo", "");
							info.logo_large = subObject.optString("logo", "");
							// Search songs get source 6, like the plain-array shape in
							// getXimalayaCategoryAlbumsMusicList, while the hot and anchor track
							// lists use 7.
							info.setFrom(6);
							info.setSize(subObject.optString("music_size", "1024"));
							info.setFormat(subObject.optString("music_format", "mp3"));
							object.add(info);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 搜索喜马拉雅FM中的专辑信息
	 * @param key 搜索内容关键字
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return XimalayaAlbumInfo
	 */
	public static ResultInfo SearchAlbumFromKey(String key, int page, int number)
	{
		ArrayList<XimalayaAlbumInfo> object = new ArrayList<XimalayaAlbumInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			String jsonString = HMI.SearchAlbumForXimalaya(key, page, number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int size = jsonArray.length();
						for (int i = 0; i<size; i++)
						{
							XimalayaAlbumInfo category = new XimalayaAlbumInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							category.id = subObject.optString("type_id", "");
							category.title = subObject.optString("title", "");
							// Album search items may use either of two sets of field names. title
							// falls back to album_name, the logos fall back to the album_img
							// fields, and a track count of 0 falls back to song_count.
							if (category.title.equals(""))
							{
								category.title = subObject.optString("album_name", "");
							}
							category.avatar_url = subObject.optString("avatar_url", "");
							category.logo_small = subObject.optString("logo_small", "");
							category.logo_middle = subObject.optString("logo_middle", "");
							category.logo_large = subObject.optString("logo_large", "");
							// The fallback runs only when all three logos are empty. If any one is
							// set, the others stay empty. album_img fills both the middle and
							// large sizes.
							if (category.logo_small.equals("") && category.logo_middle.equals("") && category.logo_large.equals(""))
							{
								category.logo_small = subObject.optString("album_img_small", "");
								category.logo_middle = subObject.optString("album_img", "");
								category.logo_large = subObject.optString("album_img", "");
							}
							category.nickname = subObject.optString("nickname", "");
							category.last_uptrack_at = subObject.optString("last_uptrack_at", "");
							category.description = subObject.optString("description", "");
							category.tags = subObject.optString("tags", "");
							category.tracks_count = subObject.optInt("tracks_count", 0);
							// A real count of 0 also triggers the fallback, which then reads
							// song_count and defaults to 0 again.
							if (category.tracks_count == 0)
							{
								category.tracks_count = subObject.optInt("song_count", 0);
							}
							category.plays_count = subObject.optInt("plays_count", 0);
							object.add(category);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取热门主播的首页信息
	 * @param page 页码
	 * @return XimalayaHotAnchor
	 */
	public static ResultInfo getXimalayaHotAnchorList(int page)
	{
		// Each entry is a group of anchors. The group's type_id, name and title fill the
		// XimalayaHotAnchor, and its nested list of anchors fills mData.
		ArrayList<XimalayaHotAnchor> object = new ArrayList<XimalayaHotAnchor>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			String jsonString = HMI.GetHotAnchorListForXimalaya(page);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						// data must be an object holding a list array. If either is missing, the
						// call ends in the catch with code 0 and an empty list.
						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray jsonArray = data.getJSONArray("list");
						int size = jsonArray.length();
						for (int i = 0; i<size; i++)
						{
							XimalayaHotAnchor info = new XimalayaHotAnchor();
							JSONObject subObject = jsonArray.getJSONObject(i);
							info.id = subObject.optString("type_id", "");
							info.key = subObject.optString("name", "");
							info.category = subObject.optString("title", "");
							// optJSONArray gives null when a group has no list, and the length
							// call then throws. This ends the whole parse, and groups added before
							// it are kept.
							JSONArray sub2Array = subObject.optJSONArray("list");
							int sub2Size = sub2Array.length();
							for (int j = 0; j<sub2Size; j++)
							{
								JSONObject sub2Object = sub2Array.getJSONObject(j);
								XimalayaSubCategory item = new XimalayaSubCategory();
								// Each anchor reuses XimalayaSubCategory: uid becomes the id,
								// nickname the name, and logo_small fills both cover sizes.
								item.id = sub2Object.optString("uid", "");
								item.name = sub2Object.optString("nickname", "");
								item.cover_url_large = sub2Object.optString("logo_small", "");
								item.cover_url_small = sub2Object.optString("logo_small", "");
								info.mData.add(item);
							}
							object.add(info);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}

	/**
	 * 获取热门主播的某一分类信息
	 * @param pid 分类ID
	 * @param key 分类关键字
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return HotAnchorInfo
	 */
	public static ResultInfo getXimalayaHotAnchorList(String pid, String key, int page, int number)
	{
		// This overload lists the anchors of one group, selected by pid and key, as HotAnchorInfo
		// beans instead of grouped summaries.
		ArrayList<HotAnchorInfo> object = new ArrayList<HotAnchorInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			String jsonString = HMI.GetTypeAnchorListForXimalaya(pid, key, page, number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray subArray = jsonObject.getJSONArray("data");
						int size = subArray.length();
						for (int i = 0; i<size; i++)
						{
							HotAnchorInfo info = new HotAnchorInfo();
							JSONObject subObject = subArray.getJSONObject(i);
							info.uid = subObject.optString("uid", "");
							info.logo_arge = subObject.optString("logo_large", "");
							info.tracks_count = subObject.optInt("tracks_count", 0);
							info.followersCounts = subObject.optInt("followersCounts", 0);
							info.nickname = subObject.optString("nickname", "");
							// optBoolean gives false when isVerified is absent. The value is
							// stored in the field isVerifed.
							info.isVerifed = subObject.optBoolean("isVerified", false);
							info.personDescribe = subObject.optString("personDescribe", "");
							object.add(info);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取主播音频列表
	 * @param id 主播ID
	 * @param page 页码
	 * @param size 每页的条目数量
	 * @return MusicInfo
	 */
	public static ResultInfo getXimalayaHotAnchorMusicList(String id, int page, int size)
	{
		ArrayList<MusicInfo> object = new ArrayList<MusicInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		result.arg1 = 0;
		try
		{
			// Uses the same by-id HMI call as the category lists, here with an anchor id.
			String jsonString = HMI.GetInfoByIdForXiaMi(id, page, size);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						// getInt throws when total_count is absent, which ends in the catch with
						// code 0 and an empty list.
						result.arg1 = jsonObject.getInt("total_count");
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int length = jsonArray.length();
						// An empty data array turns the reply's 0 into 1. Callers therefore see 0
						// here only when the page has at least one track, and an empty page
						// reports the same code as an unparsed reply.
						if(length==0){
							result.code =1;
						}
						for (int i = 0; i<length; i++)
						{
							MusicInfo info = new MusicInfo();
							JSONObject subObject = jsonArray.getJSONObject(i);
							info.set_id(subObject.optString("song_id", "0"));
							info.setName(subObject.optString("song_name", ""));
							// Name falls back from song_name to title, and singer further down
							// falls back from singer_name to nickname, so either field set works.
							if(info.getName().equals("")){
								info.setName(subObject.optString("title", ""));
							}
							info.setTitle(info.getName());
							info.setUrl(subObject.optString("url", ""));
							info.setSinger(subObject.optString("singer_name", ""));
							if(info.getSinger().equals("")){
								info.setSinger(subObject.optString("nickname", ""));
							}
							info.setSingerId(subObject.optString("singer_id", ""));
							info.setDuration(subObject.optString("duration", ""));
							String durationString = info.getDuration();
							if (durationString.substring(0, 2).equals("00"))
							{
								info.setDuration(durationString.substring(3, durationString.length()));
							}
							info.setAlbum(subObject.optString("album_name", ""));
							info.setAlbumId(subObject.optString("album_id", ""));
							info.setAlbumPath(subObject.optString("logo", ""));
							// 封面为空时改用专辑封面
							if(info.getAlbumPath().equals("")){
								info.setAlbumPath(subObject.optString("album_logo", ""));
							}
							info.recommends = subObject.optInt("comments", 0);
							info.singer_logo = subObject.optString("singer_logo", "");
							info.play_count = subObject.optInt("play_counts", 0);
							info.lyric = subObject.optString("lyric", "");
							info.logo_small = subObject.optString("logo_small", "");
							// logo_middle is filled from logo_large, so the middle and large sizes
							// are the same image. Only logo_small reads its own field.
							info.logo_middle = subObject.optString("logo_large", "");
							info.logo_large = subObject.optString("logo_large", "");
							// Because this assignment comes after the play_counts read, play_count
							// ends up as playtimes, or 0 when that field is absent.
							info.play_count = subObject.optInt("playtimes", 0);
							info.setFrom(7);
							info.setSize(subObject.optString("music_size", "1024"));
							info.setFormat(subObject.optString("music_format", "mp3"));
							object.add(info);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 搜索喜马拉雅FM中的专辑与专辑下的音频
	 * @param key 搜索内容关键字
	 * @param category 搜索范围
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return XimalayaSearchResultInfo
	 */
	public static ResultInfo SearchAllInfoFromKey(String key, String category, int page, int number)
	{
		// Collects albums and tracks into one mixed objList of XimalayaSearchResultObject
		// wrappers. The type field tags each wrapper: 0 for an album, 1 for a track, 2 for the
		// album-count header and 3 for the track-count header.
		XimalayaSearchResultInfo object = new XimalayaSearchResultInfo();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			String jsonString = HMI.SearchForXimalaya(key, category, page, number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONObject jsonDataObject = jsonObject.optJSONObject("data");
						if (jsonDataObject != null)
						{
							JSONObject subObject = jsonDataObject.optJSONObject("album");
							if (subObject != null)
							{
								// albumNumber is set from numFound whenever the album section
								// exists, on any page and for any category.
								object.albumNumber = subObject.optInt("numFound", 0);
								// Headers are added only on page 1 of an "all" search. The list
								// then reads album header, albums, track header, tracks. Later
								// pages and narrower categories get the items without headers.
								if (page == 1 && category.equals("all"))
								{
									// 专辑数量标题条目
									XimalayaSearchResultObject albumObject = new XimalayaSearchResultObject();
									albumObject.type = 2;
									albumObject.object = object.albumNumber;
									object.objList.add(albumObject);
								}
								JSONArray jsonArray = subObject.optJSONArray("docs");
								if (jsonArray != null)
								{
									int size = jsonArray.length();
									for (int i = 0; i<size; i++)
									{
										JSONObject albumSubObject = jsonArray.getJSONObject(i);
										XimalayaSearchResultObject albumObject = new XimalayaSearchResultObject();
										albumObject.type = 0;
										XimalayaAlbumInfo album = new XimalayaAlbumInfo();
										// Search albums take their id from album_id rather than
										// type_id, and one logo fills all three sizes. updated_at
										// fills last_uptrack_at, and uid is kept as well.
										album.id = albumSubObject.optString("album_id", "");
										album.description = albumSubObject.optString("description", "");
										album.logo_small = album.logo_large = album.logo_middle = albumSubObject.optString("logo", "");
										album.nickname = albumSubObject.optString("nickname", "");
										album.plays_count = albumSubObject.optInt("play", 0);
										album.tracks_count = albumSubObject.optInt("tracks", 0);
										album.title = albumSubObject.optString("title", "");
										album.last_uptrack_at = albumSubObject.optString("updated_at", "");
										album.uid = albumSubObject.optString("uid", "");
										albumObject.object = album;
										object.objList.add(albumObject);
									}
								}
							}
							// The track section is read independently of the album section, so a
							// reply with only tracks still yields a track header and tracks.
							JSONObject subObject2 = jsonDataObject.optJSONObject("track");
							if (subObject2 != null)
							{
								object.trackNumber = subObject2.optInt("numFound", 0);
								if (page == 1 && category.equals("all"))
								{
									// 音频数量标题条目
									XimalayaSearchResultObject trackObject = new XimalayaSearchResultObject();
									trackObject.type = 3;
									trackObject.object = object.trackNumber;
									object.objList.add(trackObject);
								}
								JSONArray jsonArray = subObject2.optJSONArray("docs");
								if (jsonArray != null)
								{
									int size = jsonArray.length();
									for (int i = 0; i<size; i++)
									{
										JSONObject trackSubObject = jsonArray.getJSONObject(i);
										XimalayaSearchResultObject trackObject = new XimalayaSearchResultObject();
										trackObject.type = 1;
										MusicInfo item = new MusicInfo();
										item.set_id(trackSubObject.optString("song_id", ""));
										item.setTitle(trackSubObject.optString("title", ""));
										item.setName(item.getTitle());
										// The playable URL comes from play_path rather than url.
										// The singer shown for each track is set to its album
										// title.
										item.setUrl(trackSubObject.optString("play_path", ""));
										item.logo_small = item.logo_large = item.logo_middle = trackSubObject.optString("logo", "");
										item.setAlbumId(trackSubObject.optString("album_id", ""));
										item.setAlbumPath(trackSubObject.optString("album_logo", ""));
										item.setAlbum(trackSubObject.optString("album_title", ""));
										item.setSinger(item.getAlbum());
										item.setDuration(trackSubObject.optString("duration", ""));
										String durationString = item.getDuration();
										if (durationString.substring(0, 2).equals("00"))
										{
											item.setDuration(durationString.substring(3, durationString.length()));
										}
										item.play_count = trackSubObject.optInt("count_play", 0);
										item.recommends = trackSubObject.optInt("count_comment", 0);
										item.favorites_count = trackSubObject.optInt("count_like", 0);
										item.setSize(trackSubObject.optString("music_size", "1024"));
										item.setFormat(trackSubObject.optString("music_format", "mp3"));
										// Search tracks are marked with isSearch true and source
										// 7.
										item.isSearch = true;
										item.setFrom(7);
										trackObject.object = item;
										object.objList.add(trackObject);
									}
								}
								
							}
						}
					}
				}
			}

		} catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * 搜索喜马拉雅FM中的专辑与专辑下的音频
	 * @param key 搜索内容关键字
	 * @param category 搜索范围
	 * @param page 页码
	 * @param number 每页的条目数量
	 * @return XimalayaSearchResultInfo
	 */
	public static ResultInfo SearchAllInfoFromKeyEx(String key, String category, int page, int number){
		// Parses the same reply as SearchAllInfoFromKey but keeps albums and tracks in separate
		// albumList and songsList. It adds no headers and does not depend on page or category.
		XimalayaSearchResultInfo object = new XimalayaSearchResultInfo();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		try
		{
			String jsonString = HMI.SearchForXimalaya(key, category, page, number);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONObject jsonDataObject = jsonObject.optJSONObject("data");
						if (jsonDataObject != null)
						{
							JSONObject subObject = jsonDataObject.optJSONObject("album");
							if (subObject != null)
							{
								object.albumNumber = subObject.optInt("numFound", 0);
								JSONArray jsonArray = subObject.optJSONArray("docs");
								if (jsonArray != null)
								{
									int size = jsonArray.length();
									for (int i = 0; i<size; i++)
									{
										JSONObject albumSubObject = jsonArray.getJSONObject(i);										
										XimalayaAlbumInfo album = new XimalayaAlbumInfo();
										album.id = albumSubObject.optString("album_id", "");
										album.description = albumSubObject.optString("description", "");
										album.logo_small = album.logo_large = album.logo_middle = albumSubObject.optString("logo", "");
										album.nickname = albumSubObject.optString("nickname", "");
										album.plays_count = albumSubObject.optInt("play", 0);
										album.tracks_count = albumSubObject.optInt("tracks", 0);
										album.title = albumSubObject.optString("title", "");
										album.last_uptrack_at = albumSubObject.optString("updated_at", "");
										album.uid = albumSubObject.optString("uid", "");
										object.albumList.add(album);
									}
								}
							}
							JSONObject subObject2 = jsonDataObject.optJSONObject("track");
							if (subObject2 != null)
							{
								object.trackNumber = subObject2.optInt("numFound", 0);
								JSONArray jsonArray = subObject2.optJSONArray("docs");
								if (jsonArray != null)
								{
									int size = jsonArray.length();
									for (int i = 0; i<size; i++)
									{
										JSONObject trackSubObject = jsonArray.getJSONObject(i);										
										MusicInfo item = new MusicInfo();
										item.set_id(trackSubObject.optString("song_id", ""));
										item.setTitle(trackSubObject.optString("title", ""));
										item.setName(item.getTitle());
										item.setUrl(trackSubObject.optString("play_path", ""));
										// The logo fields are swapped relative to
										// SearchAllInfoFromKey: here the three logo sizes take
										// album_logo, and the album path takes logo.
										item.logo_small = item.logo_large = item.logo_middle = trackSubObject.optString("album_logo", "");
										item.setAlbumId(trackSubObject.optString("album_id", ""));
										item.setAlbumPath(trackSubObject.optString("logo", ""));
										item.setAlbum(trackSubObject.optString("album_title", ""));
										// An empty album_title falls back to nickname, and that
										// value then also becomes the singer.
										if(item.getAlbum().equals("")){
											item.setAlbum(trackSubObject.optString("nickname", ""));
										}
										item.setSinger(item.getAlbum());
										item.setDuration(trackSubObject.optString("duration", ""));
										String durationString = item.getDuration();
										if (durationString.substring(0, 2).equals("00"))
										{
											item.setDuration(durationString.substring(3, durationString.length()));
										}
										item.play_count = trackSubObject.optInt("count_play", 0);
										item.recommends = trackSubObject.optInt("count_comment", 0);
										item.favorites_count = trackSubObject.optInt("count_like", 0);
										item.setSize(trackSubObject.optString("music_size", "1024"));
										item.setFormat(trackSubObject.optString("music_format", "mp3"));
										item.isSearch = true;
										item.setFrom(7);
										object.songsList.add(item);
									}
								}
								
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * Fetches a list's album name, cover and description by id straight through NetworkTool rather
	 * than HMI, and fills a MusicAlbumInfo. The id is inserted into a fixed URL by String.format
	 * without encoding.
	 */
	public static ResultInfo getAlbumNameForListId(String id){
		ResultInfo result = new ResultInfo();
		MusicAlbumInfo object = new MusicAlbumInfo();
		result.code = -1;
		result.object = object;
		String urlString = String.format("http://www.songdata.example/app/getlistbyid.php?id=%1$s",id);
		String jsonString;
		try {
			jsonString = NetworkTool.getHttpContent(urlString);
			// An empty or null reply leaves code -1. This method has no interim code 1.
			if (jsonString != null && !jsonString.equals(""))
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				result.code = jsonObject.optInt("code", -1);
				if (result.code == 0)
				{
					object.title = jsonObject.optString("album_name", "");
					object.pic_url = jsonObject.optString("album_img", "");
					object.description = jsonObject.optString("description", "");
				}
		  }
			
		} catch (JSONException e) {
			// Only JSONException is caught here, and a parse failure leaves code -1. Exceptions of
			// other types are not caught and reach the caller.
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取指定ID的歌单
	 * @param id 歌单ID
	 * @param musicid 需要定位的歌曲ID
	 * @param page 页码，从1开始
	 * @param size 每页的条目数量
	 * @param firstSongPosition 定位歌曲的播放进度
	 * @return MusicInfo
	 */
	public static ResultInfo getMusicListForId(String id, String musicid, int page, int size, int firstSongPosition){
		// arg1 is the list's total song count and arg3 echoes the requested song id. arg4 receives
		// that song's index on this page, and jsonArraySize the number of entries in the reply.
		ArrayList<MusicInfo> object = new ArrayList<MusicInfo>();
		ResultInfo result = new ResultInfo();
		result.code = -1;
		result.object = object;
		result.jsonArraySize = 0;
		result.arg1 = 0;
		result.arg3 = musicid;
		try
		{
			// Ids starting with "D" never reach HMI. They go to the user helper with page made
			// zero-based, so page 1 becomes 0. Its ResultInfo replaces this one entirely, and none
			// of the fields set above carry over.
			if (!id.equals("") && id.startsWith("D"))
			{
				result = AppContext.mUserHelper.getMusicListFromPlayListEX(id,2,page - 1,size,musicid);
			}
			else{
			String jsonString = HMI.GetMusicListFromId(id, page, size);
			if (jsonString != null && !jsonString.equals(""))
			{
				result.code = 1;
				jsonString = jsonString.replaceAll("\r", "");
				jsonString = jsonString.replaceAll("\n", "");
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null)
				{
					result.code = jsonObject.optInt("code", -1);
					if (result.code == 0)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						int length = jsonArray.length();	
						result.jsonArraySize = length;
						result.arg1 = jsonObject.optInt("song_count", 0);
						AppContext.writeLog("count", "" + result.arg1);
						String localeCn = AppContext.mContext.getResources().getConfiguration().locale.getCountry();
						boolean isCnLocale = localeCn.equals("CN") || localeCn.equals("TW");
						isCnLocale = isCnLocale && id.startsWith("*CAA");
						for (int i = 0; i<length; i++)
						{
							JSONObject subObject = jsonArray.optJSONObject(i);
							MusicInfo info = new MusicInfo();
							info.set_id(subObject.optString("song_id", ""));
							// When a song id equals musicid, arg4 gets its index on this page and
							// the song gets firstSongPosition as its playback position. If ids
							// repeat, the last match wins. If nothing matches, arg4 keeps
							// ResultInfo's default.
							if(info.get_id().equals(musicid)){
								result.arg4 = i;
								info.recentCurrentTime = firstSongPosition;
							}
							info.playlist_id = id;
							info.setTitle(subObject.optString("title", ""));
							// A title that is empty or the literal text "null" is replaced by
							// title_cn. Album and singer further down follow the same rule with
							// their _cn fields.
							if (info.getTitle().equals("") || info.getTitle().equals("null") || (isCnLocale && info.getTitle().equals("null")))
							{
								info.setTitle(subObject.optString("title_cn", ""));
							}
							info.setName(info.getTitle());
							info.logo_small = subObject.optString("logo_small", "");
							info.logo_middle = subObject.optString("logo_middle", "");
							info.logo_large = subObject.optString("logo_large", "");
							info.setUrl(subObject.optString("url", ""));
							info.setDuration(subObject.optString("duration", ""));
							String durationString = info.getDuration();
							if (durationString.substring(0, 2).equals("00"))
							{
								info.setDuration(durationString.substring(3, durationString.length()));
							}
							info.setAlbumId(subObject.optString("album_id", ""));
							info.setAlbum(subObject.optString("album_name", ""));
							if (info.getAlbum().equals("") || info.getAlbum().equals("null") || (isCnLocale && info.getAlbum().equals("null")))
							{
								info.setAlbum(subObject.optString("album_name_cn", ""));
							}
							info.play_count = subObject.optInt("plays_count", 0);
							info.favorites_count = subObject.optInt("favorites_count", 0);
							info.recommends = subObject.optInt("comments_count", 0);
							info.setSingerId(subObject.optString("singer_id", ""));
							info.singer_logo = subObject.optString("singer_logo", "");
							info.setAlbumPath(subObject.optString("album_logo", ""));
							info.setSinger(subObject.optString("singer", ""));
							if (info.getSinger().equals("") || info.getSinger().equals("null") || (isCnLocale && info.getSinger().equals("null")))
							{
								info.setSinger(subObject.optString("singer_cn", ""));
							}
							info.setSize("1024");
							info.lyric = subObject.optString("lyric", "");
							// 判断歌单是否为虾米电台
							if(id != null && !id.equals("")){
								// HMI.GetDetailTypeFromId runs once per song with the same list
								// id. The answer is therefore the same for every song, and type 4
								// sets isXiaMiRadio on all of them.
								int typeId = HMI.GetDetailTypeFromId(id);
								info.isXiaMiRadio = typeId == 4;
							}
							// The song id prefix picks the source value: "*C" gives 4, "*A" gives
							// 6, "*B" gives 7 and anything else gives 1. For example, "*B12" gives
							// 7.
							if (info.get_id().startsWith("*C"))
							{
								info.setFrom(4);
								// On a CN or TW device, "*C" songs take album_name_cn and title_cn
								// when those are non-empty and not "null", whatever the list id.
								// The name was copied from the title earlier, so it keeps the
								// title from before this step.
								if(localeCn.equals("CN")||localeCn.equals("TW")){
									String appSystemLocaleCn = subObject.optString("album_name_cn","");
									if(!appSystemLocaleCn.equals("") && !appSystemLocaleCn.equals("null")){
										info.setAlbum(appSystemLocaleCn);
									}
									appSystemLocaleCn = subObject.optString("title_cn","");
									if(!appSystemLocaleCn.equals("") && !appSystemLocaleCn.equals("null")){
										info.setTitle(appSystemLocaleCn);
									}
								}
							}
							else if (info.get_id().startsWith("*A"))
							{
								info.setFrom(6);
							}
							else if (info.get_id().startsWith("*B"))
							{
								info.setFrom(7);
							}
							else
							{
								info.setFrom(1);
							}
							// The singer fallback ends with the title. A song with no usable
							// singer field and the title "Song" gets the singer "Song".
							if (info.getSinger().equals("") || info.getSinger().equals("null"))
							{
								info.setSinger(subObject.optString("singer", ""));
								if (info.getSinger().equals("") || info.getSinger().equals("null"))
								{
									info.setSinger(info.getTitle());
								}
							}
							object.add(info);
						}
					}
				}
			}
			else
			{
				// An empty or null network reply also falls back to the user helper with the same
				// zero-based page.
				result = AppContext.mUserHelper.getMusicListFromPlayListEX(id,2,page - 1,size,musicid);
			}
			}
		}
		catch (Exception e)
		{
			// Exceptions are only logged, and the code keeps its last value, so a failure mid-loop
			// returns 0 with a partial list.
			Log.d("musicbox", "exception:" + e.toString());
		}
		return result;
	}
	
	/**
	 * Returns HMI's song library version string, or "none" when the call throws. A null from HMI
	 * is returned as null.
	 */
	public static String getLibsVersion() {
		String version="none";
		try {
			version = HMI.GetHameSongLibsVersion();
		} catch (Exception e) {
			Log.d("musicbox", "exception:" + e.toString());
		}
		return version;
	}
	
	/**
	 * The radio methods start code at 1 and also use 1 as the default when the reply has no code
	 * field. A blank reply and one without a code therefore both report 1.
	 */
	public static ResultInfo getLiveRadioCategory(){
		ResultInfo result =  new ResultInfo();
		result.code = 1;
		ArrayList<RadioCategoryInfo> object = new ArrayList<RadioCategoryInfo>();
		result.object = object;
		try {
			String jsonString = HMI.getLiveRadioCategory();
			if (!StringUtil.isBlank(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result.code = jsonObject.optInt("code", 1);
				if (result.code == 0) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// optJSONArray gives null when data is missing, and the length call then
					// throws. The empty catch then returns the code already read with no entries.
					int size = jsonArray.length();
					for(int i=0;i<size;i++){
						JSONObject subObject = jsonArray.optJSONObject(i);
						RadioCategoryInfo info = new RadioCategoryInfo();
						info.id = subObject.optString("id", "");
						info.name = subObject.optString("name","");
						info.type = subObject.optString("type","");
						info.itemtype = subObject.optString("itemtype","");
						info.no = subObject.optString("no", "");
						
						object.add(info);
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 获取直播听中获取省份列表
	 */
	public static ResultInfo getProvinceLiveRadioCategory(String id){
		// Each province entry's no field is set to the requested category id, so a chosen province
		// still carries the category it belongs to.
		ResultInfo result = new ResultInfo();
		ArrayList<RadioCategoryInfo> object = new ArrayList<RadioCategoryInfo>();
		result.code = 1;
		result.object = object;
		try {
			 String jsonString = HMI.getLiveRadioProvinceList(id);
			if (!StringUtil.isBlank(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result.code = jsonObject.optInt("code", 1);
				if (result.code == 0) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// Unlike the other radio methods, this one checks for a missing data array and
					// returns an empty list with code 0.
					if (jsonArray != null) {
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							RadioCategoryInfo info = new RadioCategoryInfo();
							JSONObject subObject = jsonArray.optJSONObject(i);
							// province_code becomes the id and kind becomes itemtype.
							info.id = subObject.optString("province_code", "");
							info.itemtype = subObject.optString("kind", "");
							info.name = subObject.optString("province_name", "");
							info.no = id;
							object.add(info);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught. Exceptions of other types reach the caller.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据直播听制定获取分类列表
	 */
	public static ResultInfo getLiveRadioList(String id,String provinceCode){
		// Lists the channels for a category id and province code, passing 0 and 0 as the last two
		// HMI arguments.
		ResultInfo result = new ResultInfo();
		result.code = 1;
		ArrayList<RadioChannelInfo> object = new ArrayList<RadioChannelInfo>();
		result.object = object;
		try {
			String jsonString = HMI.getLiveRadioForCategory(id, provinceCode, 0, 0);
			if (!StringUtil.isBlank(jsonString)) {
				JSONObject jsonObject = new JSONObject(jsonString);
				result.code = jsonObject.optInt("code", 1);
				if (result.code == 0) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					int size = jsonArray.length();
					for (int i=0;i<size;i++) {
						JSONObject subObjcet = jsonArray.optJSONObject(i);
						RadioChannelInfo info = new RadioChannelInfo();
						info.hId = subObjcet.optString("id", "");
						info.type = subObjcet.optString("kind", "");
						info.name = subObjcet.optString("radio_name", "");
						// Each channel is marked with getProgramsStatus 2 and given one program
						// built from program_name.
						info.getProgramsStatus = 2;
						RadioProgramInfo programInfo = new RadioProgramInfo();
						programInfo.name = subObjcet.optString(
								"program_name", "");
						// An empty program name is replaced by the localized no-program text.
						// getLiveRadioRanking keeps it empty instead.
						if(programInfo.name.equals("")){
							programInfo.name = AppRes.getString(R.string.no_program);
						}
						info.programs.add(programInfo);
						info.desc = subObjcet.optString("radio_desc", "");
						info.url = subObjcet.optString("url", "");
						info.pic = subObjcet.optString("logo_large", "");
						info.updatetime = subObjcet
								.optInt("updatetime", 0);
						object.add(info);
					}
				}
			}
		} catch (Exception e) {	
		}
		// Exceptions are swallowed without logging, so the caller gets the code already read and
		// the channels parsed so far.
		return result;
	}

	/**
	 * 直播听中获取排行榜列表
	 */
	public static ResultInfo getLiveRadioRanking(){
		// The ResultInfo here is named object, and its payload is resultMap. The "musicInfo" and
		// "radioChannel" lists are added only when the reply code is 0, so with any other code the
		// map stays empty.
		ResultInfo object = new ResultInfo();
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		object.object = resultMap;
		object.code =1;
		try {
			// Passes 10 to HMI.getLiveRadioRanking.
			String jsonString = HMI.getLiveRadioRanking(10);
			if(!StringUtil.isBlank(jsonString)){
				JSONObject jsonObject = new JSONObject(jsonString);
				object.code = jsonObject.optInt("code", 1);
				if(object.code==0){
					JSONArray subObject = jsonObject.optJSONArray("data");
					int size = subObject.length();
					ArrayList<RadioChannelInfo> channelInfos = new ArrayList<RadioChannelInfo>();
					ArrayList<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
					resultMap.put("musicInfo", musicInfos);
					resultMap.put("radioChannel", channelInfos);
					// Each channel yields a RadioChannelInfo and a MusicInfo that are appended
					// together, so index i in one list always matches index i in the other.
					for(int i=0;i<size;i++){
						JSONObject jsonObject2 = subObject.optJSONObject(i);
						RadioChannelInfo info = new RadioChannelInfo();
						info.hId = jsonObject2.optString("id", "");
						info.type = jsonObject2.optString("kind", "");
						info.name = jsonObject2.optString("radio_name","");
						info.getProgramsStatus = 2;
						RadioProgramInfo programInfo = new RadioProgramInfo();
						programInfo.name = jsonObject2.optString("program_name", "");
						info.programs.add(programInfo);
						info.desc = jsonObject2.optString("radio_desc", "");
						info.url = jsonObject2.optString("url","");
						info.pic = jsonObject2.optString("logo_large","");
						info.updatetime = jsonObject2.optInt("updatetime", 0);
						MusicInfo musicInfo = new MusicInfo();
						musicInfo.set_id(info.hId);
						musicInfo.setName(info.name);
						musicInfo.setTitle(info.name);
						// The album label lookup has its own empty catch. A resource failure only
						// leaves the album unset, and the channel is still added.
						try {
							musicInfo.setAlbum(AppRes.getString(R.string.listening));
						} catch (Exception e) {
						}
						// Each channel becomes a playable track with source 3 and a fixed size
						// string. The channel id serves as both song id and playlist_id, and the
						// stream URL comes from the channel.
						musicInfo.setFrom(3);
						musicInfo.setSize("1231");
						musicInfo.setSinger(info.name);
						// The singer is the program name when one is given, otherwise the channel
						// name.
						if(programInfo.name!=null && !programInfo.name.equals("")){
							musicInfo.setSinger(programInfo.name);
						}
						musicInfo.shareImgUrl = info.pic;
						musicInfo.setUrl(info.url);
						musicInfo.playlist_id = musicInfo.get_id();
						musicInfos.add(musicInfo);
						channelInfos.add(info);
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed, and the code and map keep whatever state they had reached.
			e.printStackTrace();
		}
		return object;
	}
	
}
