package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's basic data, under "g": "a" the service phone, "b" the number that takes the
 * verification SMS, "c" the code to send to it, and once it is verified "d"/"e" the account's user
 * name and password.
 */
public class BasicData implements JsonBean {
	public String servicePhone;
	public String mobile;
	public String checkCode;
	public String userName;
	public String password;

	public String getKey() {
		return "g";
	}

	public void parse(JSONObject json) throws JSONException {
		servicePhone = json.optString("a", null);
		mobile = json.optString("b", null);
		checkCode = json.optString("c", null);
		userName = json.optString("d", null);
		password = json.optString("e", null);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", servicePhone);
			json.putOpt("b", mobile);
			json.putOpt("c", checkCode);
			json.putOpt("d", userName);
			json.putOpt("e", password);
		} catch (JSONException e) {
		}
		return json;
	}
}
