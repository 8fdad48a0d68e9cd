package com.zenravex.sdk;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.ui.BindingMobilePhoneChangeSecView;
import com.zenravex.sdk.ui.BindingMobilePhoneSucc;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.Utils;

class BindMobileHandler extends Handler {
    final BindMobilePhoneActivity activity;

    BindMobileHandler(BindMobilePhoneActivity bindMobilePhoneActivity) {
        activity = bindMobilePhoneActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Spanned spanned = null;
        if (activity.getProgressDialog() != null && activity.getProgressDialog().isShowing()) {
            activity.dismissProgress();
            Result result = null;
            String json = (String) msg.obj;
            result = (Result) JsonUtil.parseJSonObject(Result.class, json);
            Logger.d(BindMobilePhoneActivity.getLogTag(), "json--->" + json);
            switch (msg.what) {
                case 1: // 获取验证码
                    BindCheckPojo bindCheckPojo = (BindCheckPojo) JsonUtil
                            .parseJSonObject(BindCheckPojo.class, json);
                    if (result != null) {
                        if (result.resultCode == 0) {
                            activity.setAuthCodeRecord(activity.toAuthCodeRecord(bindCheckPojo));
                            Logger.d(BindMobilePhoneActivity.getLogTag(), "mAuthCodeInfo---->"
                                    + activity.getAuthCodeRecord().toString());
                            if (activity.getAuthCodeRecord() != null) {
                                Utils.toastInfo(activity,
                                        "您的验证码已经发出，请注意查收信息!");
                                activity.getAuthCodeRecord().isValid = true;
                                int tempSecond = activity.getAuthCodeRecord().validTime % 60;
                                activity.getCodeInputView().setValidTime(
                                        "验证码为4-6位,"
                                                + (activity.getAuthCodeRecord().validTime / 60)
                                                + "分钟"
                                                + (tempSecond == 0 ? "" : tempSecond + "秒")
                                                + "内有效");
                                activity.getCodeInputView().setButtonText(
                                        activity.getAuthCodeRecord().nextTime + "秒可再获取");
                                // 每秒刷新一次倒计时，结束后恢复获取按钮
                                activity.getCodeInputView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.getAuthCodeRecord().nextTime--;
                                        if (activity.getAuthCodeRecord().nextTime <= 0) {
                                            activity.getCodeInputView().setButtonText("获取验证码");
                                            activity.getCodeInputView().setButtonEnabled(true);
                                        } else {
                                            activity.getCodeInputView().setButtonText(
                                                    activity.getAuthCodeRecord().nextTime
                                                            + "秒可再获取");
                                            activity.getCodeInputView().postDelayed(this, 1000);
                                        }
                                    }
                                }, 1000);
                            } else {
                                activity.getCodeInputView().setButtonEnabled(true);
                            }
                        } else {
                            activity.getCodeInputView().setButtonEnabled(true);
                            Utils.toastInfo(activity,
                                    ("".equals(result.resultDescr)) ? "请重试" : result.resultDescr);
                        }
                    } else {
                        activity.getCodeInputView().setButtonEnabled(true);
                        Utils.toastInfo(activity, "网络繁忙，请重试");
                    }
                    break;
                case 2:// 绑定手机
                    if (result != null) {
                        if (result.resultCode == 0) {
                            ZenraVexAppService.mSession.bindMobile = activity.getPhoneNumber();
                            if (!TextUtils.isEmpty(result.resultDescr)) {
                                activity.getViewStack().clear();
                                BindingMobilePhoneSucc succView = new BindingMobilePhoneSucc(
                                        activity);
                                succView.setButtonOnClickListener(activity);
                                succView.mSuccPrompt
                                        .setText(!TextUtils.isEmpty(result.resultDescr)
                                                ? Html.fromHtml(Utils.ToDBC(result.resultDescr))
                                                : spanned);
                                activity.pushView2Stack(succView);
                            } else {
                                Utils.toastInfo(activity, "绑定成功");
                                activity.finish();
                            }
                        } else {
                            Utils.toastInfo(
                                    activity,
                                    ("".equals(result.resultDescr) ? "绑定手机失败"
                                            : result.resultDescr));
                        }
                    } else {
                        Utils.toastInfo(activity, "网络繁忙，请重试");
                    }
                    break;
                case 3:// 原手机验证通过
                    if (result != null) {
                        if (result.resultCode == 0) {
                            if (activity.getAuthCodeRecord() != null) {
                                activity.getAuthCodeRecord().nextTime = 0;
                            }
                            if (activity.getChangeSecView() == null) {
                                activity.setChangeSecView(new BindingMobilePhoneChangeSecView(activity));
                            }
                            activity.getChangeSecView().setButtonOnClickListener(activity);
                            activity.pushView2Stack(activity.getChangeSecView());
                            activity.getChangeSecView().setButtonEnabled(true);
                            activity.getChangeSecView().setButtonText("获取验证码");
                        } else {
                            Utils.toastInfo(activity, result.resultDescr);
                        }
                    } else {
                        Utils.toastInfo(activity, "网络繁忙，请重试");
                    }
                    break;
                case 50001:// 解除绑定
                    if (result != null) {
                        if (result.resultCode == 0) {
                            if (!TextUtils.isEmpty(result.resultDescr)) {
                                ZenraVexAppService.mSession.bindMobile = null;
                                activity.getViewStack().clear();
                                BindingMobilePhoneSucc succView = new BindingMobilePhoneSucc(
                                        activity);
                                succView.setButtonOnClickListener(activity);
                                succView.promptDec.setText("解除绑定成功");
                                succView.mSuccPrompt
                                        .setText(!TextUtils.isEmpty(result.resultDescr)
                                                ? Html.fromHtml(Utils.ToDBC(result.resultDescr))
                                                : spanned);
                                activity.pushView2Stack(succView);
                            } else {
                                ZenraVexAppService.mSession.bindMobile = null;
                                Utils.toastInfo(activity, result.resultDescr);
                                activity.finish();
                            }
                        } else {
                            Utils.toastInfo(activity, result.resultDescr);
                        }
                    } else {
                        Utils.toastInfo(activity, "网络繁忙，请重试");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
