package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {
	
	/**
	 * Shows the dialog before returning it. The flag decides whether the back key cancels it;
	 * touches outside never do.
	 */
	public static Dialog createDialog(Context c, CharSequence message, boolean flag) {
		MessageDialog messagedialog = new MessageDialog(c);
		messagedialog.setMessage(message);
		messagedialog.setCancelable(flag);
		messagedialog.setCanceledOnTouchOutside(false);
		messagedialog.show();
		return messagedialog;
	}

}
