/*
 * Drives the code step. doGetCode requests a "forgot_password" text code for
 * ForgetPasswordPresenter.mobile, and on status 0 starts a countdown that relabels the get-code
 * link every second through onSendCodeEnable. doCheckGetCode checks only the length and then posts
 * the code on the message bus under "forgetCode". The countdown is a Runnable on a main-looper
 * Handler, which unBindView and cancelGetCodeWaiting remove from the queue.
 */
package com.brivania.platform.forgetPassword.confirmCode;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.forgetPassword.ForgetPasswordPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.register.confirmCode.ConfirmCodeContract;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class ConfirmForgetCodePresenter extends FYPresenter<ConfirmCodeContract.View> implements
        ConfirmCodeContract.Presenter {

    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left in the countdown. doGetCodeWaiting sets it back to 60 before each run.
     */
    public int sec = 60;

    public Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The decrement happens before the label is set, so the first tick shows 59s. After 59
            // more one-second ticks, sec reaches 0 and the link is restored.
            sec -= 1;
            if (sec == 0) {
                mView.onSendCodeEnable("获取验证码", true);
                // At zero the Runnable does not repost itself, which ends the loop;
                // removeCallbacks also drops any queued copy.
                mHandler.removeCallbacks(countDown);
            } else {
                mView.onSendCodeEnable("发送中(" + sec + "s)", false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void doCheckGetCode(String code) {
        // Only the length is checked. "12345" is rejected, while any six or more characters are
        // accepted, even ones that are not digits.
        if (code.length() < 6) {
            mView.showTipMsg("请输入验证码");
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入验证码");
            mView.onErroCode();
            return;
        }
        MsgBus.get().post(code, "forgetCode");
    }

    @Override
    public void doGetCode() {
        mView.startLoading("获取验证码...");

        FYPHttpUtil.getInstance().apiCommonSendTextVcode("forgot_password",ForgetPasswordPresenter.mobile ,new FYVolley.FYVolleyResponse() {

            @Override
            public void onResponse(boolean connected, String resp, Map map) {
                // The loader closes on every callback, but a failed connection or an unparseable
                // body leaves no message.
                mView.stopLoading();
                if (connected && !FYStringUtils.isEmpty(resp)) {
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(resp);
                    if (jsonObject != null) {
                        String status = String.valueOf(jsonObject.optInt("status"));
                        if ("0".equals(status)) {
                            doGetCodeWaiting();
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObject.optString("message"));
                        }
                    }
                }
            }
        });
    }


    @Override
    public void unBindView() {
        super.unBindView();
        // Any pending tick is dropped after unbinding, so the countdown stops calling
        // onSendCodeEnable on the view.
        mHandler.removeCallbacks(countDown);
    }

    @Override
    public void doGetCodeWaiting() {
        sec = 60;
        // post runs the first tick right away instead of after a one-second delay.
        mHandler.post(countDown);
    }

    @Override
    public void cancelGetCodeWaiting() {
        mHandler.removeCallbacks(countDown);
        // The link is restored right away instead of waiting for the countdown to reach zero.
        mView.onSendCodeEnable("获取验证码", true);
    }
}
