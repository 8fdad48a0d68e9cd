package com.zenravex.sdk.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * Result of a bind or unbind: a title, the server's text and a button (10002) that closes.
 */
public class DialogView extends BindStepView {
	public TextView contentView;

	public DialogView(Context context) {
		super(context, "绑定成功", 10002);
		contentView = tipView;
		actionButton = addButton("确定", 10002);
	}
}
