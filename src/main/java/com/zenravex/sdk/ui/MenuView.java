/*
 * Builds the user-centre menu screen: a 50 dp title bar from createTitleBar above a three-column
 * grid that fills the rest of the height. The view is its own back listener and asks the activity
 * given through setActivity to pop the view stack. setActivity must therefore run before the back
 * icon can be tapped. createTitleBar is static, so other user-centre screens build the same bar
 * with their own back listener.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

/**
 * 个人中心菜单视图: a title bar with a back icon over a grid that MenuTask fills.
 */
public class MenuView extends LinearLayout implements View.OnClickListener {
	public GridView gridView;
	private PersonalcenterActivityImpl activity;

	public MenuView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(239, 239, 239));
		addView(createTitleBar(context, "个人中心", this), LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(context, 50));
		gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalSpacing(DensityUtil.dpToPx(context, 15));
		gridView.setPadding(0, DensityUtil.dpToPx(context, 15), 0, 0);
		// MATCH_PARENT height inside the vertical layout gives the grid all the space left below
		// the title bar.
		addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setActivity(PersonalcenterActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popViewFromStack();
	}

	/**
	 * Green title bar with a centred white title and the back icon on the left, shared by the
	 * user-centre and payment views.
	 */
	public static RelativeLayout createTitleBar(Context context, String title, View.OnClickListener back) {
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(0xff7cb600);
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(22);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleLp);
		ImageView backIcon = new ImageView(context);
		backIcon.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "fanhui_03.png"));
		// Only the icon gets the caller's listener; the title text and the bar itself take no
		// clicks.
		backIcon.setOnClickListener(back);
		RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 30));
		backLp.addRule(RelativeLayout.CENTER_VERTICAL);
		backLp.leftMargin = DensityUtil.dpToPx(context, 14);
		titleBar.addView(backIcon, backLp);
		return titleBar;
	}
}
