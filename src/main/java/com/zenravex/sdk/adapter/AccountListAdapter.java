/*
 * Feeds the saved accounts to the login screen's dropdown: one AccountItemView per AccountItem,
 * showing its userName, with a delete listener bound to that row's position.
 */
package com.zenravex.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.AccountItem;
import com.zenravex.sdk.ui.LoginParams;

import java.util.List;

/**
 * Saved-account dropdown of the login screen: one AccountItemView a saved account, whose delete
 * icon removes it through AccountDeleteListener.
 */
public class AccountListAdapter extends BaseAdapter {
	final List<AccountItem> items;
	final LoginActivityImpl host;
	final LoginParams loginLayout;

	public AccountListAdapter(List<AccountItem> items, LoginActivityImpl host, LoginParams loginLayout) {
		this.items = items;
		this.host = host;
		this.loginLayout = loginLayout;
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
		// A recycled row is reused; a new view is built only when convertView is null.
		AccountItemView view = (AccountItemView) convertView;
		if (view == null) {
			view = new AccountItemView(this, host.mActivity);
		}
		view.nameView.setText(items.get(position).userName);
		// A fresh listener on each bind keeps the delete position in step with the row that a
		// recycled view now shows.
		view.deleteButton.setOnClickListener(new AccountDeleteListener(this, position));
		return view;
	}
}
