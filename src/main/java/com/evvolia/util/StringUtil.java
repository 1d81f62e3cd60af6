package com.evvolia.util;

public class StringUtil {

	/**
	 * Groups digits with commas, e.g. 12500 gives "12,500".
	 */
	public static String setThousandUnit(long value) {
		String digits = Long.toString(Math.abs(value));
		StringBuilder sb = new StringBuilder();
		// Length of the leading group, e.g. 1234567 has 7 digits, so 1 leads: "1,234,567".
		int first = digits.length() % 3;
		// A length that is a multiple of 3 leads with a full group, e.g. 123456 gives "123,456".
		if (first == 0) first = 3;
		sb.append(digits, 0, first);
		for (int i = first; i < digits.length(); i += 3) {
			sb.append(',').append(digits, i, i + 3);
		}
		return (value < 0 ? "-" : "") + sb.toString();
	}

	/**
	 * The grouped number followed by the text.
	 */
	public static String setThousandUnit(long value, String text) {
		return setThousandUnit(value) + (text == null ? "" : text);
	}

	/**
	 * 0 for null or anything that is not an int.
	 */
	public static int getIntValue(String value) {
		if (value == null) return 0;
		try {
			// Trimmed, so " 42 " gives 42. Values outside int range also give 0.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 0 for null or anything that is not a long.
	 */
	public static long getLongValue(String value) {
		if (value == null) return 0;
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
