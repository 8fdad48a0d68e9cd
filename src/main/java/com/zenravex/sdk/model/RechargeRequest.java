package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order to create, under "q": "a" user or order key, "b" amount, "c" bonus (both in cents on the
 * wire), "d" channel id, "e" the game's order id; the game's "f" order name, "g" goods description,
 * "h" channel id and "i" callback URL.
 */
public class RechargeRequest implements JsonBean {
	public String userId;
	public int amount;
	public int bonus;
	public int channelId;
	public String gameOrder;
	public String orderName;
	public String goodsDesc;
	public int gameChannelId;
	public String callbackUrl;

	public String getKey() {
		return "q";
	}

	public void parse(JSONObject json) throws JSONException {
		userId = json.optString("a");
		amount = json.optInt("b");
		bonus = json.optInt("c");
		channelId = json.optInt("d");
		gameOrder = json.optString("e");
		orderName = json.optString("f");
		goodsDesc = json.optString("g");
		gameChannelId = json.optInt("h");
		callbackUrl = json.optString("i");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", userId);
			json.put("b", amount);
			json.put("c", bonus);
			json.put("d", channelId);
			json.putOpt("e", gameOrder);
			json.putOpt("f", orderName);
			json.putOpt("g", goodsDesc);
			json.put("h", gameChannelId);
			json.putOpt("i", callbackUrl);
		} catch (JSONException e) {
		}
		return json;
	}
}
