package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Account security, no phone bound: 102 asks for a code, 103 binds, 100 closes.
 */
public class PhoneInputView extends BindStepView {

	public PhoneInputView(Context context) {
		super(context, "绑定手机", 100);
		setTipText("绑定手机后，可通过手机找回密码，保护帐号安全。");
		addPhoneEdit();
		addCodeRow(102);
		addButton("绑定", 103);
	}
}
