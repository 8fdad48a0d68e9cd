/*
 * Handles taps on the personal-center menu grid by reading the ImageMessage at the tapped
 * position. Type 0 items open a web page view with the bind-phone JavaScript interface attached
 * and push it on the activity's view stack. Type 1 items switch on menuId to push a user-info
 * view, start an activity, or open a plain web page. Other types and unknown ids do nothing.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenravex.sdk.AccountsSecurityActivity;
import com.zenravex.sdk.NoticeActivity;
import com.zenravex.sdk.ServiceSystemActivity;
import com.zenravex.sdk.SuggestionFeedbackActivity;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.model.ImageMessage;
import com.zenravex.sdk.ui.UserInfoView;
import com.zenravex.sdk.ui.WebPageView;
import com.zenravex.sdk.util.Logger2;

import java.util.List;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	private Context context;
	private List menuItems;
	
	/**
	 * Owning task; its activity is the host and view stack used by the actions below.
	 */
	final MenuTask task;
	
	public MenuItemClickListener(MenuTask menuTask,Context context,List menuItems){
		task=menuTask;
		this.context=context;
		this.menuItems=menuItems;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger2.log("zenravex", "personcenter-----------menu type="+((ImageMessage) menuItems.get(position)).type);
		if (((ImageMessage) menuItems.get(position)).type == 0) {
			WebPageView pageView = new WebPageView(context);
			pageView.setActivity(task.activity);
			JsBindPhoneInterfaceImpl bindPhoneInterface = new JsBindPhoneInterfaceImpl(task.activity);
			pageView.jsBridge.addInterface(bindPhoneInterface);
			task.activity.showUrlPage(pageView, (ImageMessage) menuItems.get(position));
			// The page is loaded through showUrlPage before it is pushed onto the stack.
			task.activity.pushView2Stack(pageView);
		} else if (((ImageMessage) menuItems.get(position)).type == 1) {
			Logger2.log("zenravex", "personcenter-----------menu id="+((ImageMessage) menuItems.get(position)).menuId);
			switch (((ImageMessage) menuItems.get(position)).menuId) {

			case 1:// 用户信息
				UserInfoView infoView = new UserInfoView(context,task.activity);
				task.activity.pushView2Stack(infoView);
				break;

			case 2:// 账号安全
				context.startActivity(new Intent(context, AccountsSecurityActivity.class));
				break;

			case 3:// 客服系统
				Intent intent = new Intent(context, ServiceSystemActivity.class);
				// Only this case sets FLAG_ACTIVITY_NEW_TASK; the other activity starts use the
				// given context as it is.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;

			case 4:// 公告
				Log.v("GatMuneTask", "公告");
				context.startActivity(new Intent(context, NoticeActivity.class));
				break;

			case 6:// 意见反馈
				Log.v("GatMuneTask", "意见反馈");
				context.startActivity(new Intent(context, SuggestionFeedbackActivity.class));
				break;

			// Case 5 opens a web page like type 0, but without the bind-phone interface.
			case 5:
				WebPageView pageView = new WebPageView(context);
				pageView.setActivity(task.activity);
				task.activity.showUrlPage(pageView, (ImageMessage) menuItems.get(position));
				task.activity.pushView2Stack(pageView);
				break;

			default:
				break;
			}

		}
	}

}
