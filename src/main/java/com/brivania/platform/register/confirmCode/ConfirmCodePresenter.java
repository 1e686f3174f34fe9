/*
 * Checks entered codes, requests a code by text message for RegisterPresenter.mobile and runs a
 * once-per-second resend countdown on the main thread. The countdown state is the sec field and
 * the countDown runnable, shared by doGetCodeWaiting, cancelGetCodeWaiting, unBindView and the
 * request callback.
 */
package com.brivania.platform.register.confirmCode;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.register.RegisterPresenter;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class ConfirmCodePresenter extends FYPresenter<ConfirmCodeContract.View> implements ConfirmCodeContract.Presenter {
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public int sec = 60;
    /**
     * Decrements before showing, so after doGetCodeWaiting sets 60 the first tick shows 59s and
     * each later tick one less a second apart; the tick that reaches 0, about 59 seconds in,
     * restores the clickable label instead of reposting.
     */
    public Runnable countDown = new Runnable() {
        @Override
        public void run() {
            sec--;
            if (sec == 0) {
                mView.onSendCodeEnable("获取验证码", true);
                mHandler.removeCallbacks(countDown);
            } else {
                mView.onSendCodeEnable("发送中(" + sec + "s)", false);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void doCheckGetCode(String code) {
        // Six characters is the minimum accepted; the fragment trims first, so "12345 " counts as
        // five and is rejected.
        if (code.length() < 6) {
            mView.showTipMsg("请输入验证码");
            FYToast.show(FYAPP.getInstance().getTopActivity(),"验证码格式不对");
           mView.onErroCode();
        } else {
            MsgBus.get().post(code, "confirmCode");

        }
    }

    @Override
    public void unBindView() {
        super.unBindView();
        // Stops the countdown so no further tick calls into the detached view.
        mHandler.removeCallbacks(countDown);
    }

    @Override
    public void doGetCodeWaiting() {
        sec = 60;
        // restart rather than run a second countdown alongside a pending one
        mHandler.removeCallbacks(countDown);
        mHandler.post(countDown);
    }

    @Override
    public void cancelGetCodeWaiting() {
        mHandler.removeCallbacks(countDown);
        mView.onSendCodeEnable("获取验证码", true);
    }

    @Override
    public void doGetCode() {
        mView.startLoading("获取验证码...");
        FYPHttpUtil.getInstance().apiCommonSendTextVcode("register_mobile", RegisterPresenter.mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String resp, Map headMaps) {
                mView.stopLoading();
                if (success) {
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(resp);
                    if (jsonObject != null) {
                        // optInt yields 0 when status is absent or not numeric, so such a response
                        // also takes this branch and restarts the countdown; a failed request or
                        // an unparseable body only stops loading.
                        if ("0".equals(String.valueOf(jsonObject.optInt("status")))) {
                            FYToast.show(FYAPP.getInstance().getTopActivity(),jsonObject.optString("message"));
                            doGetCodeWaiting();
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), ""+jsonObject.optString("message"));
                        }
                    }

                }
            }
        });
    }
}
