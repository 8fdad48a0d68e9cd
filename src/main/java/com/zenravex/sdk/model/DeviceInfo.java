/*
 * Builds the device report from system values when given a Context; the no-argument constructor
 * followed by parse rebuilds one from JSON, and toJson writes it back under the same letter keys.
 */
package com.zenravex.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The device report sent with every request, under "e": "a" device id (ANDROID_ID, or an id made
 * once and kept in the preferences), "b" model, "c" Android version, "d" package name, "e" screen
 * size, "f" SDK version.
 */
public class DeviceInfo implements JsonBean {
	public String deviceId;
	public String model;
	public String osVersion;
	public String packageName;
	public String screen;
	public String sdkVersion = "1.1.5";

	public DeviceInfo() {
	}

	public DeviceInfo(Context context) {
		// A null or empty ANDROID_ID falls back to an id stored in this app's private preferences.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(deviceId)) {
			SharedPreferences sp = context.getSharedPreferences("zenravex_device", Context.MODE_PRIVATE);
			deviceId = sp.getString("id", null);
			if (deviceId == null) {
				// A random UUID without its four dashes, 32 hex characters, is saved with
				// commit(), which writes synchronously, so later constructions read the same id
				// back.
				deviceId = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString("id", deviceId).commit();
			}
		}
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		packageName = context.getPackageName();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixel size as width*height, e.g. 1080*1920.
		screen = dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getKey() {
		return "e";
	}

	/**
	 * optString gives "" for a missing key, so parsed fields are never null, and a missing "f"
	 * replaces the default sdkVersion with "".
	 */
	public void parse(JSONObject json) throws JSONException {
		deviceId = json.optString("a");
		model = json.optString("b");
		osVersion = json.optString("c");
		packageName = json.optString("d");
		screen = json.optString("e");
		sdkVersion = json.optString("f");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", deviceId);
			json.putOpt("b", model);
			json.putOpt("c", osVersion);
			json.putOpt("d", packageName);
			json.putOpt("e", screen);
			json.putOpt("f", sdkVersion);
		} catch (JSONException e) {
		}
		return json;
	}
}
