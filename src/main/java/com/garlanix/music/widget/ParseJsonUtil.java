/*
 * Static parsers that turn JSON response text into bean lists. Each catches its parse errors and
 * returns whatever entries it built up to that point, so bad input yields an empty or partial
 * list.
 */
package com.garlanix.music.widget;

import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.bean.AlbumInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtil {

	/**
	 * The top-level "code" is copied into every entry's number. Missing fields fall back to the
	 * opt defaults (0, or an empty string), and index is stored as a string.
	 */
	public static ArrayList<AlarmClockSetInfo> parseAlarmJson(String jsonString) {
		ArrayList<AlarmClockSetInfo> list = new ArrayList<AlarmClockSetInfo>();
		try {
			JSONObject jsonobject = new JSONObject(jsonString);
			int code = jsonobject.optInt("code");
			JSONArray dataArray = jsonobject.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				AlarmClockSetInfo alarmClockSetInfo = new AlarmClockSetInfo();
				JSONObject object = dataArray.getJSONObject(i);
				alarmClockSetInfo.setNumber(code);
				alarmClockSetInfo.setIndex(object.optInt("index") + "");
				alarmClockSetInfo.setTime(object.optString("time"));
				alarmClockSetInfo.setWeeks(object.optString("date"));
				alarmClockSetInfo.setId(object.optString("id", ""));
				alarmClockSetInfo.setEnable(object.optString("enable"));
				list.add(alarmClockSetInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ArrayList<AlbumInfo> parseAlbumsJson(String jsonString) {
		ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();

		try {
			// Strips a searchJsonCallback wrapper, so "searchJsonCallback({...})" becomes "{...}".
			// Every ")" anywhere in the text is removed, including any inside values.
			String s3 = jsonString.replace("searchJsonCallback(", "");
			String s = s3.replace(")", "");
			JSONObject jsonobject = new JSONObject(s);
			JSONArray dataArray = jsonobject.getJSONArray("list");
			for (int i = 0; i < dataArray.length(); i++) {
				AlbumInfo albumInfo = new AlbumInfo();
				JSONObject object = dataArray.getJSONObject(i);
				albumInfo.setAlbumID(object.optString("albumID").trim());
				albumInfo.setAlbumName(object.optString("albumName").trim());
				albumInfo.setSingerID(object.optString("singerID").trim());
				albumInfo.setSingerName(object.optString("singerName").trim());
				list.add(albumInfo);
			}
		} catch (Exception e) {
		}
		return list;
	}
}
