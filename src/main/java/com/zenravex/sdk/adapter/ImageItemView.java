/*
 * Builds one cell for ImageListAdapter: a vertical column holding a 70 dp square image, which
 * starts as the default background picture, and a centred black name label 5 dp below it. The
 * adapter fills the name and picture and tags the image view with the URL that ImageLoadTask
 * checks before setting its bitmap.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;

public class ImageItemView extends LinearLayout {
	final ImageListAdapter adapter;

	public ImageView imageView;
	public TextView nameText;

	public ImageItemView(ImageListAdapter adapter, Context context) {
		super(context);
		// Must be set before initViews, which takes its context from the adapter.
		this.adapter = adapter;
		initViews();
		
	}

	@SuppressLint("NewApi")
	private void initViews() {
		LinearLayout layout = new LinearLayout(adapter.context);
		
		
		layout.setOrientation(LinearLayout.VERTICAL);
		// Inner column fills the width and is centred, so image and name centre in the cell.
		LayoutParams lps = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lps.gravity = Gravity.CENTER;
		addView(layout, lps);
		imageView = new ImageView(adapter.context);
		imageView.setImageDrawable(ImageCache.getInstance().loadDrawable(adapter.context,"default_backgroud.png"));
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(adapter.context, 70),DensityUtil.dpToPx(adapter.context, 70));//70
		imageParams.gravity = Gravity.CENTER;
		layout.addView(imageView, imageParams);
		nameText = new TextView(adapter.context);
		nameText.setTextColor(0xFF000000);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParams.topMargin = DensityUtil.dpToPx(adapter.context, 5);
		textParams.gravity = Gravity.CENTER;
		layout.addView(nameText,textParams);
		
		
		
	}
	
	
	

	
	
	
	

}
