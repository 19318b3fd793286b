/*
 * Static helpers that call HMI network methods, parse the JSON text they return with org.json, and
 * wrap the parsed beans in a ResultInfo whose code, object, size and sometimes arg2 fields carry
 * the outcome back to callers. Each request method sets default result fields first, then
 * overwrites them only as far as parsing gets, and catches Exception so that a failed request or
 * parse returns those defaults or a partly filled result instead of throwing. The tunein methods
 * produce flat TuneinRadioInfo lists, with parseRadioInfo and parseCategoryInfo shared by the id
 * lookup and the search. The pandora methods log in, list, create, search and edit stations, and a
 * successful login writes the pandora_is_login flag to AppConfig. getPlayerUrl turns a stream link
 * into playable URLs by reading several playlist text formats.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.HMI;
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PandoraGenresInfo;
import com.garlanix.music.bean.PandoraSearchInfo;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.bean.TuneinRadioProgramInfo;
import com.garlanix.music.widget.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮助类
 */
public class InterHelper {

	/**
	 * Log tag shared by the AppContext.writeLog and Log.d calls in this class.
	 */
	private static final String TAG = "inter_helper";

	/**
	 * 获取tunein的分类
	 */
	public static ResultInfo getTuneinCategory(String cateType, String parentId) {
		// The list is attached before any request, so callers get an empty, non-null list even
		// when the request or the parse fails.
		ArrayList<TuneinRadioInfo> tunein_list = new ArrayList<TuneinRadioInfo>();
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.object = tunein_list;
		// code stays 0 for a blank reply, becomes 1 as soon as any text arrives, and is then
		// replaced by the reply's own "code" (0 if absent); a parse failure after that point
		// leaves it at 1.
		resultInfo.code = 0;
		try {
			String strJson = "";
			// An empty parentId asks for the top-level categories; otherwise cateType must parse
			// as an integer, and a NumberFormatException lands in the catch with the empty list
			// and code 0.
			if (parentId.equals(""))
				strJson = HMI.getTuneinCateogry("YOUR_TUNEIN_PARTNER_ID", StringUtil.getUUID());
			else
				strJson = HMI.getTuneinSecondCateogry(Integer.parseInt(cateType), parentId);
			if (!StringUtil.isBlank(strJson)) {
				resultInfo.code = 1;
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray array = json.optJSONArray("data");
					if (array != null) {
						int count = array.length();
						for (int i = 0; i < count; i++) {
							JSONObject item = array.optJSONObject(i);
							// Non-object entries in "data" are skipped without affecting the rest.
							if (item == null)
								continue;
							AppContext.writeLog(TAG, "tunein_category:" + item.toString());
							TuneinRadioInfo radioInfo = new TuneinRadioInfo();
							radioInfo.setId(item.optString("cate_id", ""));
							radioInfo.setName(item.optString("cate_name", ""));
							radioInfo.setUrl(item.optString("url", ""));
							radioInfo.setKey(item.optString("key", ""));
							radioInfo.setLogoKey(item.optString("image_key", ""));
							radioInfo.setType(item.optString("cate_type", ""));
							// 区分几个
							if (radioInfo.getId().equals("*TAAlocal")) {
								radioInfo.setIcon("local_radio_icon");
							} else if (radioInfo.getId().equals("*TAArecent")) {
								// The "*TAArecent" category is dropped from the list entirely, so
								// size counts only the entries that were kept.
								continue;
							} else if (radioInfo.getId().equals("*TAAtrending")) {
								radioInfo.setIcon("trending_radio_icon");
							} else if (radioInfo.getId().equals("*TAAmusic")) {
								radioInfo.setIcon("music_radio_icon");
							} else if (radioInfo.getId().equals("*TAAsports")) {
								radioInfo.setIcon("spots_radio_icon");
							} else if (radioInfo.getId().equals("*TABc57922")) {
								radioInfo.setIcon("news_radio_icon");
							} else if (radioInfo.getId().equals("*TAAtalk")) {
								radioInfo.setIcon("talk_radio_icon");
							} else if (radioInfo.getId().equals("*TABc100000088")) {
								radioInfo.setIcon("topprodcasts_radio_icon");
							} else if (radioInfo.getId().equals("*TABr0")) {
								radioInfo.setIcon("location_radio_icon");
							} else if (radioInfo.getId().equals("*TABg2779")) {
								radioInfo.setIcon("audiobooks_radio_icon");
							}
							tunein_list.add(radioInfo);
						}
						// size is set only when "data" is an array; if it is missing, size keeps
						// the ResultInfo default.
						resultInfo.size = tunein_list.size();
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get_tunein_category exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 获取tunein的分类列表
	 */
	public static ResultInfo getTuneinObjectList(String cateType, String parentId) {
		// object starts null, unlike getTuneinCategory, and stays null when no data element has
		// children and none has type "audio", so callers must check it.
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.object = null;
		resultInfo.code = 0;
		try {
			// An empty cateType defaults to "0" before parsing; a non-numeric value throws and is
			// caught, leaving code 0 and object null.
			if (cateType.equals(""))
				cateType = "0";
			String strJson = HMI.getTuneinSecondCateogry(Integer.parseInt(cateType), parentId);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray jsonAttr = json.optJSONArray("data");
					if (jsonAttr != null && jsonAttr.length() > 0) {
						int count = jsonAttr.length();
						ArrayList<MusicInfo> music_list = new ArrayList<MusicInfo>();
						// Each data element is handled on its own: an element with a "children"
						// array replaces object with a fresh list of its children and overwrites
						// size, so when several elements have children the last one's list and
						// count win.
						for (int n = 0; n < count; n++) {
							JSONObject jsonTmp = jsonAttr.optJSONObject(n);
							if (jsonTmp != null) {
								JSONArray children = jsonTmp.optJSONArray("children");
								if (children != null) {
									int childCount = children.length();
									// size is the raw child count, including non-object children
									// skipped below; five children with one non-object give size 5
									// but a list of 4.
									resultInfo.size = childCount;
									ArrayList<TuneinRadioInfo> tunein_list = new ArrayList<TuneinRadioInfo>();
									for (int i = 0; i < childCount; i++) {
										JSONObject item = children.optJSONObject(i);
										if (item == null)
											continue;
										AppContext.writeLog(TAG, "tunein_children:" + item.toString());
										TuneinRadioInfo radioInfo = new TuneinRadioInfo();
										radioInfo.setId(item.optString("radio_id", ""));
										radioInfo.setName(item.optString("radio_name", ""));
										radioInfo.setUrl(item.optString("radio_url", ""));
										radioInfo.setKey(item.optString("key", ""));
										radioInfo.setLogoKey(item.optString("image_key", ""));
										radioInfo.setType(item.optString("radio_type", ""));

										radioInfo.setBitrate(item.optString("bitrate", ""));
										radioInfo.setReliability(item.optString("reliability", ""));
										radioInfo.setDescription(item.optString("description", ""));
										radioInfo.setGenreId(item.optString("genre_id", ""));
										radioInfo.setFormats(item.optString("formats", ""));
										radioInfo.setItem(item.optString("item", ""));
										radioInfo.setLogoUrl(item.optString("image_url", ""));
										radioInfo.setNowPlayingId(item.optString("now_playing_id", ""));
										radioInfo.setPresetId(item.optString("preset_id", ""));
										tunein_list.add(radioInfo);
									}
									resultInfo.object = tunein_list;
								} else {
									// For elements without children, size becomes the number of
									// all data elements, not the number of audio items added.
									resultInfo.size = count;
									String type = jsonTmp.optString("type", "");
									AppContext.writeLog(TAG, "tunein_dataItem:" + jsonTmp.toString());
									// The MusicInfo built for "audio" items is collected into one
									// list that becomes object, and size counts every data
									// element.
									if (type.equals("audio")) {
										MusicInfo musicTextInfo = new MusicInfo();
										musicTextInfo.set_id(jsonTmp.optString("cate_id", ""));
										musicTextInfo.setName(jsonTmp.optString("cate_name", ""));
										musicTextInfo.setUrl(jsonTmp.optString("url", ""));
										// Every audio item gets size "1024" and from 3; the
										// pandora tracks built further down use the same size with
										// from 9.
										musicTextInfo.setSize("1024");
										musicTextInfo.setFrom(3);
										music_list.add(musicTextInfo);
										resultInfo.object = music_list;
									}
								}
							}
						}

					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get_tunein_second_category exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * Builds a header row for a group of children: id "-1", empty url, type "sub_category" and the
	 * group's key. The name falls back from cate_name to text to the key itself, and known keys
	 * then swap in localized strings. For {"key":"related","text":"ExploreNews"} the name first
	 * becomes "ExploreNews", and the related branch then turns it into the explore_news string.
	 */
	public static TuneinRadioInfo parseCategoryInfo(JSONObject row) {
		TuneinRadioInfo radioInfo = new TuneinRadioInfo();

		String key = row.optString("key", "");
		radioInfo.setId("-1");
		//先取cate_name，如果没有再去取text
		radioInfo.setName(row.optString("cate_name", ""));
		if (radioInfo.getName().equals("")) {
			radioInfo.setName(row.optString("text", ""));
			if (radioInfo.getName().equals("")) {
				radioInfo.setName(key);
			}
		}
		// 获取本地的字符串
		if (key.equals("stations"))
			radioInfo.setName(AppRes.getString(R.string.radio));
		else if (key.equals("shows"))
			radioInfo.setName(AppRes.getString(R.string.radio_program));
		else if (key.equals("local"))
			radioInfo.setName(AppRes.getString(R.string.local_radio));
		else if (key.equals("featured"))
			radioInfo.setName(AppRes.getString(R.string.featured));
		else if (key.equals("related")) {
			// The "related" key picks between two strings by looking at the name chosen above, so
			// the cate_name/text/key fallback must run before this check.
			if (radioInfo.getName().equals("ExploreNews"))
				radioInfo.setName(AppRes.getString(R.string.explore_news));
			else
				radioInfo.setName(AppRes.getString(R.string.related));
		}
		radioInfo.setUrl("");
		radioInfo.setKey(key);
		radioInfo.setType("sub_category");
		return radioInfo;
	}

	/**
	 * Maps one entry to a TuneinRadioInfo with per-field fallbacks, since entries of different
	 * kinds name their fields differently: id tries radio_id, program_id, then artist_id; name
	 * tries radio_name, cate_name, then artist_name; url, type and logo each have one alternate
	 * key. Any field still missing ends as an empty string.
	 */
	public static TuneinRadioInfo parseRadioInfo(JSONObject row) {
		TuneinRadioInfo radioInfo = new TuneinRadioInfo();

		radioInfo.setId(row.optString("radio_id", ""));
		if (radioInfo.getId().equals("")) {
			radioInfo.setId(row.optString("program_id", ""));
			// The raw row is logged at debug level whenever radio_id is absent, before the
			// artist_id fallback is tried.
			Log.d(TAG, row.toString());
		}
		if (radioInfo.getId().equals(""))
			radioInfo.setId(row.optString("artist_id", ""));
		radioInfo.setName(row.optString("radio_name", ""));
		if (radioInfo.getName().equals("")) {
			radioInfo.setName(row.optString("cate_name", ""));
		}
		// The placeholder names MoreStations and MoreShows are checked only after all name
		// fallbacks, and are then replaced by localized strings.
		if (radioInfo.getName().equals(""))
			radioInfo.setName(row.optString("artist_name", ""));
		//获取本地的字符串
		if (radioInfo.getName().equals("MoreStations"))
			radioInfo.setName(AppRes.getString(R.string.more_radio));
		else if (radioInfo.getName().equals("MoreShows"))
			radioInfo.setName(AppRes.getString(R.string.more_program));
		radioInfo.setUrl(row.optString("radio_url", ""));
		if (radioInfo.getUrl().equals("")) {
			radioInfo.setUrl(row.optString("url", ""));
		}
		radioInfo.setKey(row.optString("key", ""));
		radioInfo.setLogoKey(row.optString("image_key", ""));
		radioInfo.setType(row.optString("radio_type", ""));
		if (radioInfo.getType().equals(""))
			radioInfo.setType(row.optString("type", ""));
		// cate_type defaults to "0" rather than "", which is the value getTuneinObjectList also
		// substitutes for an empty cateType before parsing it as an integer.
		radioInfo.setCateType(row.optString("cate_type", "0"));
		radioInfo.setBitrate(row.optString("bitrate", ""));
		radioInfo.setReliability(row.optString("reliability", ""));
		radioInfo.setDescription(row.optString("description", ""));
		radioInfo.setGenreId(row.optString("genre_id", ""));
		radioInfo.setFormats(row.optString("formats", ""));
		radioInfo.setItem(row.optString("item", ""));
		//区分URL出在哪里
		radioInfo.setLogoUrl(row.optString("image_url", ""));
		if (radioInfo.getLogoUrl().equals("")) {
			radioInfo.setLogoUrl(row.optString("img_url", ""));
		}
		radioInfo.setNowPlayingId(row.optString("now_playing_id", ""));
		radioInfo.setPresetId(row.optString("preset_id", ""));
		return radioInfo;
	}

	/**
	 * 根据tunein的ID返回对应的对象
	 */
	public static ResultInfo getTuneinInfoById(String id) {
		// code starts at 1 and is replaced only by the reply's "code"; a null or empty id sends no
		// request, so the result comes back with code 1 and a null object.
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.object = null;
		resultInfo.code = 1;
		try {
			String strJson = "";
			if (id != null && !id.equals("")) {
				if (id.startsWith("http://"))
					strJson = HMI.getTuneinInfoByUrl(id + "&render=json");
				else
					strJson = HMI.getTuneinInfoById(id);
			}
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					String type = json.optString("type", "");
					// arg2 carries the reply's "type" so callers can tell which layout was parsed;
					// only "category", "more" and "radio" fill object, and other types leave it
					// null.
					resultInfo.arg2 = type;
					// For "category" each data entry becomes exactly one parseRadioInfo row, with
					// no header rows.
					if (type.equals("category")) {
						JSONArray jsonArray = json.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							int count = jsonArray.length();
							ArrayList<TuneinRadioInfo> tuneinRadios = new ArrayList<TuneinRadioInfo>();
							for (int i = 0; i < count; i++) {
								JSONObject jsonTmp = jsonArray.optJSONObject(i);
								TuneinRadioInfo radioInfo=parseRadioInfo(jsonTmp);
								tuneinRadios.add(radioInfo);
							}
							resultInfo.object = tuneinRadios;
							resultInfo.size = tuneinRadios.size();
						}
					} else if (type.equals("more") || type.equals("radio")) {
						JSONArray jsonArray = json.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							int count = jsonArray.length();
							ArrayList<TuneinRadioInfo> tuneinRadios = new ArrayList<TuneinRadioInfo>();
							for (int i = 0; i < count; i++) {
								JSONObject jsonTmp = jsonArray.optJSONObject(i);
								JSONArray childerns = jsonTmp.optJSONArray("children");
								// Entries with a non-empty children array add a header row and
								// then each child, so headers precede their items in one flat
								// list. Data [{key:"stations", children:[a,b]}, c] gives [header
								// named by the radio string, a, b, c] and size 4.
								if (childerns != null && childerns.length() > 0) {
									//首先需要添加父，然后再添加它的子的信息
									TuneinRadioInfo parent_radioInfo = parseCategoryInfo(jsonTmp);
									tuneinRadios.add(parent_radioInfo);
									int subcount = childerns.length();
									for (int n = 0; n < subcount; n++) {
										JSONObject item = childerns.optJSONObject(n);
										TuneinRadioInfo radioInfo = parseRadioInfo(item);
										tuneinRadios.add(radioInfo);
									}
								} else {
									//还是需要添加父
									TuneinRadioInfo parent_radioInfo = parseRadioInfo(jsonTmp);
									tuneinRadios.add(parent_radioInfo);
								}
							}
							resultInfo.object = tuneinRadios;
							resultInfo.size = tuneinRadios.size();
						}
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get_tunein_info_byid:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 台搜索
	 */
	public static ResultInfo searchRadioInfo(String skey) {
		// code is not preset here, so it keeps the ResultInfo default until the reply's "code" is
		// read; object stays null unless "data" is an array.
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.object = null;
		try {
			String strJson = HMI.searchTuneinInfo(skey);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray jsonAttr = json.optJSONArray("data");
					if (jsonAttr != null) {
						int count = jsonAttr.length();
						ArrayList<TuneinRadioInfo> tuneinRadios = new ArrayList<TuneinRadioInfo>();
						for (int i = 0; i < count; i++) {
							JSONObject jsonTmp = jsonAttr.optJSONObject(i);
							JSONArray childerns = jsonTmp.optJSONArray("children");
							// Unlike getTuneinInfoById, any children array, even an empty one,
							// yields a header, and the header is built inline, localizing only the
							// stations, shows and local keys.
							if (childerns != null) {
								//首先需要添加父，然后再添加它的子的信息
								TuneinRadioInfo parent_radioInfo = new TuneinRadioInfo();
								parent_radioInfo.setId("-1");
								String key = jsonTmp.optString("key", "");
								parent_radioInfo.setName(jsonTmp.optString("cate_name", ""));
								if (parent_radioInfo.getName().equals("")) {
									parent_radioInfo.setName(jsonTmp.optString("text", ""));
									if (parent_radioInfo.getName().equals("")) {
										parent_radioInfo.setName(key);
									}
								}
								//获取本地的字符串
								if (key.equals("stations"))
									parent_radioInfo.setName(AppRes.getString(R.string.radio));
								else if (key.equals("shows"))
									parent_radioInfo.setName(AppRes.getString(R.string.radio_program));
								else if (key.equals("local"))
									parent_radioInfo.setName(AppRes.getString(R.string.local_radio));
								parent_radioInfo.setKey(jsonTmp.optString("key", ""));
								parent_radioInfo.setUrl("");
								parent_radioInfo.setType("sub_category");

								tuneinRadios.add(parent_radioInfo);

								int subcount = childerns.length();
								for (int n = 0; n < subcount; n++) {
									JSONObject item = childerns.optJSONObject(n);
									// Non-object children are skipped here, where
									// getTuneinInfoById passes every child to parseRadioInfo.
									if (item == null)
										continue;
									TuneinRadioInfo radioInfo = parseRadioInfo(item);
									tuneinRadios.add(radioInfo);
								}
							} else {
								//还是需要添加父
								TuneinRadioInfo parent_radioInfo = parseRadioInfo(jsonTmp);
								tuneinRadios.add(parent_radioInfo);
							}
						}
						resultInfo.object = tuneinRadios;
						resultInfo.size = tuneinRadios.size();
					}
				}
			}
		} catch (Exception ex) {
			// Errors are not logged; code 1 is the only sign of failure, and object keeps its
			// value from before the exception.
			resultInfo.code = 1;
		}
		return resultInfo;
	}

	/**
	 * 获取详细的Tunein
	 */
	public static ResultInfo getDetailInfoFromId(String id) {
		// One TuneinRadioInfo is filled across every "nowplaying" and "schedules" group; it
		// becomes object only when a child with key "station" appears, and since object holds the
		// same reference, programs and a description found after that child still show in the
		// result.
		ResultInfo resultInfo = new ResultInfo();
		TuneinRadioInfo radioInfo = new TuneinRadioInfo();
		resultInfo.code = 1;
		try {
			String strJson = HMI.getTuneinRadioDetailInfo(id);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray items = json.optJSONArray("data");
					if (items != null) {
						int count = items.length();
						for (int i = 0; i < count; i++) {
							JSONObject item = items.optJSONObject(i);
							if (item == null)
								continue;
							String key = item.optString("key", "");
							// Groups with any other key are ignored entirely.
							if (key.equals("nowplaying") || key.equals("schedules")) {
								JSONArray childerns = item.optJSONArray("children");
								if (childerns != null) {
									int childCount = childerns.length();
									for (int j = 0; j < childCount; j++) {
										JSONObject child = childerns.optJSONObject(j);
										if (child == null)
											continue;
										String childKey = child.optString("key", "");
										// The station row takes the requested id rather than an id
										// from the reply, along with the child's text, image and
										// key.
										if (childKey.equals("station")) {
											radioInfo.setId(id);
											radioInfo.setName(child.optString("text", ""));
											radioInfo.setLogoUrl(child.optString("image", ""));
											radioInfo.setKey(child.optString("key", ""));
											resultInfo.object = radioInfo;
										} else if (childKey.equals("show")) {
											// The show child's text becomes the description; a
											// later show child overwrites an earlier one.
											radioInfo.setDescription(child.optString("text", ""));
										} else {
											//增加节目单
											String type = child.optString("type", "");
											// Remaining children become schedule entries only when
											// their type is "link", added in reply order.
											if (type.equals("link")) {
												TuneinRadioProgramInfo programInfo = new TuneinRadioProgramInfo();
												programInfo.duration = child.optString("duration", "");
												programInfo.name = child.optString("text", "");
												// optString without a fallback returns an empty
												// string when cate_name is also missing.
												if (programInfo.name.equals(""))
													programInfo.name = child.optString("cate_name");
												programInfo.url = child.optString("url", "");
												programInfo.guide_id = child.optString("guide_id", "");
												programInfo.start = child.optString("start", "");
												programInfo.start_utc = child.optString("start_utc", "");
												programInfo.tz = child.optString("tz", "");
												programInfo.image = child.optString("image", "");
												programInfo.preset_id = child.optString("preset_id", "");
												radioInfo.addProgram(programInfo);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return resultInfo;
	}

	/**
	 * 获取tunein的真实URL
	 */
	public static ResultInfo getTuneinUrlById(String id) {
		// Only the first entry of "songs" is read, since the loop breaks after one pass; object
		// becomes its "url" string, and an empty array leaves object unset.
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = 1;
		try {
			String strJson = HMI.getTuneinRadioUrl(id);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray jsonArray = json.optJSONArray("songs");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						// getJSONObject throws if the first element is not an object, which is
						// caught and logged, leaving object unset.
						JSONObject item = jsonArray.getJSONObject(i);
						resultInfo.object = item.optString("url", "");
						break;
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 获取pandora的登录请求
	 */
	public static int loginPandora(String username, String password, String region) {
		// -1 is returned when the call throws, including when region is null; an empty region is
		// sent to HMI as null.
		int ret_code = -1;
		try {
			ret_code = HMI.pandoraLogin(username, password, "android", region.equals("") ? null : region);
			// A return of 0 means success: the login flag is stored, and if a current box player
			// exists its user info is sent to it.
			if (ret_code == 0) {
				//表示登陆成功
				AppConfig.setKeyValue("pandora_is_login", "1");
				PlayerInfo playerInfo=PlayerHelper.get().getCurBoxPlayer();
				if(playerInfo!=null)
				playerInfo.sendUserInfo2DMR();
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return ret_code;
	}

	/**
	 * 获取pandora的登录账号
	 */
	public static void loginForPandora(final Context context) {
		// The work runs on a new thread, so this method returns at once; success is reported only
		// by the BROADCAST_PANDORA_LOGIN_OK broadcast through the given context, and a failed
		// login sends nothing.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> hashMap = AppConfig.getPandoraAccount(context);
				String user_name = hashMap.get("user");
				String password = hashMap.get("pass");
				String region = hashMap.get("proxy");
				// Login is attempted only when both user and pass are non-empty; this relies on
				// the stored account map returning non-null values for those keys.
				if (!user_name.equals("") && !password.equals("")) {
					int ret_code = loginPandora(user_name, password, region);
					if (ret_code == 0) {
						Intent intent = new Intent(BroadcastUtil.BROADCAST_PANDORA_LOGIN_OK);
						context.sendBroadcast(intent);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 获取pandora的列表
	 */
	public static ResultInfo getPandoraStations() {
		// The list is attached up front and code starts at 1, so a blank reply returns code 1 with
		// an empty list.
		ResultInfo resultInfo = new ResultInfo();
		ArrayList<PandoraStationInfo> array_list = new ArrayList<PandoraStationInfo>();
		resultInfo.object = array_list;
		resultInfo.code = 1;
		try {
			String strJson = HMI.getPandoraStations();
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray jsonArray = json.optJSONArray("data");
					// Every element of "data" must be an object: getJSONObject throws on the first
					// one that is not, parsing stops there, stations already added stay in object,
					// and size is not set.
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						PandoraStationInfo info_item = new PandoraStationInfo();
						info_item.allowAddMusic = item.optBoolean("allowAddMusic", false);
						info_item.allowDelete = item.optBoolean("allowDelete", false);
						info_item.allowRename = item.optBoolean("allowRename", false);
						info_item.suppressVideoAds = item.optBoolean("suppressVideoAds", false);
						info_item.isQuickMix = item.optBoolean("isQuickMix", false);
						info_item.isShared = item.optBoolean("isShared", false);
						info_item.requiresCleanAds = item.optBoolean("requiresCleanAds", false);
						info_item.stationId = item.optString("stationId", "");
						info_item.stationDetailUrl = item.optString("stationDetailUrl", "");
						info_item.stationToken = item.optString("stationToken", "");
						info_item.stationName = item.optString("stationName", "");
						info_item.stationSharingUrl = item.optString("stationSharingUrl", "");
						item.optJSONArray("quickMixStationIds");
						JSONObject dateCreated = item.optJSONObject("dateCreated");
						// The created-date fields are copied only when dateCreated is present;
						// otherwise they keep the values PandoraStationInfo was constructed with.
						if (dateCreated != null) {
							info_item.createdInfo.date = dateCreated.optInt("date", 0);
							info_item.createdInfo.day = dateCreated.optInt("day", 0);
							info_item.createdInfo.hours = dateCreated.optInt("hours", 0);
							info_item.createdInfo.minutes = dateCreated.optInt("minutes", 0);
							info_item.createdInfo.month = dateCreated.optInt("month", 0);
							info_item.createdInfo.nanos = dateCreated.optInt("nanos", 0);
							info_item.createdInfo.seconds = dateCreated.optInt("seconds", 0);
							info_item.createdInfo.time = dateCreated.optLong("time", 0);
							info_item.createdInfo.timezoneOffset = dateCreated.optInt("timezoneOffset", 0);
							info_item.createdInfo.year = dateCreated.optInt("year", 0);

						}
						array_list.add(info_item);
					}
					resultInfo.size = array_list.size();
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 获取具体的对某个Token的站列表
	 */
	public static ResultInfo getPandoraPlayList(String stationsToken) {
		// Returns the tracks of one station in reply order as MusicInfo items, with code 1 and an
		// empty list until a reply is parsed.
		ResultInfo resultInfo = new ResultInfo();

		ArrayList<MusicInfo> array_list = new ArrayList<MusicInfo>();
		resultInfo.object = array_list;
		resultInfo.code = 1;
		try {
			String strJson = HMI.getPandoraPlayList(stationsToken);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					String stat = json.optString("stat", "");
					// A stat of "fail" overrides the reply's code with 1 and returns the empty
					// list at once.
					if (stat.equals("fail")) {
						resultInfo.code = 1;
						return resultInfo;
					}
					JSONArray jsonArray = json.optJSONArray("data");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						MusicInfo info_item = new MusicInfo();
						info_item.set_id(item.optString("song_id", ""));
						// Tracks without a song_id are skipped, so size counts only tracks that
						// have one.
						if (info_item.get_id().equals(""))
							continue;
						info_item.setAlbumPath(item.optString("albumArtUrl", ""));
						info_item.setAlbum(item.optString("albumName", ""));
						info_item.setSinger(item.optString("artistName", ""));
						info_item.setName(item.optString("songName", ""));
						info_item.setTitle(info_item.getName());
						info_item.setDuration(item.optString("trackLength", ""));
						String dur = info_item.getDuration();
						// An hour field of zero is trimmed: "00:03:45" (8 characters, starting
						// "00:") becomes "03:45", while "01:02:03" and "3:45" are kept as they
						// are.
						if (dur.length() >= 8 && dur.startsWith("00:")) {
							info_item.setDuration(dur.substring(3, dur.length()));
						}
						info_item.trackToken = item.optString("trackToken", "");
						// playlist_id keeps the station token the track came from, the same token
						// getPandoraPlayMusicInfo takes to fetch the list again.
						info_item.playlist_id = stationsToken;
						JSONObject audioMap = item.optJSONObject("audioUrlMap");
						// The URL comes from the best quality present, high, then medium, then
						// low; a present tier without audioUrl gives "" with no fall-through to a
						// lower tier, and no audioUrlMap leaves the URL unset.
						if (audioMap != null) {
							JSONObject high = audioMap.optJSONObject("highQuality");
							JSONObject med = audioMap.optJSONObject("mediumQuality");
							JSONObject low = audioMap.optJSONObject("lowQuality");
							if (high != null)
								info_item.setUrl(high.optString("audioUrl", ""));
							else if (med != null)
								info_item.setUrl(med.optString("audioUrl", ""));
							else if (low != null)
								info_item.setUrl(low.optString("audioUrl", ""));
						}
						// Every pandora track gets from 9 and size "1024", where the tunein audio
						// items use from 3.
						info_item.setFrom(9);
						info_item.setSize("1024");
						array_list.add(info_item);
					}
					resultInfo.size = array_list.size();
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 获取歌曲的MusicInfo信息
	 */
	public static ResultInfo getPandoraPlayMusicInfo(String stations_token, String musicToken) {
		// Fetches the station's whole playlist again and builds each track the way
		// getPandoraPlayList does, without its stat "fail" check; object is the first track whose
		// song_id equals musicToken, and no match leaves object unset.
		ResultInfo resultInfo = new ResultInfo();
		resultInfo.code = 1;
		try {
			String strJson = HMI.getPandoraPlayList(stations_token);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray jsonArray = json.optJSONArray("data");
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						MusicInfo info_item = new MusicInfo();
						info_item.set_id(item.optString("song_id", ""));
						if (info_item.get_id().equals(""))
							continue;
						info_item.setAlbumPath(item.optString("albumArtUrl", ""));
						info_item.setAlbum(item.optString("albumName", ""));
						info_item.setSinger(item.optString("artistName", ""));
						info_item.setName(item.optString("songName", ""));
						info_item.setTitle(info_item.getName());
						info_item.setDuration(item.optString("trackLength", ""));
						String dur = info_item.getDuration();
						if (dur.length() >= 8 && dur.startsWith("00:")) {
							info_item.setDuration(dur.substring(3, dur.length()));
						}
						info_item.trackToken = item.optString("trackToken", "");
						info_item.playlist_id = stations_token;
						JSONObject audioMap = item.optJSONObject("audioUrlMap");
						if (audioMap != null) {
							JSONObject high = audioMap.optJSONObject("highQuality");
							JSONObject med = audioMap.optJSONObject("mediumQuality");
							JSONObject low = audioMap.optJSONObject("lowQuality");
							if (high != null)
								info_item.setUrl(high.optString("audioUrl", ""));
							else if (med != null)
								info_item.setUrl(med.optString("audioUrl", ""));
							else if (low != null)
								info_item.setUrl(low.optString("audioUrl", ""));
						}
						info_item.setFrom(9);
						info_item.setSize("1024");
						// The match is against song_id, not trackToken, so callers must pass a
						// song id here.
						if (info_item.get_id().equals(musicToken)) {
							resultInfo.object = info_item;
							return resultInfo;
						}
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 返回pandora分类列表
	 */
	public static ResultInfo getPandoraGenresList() {
		// Produces one PandoraGenresInfo per category, each holding its stations with only token,
		// name and id filled.
		ResultInfo resultInfo = new ResultInfo();
		ArrayList<PandoraGenresInfo> array = new ArrayList<PandoraGenresInfo>();
		resultInfo.object = array;
		resultInfo.code = 1;
		try {
			String strJson = HMI.getPandoraGenresList();
			if (!StringUtil.isBlank(strJson)) {
				JSONObject json = new JSONObject(strJson);
				if (json != null) {
					resultInfo.code = json.optInt("code", 0);
					JSONArray array_json = json.optJSONArray("data");
					int count = array_json.length();
					for (int i = 0; i < count; i++) {
						// A non-object element throws here, stopping the parse with the genres
						// read so far in object and size unset.
						JSONObject item = array_json.getJSONObject(i);
						PandoraGenresInfo info = new PandoraGenresInfo();
						info.categoryName = item.optString("categoryName", "");
						JSONArray stations = item.optJSONArray("stations");
						if (stations != null) {
							// Non-object station entries are skipped without ending the category.
							for (int n = 0; n < stations.length(); n++) {
								JSONObject item_station = stations.optJSONObject(n);
								if (item_station == null)
									continue;
								PandoraStationInfo station = new PandoraStationInfo();
								station.stationToken = item_station.optString("stationToken", "");
								station.stationName = item_station.optString("stationName", "");
								station.stationId = item_station.optString("stationId", "");
								info.radioList.add(station);
							}
						}
						array.add(info);
					}
					resultInfo.size = array.size();
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "get tunein url by id exception:" + ex.toString());
		}
		return resultInfo;
	}

	/**
	 * 创建动态的列表
	 */
	public static ResultInfo createPandoraStations(String musicId) {
		// code is not preset, and object stays null unless "data" has at least one entry; only
		// that first entry is parsed.
		ResultInfo result = new ResultInfo();
		try {
			String strJson = HMI.createPandoraStations(musicId);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code", 0);
					JSONArray dataJsonObject = jsonObject.optJSONArray("data");
					int count = dataJsonObject.length();
					// 只取第一个
					int i = 0;
					if (i < count) {
						JSONObject item = dataJsonObject.getJSONObject(i);
						PandoraStationInfo info_item = new PandoraStationInfo();
						info_item.allowAddMusic = item.optBoolean("allowAddMusic", false);
						info_item.allowDelete = item.optBoolean("allowDelete", false);
						info_item.allowRename = item.optBoolean("allowRename", false);
						info_item.suppressVideoAds = item.optBoolean("suppressVideoAds", false);
						info_item.isQuickMix = item.optBoolean("isQuickMix", false);
						info_item.isShared = item.optBoolean("isShared", false);
						info_item.requiresCleanAds = item.optBoolean("requiresCleanAds", false);
						info_item.stationId = item.optString("stationId", "");
						info_item.stationDetailUrl = item.optString("stationDetailUrl", "");
						info_item.stationToken = item.optString("stationToken", "");
						info_item.stationName = item.optString("stationName", "");
						info_item.stationSharingUrl = item.optString("stationSharingUrl", "");
						JSONArray quickMix = item.optJSONArray("quickMixStationIds");
						if (quickMix != null) {
							for (int m = 0; m < quickMix.length(); m++) {
								JSONObject mixItem = quickMix.optJSONObject(m);
								// Each quickMixStationIds element is stored as the JSON text of
								// that object.
								String file = mixItem.toString();
								if (file == null || file.equals(""))
									continue;
								info_item.quickMixStationIds.add(file);

							}
						}
						JSONObject dateCreated = item.optJSONObject("dateCreated");
						if (dateCreated != null) {
							info_item.createdInfo.date = dateCreated.optInt("date", 0);
							info_item.createdInfo.day = dateCreated.optInt("day", 0);
							info_item.createdInfo.hours = dateCreated.optInt("hours", 0);
							info_item.createdInfo.minutes = dateCreated.optInt("minutes", 0);
							info_item.createdInfo.month = dateCreated.optInt("month", 0);
							info_item.createdInfo.nanos = dateCreated.optInt("nanos", 0);
							info_item.createdInfo.seconds = dateCreated.optInt("seconds", 0);
							info_item.createdInfo.time = dateCreated.optLong("time", 0);
							info_item.createdInfo.timezoneOffset = dateCreated.optInt("timezoneOffset", 0);
							info_item.createdInfo.year = dateCreated.optInt("year", 0);

						}
						JSONArray genre = item.optJSONArray("genre");
						if (genre != null) {
							int genre_len = genre.length();
							for (int x = 0; x < genre_len; x++) {
								JSONObject genre_item = genre.optJSONObject(x);
								if (genre_item == null)
									continue;
								// genre keeps only the JSON text of the last object element, since
								// each pass overwrites it.
								info_item.genre = genre_item.toString();
							}
						}
						result.object = info_item;
					}
				}
			}
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * 动态的站搜索
	 */
	public static ResultInfo searchPandoraStations(String key) {
		// The result is a flat list with header rows: a "Songs" header of type "songs" before
		// items of type "song", then an "Artists" header of type "artists" before items of type
		// "artist". A header is added only when its group is non-empty, so two songs and no
		// artists give size 3.
		ArrayList<PandoraSearchInfo> searchList = new ArrayList<PandoraSearchInfo>();
		ResultInfo result = new ResultInfo();
		result.object = searchList;
		try {
			String strJson = HMI.searchPandoraStationsForCreate(key);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code", 0);
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					int count = jsonArray.length();
					// 只取第一个
					int i = 0;
					if (i < count) {
						JSONObject jsonTmp = jsonArray.getJSONObject(i);
						//获取歌曲的列表
						JSONArray songs = jsonTmp.optJSONArray("songs");
						if (songs != null && songs.length() > 0) {
							PandoraSearchInfo songInfo = new PandoraSearchInfo();
							songInfo.artistName = "Songs";
							songInfo.type = "songs";
							searchList.add(songInfo);

							for (int n = 0; n < songs.length(); n++) {
								JSONObject songItem = songs.optJSONObject(n);
								PandoraSearchInfo songItem_Info = new PandoraSearchInfo();
								songItem_Info.artistName = songItem.optString("artistName", "");
								songItem_Info.musicToken = songItem.optString("musicToken", "");
								songItem_Info.songName = songItem.optString("songName", "");
								songItem_Info.score = songItem.optInt("score", 0);
								songItem_Info.type = "song";
								searchList.add(songItem_Info);
							}
						}
						//获取Artist的列表
						JSONArray artist = jsonTmp.optJSONArray("artists");
						if (artist != null && artist.length() > 0) {
							PandoraSearchInfo songInfo = new PandoraSearchInfo();
							songInfo.artistName = "Artists";
							songInfo.type = "artists";
							searchList.add(songInfo);
							for (int n = 0; n < artist.length(); n++) {
								JSONObject songItem = artist.optJSONObject(n);
								PandoraSearchInfo songItem_Info = new PandoraSearchInfo();
								// Artist items read the same field names as songs, so songName is
								// "" when the reply leaves it out.
								songItem_Info.artistName = songItem.optString("artistName", "");
								songItem_Info.musicToken = songItem.optString("musicToken", "");
								songItem_Info.songName = songItem.optString("songName", "");
								songItem_Info.score = songItem.optInt("score", 0);
								songItem_Info.type = "artist";
								searchList.add(songItem_Info);
							}
						}
					}
					// size includes the header rows, not only the songs and artists.
					result.size = searchList.size();
				}
			}
		} catch (Exception ex) {
			// Errors go to Log.d under the tag "error" rather than to AppContext.writeLog.
			Log.d("error", ex.toString());
		}
		return result;
	}

	/**
	 * 向一个列表里面增加歌曲
	 */
	public static boolean addMusic2MyStations(String stationToken, String musicToken) {
		// Returns true only when the reply's "code" is 0; a missing code defaults to -1 and gives
		// false.
		boolean ret = false;
		try {
			String strJson = HMI.addMusic2PandoraStations(stationToken, musicToken);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					int stat = jsonObject.optInt("code", -1);
					if (stat == 0) {
						ret = true;
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "add music 2 mystations exception:" + ex.toString());
		}
		return ret;
	}

	/**
	 * 删除Pandora站列表
	 */
	public static boolean deletePandoraMyStation(String stationToken) {
		// Success is judged by "stat" equal to "ok" rather than by "code", unlike
		// addMusic2MyStations.
		boolean ret = false;
		try {
			String strJson = HMI.deletePandoraStation(stationToken);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					String stat = jsonObject.optString("stat", "");
					if (stat.equals("ok")) {
						ret = true;
					}
				}
			}
		} catch (Exception ex) {
			AppContext.writeLog(TAG, "delete stations exception:" + ex.toString());
		}
		return ret;
	}

	/**
	 * 返回歌曲的信息
	 */
	public static ResultInfo getPandoraStationsInfo(String stationToken) {
		// code is -1 until a reply is parsed, and object is a non-null MusicInfo even on failure;
		// only stationId and stationName of the first data entry are copied, with the name reused
		// as the title.
		ResultInfo result = new ResultInfo();
		MusicInfo musicInfo = new MusicInfo();
		result.object = musicInfo;
		result.code = -1;
		try {
			String strJson = HMI.getPandoraStationInfo(stationToken);
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					result.code = jsonObject.optInt("code", 0);
					JSONArray data = jsonObject.optJSONArray("data");
					int count = data.length();
					// 只取第一个
					int i = 0;
					if (i < count) {
						JSONObject item = data.getJSONObject(i);
						musicInfo.set_id(item.optString("stationId", ""));
						musicInfo.setName(item.optString("stationName", ""));
						musicInfo.setTitle(musicInfo.getName());
					}
				}
			}
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * Fetches the link as JSON and collects playable URLs from its "body" entries. Direct and mmsh
	 * links are collected at once; a non-direct link is resolved by downloading its text and
	 * parsing it by format. The list is returned on any outcome, holding whatever was collected
	 * before an exception.
	 */
	public static ArrayList<String> getPlayerUrl(String url) {
		ArrayList<String> urlList = new ArrayList<String>();
		try {
			String strJson = NetworkTool.getHttpContent(url + "&render=json");
			if (!StringUtil.isBlank(strJson)) {
				JSONObject jsonObject = new JSONObject(strJson);
				if (jsonObject != null) {
					JSONArray jsonArray = jsonObject.optJSONArray("body");
					if (jsonArray != null) {
						int count = jsonArray.length();
						for (int i = 0; i < count; i++) {
							JSONObject item = jsonArray.optJSONObject(i);
							boolean is_direct = item.optBoolean("is_direct", false);
							String audio_url = item.optString("url", "");
							// mmsh links are inserted at index 0, so the last one seen comes
							// first: entries direct A, mmsh B, mmsh C give [C, B, A].
							if (is_direct || audio_url.startsWith("mmsh")) {
								if (audio_url.startsWith("mmsh"))
									urlList.add(0, audio_url);
								else
									urlList.add(audio_url);
							} else {
								//表示要解析
								if (urlList.size() > 0)
									break;
								// This is reached only while the list is still empty, because a
								// non-direct entry stops the loop once any URL exists; playlists
								// are downloaded only until one of them yields a URL.
								String more_url = NetworkTool.getHttpContent(audio_url);
								// When the download returns null, the unresolved link itself is
								// kept as the only candidate.
								if (more_url == null) {
									urlList.add(audio_url);
								} else {
									int pos = more_url.indexOf("Ref1");
									if (pos > 0) {
										//类型1：Ref1=、Ref2=... 形式的地址列表
										more_url = more_url.substring(pos);
										String pef[] = more_url.split("Ref");
										for (int n = 1; n < pef.length; n++) {
											String tmpUrl = "mmsh" + pef[n].substring(6, pef[n].length());
											urlList.add(tmpUrl);
										}
									} else if (more_url.indexOf("[playlist]") >= 0) {//类型2：[playlist] 格式，含 File1=、Title1=、Length1= 等项
										String files[] = more_url.split("File");
										for (int n = 1; n < files.length; n++) {
											// Pieces without "http" add nothing.
											pos = files[n].indexOf("http");
											if (pos >= 0) {
												String subString = files[n];
												String Title = "Title" + n;
												// The URL ends at the first of TitleN, LengthN or
												// File(N+1) that appears, and otherwise at the end
												// of the piece. Surrounding whitespace, such as the
												// line break before that marker, is trimmed.
												int endPos = subString.indexOf(Title);
												if (endPos < 0)
													endPos = subString.indexOf("Length" + n);
												if (endPos < 0)
													endPos = subString.indexOf("File" + (n + 1));
												if (endPos < 0)
													endPos = subString.length();
												if (endPos > 0) {
													String real_url = subString.substring(pos, endPos).trim();
													urlList.add(real_url);
												}
											}
										}
									} else if (more_url.indexOf("#EXTM") >= 0) {// 类型3：#EXTM3U 格式，每个 #EXTINF: 后跟一个地址
										// Each piece after the first begins with the #EXTINF
										// duration and title, and the URL is taken from the first
										// "http" to the end of that line.
										String files[] = more_url.split("#EXTINF:");
										for (int n = 1; n < files.length; n++) {
											String tmpUrl = files[n];
											pos = tmpUrl.indexOf("http");
											String real_Url = tmpUrl.substring(pos, tmpUrl.length()).split("[\r\n]")[0].trim();
											urlList.add(real_Url);
										}
									} else if (more_url.indexOf("http") >= 0
											&& more_url.toLowerCase().indexOf("<asx version") < 0) { // 类型4：文本中直接包含http地址
										String files[] = more_url.split("http");
										for (int n = 1; n < files.length; n++) {
											String tmpUrl = "http" + files[n];
											if (tmpUrl != null && !tmpUrl.equals("")) {
												urlList.add(tmpUrl);
											}
										}
									} else if (more_url.toLowerCase().indexOf("<asx version") >= 0) { // 类型5：<ASX Version=...> 格式，取第一个 <ref href=.../>
										int start = more_url.toLowerCase().indexOf("<ref href=");
										if (start >= 0) {
											String subString = more_url.substring(start + 11, more_url.length());
											int endPos = subString.indexOf(more_url.charAt(start + 10));
											// The URL ends at the quote matching the opening one. If
											// it is missing, endPos is -1 and the exception ends
											// parsing.
											String http = subString.substring(0, endPos);
											urlList.add(http);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}
		return urlList;
	}
}
