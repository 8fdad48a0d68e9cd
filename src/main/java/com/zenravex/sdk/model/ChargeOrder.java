package com.zenravex.sdk.model;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order the server created, under "o": "a" order id, "b" channel id, "c" amount, "d" the payment
 * status that is reported back (0 paid).
 */
public class ChargeOrder implements JsonBean {
	public String orderId;
	public int channelId;
	public int amount;
	public int status;

	public String getKey() {
		return "o";
	}

	public void parse(JSONObject json) throws JSONException {
		orderId = json.optString("a");
		channelId = json.optInt("b");
		amount = json.optInt("c");
		status = json.optInt("d");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", orderId);
			json.put("b", channelId);
			json.put("c", amount);
			json.put("d", status);
		} catch (JSONException e) {
		}
		return json;
	}
}
