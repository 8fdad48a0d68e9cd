package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order to create, under "q": "a" user or order key, "b" amount, "c" bonus (both in cents on the
 * wire), "d" channel id, "e" the game's order id.
 */
public class RechargeRequest implements JsonBean {
	public String userId;
	public int amount;
	public int bonus;
	public int channelId;
	public String gameOrder;

	public String getKey() {
		return "q";
	}

	public void parse(JSONObject json) throws JSONException {
		userId = json.optString("a");
		amount = json.optInt("b");
		bonus = json.optInt("c");
		channelId = json.optInt("d");
		gameOrder = json.optString("e");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", userId);
			json.put("b", amount);
			json.put("c", bonus);
			json.put("d", channelId);
			json.putOpt("e", gameOrder);
		} catch (JSONException e) {
		}
		return json;
	}
}
