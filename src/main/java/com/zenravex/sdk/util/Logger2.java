package com.zenravex.sdk.util;

import com.zenravex.sdk.BuildConfig;

/**
 * SDK log: writes to the platform log only while debug (printStackTrace guards) or enabled
 * (protocol dumps) is set.
 */
public class Logger2 {
	public static boolean debug = BuildConfig.DEBUG;
	public static boolean enabled = BuildConfig.DEBUG;

	public static void log(String tag, String msg) {
		if (debug) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg, Throwable e) {
		if (debug) {
			android.util.Log.d(tag, String.valueOf(msg), e);
		}
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	public static void print(String tag, String msg) {
		log(tag, msg);
	}
}
