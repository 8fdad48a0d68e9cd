/*
 * Reads and writes single values in a private SharedPreferences file chosen by name; each call
 * looks the file up again by that name.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file.
 */
public class PreferenceUtil {

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String name, String key) {
		// A missing key reads as false.
		return prefs(context, name).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		// commit writes synchronously on the calling thread, and its success result is dropped.
		prefs(context, name).edit().putBoolean(key, value).commit();
	}

	public static void setBoolean(Context context, String name, String key, boolean value) {
		putBoolean(context, name, key, value);
	}

	public static String getString(Context context, String name, String key) {
		// A missing key reads as null.
		return prefs(context, name).getString(key, null);
	}

	public static void putString(Context context, String name, String key, String value) {
		prefs(context, name).edit().putString(key, value).commit();
	}
}
