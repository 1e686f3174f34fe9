/*
 * Presenter for the verification-code step. It rejects codes shorter than six characters,
 * publishes accepted ones on MsgBus under "confirmCode", and requests a code over HTTP for the
 * mobile value held by VisitorRegisterPresenter. A successful request starts a countdown on the
 * main-thread Handler that keeps the view's send link disabled until it reaches zero. The
 * countdown Runnable, the sec counter and the Handler are shared by the start, cancel and unbind
 * paths.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmCode;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.VisitorRegisterPresenter;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class VisitorRegisterConfirmCodePresenter extends FYPresenter<VisitorRegisterConfirmCodeContract.View>
        implements VisitorRegisterConfirmCodeContract.Presenter {
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public int sec = 60;
    public Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Decrements before checking, so the first run shows 59s. The 60th run, 59 seconds
            // after the first, reaches zero and re-enables the link.
            --sec;
            if (sec == 0) {
                mView.onSendCodeEnable("获取验证码", true);
                // Not reposting ends the loop, and removeCallbacks also drops any pending copy.
                mHandler.removeCallbacks(countDown);
            } else {
                mView.onSendCodeEnable("发送中(" + sec + "s)", false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void doCheckGetCode(String code) {
        // Only the length is checked. "12345" is rejected, while any six or more characters,
        // digits or not, are passed on.
        if (code.length() < 6) {
            mView.showTipMsg("请输入验证码");
            mView.onErroCode();
            return;
        }
        MsgBus.get().post(code, "confirmCode");
    }

    @Override
    public void doGetCode() {
        mView.startLoading("获取验证码...");
        FYPHttpUtil.getInstance().apiCommonSendTextVcode("register_mobile_visitor", VisitorRegisterPresenter.mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Loading stops before the connected check, so a failed connection clears the
                // loading state and shows no toast.
                mView.stopLoading();
                if (connected) {
                    JSONObject json = FYJSONUtils.jsonToJSONObject(resp);
                    // optInt returns 0 for a missing or non-numeric status as well as for a real
                    // 0, and all of these count as success. The server message is toasted in both
                    // branches.
                    if (String.valueOf(json.optInt("status")).equals("0")) {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), "" + json.optString("message"));
                        doGetCodeWaiting();
                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), "" + json.optString("message"));
                    }
                }
            }
        });
    }

    @Override
    public void unBindView() {
        super.unBindView();
        // Stops the countdown so the Runnable no longer updates a view that has been unbound.
        mHandler.removeCallbacks(countDown);
    }

    @Override
    public void doGetCodeWaiting() {
        // Resets the counter to 60 before posting, so every start shows the full countdown.
        sec = 60;
        mHandler.post(countDown);
    }

    @Override
    public void cancelGetCodeWaiting() {
        // Drops pending ticks and restores the clickable send link at once.
        mHandler.removeCallbacks(countDown);
        mView.onSendCodeEnable("获取验证码", true);

    }
}
