/*
 * Click handler for one account row's delete button. It removes that account from the saved
 * session store and from the adapter's list, then refills the login fields from the new first
 * entry and refreshes the list.
 */
package com.zenravex.sdk.adapter;

import android.view.View;

import com.zenravex.sdk.util.SessionStore;

class AccountDeleteListener implements View.OnClickListener {
	public AccountDeleteListener(AccountListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	final AccountListAdapter adapter;
	final int position;
	
	@Override
	public void onClick(View v) {
		String account=adapter.items.get(position).userName;
		SessionStore.getInstance(adapter.host.mActivity).removeAccount(account);
		adapter.items.remove(position);
		
		//更新EditText显示框
		if(adapter.items.size()>1){
			adapter.loginLayout.setAccount(adapter.items.get(0).userName);
			adapter.loginLayout.setPassword(adapter.items.get(0).password);
		}else if(adapter.items.size()==1){
			adapter.loginLayout.setAccount(adapter.items.get(0).userName);
			adapter.loginLayout.setPassword(adapter.items.get(0).password);
			// With one entry left, the drop-down arrow is hidden and the popup window is closed.
			adapter.loginLayout.pullDownIcon.setVisibility(View.GONE);
			adapter.host.pWindow.dismiss(); //当只剩最后一个，删除后下拉框消失
		}else{
			adapter.loginLayout.setAccount("");
			adapter.loginLayout.setPassword("");
		}
		
		adapter.notifyDataSetChanged();
	}

}
