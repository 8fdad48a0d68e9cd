/*
 * Reports a finished charge order to the server from its own thread. It retries until the server
 * answers with code 0, waiting one minute after each failure.
 */
package com.zenravex.sdk;

import android.content.Context;

import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.ChargeOrder;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.SdkClient;

public class ChargeResultPollThread extends Thread {
	private ChargeOrder order;
	private Context context;
	private static String TAG = ChargeResultPollThread.class.getSimpleName();
	public ChargeResultPollThread(Context context, ChargeOrder order) {
		this.order = order;
		this.context = context;
	}

	@Override
	public void run() {
		boolean stop = false;
		int tryTime = 0;
		while (!stop) {
			Logger2.log(TAG, "充值后返回给服务器的信息---->" + order.toString());
			SdkClient sdkClient = SdkClient.getInstance(context);
			BaseResponse response = sdkClient.pay(order);
			
			if (response != null && response.code == 0) {
				stop = true;
				
			}else {
				
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				tryTime ++;
				
				// The fifth failure ends the loop, so pay runs at most five times. An interrupted
				// sleep only shortens that one wait, and the attempt still counts.
				if (tryTime == 5) { //连续轮询5次 退出轮询
					stop = true;
				}
				
				
			}
			
		}
		
		
	}

}
