/*
 * Static string helpers for the music code: checking and converting lyric time tags, relative date
 * text, IP formatting, digit extraction, charset guessing and mapping an id prefix to a MusicFrom
 * source. LrcParsing relies on isTime to find time tags and on getNumbersParseInt to read the id
 * returned by a lyric search.
 */
package com.garlanix.music.v7.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.garlanix.music.R;
import com.garlanix.music.v7.bean.MusicFrom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 判断时间格式 是否为00:00.00
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isTime(String str) {
		// matches() requires the whole string to fit, so "01:23.45" passes and "1:23.45" fails;
		// the character after the seconds is matched by a regex dot.
		Pattern pattern = Pattern.compile("\\d{2}:\\d{2}.\\d{2,3}$");// 正则表达式
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 转换日期
	 * @param date
	 * @return
	 */
	public static String formatFriendly(Context mContext,Date date) {
		if (date == null) {
			return null;
		}
		// More than a day old gives a date (with year only when it differs from this year);
		// otherwise whole hours or minutes are shown, e.g. 150 minutes gives 2 hours.
		long delta = new Date().getTime() - date.getTime();
		if (delta > day) {
			Date curD = new Date(System.currentTimeMillis());
			SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
			if (date.getYear() != curD.getYear()) {
				sf = new SimpleDateFormat("yyyy年MM月dd日");
			}
			return sf.format(date);
		} else if (delta > hour) {
			return delta / hour + mContext.getString(R.string.minute_hour);
		} else if (delta > minute) {
			return delta / minute + mContext.getString(R.string.minute_ago);
		}
		return mContext.getString(R.string.just);
	}

	/**
	 * Durations in milliseconds, to compare with the millisecond difference between two dates.
	 */
	private static final long minute = 60 * 1000;
	private static final long hour = 60 * minute;
	private static final long day = 24 * hour;
	private static final long month = 31 * day;
	private static final long year = 12 * month;

	public static String intToIp(int i) {

		// Lowest byte first: 0x0100A8C0 gives 192.168.0.1.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 格式化ip
	 * @param ip
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String FormatIP(int ip) {
		return Formatter.formatIpAddress(ip);
	}

	/**
	 * 取字符串中的数字
	 * @param str
	 * @return
     */
	public static String getNumbers(String str) {
		// Only the first digit run is returned: "ab12cd34" gives "12"; no digits give "".
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			return matcher.group(0);
		}
		return "";
	}

	/**
	 * 格式化时间
	 */
	public static int StringToTime(String time) {
		// "03:25" gives 205 and "1:02:03" gives 3723; text without a colon, or with more than two
		// colons, gives 0. A field with no digits makes parseInt throw NumberFormatException.
		int currentTime = 0;
		if (time == null) {
			return 0;
		} else if (time.contains(":")) {
			String[] tmp = time.split(":");
			if (tmp.length == 2) {
				int min = Integer.parseInt(getNumbers(tmp[0]));
				int sec = Integer.parseInt(getNumbers(tmp[1]));
				currentTime = (min * 60) + sec;
			} else if (tmp.length == 3) {
				int hour = Integer.parseInt(getNumbers(tmp[0]));
				int min = Integer.parseInt(getNumbers(tmp[1]));
				int sec = Integer.parseInt(getNumbers(tmp[2]));
				currentTime = (hour * 3600) + (min * 60) + sec;
			}
		}
		return currentTime;
	}

	/**
	 * 是否有中文字符
	 * @param str
	 * @return
     */
	public static boolean isUnicode(String str) {

		// Byte count uses the platform default charset, so the result is true when any character
		// takes more than one byte there.
		int count = str.getBytes().length;
		return count != str.length();
	}

	/**
	 * 判断字符串的编码
	 * @param str
	 * @return
     */
	public static String encoding(String str) {
		// Charsets are tried in a fixed order and the first whose encode and decode round trip
		// reproduces the string wins; "" when none does.
		String encode = "GB2312";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "ISO-8859-1";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		encode = "UTF-8";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}

		encode = "GBK";
		try {
			if (str.equals(new String(str.getBytes(encode), encode))) {
				return encode;
			}
		} catch (Exception exception) {
		}
		return "";
	}

	/**
	 * 根据Id判断区分专辑类型
	 */
	public static int getMusicFromById(String id) {
		// The order of the checks matters: "*BZA" must be tested before the broader "*B". An id
		// matching no prefix keeps the HAME default.
		int from = MusicFrom.HAME.getFrom();
		if (id.startsWith("*BZA") || id.startsWith("R")) {
			// 音乐电台按文件夹查找那的
			from = MusicFrom.XMLA_RADIO.getFrom();
		} else if (id.startsWith("*B")) {
			// 喜马拉雅FM
			from = MusicFrom.XIMALAYA.getFrom();
		} else if (id.startsWith("*A")) {
			// 虾米音乐
			from = MusicFrom.XIAMI.getFrom();
		} else if (id.startsWith("*C")) {
			from = MusicFrom.KUKE.getFrom();
		} else if (id.startsWith("-")) {
			// U盘
			from = MusicFrom.UDRIVER.getFrom();
		} else if (id.startsWith("H")) {
			// 和音乐
			from = MusicFrom.HAME.getFrom();
		} else if (id.startsWith("*D")) {
			// SONOS
			from = MusicFrom.SONOS.getFrom();
		} else if (id.startsWith("*T")) {
			// TUNEIN_RADIO
			from = MusicFrom.TUNEIN_RADIO.getFrom();
		} else if (id.startsWith("*P")) {
			// PANDORA
			from = MusicFrom.PANDORA.getFrom();
		}else if(id.startsWith("*Le")){//乐视
			from = MusicFrom.LESHI.getFrom();
		}
		return from;
	}

	/**
	 * Returns 0 for null, empty or digit-free text; "id=123abc" gives 123. A digit run too long
	 * for int throws NumberFormatException.
	 */
	public static int getNumbersParseInt(String str) {
		int count = 0;
		if (!TextUtils.isEmpty(str)) {
			String tmp = StringUtil.getNumbers(str);
			if (!"".equals(tmp)) {
				count = Integer.parseInt(tmp);
			}
		}
		return count;
	}
}
