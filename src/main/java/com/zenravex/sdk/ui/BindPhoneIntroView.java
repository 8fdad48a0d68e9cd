package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Type 1's first screen: why to bind, and the button (10001) that opens the form; 10002 closes.
 */
public class BindPhoneIntroView extends BindStepView {

	public BindPhoneIntroView(Context context) {
		super(context, "绑定手机", 10002);
		setTipText("绑定手机后，可通过手机找回密码，保护帐号安全。");
		actionButton = addButton("立即绑定", 10001);
	}
}
