/*
 * Drives a step-by-step screen for binding, changing or unbinding a mobile number, or changing a
 * password, choosing the flow from the "type" intent extra in onCreate. Each step is a
 * BindStepView pushed onto viewStack, and pushView and popView keep currentView at the top of that
 * stack. onClick treats view ids as commands: it validates input, opens progressDialog, fills
 * bindRequest and starts a BindMobileThread. The thread's last argument is one of the codes that
 * BindMobileHandler switches on. The handler acts on a reply only while progressDialog is showing,
 * then updates currentView, authCodeRecord, the session's mobile or the view stack.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.zenravex.sdk.model.AccountRequest;
import com.zenravex.sdk.util.Logger2;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.ToastUtil;
import com.zenravex.sdk.ui.BindMobileView;
import com.zenravex.sdk.ui.BindPhoneCodeView;
import com.zenravex.sdk.ui.BindPhoneFormView;
import com.zenravex.sdk.ui.BindPhoneIntroView;
import com.zenravex.sdk.ui.BindStepView;
import com.zenravex.sdk.ui.ChangePhoneView;
import com.zenravex.sdk.ui.CodeInputView;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.ui.UnbindPhoneView;

import java.util.Stack;
import java.util.regex.Pattern;

/**
 * 手机绑定监控类
 */
public class BindMobilePhoneActivity extends Activity implements View.OnClickListener {

    /**
     * Selects the flow from the "type" extra: 1 bind, 2 change (verify the old phone first), 3
     * enter a code, 4 unbind, 5 change password. 0 finishes at once.
     */
    public int type;
    private BindPhoneIntroView introView;
    private BindPhoneFormView formView;
    /**
     * Built only for type 4; clicks 50001 and 50003 read its phone and code fields.
     */
    private ChangePhoneView changePhoneView;
    /**
     * Built only for type 5. Clicks 16 and 70 read its password, phone and code fields.
     */
    UnbindPhoneView unbindView;
    /**
     * Built only for type 2; clicks 30001 and 30002 read its fields.
     */
    private BindPhoneCodeView bindCodeView;//更改手机-验证原手机号-输入验证码
    /**
     * BindMobileHandler case 3 creates this lazily and reuses it on later passes, so clicks 40001
     * and 40002 depend on that reply having arrived.
     */
    BindMobileView newPhoneView;
    /**
     * Points either at the form pushed by click 10001 or at the view built for type 3. Clicks
     * 20001 and 20002 read whichever is set, and cancel listeners reach it through
     * getCodeInputView.
     */
    private CodeInputView codeInputView;
    /**
     * After pushView, or after a popView that pops, this is the top of viewStack.
     * BindMobileHandler writes tips, button text and the countdown to it.
     */
    BindStepView currentView;
    /**
     * 界面栈，返回时回到上一层界面
     */
    Stack<View> viewStack = new Stack<View>();
    //所有动画方式
    public TranslateAnimation slideOutLeft;
    /**
     * The x offsets are fractions of the view's own width, so -1.0 is fully off to the left and
     * 1.0 fully off to the right.
     */
    public TranslateAnimation slideInRight;
    public TranslateAnimation slideOutRight;
    public TranslateAnimation slideInLeft;
    /**
     * Replaced on every request. BindMobileHandler drops any reply unless this dialog is showing,
     * so cancelling the dialog discards the late reply.
     */
    Dialog progressDialog;
    /**
     * Shared by all clicks. Clicks 20001, 20002 and 70 reuse an existing instance, so fields such
     * as authCode from an earlier step carry over; the other request clicks replace it.
     */
    public AccountRequest bindRequest;
    /**
     * Set just before a bind or unbind submit. BindMobileHandler copies it into the session's
     * mobile after a successful bind.
     */
    String phoneNumber;
    // 验证码记录
    AuthCodeInfo authCodeRecord;
    static String logTag = BindMobilePhoneActivity.class.getSimpleName();
    private boolean fromBindFlow = false;

    /**
     * Copies authCode, validTime and nextTime into a fresh AuthCodeInfo, which the handler stores
     * in authCodeRecord and marks valid. A null request gives null, and the handler then
     * re-enables the button.
     */
    AuthCodeInfo toAuthCodeRecord(final AccountRequest request) {
        AuthCodeInfo ac = null;
        if (request != null) {
            ac = new AuthCodeInfo(this);
            ac.authCode = request.authCode;
            ac.validTime = request.validTime;
            ac.nextTime = request.nextTime;
        }
        return ac;
    }

    Handler handler = new BindMobileHandler(BindMobilePhoneActivity.this);

    /**
     * 输入验证码的信息校验
     */
    private boolean checkAuthCode(Editable text) {
        // Accepts only 4 to 6 characters, with the length measured before trimming. If
        // authCodeRecord holds a non-empty code that is marked valid, the trimmed input must equal
        // it; otherwise any code of that length passes. Example: with a valid record "1234", the
        // input "1234 " has length 5 and matches after the trim, so the result is true.
        boolean result = false;
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(BindMobilePhoneActivity.this, "验证码不能为空");
        } else {
            int textLength = text.toString().length();
            if (textLength < 4 || textLength > 6) {
                ToastUtil.show(BindMobilePhoneActivity.this, "请输入4—6位的验证码");
            } else {
                if (authCodeRecord != null && !TextUtils.isEmpty(authCodeRecord.authCode)
                        && authCodeRecord.isValid) {
                    if (!authCodeRecord.authCode.equals(text.toString().trim())) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "输入的验证码不正确");
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 绑定手机时输入手机号的信息校验
     */
    private boolean checkPhoneNumber(Editable text) {
        boolean result = true;
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(BindMobilePhoneActivity.this, "请输入手机号");
            result = false;
        } else {
            // matches() must cover the whole text, so the number is exactly 11 digits beginning
            // with 1. A 1 followed by ten digits passes; ten digits in all, or a leading 2, fails.
            result = Pattern.compile("^1\\d{10}").matcher(text).matches();
            if (result == false) {
                ToastUtil.show(BindMobilePhoneActivity.this, "手机号码格式不正确");
            }
        }
        return result;
    }

    /**
     * Builds four 300 ms linear slides along the x axis only. setFillAfter keeps each view at its
     * end position after the animation finishes.
     */
    public void initAnimations() {
        slideOutLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideOutLeft.setDuration(300);
        slideOutLeft.setFillAfter(true);
        slideOutLeft.setInterpolator(new LinearInterpolator());

        slideInRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInRight.setDuration(300);
        slideInRight.setFillAfter(true);
        slideInRight.setInterpolator(new LinearInterpolator());

        slideOutRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideOutRight.setDuration(300);
        slideOutRight.setFillAfter(true);
        slideOutRight.setInterpolator(new LinearInterpolator());

        slideInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInLeft.setDuration(300);
        slideInLeft.setFillAfter(true);
        slideInLeft.setInterpolator(new LinearInterpolator());
    }

    /**
     * The previous view stays on the stack so that popView can restore it; only its focus is
     * cleared.
     */
    protected void pushView(BindStepView view) {
        if (viewStack.size() > 0) {
            viewStack.peek().clearFocus();
        }
        viewStack.push(view);
        currentView = view;
        setContentView(view);
        view.requestFocus();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Request cases share one order: check input and network, returning early with a toast,
        // then open progressDialog before starting the thread so the handler accepts the reply.
        // The reply code passed is 1 for a code request, 2 for bind, 3 for old-phone verification
        // and 50001 for unbind.
        switch (view.getId()) {
            case 10001: // 绑定手机onclick
                // Each tap builds a fresh form, and codeInputView is pointed at it so that clicks
                // 20001 and 20002 read its fields.
                formView = new BindPhoneFormView(this);
                formView.setButtonOnClickListener(this);
                codeInputView = formView;
                pushView(formView);
                break;
            case 20001://获取绑定手机验证码
                Editable phone = codeInputView.phoneEdit.getText();
                if (checkPhoneNumber(phone)) {
                    if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                        break;
                    }
                    // Stays disabled until a reply arrives. Handler case 1 re-enables it on
                    // failure, and the cancel listener re-enables it if the dialog is dismissed.
                    codeInputView.setButtonEnabled(false);
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this,
                            "正在获取中...", true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (getCodeInputView() != null) {
                                getCodeInputView().setButtonEnabled(true);
                            }
                        }
                    });
                    if (bindRequest == null) {
                        bindRequest = new AccountRequest();
                    }
                    bindRequest.mobile = phone.toString();
                    bindRequest.bindType = 1;
                    new BindMobileThread(this, bindRequest, 9, 1).start();
                }
                break;
            case 20002://提交绑定手机
                Editable phone1 = codeInputView.phoneEdit.getText();
                Editable code1 = codeInputView.codeEdit.getText();
                if (checkPhoneNumber(phone1)) {
                    if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                        break;
                    }
                    // Kept for handler case 2, which stores it in the session after a successful
                    // bind.
                    phoneNumber = codeInputView.phoneEdit.getText().toString();
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "", true);
                    if (bindRequest == null) {
                        bindRequest = new AccountRequest();
                    }
                    bindRequest.mobile = phone1.toString();
                    bindRequest.authCode = code1.toString();
                    bindRequest.bindType = 1;
                    new BindMobileThread(this, bindRequest, 8, 2).start();
                }
                break;
            case 10002://绑定手机时的返回
                finish();
                break;
            case 30001://验证手机号
                // No phone-format check runs before this request. bindType 2 marks the old number,
                // and the fresh request drops any earlier fields.
                Editable phone3 = bindCodeView.phoneEdit.getText();
                if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                    break;
                }
                currentView.setButtonEnabled(false);
                progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "正在获取中...", true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        currentView.setButtonEnabled(true);
                    }
                });
                bindRequest = new AccountRequest();
                bindRequest.mobile = phone3.toString();
                bindRequest.bindType = 2;
                new BindMobileThread(this, bindRequest, 9, 1).start();
                Logger2.log(logTag, "phone" + bindCodeView.phoneEdit.getText());
                break;
            case 30002://提交验证原手机号
                Editable phone4 = bindCodeView.phoneEdit.getText();
                Editable code4 = bindCodeView.codeEdit.getText();
                if (checkPhoneNumber(phone4)) {
                    if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                        break;
                    }
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "", true);
                    bindRequest = new AccountRequest();
                    bindRequest.mobile = phone4.toString().trim();
                    bindRequest.authCode = code4.toString();
                    bindRequest.bindType = 2;
                    // Reply code 3 makes the handler push newPhoneView with a ready "获取验证码"
                    // button.
                    new BindMobileThread(this, bindRequest, 11, 3).start();
                }
                break;
            case 40001://原手机验证绑定手机号
                Editable phone5 = newPhoneView.phoneEdit.getText();
                if (checkPhoneNumber(phone5)) {
                    if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                        break;
                    }
                    newPhoneView.setButtonEnabled(false);
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "正在获取中...", true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (getCodeInputView() != null) {
                                getCodeInputView().setButtonEnabled(true);
                            }
                        }
                    });
                    bindRequest = new AccountRequest();
                    bindRequest.bindType = 1;
                    bindRequest.mobile = phone5.toString().trim();
                    new BindMobileThread(this, bindRequest, 9, 1).start();
                }
                break;
            case 40002://输入原手机验证码
                Editable phone6 = newPhoneView.phoneEdit.getText();
                Editable code6 = newPhoneView.codeEdit.getText();
                if (checkPhoneNumber(phone6)) {
                    if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                        ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                        break;
                    }
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "", true);
                    bindRequest = new AccountRequest();
                    // Saved so that handler case 2 records the new number in the session; this
                    // submit reuses the bind reply code 2.
                    phoneNumber = phone6.toString().trim();
                    bindRequest.mobile = phoneNumber;
                    bindRequest.authCode = code6.toString().trim();
                    bindRequest.bindType = 1;
                    new BindMobileThread(this, bindRequest, 11, 2).start();
                }
                break;
            case 50001://解除绑定手机
                if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                    break;
                }
                Editable code7 = changePhoneView.codeEdit.getText();
                phoneNumber = changePhoneView.phoneEdit.getText().toString();
                progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "", true);
                bindRequest = new AccountRequest();
                bindRequest.authCode = code7.toString().trim();
                bindRequest.mobile = phoneNumber;
                bindRequest.bindType = 2;
                // Reply code 50001 makes the handler clear the session's mobile on success.
                new BindMobileThread(this, bindRequest, 10, 50001).start();
                break;
            case 50003:// 获取验证码
                if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                    break;
                }
                currentView.setButtonEnabled(false);
                progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this, "正在获取中...", true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        currentView.setButtonEnabled(true);
                    }
                });
                // bindType is not set, so the request keeps whatever value the fresh
                // AccountRequest holds.
                bindRequest = new AccountRequest();
                bindRequest.mobile = changePhoneView.phoneEdit.getText().toString().trim();
                new BindMobileThread(this, bindRequest, 9, 1).start();
                Logger2.log(logTag, "phone" + changePhoneView.phoneEdit.getText());
                break;
            case 50002://返回上一层界面
                popView();
                break;
            case 15://返回上一层界面
                popView();
                break;
            case 16:
                if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                    break;
                }
                String text1 = unbindView.newPasswordEdit.getText().toString();
                // The equality test runs before the empty test, so two empty fields show the
                // same-password toast rather than 请输入密码.
                if (text1.equals(unbindView.oldPasswordEdit.getText().toString())) {
                    ToastUtil.show(this, "新密码不能与旧密码相同");
                    break;
                }
                if (text1 == null || text1.length() == 0) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "请输入密码");
                    break;
                }
                // first is the pass flag; on failure, second holds the message to show.
                Pair<Boolean, String> result = ToastUtil.validatePassword(text1);
                if (result.first) {
                    unbindView.setButtonEnabled(false);
                    unbindView.newPasswordEdit.setFocusable(false);
                    progressDialog = DialogFactory.createDialog(BindMobilePhoneActivity.this,
                            "正在获取中...", true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            getUnbindView().setButtonEnabled(true);
                        }
                    });
                    bindRequest = new AccountRequest();
                    bindRequest.mobile = unbindView.phoneEdit.getText().toString();
                    // Only a code request is sent here; the password itself is submitted by click
                    // 70 through PasswordChangeTask.
                    new BindMobileThread(this, bindRequest, 9, 1).start();
                } else {
                    ToastUtil.show(BindMobilePhoneActivity.this, result.second);
                }
                break;
            case 70://修改密码提交
                if (!NetworkUtil.isNetworkAvailable(BindMobilePhoneActivity.this)) {
                    ToastUtil.show(BindMobilePhoneActivity.this, "网络连接失败，请检查网络设置");
                    break;
                }
                String str = unbindView.newPasswordEdit.getText().toString();
                if (str.equals(unbindView.oldPasswordEdit.getText().toString())) {
                    ToastUtil.show(this, "新密码不能与旧密码相同");
                    break;
                }
                Pair<Boolean, String> result1 = ToastUtil.validatePassword(str);
                if (result1.first) {
                    // A hidden code row means no code is needed, so the task runs with bindRequest
                    // as it stands. Otherwise the code must first pass checkAuthCode.
                    if(unbindView.codeLayout.getVisibility() == View.GONE){
                    	new PasswordChangeTask(this, str, this, bindRequest).execute();
                    }else{
	                    Editable code = unbindView.codeEdit.getText();
	                    if (checkAuthCode(code)) {
	                        if (ZenraVexAppService.currentSession != null
	                                && ZenraVexAppService.currentSession.mobile == null) {
	                            ZenraVexAppService.currentSession.mobile = "";
	                        }
	                        if (bindRequest == null) {
	                            bindRequest = new AccountRequest();
	                        }
	                        bindRequest.authCode = code.toString();
	                        new PasswordChangeTask(this, str, this, bindRequest).execute();
	                    }
                    }
                } else {
                    ToastUtil.show(this, result1.second);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭当前界面并回到上一层界面
     */
    private View popView() {
        // With more than one view it pops the top and shows the view below. With one view or none
        // it finishes the activity and returns null. Going back also resets authCodeRecord:
        // nextTime becomes 0 and the button reads 获取验证码 again. Because authCode is cleared to "",
        // checkAuthCode accepts any 4 to 6 character code until a new one arrives.
        View view = null;
        if (viewStack.size() > 1) {
            viewStack.pop().clearFocus();
            // Only pushView and the handler's clear change viewStack, and pushView takes a
            // BindStepView, so the cast holds.
            currentView = (BindStepView) viewStack.peek();
            setContentView(currentView);
            currentView.requestFocus();
            if (authCodeRecord != null) {
                authCodeRecord.nextTime = 0;
                authCodeRecord.authCode = "";
                currentView.setButtonEnabled(true);
                currentView.setButtonText("获取验证码");
            }
            view = currentView;
        } else {
            finish();
        }
        return view;
    }

    /**
     * Does nothing when no dialog exists or it is already closed. BindMobileHandler calls it first
     * for each reply it accepts.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pushes one starting view for each type from 1 to 5. Type 0, the default when the extra is
     * missing, finishes at once; any other value pushes nothing, and Back then finishes through
     * popView. Type 4 reads the current session's user name and mobile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromBindFlow = false;
        initAnimations();
        type = getIntent().getIntExtra("type", 0);
        Logger2.log(logTag, "day" + getIntent().getIntExtra("day", 7));
        bindRequest = new AccountRequest();
        if (type == 0) {
            finish();
        } else if (type == 1) {//绑定手机
            introView = new BindPhoneIntroView(this);
            introView.setButtonOnClickListener(this);
            pushView(introView);
            fromBindFlow = true;
        } else if (type == 2) {//更改绑定手机-验证原手机号-输入验证码
            bindCodeView = new BindPhoneCodeView(this);
            bindCodeView.setButtonOnClickListener(this);
            pushView(bindCodeView);
        } else if (type == 3) {//输入验证码
            codeInputView = new CodeInputView(this);
            codeInputView.setClickListener(this);
            pushView(codeInputView);
        } else if (type == 4) {//解除绑定手机
            changePhoneView = new ChangePhoneView(this);
            changePhoneView.setButtonOnClickListener(this);
            changePhoneView.setAccountInfo(ZenraVexAppService.currentSession.userName,
                    ZenraVexAppService.currentSession.mobile);
            pushView(changePhoneView);
        } else if (type == 5) {//修改密码
            unbindView = new UnbindPhoneView(this);
            unbindView.setButtonOnClickListener(this);
            pushView(unbindView);
        }
    }

    /**
     * Back is always consumed and goes through popView. It steps back one view and finishes the
     * activity only from the first view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popView();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Used by the cancel listeners of clicks 20001 and 40001, which skip re-enabling the button
     * while this is null.
     */
    public CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.log(logTag, "BindMobilePhoneActivity destroy");
    }

    /**
     * @return the unbindView
     */
    public UnbindPhoneView getUnbindView() {
        return unbindView;
    }
}
