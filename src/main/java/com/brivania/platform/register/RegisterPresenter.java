/*
 * Runs the three registration requests in sequence and tells the view when to advance. doSendCode
 * stores the mobile number in a static field and checks the account. doVerifyCode sends the type,
 * mobile and code and, on success, keeps the code and verified_token_id. doBindPassword sends all
 * four to the register request and posts the parsed response on register_Username. Each step
 * starts the view's loading state and stops it when the response arrives.
 */
package com.brivania.platform.register;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends FYPresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private String verified_token_id;
    /**
     * Static, so the value set by doSendCode is shared by every instance and is also read by
     * RegisterFragment.nextConfirmCode.
     */
    public static String mobile = "";
    /**
     * Set only after a successful verification; sent again with the register request.
     */
    public String code;

    @Override
    public void doSendCode(String mobile) {
        mView.startLoading("验证中...");
        this.mobile = mobile;
        FYPHttpUtil.getInstance().userAccountConfirm(mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean isRespSuc, String resp, Map httpInfo) {
                mView.stopLoading();
                // A failed or empty response only ends loading, with no message shown.
                if (isRespSuc && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    // Success is a status of 0 as read by optInt, which also returns 0 when status
                    // is missing; any other value shows the server message as a toast.
                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        mView.nextConfirmCode();
                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                    }

                }
            }
        });
    }

    @Override
    public void doVerifyCode(String code) {
        // Verification needs the number from doSendCode; without it the method returns before any
        // loading state or request.
        if (FYStringUtils.isEmpty(mobile)) {
            FYLog.d("phone为null");
            return;
        }
        mView.startLoading("验证中...");
        FYPHttpUtil.getInstance().apiCommonVerifyTextVcode(mView.getRegisterType(), "", mobile, code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean isRespSuc, String resp, Map httpInfo) {
                mView.stopLoading();
                if (isRespSuc && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    // The server message is shown for both success and failure.
                    FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        try {
                            // getJSONObject throws JSONException when data is absent or not an
                            // object, which skips storing the token and advancing.
                            if (data.getJSONObject("data") != null) {
                                JSONObject _data = data.getJSONObject("data");
                                RegisterPresenter.this.code = code;
                                verified_token_id = _data.optString("verified_token_id");
                                mView.nextBindPassword();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void doBindPassword(String password) {
        mView.startLoading("验证中...");
        // Relies on mobile, code and verified_token_id left by the earlier steps.
        FYPHttpUtil.getInstance().userRegister(mobile, password, code, verified_token_id, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean isRespSuc, String resp, Map httpInfo) {
                mView.stopLoading();
                if (isRespSuc && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        MsgBus.get().post(data, "register_Username");
                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                    }
                }
            }
        });
    }
}
