package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice: "a" id, "b" type (1 login notice, 3 game notice), "c" title, "d" content. The request
 * goes under "m" and the notices come back as an array under "m".
 */
public class NoticeInfo implements JsonBean {
	public int id;
	public int type;
	public String title;
	public String content;

	public String getKey() {
		return "m";
	}

	public void parse(JSONObject json) throws JSONException {
		id = json.optInt("a");
		type = json.optInt("b");
		title = json.optString("c");
		content = json.optString("d");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", id);
			json.put("b", type);
			json.putOpt("c", title);
			json.putOpt("d", content);
		} catch (JSONException e) {
		}
		return json;
	}
}
