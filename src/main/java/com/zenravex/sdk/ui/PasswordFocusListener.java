package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenravex.sdk.util.ImageCache;

class PasswordFocusListener
		implements android.view.View.OnFocusChangeListener
{
	final LoginParams loginParams;
	
	PasswordFocusListener(LoginParams loginparams)
	{
		loginParams = loginparams;
	}
	
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			loginParams.passwordRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(loginParams.context, "chargebackgrd.9.png"));
			// While focused, the password shows in plain text and the keyboard is forced
			// open.
			loginParams.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			((InputMethodManager) loginParams.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(loginParams.passwordInput, InputMethodManager.SHOW_FORCED);
			// Puts the cursor after the last character so editing continues at the end.
			loginParams.passwordInput.setSelection(loginParams.passwordInput.getText().toString().length());
		} else
		{
			loginParams.passwordRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(loginParams.context, "chargebackgrd2.9.png"));
			// On losing focus the text is masked again and the delete icon is hidden.
			loginParams.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			loginParams.deletePasswordIcon.setVisibility(View.GONE);
		}
	}
}
