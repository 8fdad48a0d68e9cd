/*
 * Lists the charge amounts that ToastUtil.getAmounts derives from a channel, one
 * ChargeAmountItemView per row, with each row's id equal to its position.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.util.ToastUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ChargeAmountAdapter extends BaseAdapter {
	public Context context;
	public List items;
	
	public ChargeAmountAdapter(Context context, Channel channel) {
		this.context = context;
		items = ToastUtil.getAmounts(channel);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeAmountItemView itemView = (ChargeAmountItemView) convertView;

		if (itemView == null) {
			itemView = new ChargeAmountItemView(this, context);

		}

		// Rows are reused through convertView, so the amount is set on every call. Items must be
		// Strings or this cast throws.
		itemView.setAmount((String) items.get(position));

		return itemView;
	}

}
