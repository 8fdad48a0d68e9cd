package com.zenravex.sdk.impl;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenravex.sdk.BindMobilePhoneActivity;

/**
 * Added to a user-centre web page; the page calls bindPhone(type) to open the phone-binding
 * screen of that type (1 bind, 2 verify old phone, 3 code, 4 unbind, 5 change password).
 */
public class JsBindPhoneInterfaceImpl {
	private PersonalcenterActivityImpl activity;

	public JsBindPhoneInterfaceImpl(PersonalcenterActivityImpl activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void bindPhone(int type) {
		Intent intent = new Intent(activity.mActivity, BindMobilePhoneActivity.class);
		intent.putExtra("type", type);
		activity.mActivity.startActivity(intent);
	}
}
