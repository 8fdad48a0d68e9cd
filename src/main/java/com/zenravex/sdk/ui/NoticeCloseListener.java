/*
 * Closes a NoticeView: removes its window, tells the controller the notice is closed and clears
 * the notice's visible flag.
 */
package com.zenravex.sdk.ui;

import android.view.View;

class NoticeCloseListener
		implements android.view.View.OnClickListener
{
	final NoticeView notice;
	
	NoticeCloseListener(NoticeView noticeview)
	{
		notice = noticeview;
	}
	
	public void onClick(View v)
	{
		notice.dismiss();
		notice.controllerView.controllerView.setNoticeShowing(false);
		notice.setVisible(false);
	}
}
