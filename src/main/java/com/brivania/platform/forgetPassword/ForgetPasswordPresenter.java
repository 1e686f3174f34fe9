/*
 * Runs the two network steps of password recovery and keeps their results in public static fields
 * that the fragment reads and clears. doSendCode stores the mobile from the response and advances
 * the view; doVerifyCode checks a code against that stored mobile, then stores the code and token.
 * A failed or empty response only stops the loading indicator; a non-zero status shows the
 * response message in a toast.
 */
package com.brivania.platform.forgetPassword;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordPresenter extends FYPresenter<ForgetPasswordContract.View>
        implements ForgetPasswordContract.Presenter {

    /**
     * Static, so these values survive across presenter instances until the fragment's back or
     * close handling resets them.
     */
    public static String username = null;
    public static String mobile = null;
    public static String code = null;
    public static String verified_token_id = null;

    @Override
    public void doSendCode(final String mobile) {
        mView.startLoading("验证中...");
        this.username = mobile;
        FYPHttpUtil.getInstance().userForgetpwdConfirm(mobile,
                new FYVolley.FYVolleyResponse() {
                    @Override
                    public void onResponse(boolean isResponsed, String
                            responseStr, Map info) {
                        mView.stopLoading();
                        if (isResponsed && (!FYStringUtils.isEmpty(responseStr))) {
                            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject
                                    (responseStr);
                            if (jsonObject != null) {
                                // optInt yields 0 when status is missing or not numeric, which
                                // also takes the success branch.
                                String status = String.valueOf(jsonObject.optInt
                                        ("status"));
                                if (status.equals("0")) {
                                    try {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // getJSONObject throws when data is absent; the catch only
                                        // logs, so the view still advances but the stored mobile
                                        // keeps its previous value. When data exists without a
                                        // mobile, the entered number is used.
                                        ForgetPasswordPresenter.mobile = data.optString("mobile", mobile);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mView.nextForgotCode();
                                } else {
                                    FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObject.optString("message"));
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void doVerifyCode(final String code) {
        mView.startLoading("验证中...");

        // Sends the mobile stored by doSendCode, not a parameter, so this call relies on that
        // earlier step having run.
        FYPHttpUtil.getInstance().apiCommonVerifyTextVcode("forgot_password","", ForgetPasswordPresenter.mobile, code,
                new FYVolley.FYVolleyResponse() {
                    @Override
                    public void onResponse(boolean isResponsed, String
                            responseStr, Map info) {
                        mView.stopLoading();
                        if (isResponsed && (!FYStringUtils.isEmpty(responseStr))) {
                            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(responseStr);
                            if (jsonObject != null) {
                                String status = String.valueOf(jsonObject.optInt("status"));
                                if (status.equals("0")) {
                                    try {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        // getJSONObject throws instead of returning null, so a
                                        // response without data lands in the catch: nothing is
                                        // stored, the view stays on the code step and no toast
                                        // appears.
                                        if (data != null) {
                                            JSONObject _data = jsonObject.getJSONObject("data");
                                            // The code is saved only after the response reports
                                            // success; optString below gives an empty token when
                                            // verified_token_id is missing.
                                            ForgetPasswordPresenter.code = code;
                                            ForgetPasswordPresenter.verified_token_id  = _data.optString("verified_token_id");
                                            mView.nextBindNewPassword();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObject.optString("message"));
                                }
                            }
                        }
                    }
                });
    }
}
