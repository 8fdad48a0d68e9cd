package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {
	
	/**
	 * Shows the dialog before returning it. cancelable decides whether the back key cancels it;
	 * touches outside never do.
	 */
	public static Dialog createDialog(Context context, CharSequence message, boolean cancelable) {
		MessageDialog messagedialog = new MessageDialog(context);
		messagedialog.setMessage(message);
		messagedialog.setCancelable(cancelable);
		messagedialog.setCanceledOnTouchOutside(false);
		messagedialog.show();
		return messagedialog;
	}

}
