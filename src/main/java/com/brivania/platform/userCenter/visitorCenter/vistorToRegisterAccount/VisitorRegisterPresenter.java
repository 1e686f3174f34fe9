/*
 * Runs the three network calls behind visitor registration and keeps what later calls need.
 * doSendCode stores the mobile and asks the server to confirm the account; doVerifyCode sends that
 * mobile with the entered code and, on success, keeps the code and the returned verified_token_id;
 * doBindPassword registers with the password plus those stored values. Each response handler stops
 * the loading indicator, ignores a failed or empty response, toasts the server message, and
 * advances the view only when status is 0.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorRegisterPresenter extends FYPresenter<VisitorRegisterContract.View> implements VisitorRegisterContract.Presenter {

    /**
     * Static, so it is shared by all instances and read directly by VisitorRegisterFragment to
     * decide whether to request a code.
     */
    public static String mobile = "";
    public String code;
    /**
     * Set together with code only after a successful verification; doBindPassword sends whatever
     * these hold at that time.
     */
    private String verified_token_id;

    @Override
    public void doSendCode(String mobile) {
        mView.startLoading("验证中...");
        // Stored before the request, so it is kept even if the confirm call fails.
        VisitorRegisterPresenter.mobile = mobile;
         FYPHttpUtil.getInstance().userAccountConfirm(mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean bConnected, String strResult, Map httpInfo) {
                mView.stopLoading();
                if (!bConnected || FYStringUtils.isEmpty(strResult)) {
                    return;
                }
                JSONObject data = FYJSONUtils.jsonToJSONObject(strResult);
                FYToast.show(FYAPP.getInstance().getTopActivity(),data.optString("message"));
                // optInt returns 0 when status is absent or not a number, so such a response also
                // counts as success here.
                if (String.valueOf(data.optInt("status")).equals("0")) {
                    mView.nextConfirmCode();
                }
            }
        });

    }

    @Override
    public void doVerifyCode(final String code) {
        // Without a mobile from doSendCode there is nothing to verify, so the call is logged and
        // dropped before any loading starts.
        if (FYStringUtils.isEmpty(mobile)) {
            FYLog.d("phone为null");
            return;
        }
        mView.startLoading("验证中...");
        FYPHttpUtil.getInstance().apiCommonVerifyTextVcode("register_mobile_visitor", FYLoginUserInfo.getInstence().getUserId(), mobile, code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean bConnected, String strResult, Map httpInfo) {
                mView.stopLoading();
                if (!bConnected || FYStringUtils.isEmpty(strResult)) {
                    return;
                }
                JSONObject data = FYJSONUtils.jsonToJSONObject(strResult);
                FYToast.show(FYAPP.getInstance().getTopActivity(),data.optString("message"));
                if (String.valueOf(data.optInt("status")).equals("0")){
                    try {
                        if (data.getJSONObject("data") != null) {
                            JSONObject _data = data.getJSONObject("data");
                            // Qualified with VisitorRegisterPresenter.this because the parameter
                            // code shadows the field of the same name.
                            VisitorRegisterPresenter.this.code = code;
                            VisitorRegisterPresenter.this.verified_token_id = _data.optString("verified_token_id");
                            mView.nextBindPassword();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void doBindPassword(String password) {
        mView.startLoading("验证中...");
        FYPHttpUtil.getInstance().vistorAccountRegister(mobile, password, code, verified_token_id, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean bConnected, String strResult, Map httpInfo) {
                mView.stopLoading();
                if (!bConnected || FYStringUtils.isEmpty(strResult)) {
                    return;
                }
                JSONObject data = FYJSONUtils.jsonToJSONObject(strResult);
                FYToast.show(FYAPP.getInstance().getTopActivity(),data.optString("message"));
                if (String.valueOf(data.optInt("status")).equals("0") && data != null) {
                    //绑定成功关闭页面
                    MsgBus.get().post(data, "visitor_register_Username");
                    mView.onLoginSuccess();
                }
            }
        });
    }
}
