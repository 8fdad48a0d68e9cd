/*
 * Fetches the payment channels for the current order on a background thread, then filters them on
 * the UI thread and hands them to the charge screen. doInBackground sends the order info captured
 * at construction. onPostExecute hides the loading dialog, and it finishes the screen with a toast
 * on an empty reply, an unparsable reply, a non-zero code or an empty channel array. A channel
 * survives only if it is in the static allow-list and passes the extra checks for IDs 6 and 9. The
 * filtered array is stored on the activity before payChannal is called.
 */
package com.zenravex.sdk.task;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.Channel;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//充值渠道列表数据
public class ChargeChannelTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = ChargeChannelTask.class.getSimpleName();
	/**
	 * Holds the channel IDs that may be offered. The values are boxed Integers, so lookups must
	 * also use Integer values.
	 */
	private static Set allowedChannels = new HashSet();
	private ChargeActivityImlp activity;
	private String orderInfo;
	private int payType;
	
	static {
		allowedChannels.add(2);
		allowedChannels.add(3);
		allowedChannels.add(4);
		allowedChannels.add(6);
		allowedChannels.add(9);
		allowedChannels.add(11);
		allowedChannels.add(12);
		allowedChannels.add(13);
		allowedChannels.add(15);
	}

	public ChargeChannelTask(ChargeActivityImlp activity, int payType) {
		this.activity = activity;
		this.payType = payType;
		// Order info is read once here, so a later reassignment of mChargeData.orderInfo does not
		// change this request.
		this.orderInfo = activity.mChargeData.orderInfo;
	}
	
	private boolean hasSmsPermission() {
		boolean flag = false;
		try {
			int checkPermission = activity.mActivity.getPackageManager().checkPermission(
							Manifest.permission.SEND_SMS,
							activity.mActivity.getPackageName());
			if (checkPermission == PackageManager.PERMISSION_GRANTED) {
				flag = true;
			} 
		} catch (Exception exception) {
			if (Logger2.enabled) {
				exception.printStackTrace();
			}
		}
		// Returns false both when the permission is denied and when the check throws.
		return flag;
	}

	@Override
	protected String doInBackground(Void... params) {
		return SdkClient.getInstance(activity.mActivity).queryOrder(orderInfo);
	}
	
	@Override
	protected void onPostExecute(String result) {
		Logger2.log(TAG, "获取支付列表渠道--->" + result);
		activity.hideDialog();
		
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(activity.mActivity, "很抱歉！未能获取到可用的支付通道", Toast.LENGTH_SHORT).show();
			activity.mActivity.finish();
			return;
		}
		
		BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, result);
		if(response == null) {
			Toast.makeText(activity.mActivity, "很抱歉！未能获取到可用的支付通道", Toast.LENGTH_SHORT).show();
			activity.mActivity.finish();
			return;			
		}
		if(response.code != 0) {
			Toast.makeText(activity.mActivity, TextUtils.isEmpty(response.message) 
					? "很抱歉！未能获取到可用的支付通道" : response.message, Toast.LENGTH_SHORT).show();
			activity.mActivity.finish();
			return;
		}
		
		// The same reply string is parsed a second time, as a Channel array, only after the base
		// response has passed with code 0.
		Channel[] channels = (Channel[]) JsonBeanParser.fromJsonArray(Channel.class, result);
		if (channels == null || channels.length < 1) {
			Toast.makeText(activity.mActivity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			activity.mActivity.finish();
			return;
		}
		
		List payChannelList = new ArrayList();
		int len = channels.length;
		Channel channel;
		for(int i=0; i<len; i++) {
			channel = channels[i];			
			if (allowedChannels.contains(Integer.valueOf(channel.channelId))) {
				// 渠道 6 需要发送短信权限
				if(channel.channelId == 6 && !this.hasSmsPermission()) {
					continue;
				}
				// Channel 9 is offered only to a logged-in user, while the other allowed channels
				// are added regardless of login. For example, IDs 3, 6 and 9, with SMS denied and
				// no login, leave only 3.
				if (ZenraVexAppService.isLoggedIn(activity.mActivity) || channel.channelId != 9) {
					payChannelList.add(channel);
				}
			}
		}
		
		Logger2.log("CLASS_NAME", "payLists--------" + payChannelList.toString());
		Channel[] payChannels = (Channel[]) payChannelList.toArray(
				new Channel[payChannelList.size()]);
		// The list is stored before payChannal, so the activity already holds it when that call
		// runs.
		activity.payChannelLists = payChannels;
		activity.payChannal(response.data, payChannels);
	}
	
}
