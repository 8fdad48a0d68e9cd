/*
 * Builds one row of the charge amount list in code: a padded RelativeLayout with the amount text
 * pinned left and a selection icon pinned right. The icon starts as the unselected image, and
 * setIconBackground swaps in any image path loaded through ImageCache. setAmount appends 元 to the
 * text, so "50" shows as "50元".
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

public class ChargeAmountItemView extends LinearLayout {
	public Context context;
	public TextView amountText;
	public ImageView selectIcon;
	final ChargeAmountAdapter adapter;
	public ChargeAmountItemView(ChargeAmountAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;

		// Runs in the constructor so amountText and selectIcon exist before the adapter calls
		// setAmount or anyone calls setIconBackground.
		initViews();
	}

	@SuppressLint("NewApi")
	public void initViews() {
		RelativeLayout layout = new RelativeLayout(context);
		// 10 dp on every side, converted to pixels for the device density.
		layout.setPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
		addView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//amount
		amountText = new TextView(context);
		// Opaque white text.
		amountText.setTextColor(0xFFFFFFFF);

		RelativeLayout.LayoutParams amountLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		amountLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.addView(amountText, amountLp);
		
		selectIcon = new ImageView(context);
		selectIcon.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context,"charge_money_unselect.png"));
		RelativeLayout.LayoutParams selectIconLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		selectIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(selectIcon,selectIconLp);

	}
	
	public void setAmount(String amount){
		amountText.setText(amount+"元");
	}
	
	public void setIconBackground(String path){
		selectIcon.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context,path));
	}
	

}
