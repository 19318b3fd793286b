/*
 * Static helpers that pull hosts and header values out of text responses with regular expressions,
 * and turn 32-bit IPv4 integers into dotted strings. The regex methods scan the whole input: the
 * host methods keep every match, the header methods keep only the last.
 */
package com.garlanix.music.widget;

import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpUtil {
	/**
	 * 正则表达式，得到location:....的ip
	 * 
	 * @param location
	 * @return
	 */
	public static List<String> getIpString(String location) {
		List<String> ret = new ArrayList<String>();
		Pattern p = Pattern.compile("[h][t][t][p][:][/][/](.+?):", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher m = p.matcher(location);

		while (m.find()) {
			ret.add(m.group(1));
		}

		return ret;
	}
	
	/**
	 * 正则表达式，得到location:....的ip
	 * 
	 * @param location
	 * @return
	 */
	public static List<InetAddress> getIpInetAddress(String location) {
		List<InetAddress> ret = new ArrayList<InetAddress>();
		Pattern p = Pattern.compile("[h][t][t][p][:][/][/](.+?):", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher m = p.matcher(location);

		while (m.find()) {
			try {
				ret.add(InetAddress.getByName(m.group(1)));
			} catch (UnknownHostException e) {
				// One unresolvable host discards the whole list, and the method returns null
				// rather than a partial list.
				ret = null;
				break;
			}
		}

		return ret;
	}
	
	/**
	 * 正则表达式，得到location...位置
	 * 
	 * @param date
	 * @return
	 */
	public static String getLocation(String date) {
		// Empty string when no header is present; with several, the last one wins. The value keeps
		// any space after the colon and needs a CRLF terminator.
		String location = new String();
		Pattern p2 = Pattern.compile("location:(.*)\r\n", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher m = p2.matcher(date);

		while (m.find()) {
			location = m.group(1);
		}
		return location;
	}
	
	public static String getLocationDate(String date) {
		// Same rules as getLocation, for a header named hame.
		String location = new String();
		Pattern p2 = Pattern.compile("hame:(.*)\r\n", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher m = p2.matcher(date);

		while (m.find()) {
			location = m.group(1);
		}
		return location;
	}

	public static String intToIp(int i) {
		StringBuilder sb = new StringBuilder();
		sb.append(i & 0xFF);
		sb.append('.');
		sb.append((i >> 8) & 0xFF);
		sb.append('.');
		sb.append((i >> 16) & 0xFF);
		sb.append('.');
		sb.append((i >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * convert a 32-bit raw IP address to string ("1.2.3.4" format)
	 */
	public static String FormatIP(int ipaddr) {
		return Formatter.formatIpAddress(ipaddr);
	}

}
