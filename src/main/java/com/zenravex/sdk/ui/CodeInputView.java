package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * Phone and code input for binding: 20001 asks for a code, 20002 binds, 15 goes back.
 */
public class CodeInputView extends BindStepView {

	public CodeInputView(Context context) {
		super(context, "绑定手机", 15);
		setTipText("请输入要绑定的手机号");
		addPhoneEdit();
		addCodeRow(20001);
		addButton("确定绑定", 20002);
	}
}
