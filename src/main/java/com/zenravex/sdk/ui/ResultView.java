/*
 * Builds the feedback screen as a vertical stack: a title bar with the close icon, a multi-line
 * content box, a single-line contact box, the submit button and a text line for the reply. Submit
 * reads both boxes on the UI thread and sends them through SdkClient on a background AsyncTask.
 * Back on the UI thread it parses the reply with JsonBeanParser and writes either the server's
 * message or a network error into the reply line. The close icon does nothing until
 * bindClickListener gives it a listener.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.model.BaseResponse;
import com.zenravex.sdk.model.FeedbackRequest;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ImageCache;
import com.zenravex.sdk.util.JsonBeanParser;
import com.zenravex.sdk.util.SdkClient;

/**
 * The feedback screen: a title bar whose close button has id 105, a text box, a submit button that
 * sends the text to the server, and the server's answer below.
 */
public class ResultView extends LinearLayout {
	private Context context;
	private ImageView closeButton;
	private EditText contentEdit;
	private EditText contactEdit;
	private TextView answerText;

	public ResultView(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		setBackgroundColor(-460552);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundColor(-8604160);
		addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView titleText = new TextView(context);
		titleText.setText("意见反馈");
		titleText.setTextSize(18.0F);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = titleParams.bottomMargin = DensityUtil.dp(context, 5);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleParams);
		closeButton = new ImageView(context);
		closeButton.setId(105);
		closeButton.setBackgroundDrawable(ImageCache.getInstance().loadDrawable(context, "game_notice_close.png"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.rightMargin = DensityUtil.dp(context, 5);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(closeButton, closeParams);

		// One LayoutParams object is shared by all four items below, so changing it changes every
		// one; each item gets 10 dp top and side margins and no bottom margin.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = DensityUtil.dp(context, 10);
		itemParams.setMargins(margin, margin, margin, 0);
		contentEdit = new EditText(context);
		contentEdit.setHint("请输入您的意见或建议");
		// Top gravity keeps the text at the top of the five-line box instead of centering it.
		contentEdit.setGravity(Gravity.TOP);
		contentEdit.setMinLines(5);
		addView(contentEdit, itemParams);
		contactEdit = new EditText(context);
		contactEdit.setHint("联系方式（QQ或手机，选填）");
		contactEdit.setSingleLine();
		addView(contactEdit, itemParams);
		Button submitButton = new Button(context);
		submitButton.setText("提交");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setBackgroundDrawable(ImageCache.getInstance().createColorSelector(-11440384, -8604160));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		addView(submitButton, itemParams);
		answerText = new TextView(context);
		answerText.setTextSize(16.0F);
		answerText.setTextColor(Color.BLACK);
		addView(answerText, itemParams);
	}

	public void bindClickListener(View.OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	/**
	 * Sends the text (request 23) and shows the answer's message; a sent text is cleared.
	 */
	private void submit() {
		final FeedbackRequest request = new FeedbackRequest();
		// Both fields are read here on the UI thread before the task starts, because
		// doInBackground must not touch the views.
		request.content = contentEdit.getText().toString();
		request.contact = contactEdit.getText().toString();
		final Dialog dialog = DialogFactory.createDialog(context, "正在提交...", false);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return SdkClient.getInstance(context).submitFeedback(request);
			}

			@Override
			protected void onPostExecute(String json) {
				dialog.dismiss();
				// A null result is treated as a failed connection or unreadable reply; otherwise
				// the server's message is shown whatever the code is.
				BaseResponse response = (BaseResponse) JsonBeanParser.fromJsonKeyed(BaseResponse.class, json);
				if (response == null) {
					answerText.setText("网络连接失败，请稍后重试");
					return;
				}
				answerText.setText(response.message);
				// Only code 0 clears the content box; the contact box keeps its text either way.
				if (response.code == 0)
					contentEdit.setText("");
			}
		}.execute();
	}
}
