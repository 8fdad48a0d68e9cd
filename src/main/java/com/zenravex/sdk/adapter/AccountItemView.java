/*
 * Builds one row of the saved-account drop-down. The row is horizontal, with a name label that
 * stretches across the width and a delete image at the right end. It sits inside a container whose
 * background comes from a state selector. nameView and deleteButton are package-visible fields
 * that are not given text or listeners here.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

class AccountItemView extends LinearLayout {
	final AccountListAdapter adapter;
	TextView nameView;
	ImageView deleteButton;
	public AccountItemView(AccountListAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initView(context);
	}
	
	public void initView(Context context){
		LinearLayout row=new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		
		nameView=new TextView(context);
		nameView.setTextSize(16);
		LinearLayout.LayoutParams layoutParams=new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtil.dpToPx(context, 5);
		layoutParams.topMargin = DensityUtil.dpToPx(context, 5);
		layoutParams.bottomMargin = DensityUtil.dpToPx(context, 5);
		// Weight 1 lets the label take all the width left after the delete icon, so the icon stays
		// pinned at the right edge.
		layoutParams.weight=1;
		row.addView(nameView, layoutParams);
		
		deleteButton=new ImageView(context);
		// The delete image is loaded through the ImageCache singleton by asset name and set as the
		// view's background, not as its image content.
		deleteButton.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context, "login_delete.png"));
		layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin=DensityUtil.dpToPx(context, 13);
		row.addView(deleteButton, layoutParams);
		
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		// The state-dependent background comes from ImageCache and is built from a darker gray and
		// a lighter gray.
		Drawable states=ImageCache.getInstance().createColorSelector(Color.rgb(173, 173, 173), Color.rgb(246, 246, 246));
		this.setBackgroundDrawable(states);
		
		addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

}
