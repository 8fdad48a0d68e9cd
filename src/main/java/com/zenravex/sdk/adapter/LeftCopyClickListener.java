/*
 * Copies the long-pressed row's left-hand message text to the clipboard through the text-based
 * ClipboardManager, then closes the shared copy dialog.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

class LeftCopyClickListener implements
		View.OnClickListener {
	final LeftLongClickListener parentListener;

	LeftCopyClickListener(LeftLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) parentListener.itemView.adapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(parentListener.itemView.contentText.getText());
		parentListener.itemView.adapter.dialog.dismiss();
	}

}
