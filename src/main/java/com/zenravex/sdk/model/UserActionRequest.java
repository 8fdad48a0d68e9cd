/*
 * Carries an action report in both directions; parse sets an absent type to 0 and absent content
 * to "".
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user action report, under "u": "a" action type, "b" detail.
 */
public class UserActionRequest implements JsonBean {
	public int type;
	public String content;

	public String getKey() {
		return "u";
	}

	public void parse(JSONObject json) throws JSONException {
		type = json.optInt("a");
		content = json.optString("b");
	}

	/**
	 * "a" is always written, 0 when unset; "b" is dropped while content is null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", type);
			json.putOpt("b", content);
		} catch (JSONException e) {
		}
		return json;
	}
}
