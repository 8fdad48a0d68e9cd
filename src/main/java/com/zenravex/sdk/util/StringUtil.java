package com.zenravex.sdk.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String and date helpers of the chat screen and the chat packets.
 */
public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** Never null: a null text becomes "". */
	public static String normalize(String value) {
		return value == null ? "" : value;
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** The date of text in pattern, or now when text does not match. */
	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}

	/** later minus earlier in whole units: 's' seconds, 'm' minutes, 'h' hours, else days. */
	public static long diffTime(Date later, Date earlier, char unit) {
		long ms = later.getTime() - earlier.getTime();
		switch (unit) {
		case 's':
			return ms / DateUtils.SECOND_IN_MILLIS;
		case 'm':
			return ms / DateUtils.MINUTE_IN_MILLIS;
		case 'h':
			return ms / DateUtils.HOUR_IN_MILLIS;
		default:
			return ms / DateUtils.DAY_IN_MILLIS;
		}
	}
}
