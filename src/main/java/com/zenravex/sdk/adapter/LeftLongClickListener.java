/*
 * On a long press of a left-hand message, shows the adapter's copy dialog and points its button at
 * this row. Returning false leaves the press unconsumed.
 */
package com.zenravex.sdk.adapter;

import android.view.View;

class LeftLongClickListener implements View.OnLongClickListener {
	final ChatItemView itemView;

	LeftLongClickListener(ChatItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public boolean onLongClick(View v) {

		if (itemView.adapter.dialog != null) {
			itemView.adapter.dialog.show();
			itemView.adapter.dialog.copyButton
					.setOnClickListener(new LeftCopyClickListener(this));
		}

		return false;

	}

}
