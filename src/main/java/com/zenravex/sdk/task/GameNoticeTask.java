/*
 * Fetches the in-game notice in the background. If the reply parses with code 0 and holds at least
 * one notice, it shows the first one through the ControllerViewImpl singleton. Nothing is shown
 * when a notice view is already open or when this notice id is already recorded as shown.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.NoticeInfo;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.SdkClient;
import com.zenravex.sdk.util.ToastUtil;

public class GameNoticeTask extends AsyncTask<Void, Void, String> {
	private Context context;
	private NoticeInfo notice;
	
	public GameNoticeTask(Context context,NoticeInfo notice){
		this.context=context;
		this.notice=notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		return SdkClient.getInstance(context).getNotice(notice);
	}
	
	@Override
	protected void onPostExecute(String jsonString){
		super.onPostExecute(jsonString);
		
		BaseResponse baseResponse=(BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, jsonString);
		if(baseResponse==null || baseResponse.code!=0)
			return;
		
		NoticeInfo[] notices = (NoticeInfo[]) JsonBeanParser.fromJsonArray(
				NoticeInfo.class, jsonString);
		
		if(notices!=null && notices.length>=1 ){
			// Only the first notice is used, and it replaces the request object held in the field.
			notice = notices[0];
			if (!ControllerViewImpl.getInstance(context).noticeLayout.isShowing()
					&& !ToastUtil.isNoticeShown(context, "/zenravex/data/notice/gameNotice.dat","game_notice_id",""+notice.id)) {
				ControllerViewImpl.getInstance(context).showNoticeView(context,notice);
			}
		}
	}
}
