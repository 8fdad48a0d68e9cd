/*
 * Shows ImageMessage items as ImageItemView cells with each item's name and picture. If the cached
 * file for an item's URL exists, the picture is decoded from it. Otherwise the default picture is
 * shown and an ImageLoadTask downloads the URL, sets the bitmap if the cell's tag still matches,
 * and writes the cache file that later calls find.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.StorageUtils;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {
	Context context;
	private List items;

	public ImageListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemView itemView = (ImageItemView)  convertView;
		if (itemView == null) {
			
			itemView = new ImageItemView(this,context);
					
		}
		String name = ((ImageMessage) items.get(position)).name;
		itemView.nameText.setText(name);
		String url = ((ImageMessage) items.get(position)).url;
		// A null path and a file not yet written both take the download branch.
		File cachePath = StorageUtils.getCachedFile(url);
		// A task started for a recycled row's earlier URL leaves the row alone.
		itemView.imageView.setTag(url);
		if (cachePath != null && cachePath.exists()) {
			itemView.imageView.setImageBitmap(ImageCache.getInstance().loadFileBitmap(context, cachePath.getPath()));
		}else {
			// The default picture also replaces any bitmap left from the recycled cell's earlier
			// item until the download lands.
			itemView.imageView.setImageDrawable(ImageCache.getInstance().loadDrawable(context, "default_backgroud.png"));
			ImageLoadTask task = new ImageLoadTask(this, context, url, itemView);
			task.execute();
			
		}

		return itemView;
	}
	

}
