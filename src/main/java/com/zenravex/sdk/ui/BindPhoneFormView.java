package com.zenravex.sdk.ui;

import android.content.Context;

/**
 * The form that type 1's intro leads to; the same inputs and ids as CodeInputView.
 */
public class BindPhoneFormView extends CodeInputView {

	public BindPhoneFormView(Context context) {
		super(context);
	}
}
