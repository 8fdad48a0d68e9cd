/*
 * Loads the personal-center menu in the background, then dismisses the activity's loading dialog
 * on the UI thread and builds the menu screen. On code 0 the reply is parsed as ImageMessage items
 * and copied into a list that the grid adapter and the click listener share, and a MenuView is
 * pushed on the stack. Otherwise the server message is toasted when a response parsed, and the
 * current view is popped.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.adapter.ImageListAdapter;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.ui.MenuView;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuTask extends AsyncTask<Void, Void, String> {
	private Context context;
	PersonalcenterActivityImpl activity;

	public MenuTask(Context context,PersonalcenterActivityImpl activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return SdkClient
				.getInstance(context).getMenuList();
	}

	@Override
	protected void onPostExecute(String jsonString) {
		super.onPostExecute(jsonString);
		Logger2.log("GetMenuTask", "菜单选项---" + jsonString);
		activity.loadingDialog.dismiss();
		BaseResponse base = (BaseResponse) JsonBeanParser.fromJsonKeyed(
				BaseResponse.class, jsonString);
		if (base != null && base.code == 0) {
			ImageMessage[] result = (ImageMessage[]) JsonBeanParser
					.fromJsonArray(ImageMessage.class, jsonString);
			// The same list instance goes to both the adapter and the listener, so grid positions
			// map straight to list indexes.
			List list = new ArrayList();
			for (int i = 0; i < result.length; i++) {
				list.add(result[i]);
			}
			MenuView menuView = new MenuView(context);
			menuView.setActivity(activity);
			menuView.gridView.setAdapter(new ImageListAdapter(context, list));

			menuView.gridView.setOnItemClickListener(new MenuItemClickListener(this,context, list));
			activity.pushView2Stack(menuView);
		} else {
			if (base != null) {
				ToastUtil.show(context, base.message);
			}
			activity.popViewFromStack();
		}
		
	}
}
