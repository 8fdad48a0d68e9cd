/*
 * Started service that, on each start, asks for type-3 notices through a GameNoticeTask when a
 * network is available and otherwise shows a connection-failure toast. onBind returns null, so it
 * can only be started, not bound.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.ToastUtil;

public class PollingService extends Service {

	private com.zenravex.sdk.model.NoticeInfo pollRequest;

	private void initRequest() {
		// Built once in onCreate; the same request object is passed to every task that onStart
		// launches.
		pollRequest = new com.zenravex.sdk.model.NoticeInfo();
		pollRequest.type =3;

	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger2.debug("PollingService","onCreate----------------->");
		initRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.debug("PollingService","onDestroy------------------->");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger2.debug("PollingService","onStart----------------->");
		
		
		if(!NetworkUtil.isNetworkAvailable(this)){
			ToastUtil.showToast(this, "网络连接失败，请检查网络设置");
			
		}else{
			new com.zenravex.sdk.task.GameNoticeTask(this,pollRequest).execute();
		}
		}
}
