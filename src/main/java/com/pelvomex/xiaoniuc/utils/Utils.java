package com.pelvomex.xiaoniuc.utils;

public class Utils {
	/** The number in value's text; 0 for null, empty or unreadable text. */
	public static double DoubleValueOf(Object value) {
		try {
			return Double.valueOf(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/** As DoubleValueOf, cut to a whole number. */
	public static long LongValueOf(Object value) {
		return (long) DoubleValueOf(value);
	}
}
