/*
 * Static checks on a CharSequence that the validators call. Null counts as empty, zero-length, or
 * invalid, never as an error.
 */
package com.garlanix.music.common.validate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

	public static boolean isEmail(CharSequence email) {
		boolean isValid = false;
		if (email == null) {
			isValid = false;
		} else {
			// Needs word characters, optionally joined by single - or ., then @, then alphanumeric
			// labels joined by . or -, and a final .label.
			String expression = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
			// The pattern is compiled again on each call.
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(email);
			isValid = matcher.matches();
		}
		return isValid;
	}

	/**
	 * 判断string是否为空
	 * @param input
	 * @return null或者长度为0返回true，其他为false
	 */
	public static boolean isEmpty(CharSequence input) {
		return input == null || input.length() == 0;
	}

	/**
	 * 是否为手机
	 * @param input
	 * @return
	 */
	public static boolean isMobile(CharSequence input) {
		boolean isValid = false;
		if (input == null) {
			isValid = false;
		} else {
			// matches() tests the entire input, so exactly eleven digits whose first is 1 are
			// needed; "12345678901" passes, and a leading + fails.
			String expression = "1[0-9]{10}";
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(input);
			isValid = matcher.matches();
		}
		return isValid;
	}

	public static boolean validateLength(CharSequence input, int leng) {
		// Null counts as length 0, so it fails for any positive minimum.
		int length = input == null ? 0 : input.length();
		return length >= leng;
	}
	
	/**
	 * Unlike validateLength, the length must equal leng exactly.
	 */
	public static boolean validateLength6(CharSequence input, int leng) {
		int length = input == null ? 0 : input.length();
		return length == leng;
	}

}
