/*
 * Highlights the username row while its input has focus by loading chargebackgrd.9.png as the row
 * background, and puts back chargebackgrd2.9.png, the image build first set, when focus leaves.
 */
package com.zenravex.sdk.ui;

import android.view.View;

import com.zenravex.sdk.util.ImageCache;

class UsernameFocusListener
		implements android.view.View.OnFocusChangeListener
{
	final LoginParams loginParams;
	
	UsernameFocusListener(LoginParams params)
	{
		loginParams = params;
	}
	
	public void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			loginParams.usernameRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(loginParams.context, "chargebackgrd.9.png"));
		} else
		{
			loginParams.usernameRow.setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(loginParams.context, "chargebackgrd2.9.png"));
		}
	}
}
