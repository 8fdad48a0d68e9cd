package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenravex.sdk.ZenraVexAppService;

/**
 * Change password: old and new password; with a bound phone also a code to it (16 asks for it),
 * else the code row is GONE. 70 submits, 15 goes back.
 */
public class UnbindPhoneView extends BindStepView {
	public EditText oldPasswordEdit;
	public EditText newPasswordEdit;
	/** The new-password input, under the name the password task resets. */
	public EditText inputView;
	public LinearLayout codeLayout;

	public UnbindPhoneView(Context context) {
		super(context, "修改密码", 15);
		int passwordInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		oldPasswordEdit = addEdit("旧密码", passwordInputType);
		newPasswordEdit = addEdit("新密码", passwordInputType);
		inputView = newPasswordEdit;
		addPhoneEdit();
		phoneEdit.setEnabled(false);
		codeLayout = addCodeRow(16);
		String mobile = ZenraVexAppService.currentSession == null ? null : ZenraVexAppService.currentSession.mobile;
		if (TextUtils.isEmpty(mobile)) {
			phoneEdit.setVisibility(View.GONE);
			codeLayout.setVisibility(View.GONE);
		} else {
			phoneEdit.setText(mobile);
			setTipText("验证码将发送到绑定手机");
		}
		addButton("确定修改", 70);
	}
}
