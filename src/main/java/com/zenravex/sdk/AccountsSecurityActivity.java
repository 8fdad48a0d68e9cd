/*
 * Runs the phone binding screens for the current session: onCreate picks the phone-entry view or
 * the bound-phone view from the session's stored phone, and onClick routes each button id to a
 * view swap or a server call. Each server call builds an AccountRequest, parses the string reply
 * of getFindPasswordCode at once, and reads r.a, where 0 means success and r.b is the message to
 * toast. Success on binding stores the phone in the session and success on changing clears it, so
 * the next onCreate follows suit. The two countdown timers lock the code buttons for the number of
 * seconds the server returns in d.f.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

public class AccountsSecurityActivity extends Activity implements View.OnClickListener{

	com.zenravex.sdk.ui.PhoneInputView phoneStepView;
	com.zenravex.sdk.ui.CodeVerifyView codeVerifyView;	
	private com.zenravex.sdk.ui.BoundPhoneView boundPhoneView;
	
	private int sendCount = 0,retryCount = 0;
	/**
	 * Counts down on the phone-entry view's code button; it reads the phoneStepView field at each
	 * tick, so it acts on whichever view that field holds at that moment.
	 */
	class TimerBind extends CountDownTimer{

		public TimerBind(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}

		@Override
		public void onFinish() {
			phoneStepView.setButtonClickable(true);			
			phoneStepView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			phoneStepView.setButtonClickable(false);
			// Integer division of the remaining milliseconds: a tick at 59999 ms shows 59秒.
			phoneStepView.setButtonText(millisUntilFinished / 1000 +"秒");
		}
		
	}
	/**
	 * Same countdown as TimerBind, but on the code-verify view used when changing the bound phone.
	 */
	class TimerChange extends CountDownTimer{

		public TimerChange(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}

		@Override
		public void onFinish() {
			codeVerifyView.setButtonClickable(true);			
			codeVerifyView.setButtonText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeVerifyView.setButtonClickable(false);
			codeVerifyView.setButtonText(millisUntilFinished / 1000 +"秒");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 100:
			finish();
			break;
		case 101: //进入改绑验证页
			codeVerifyView = new com.zenravex.sdk.ui.CodeVerifyView(this);
			codeVerifyView.setClickListener(this);
			setContentView(codeVerifyView);				
			break;
		case 102: //取得绑定短信按钮
				
			// Only the length is checked: any 11-character entry is sent, and anything else gets
			// the wrong-number toast.
			if(phoneStepView.getPhoneNumber().length()==11){
			
				com.zenravex.sdk.model.AccountRequest accountRequest = new com.zenravex.sdk.model.AccountRequest();
				accountRequest.phone = phoneStepView.getPhoneNumber();
				accountRequest.type = 1;
			//	通讯
				JSONObject dataJson = null;
				String str=com.zenravex.sdk.util.SdkClient.getInstance(this).getFindPasswordCode(9, accountRequest);
				JSONObject jsonroot;
				try {
					jsonroot = new JSONObject(str);
					// d is read before jsonroot is reassigned to r, since the root is no longer
					// held after that; a reply without d throws and shows the network-error toast
					// even when r is present.
					dataJson = jsonroot.getJSONObject("d");
					jsonroot = jsonroot.getJSONObject("r");
					int ra = jsonroot.getInt("a");
					// A nonzero r.a ends the case with no toast and no countdown.
					if(ra == 0){
						
						Toast.makeText(AccountsSecurityActivity.this, jsonroot.getString("b"), Toast.LENGTH_SHORT).show();
						// d.f is taken as seconds: f = 60 gives a 60000 ms timer ticking once a
						// second.
						new TimerBind(dataJson.getInt("f")*1000, 1000).start();
					}
				} catch (Exception e) {
					Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(AccountsSecurityActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
			}				
			break;
		case 103: //绑定页点击绑定按钮
			// An empty code is refused before any call; this case reads phoneStepView, which
			// exists only when onCreate or case 106 built the phone-entry view.
			if(!phoneStepView.getVerifyCode().equals("")){
				
				com.zenravex.sdk.model.AccountRequest accountRequest = new com.zenravex.sdk.model.AccountRequest();
				accountRequest.phone = phoneStepView.getPhoneNumber();
				accountRequest.code = phoneStepView.getVerifyCode();
				accountRequest.type = 1;
			//	通讯
				String str=com.zenravex.sdk.util.SdkClient.getInstance(this).getFindPasswordCode(8, accountRequest);
				JSONObject jsonroot;
				
				try {
					jsonroot = new JSONObject(str);
					jsonroot = jsonroot.getJSONObject("r");
					int ra = jsonroot.getInt("a");
					if(ra == 0){
						
						Toast.makeText(AccountsSecurityActivity.this, Html.fromHtml(jsonroot.getString("b")), Toast.LENGTH_SHORT).show();
						// Storing the phone here makes the next onCreate open the bound-phone
						// view.
						ZenraVexAppService.currentSession.boundPhone = phoneStepView.getPhoneNumber();
						boundPhoneView = new com.zenravex.sdk.ui.BoundPhoneView(this);
						boundPhoneView.setClickListener(this);
						setContentView(boundPhoneView);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(AccountsSecurityActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		case 104:
			finish();
			break;
		case 105: //改绑获取验证码
			
		
			com.zenravex.sdk.model.AccountRequest changeRequest = new com.zenravex.sdk.model.AccountRequest();
			// The code is requested for the phone stored in the session, not for typed input; type
			// 2 marks the change flow where type 1 marks binding.
			changeRequest.phone = ZenraVexAppService.currentSession.boundPhone;
			changeRequest.type = 2;
		//	通讯
			JSONObject dataJson = null;
			String str=com.zenravex.sdk.util.SdkClient.getInstance(this).getFindPasswordCode(9, changeRequest);
			JSONObject jsonroot;
			try {
				jsonroot = new JSONObject(str);
				dataJson = jsonroot.getJSONObject("d");
				jsonroot = jsonroot.getJSONObject("r");
				int ra = jsonroot.getInt("a");
				if(ra == 0){
					
					Toast.makeText(AccountsSecurityActivity.this, jsonroot.getString("b"), Toast.LENGTH_SHORT).show();
					new TimerChange(dataJson.getInt("f")*1000, 1000).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			break;
		case 106: //改绑页面更换按钮
			if(!codeVerifyView.getVerifyCode().equals("")){
				
				com.zenravex.sdk.model.AccountRequest accountRequest = new com.zenravex.sdk.model.AccountRequest();
				accountRequest.phone = ZenraVexAppService.currentSession.boundPhone;
				accountRequest.code = codeVerifyView.getVerifyCode();
				accountRequest.type = 2;
			//	通讯
				String str1=com.zenravex.sdk.util.SdkClient.getInstance(this).getFindPasswordCode(10, accountRequest);
				JSONObject jsonroot1;
				
				try {
					jsonroot1 = new JSONObject(str1);
					jsonroot1 = jsonroot1.getJSONObject("r");
					int ra1 = jsonroot1.getInt("a");
					if(ra1 == 0){
						
						Toast.makeText(AccountsSecurityActivity.this, Html.fromHtml(jsonroot1.getString("b")), Toast.LENGTH_SHORT).show();
						// Clearing to the empty string puts the session back in the unbound state
						// that onCreate tests for.
						ZenraVexAppService.currentSession.boundPhone = "";
						phoneStepView = new com.zenravex.sdk.ui.PhoneInputView(this);
						phoneStepView.setClickListener(this);
						setContentView(phoneStepView);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AccountsSecurityActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(AccountsSecurityActivity.this, "验证码输入错误", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty boundPhone means no phone is bound; calling equals on it requires the session
		// field to be non-null.
		if(ZenraVexAppService.currentSession.boundPhone.equals("")){ //判断是否绑定过手机

			phoneStepView = new com.zenravex.sdk.ui.PhoneInputView(this);
			phoneStepView.setClickListener(this);
			setContentView(phoneStepView);

		}else{

			boundPhoneView = new com.zenravex.sdk.ui.BoundPhoneView(this);
			boundPhoneView.setClickListener(this);
			setContentView(boundPhoneView);	

		}
	}
	
}
