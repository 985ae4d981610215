package com.ibm.vpa.common.util;

import java.util.regex.Pattern;

/**
 * String helpers of the profile readers and writers.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Parses a decimal number, or a hexadecimal one when it starts with 0x or 0X ("0x1f" gives 31).
	 */
	public static long parseLong(String s) {
		s = s.trim();
		if (s.startsWith("0x") || s.startsWith("0X")) //$NON-NLS-1$ //$NON-NLS-2$
			return Long.parseUnsignedLong(s.substring(2), 16);
		return Long.parseLong(s);
	}

	/**
	 * Parses a decimal number with an optional sign.
	 */
	public static int parseInt(String s) {
		return Integer.parseInt(s.trim());
	}

	/**
	 * Replaces every occurrence of find, taken literally (not as a regular expression).
	 */
	public static String replaceAll(String text, String find, String replacement) {
		return text.replace(find, replacement);
	}

	/**
	 * Splits at each separator and keeps empty tokens: "1,,2," gives "1", "", "2", "".
	 */
	public static String[] split(String s, char separator) {
		return s.split(Pattern.quote(String.valueOf(separator)), -1);
	}

	/**
	 * Drops control characters other than tab, newline and carriage return, and every character
	 * above 0x7E, so that one character is written as one byte.
	 */
	public static String removeInvalidChar(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 0x20 && c <= 0x7E) || c == '\t' || c == '\n' || c == '\r')
				sb.append(c);
		}
		return sb.toString();
	}
}
