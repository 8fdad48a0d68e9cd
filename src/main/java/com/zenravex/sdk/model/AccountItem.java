package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account's session, under "s": "a" id (also userId), "b" user name, "c" password, "d" new
 * password, "e" session type (1 a temporary session), "f" bound phone (mobile and boundPhone, ""
 * when none), "g" timestamp, "h" sign, "i" 1 when the account should bind a phone after login.
 */
public class AccountItem implements JsonBean {
	public int id;
	public int userId;
	public String userName;
	public String password;
	public String newPassword;
	public int sessionType;
	public String mobile;
	public String boundPhone = "";
	public long timestamp;
	public String sign;
	public int bindMobileFlag;

	public String getKey() {
		return "s";
	}

	public void parse(JSONObject json) throws JSONException {
		id = userId = json.optInt("a");
		userName = json.optString("b", null);
		password = json.optString("c", null);
		newPassword = json.optString("d", null);
		sessionType = json.optInt("e");
		mobile = boundPhone = json.optString("f");
		timestamp = json.optLong("g");
		sign = json.optString("h", null);
		bindMobileFlag = json.optInt("i");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", id != 0 ? id : userId);
			json.putOpt("b", userName);
			json.putOpt("c", password);
			json.putOpt("d", newPassword);
			json.put("e", sessionType);
			json.putOpt("f", mobile != null && mobile.length() > 0 ? mobile : boundPhone);
			json.put("g", timestamp);
			json.putOpt("h", sign);
			json.put("i", bindMobileFlag);
		} catch (JSONException e) {
		}
		return json;
	}
}
