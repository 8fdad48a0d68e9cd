/*
 * Builds a centered horizontal row that holds one single-line, marquee-ellipsized label over a
 * nine-patch background loaded from assets through ImageCache. initView builds it during
 * construction, and ChannelClickListener recolors the label to mark the selection.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

@SuppressLint("NewApi")
class ChannelItemView extends LinearLayout {

	private Context context;
	private TextView label;
	final ChannelPanel panel;

	public ChannelItemView(ChannelPanel panel, Context context) {
		super(context);
		this.panel = panel;
		this.context = context;
		initView();
	}

	private void initView() {
		this.setGravity(Gravity.CENTER);
		// The asset lookup for the background uses the panel's context, while the label is created
		// with the context passed to the constructor.
		setBackgroundDrawable(ImageCache.getInstance().loadNinePatchDrawable(
				panel.context, "car_type.9.png"));
		label = new TextView(context);
		label.setTextColor(0xff999999);
		label.setTextSize(16);
		label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		label.setSingleLine(true);
		label.setMarqueeRepeatLimit(6);

		LayoutParams labelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 10 dp converted to pixels, so the margin on all four sides scales with screen density.
		int mp = DensityUtil.dpToPx(context, 10);
		labelParams.setMargins(mp, mp, mp, mp);
		addView(label, labelParams);
	}

	public void setTextColor(int color) {
		label.setTextColor(color);
	}

	public void setText(String value) {
		label.setText(value);
	}
}
