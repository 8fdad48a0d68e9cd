package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment channel, in an array under "h": "a" channel id, "b" name, "c" the amounts it offers,
 * comma separated ("10,30,50").
 */
public class Channel implements JsonBean {
	public int channelId;
	public String name;
	public String amounts;

	public String getKey() {
		return "h";
	}

	public void parse(JSONObject json) throws JSONException {
		channelId = json.optInt("a");
		name = json.optString("b");
		amounts = json.optString("c");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("a", channelId);
			json.putOpt("b", name);
			json.putOpt("c", amounts);
		} catch (JSONException e) {
		}
		return json;
	}
}
