package com.zenravex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravex.sdk.model.AccountItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts (user name and password) for the login screen, newest first, kept as a JSON
 * array in the SharedPreferences file "zenravex_sessions".
 */
public class SessionStore {
	private static final String PREFS = "zenravex_sessions";
	private static final String KEY = "sessions";
	private final SharedPreferences prefs;

	private SessionStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Holds no state beside the preferences, so each call may give a new store. */
	public static SessionStore getInstance(Context context) {
		return new SessionStore(context);
	}

	public List getAccounts() {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				AccountItem item = new AccountItem();
				item.userName = jo.getString("userName");
				item.password = jo.optString("password", "");
				list.add(item);
			}
		} catch (JSONException e) {
			Logger2.log("SessionStore", "getAccounts", e);
		}
		return list;
	}

	public AccountItem[] loadSessions() {
		List list = getAccounts();
		return (AccountItem[]) list.toArray(new AccountItem[list.size()]);
	}

	/** Puts the account first, replacing an older entry of the same user name. */
	public boolean save(AccountItem session) {
		if (session == null || session.userName == null) {
			return false;
		}
		List list = getAccounts();
		removeFrom(list, session.userName);
		list.add(0, session);
		return write(list);
	}

	public void saveSession(AccountItem session) {
		save(session);
	}

	public boolean removeAccount(String userName) {
		List list = getAccounts();
		removeFrom(list, userName);
		return write(list);
	}

	private static void removeFrom(List list, String userName) {
		for (int i = list.size() - 1; i >= 0; i--) {
			if (((AccountItem) list.get(i)).userName.equals(userName)) {
				list.remove(i);
			}
		}
	}

	private boolean write(List list) {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				AccountItem item = (AccountItem) list.get(i);
				JSONObject jo = new JSONObject();
				jo.put("userName", item.userName);
				jo.put("password", item.password == null ? "" : item.password);
				array.put(jo);
			}
		} catch (JSONException e) {
			return false;
		}
		return prefs.edit().putString(KEY, array.toString()).commit();
	}
}
