package com.zenravex.sdk.model;

import android.text.TextUtils;

import com.zenravex.sdk.protocol.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A phone or code request, under "d". The screens name one value in several ways, which share a key:
 * phone/mobile "a", type/bindType "b" (1 bind, 2 change binding, 3 find password),
 * code/authCode/checkCode "c". In a reply "e" is the code's validity and "f" the wait before a new
 * code may be asked, both in seconds.
 */
public class AccountRequest implements JsonBean {
	public String phone;
	public String mobile;
	public int type;
	public int bindType;
	public String code;
	public String authCode;
	public String checkCode;
	public int validTime;
	public int nextTime;

	public String getKey() {
		return "d";
	}

	public void parse(JSONObject json) throws JSONException {
		phone = mobile = json.optString("a");
		type = bindType = json.optInt("b");
		code = authCode = checkCode = json.optString("c");
		validTime = json.optInt("e");
		nextTime = json.optInt("f");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("a", TextUtils.isEmpty(phone) ? mobile : phone);
			json.put("b", type != 0 ? type : bindType);
			json.putOpt("c", !TextUtils.isEmpty(code) ? code : !TextUtils.isEmpty(authCode) ? authCode : checkCode);
			json.put("e", validTime);
			json.put("f", nextTime);
		} catch (JSONException e) {
		}
		return json;
	}
}
