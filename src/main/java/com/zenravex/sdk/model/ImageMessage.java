package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user-centre menu item, in an array under "k": "a" menu id, "b" name, "c" icon url, "d" type
 * (0 web page, 1 built-in screen), "e" the web page's url.
 */
public class ImageMessage implements JsonBean {
	public int menuId;
	public String name;
	public String url;
	public int type;
	public String linkUrl;

	public String getKey() {
		return "k";
	}

	public void parse(JSONObject json) throws JSONException {
		menuId = json.optInt("a");
		name = json.optString("b");
		url = json.optString("c");
		type = json.optInt("d");
		linkUrl = json.optString("e");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", menuId);
			json.putOpt("b", name);
			json.putOpt("c", url);
			json.put("d", type);
			json.putOpt("e", linkUrl);
		} catch (JSONException e) {
		}
		return json;
	}
}
