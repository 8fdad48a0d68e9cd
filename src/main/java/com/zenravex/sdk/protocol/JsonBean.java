package com.zenravex.sdk.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean that travels in the server's JSON under its own key (JsonBeanParser reads it there).
 */
public interface JsonBean {

	String getKey();

	void parse(JSONObject json) throws JSONException;

	JSONObject toJson();
}
