/*
 * Builds JsonBean objects from JSON text by reflection: each method creates a fresh instance of
 * the given class through its no-argument constructor and lets the bean fill itself through parse.
 * fromJson parses the whole object. fromJsonKeyed and fromJsonArray first ask an instance for its
 * getKey name and parse only the object or array stored under that key, so several different beans
 * can be read from one response. Empty input, a missing or null key, malformed JSON and
 * construction failures all return null, with stack traces printed only when Logger2.debug is set.
 */
package com.zenravex.sdk.util;

import android.text.TextUtils;

import com.zenravex.sdk.protocol.JsonBean;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanParser {

	public static JsonBean fromJson(Class clazz, String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}

		try {

			JSONObject json = new JSONObject(jsonStr);
			// clazz must implement JsonBean and have an accessible no-argument constructor; an
			// instantiation or access failure is caught below and ends in null.
			JsonBean item = (JsonBean) clazz.newInstance();
			item.parse(json);

			return item;

		} catch (JSONException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (IllegalAccessException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (InstantiationException e) {
			if(Logger2.debug)
				e.printStackTrace();
		}

		return null;
	}
	
	public static JsonBean fromJsonKeyed(Class clazz, String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}

		try {

			JSONObject json = new JSONObject(jsonStr);
			JsonBean item = (JsonBean) clazz.newInstance();
			// isNull is true both when the key is absent and when it maps to JSON null; for a key
			// k, {"k":{...}} parses the inner object while {"k":null} returns null.
			if(!json.isNull(item.getKey())) {
				json = json.getJSONObject(item.getKey());
				item.parse(json);

				return item;
			} else {
				return null;
			}

		} catch (JSONException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (IllegalAccessException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (InstantiationException e) {
			if(Logger2.debug)
				e.printStackTrace();
		}

		return null;
	}

	public static JsonBean[] fromJsonArray(Class clazz, String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}

		try {
			JSONObject json = new JSONObject(jsonStr);
			String key = ((JsonBean) clazz.newInstance()).getKey();

			if(!json.isNull(key)) {
				JSONArray array = json.getJSONArray(key);
				
				if(array != null) {

					// Array.newInstance gives an array whose runtime component type is clazz, so
					// this cast succeeds and callers can cast the result to the concrete bean
					// array type.
					JsonBean[] items = (JsonBean[]) Array.newInstance(clazz, array.length());
	
					for (int i = 0; i < array.length(); i++) {
						JsonBean item = (JsonBean) clazz.newInstance();
						// getJSONObject throws if any element is not an object, which discards the
						// whole array and returns null.
						item.parse(array.getJSONObject(i));
						items[i] = item;
					}
	
					return items;
				}
			}

		} catch (JSONException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (IllegalAccessException e) {
			if(Logger2.debug)
				e.printStackTrace();
		} catch (InstantiationException e) {
			if(Logger2.debug)
				e.printStackTrace();
		}

		return null;
	}

}
