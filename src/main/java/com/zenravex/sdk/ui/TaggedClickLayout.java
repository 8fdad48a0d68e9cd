/*
 * Acts as the click listener for its children. Each click goes first to the listener set with
 * setOnClickListener, then to the clicked view's tag if that tag is a TagClickListener. remove
 * expects the layout to have been added through the window manager.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class TaggedClickLayout extends LinearLayout implements View.OnClickListener {

	protected TaggedClickLayout(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private OnClickListener clickListener;
	private WindowManager windowManager;

	public void remove() {
		windowManager.removeView(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onClick(v);
		Object tag = v.getTag();
		if (tag instanceof TagClickListener) {
			((TagClickListener) tag).onTagClick(v);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
