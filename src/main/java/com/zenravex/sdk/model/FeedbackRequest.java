/*
 * Carries a feedback message and contact in both directions; parse sets absent keys to "", and
 * toJson omits any field still null.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feedback message, under "n": "a" content, "b" contact.
 */
public class FeedbackRequest implements JsonBean {
	public String content;
	public String contact;

	public String getKey() {
		return "n";
	}

	public void parse(JSONObject json) throws JSONException {
		content = json.optString("a");
		contact = json.optString("b");
	}

	/**
	 * putOpt skips nulls, so a fresh request serializes to an empty object.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", content);
			json.putOpt("b", contact);
		} catch (JSONException e) {
		}
		return json;
	}
}
