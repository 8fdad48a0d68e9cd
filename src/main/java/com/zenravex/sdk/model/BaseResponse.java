package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply's status, under "r": "a" the code (0 is success), "b" the message, "c" extra data as text.
 */
public class BaseResponse implements JsonBean {
	public int code;
	public String message;
	public String data;

	public String getKey() {
		return "r";
	}

	public void parse(JSONObject json) throws JSONException {
		code = json.getInt("a");
		message = json.optString("b");
		data = json.optString("c", null);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", code);
			json.put("b", message);
			json.putOpt("c", data);
		} catch (JSONException e) {
		}
		return json;
	}
}
