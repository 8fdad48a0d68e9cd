package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Unbind the phone: the bound phone is shown, 50003 asks for a code to it, 50001 unbinds, 50002
 * goes back.
 */
public class ChangePhoneView extends BindStepView {

	public ChangePhoneView(Context context) {
		super(context, "解除绑定", 50002);
		addPhoneEdit();
		phoneEdit.setEnabled(false);
		addCodeRow(50003);
		addButton("解除绑定", 50001);
	}

	public void setAccountInfo(String userName, String mobile) {
		setTipText("帐号：" + userName);
		phoneEdit.setText(mobile);
	}
}
