/*
 * Validates the two password fields and submits the reset. doCheckPassword reads the trimmed text
 * from the view and stops at the first failing rule with a tip, a toast and an error animation.
 * Only then does it call userPasswordForget with the username, mobile, code and verified token id
 * held in ForgetPasswordPresenter's static fields. A response with status 0 posts the username as
 * JSON on the message bus under "forgetPassword", and any other status shows the server's message
 * in a toast.
 */
package com.brivania.platform.forgetPassword.bindNewPassword;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.forgetPassword.ForgetPasswordPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindNewPasswordPresenter extends FYPresenter<BindNewPasswordContract.View> implements BindNewPasswordContract.Presenter {

    @Override
    public void doCheckPassword() {
        // Both values are trimmed, so "   " counts as empty and " ab " is sent as "ab".
        String newPassword = mView.getNewPassword().getText().toString().trim();
        String rePassword = mView.getReNewPassword().getText().toString().trim();

        if ("".equals(newPassword)) {
            mView.showTipMsg("请输入新密码");
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入新密码");
            mView.onErrorPassword(mView.getNewPassword());
            return;
        }
        if ("".equals(rePassword)) {
            mView.showTipMsg("请输入确认密码");
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入确认密码");
            mView.onErrorPassword(mView.getReNewPassword());
            return;
        }
        // The comparison runs on trimmed text, and a mismatch shakes both fields because neither
        // can be singled out as wrong.
        if (!newPassword.equals(rePassword)){
            mView.showTipMsg("密码不一致");
            FYToast.show(FYAPP.getInstance().getTopActivity(), "密码不一致");
            mView.onErrorPassword(mView.getNewPassword());
            mView.onErrorPassword(mView.getReNewPassword());
            return;
        }

        // The loading indicator is stopped first in the callback, so it closes on every response,
        // including a failed connection.
        mView.startLoading("修改密码...");

        FYPHttpUtil.getInstance().userPasswordForget(ForgetPasswordPresenter.username, ForgetPasswordPresenter.mobile,
                newPassword, rePassword, ForgetPasswordPresenter.code, ForgetPasswordPresenter.verified_token_id, new FYVolley.FYVolleyResponse() {

                    @Override
                    public void onResponse(boolean connected, String resp, Map map) {
                        mView.stopLoading();
                        // A failed connection, an empty body or a body that does not parse closes
                        // the loader without any message to the user.
                        if (connected && !FYStringUtils.isEmpty(resp)) {
                            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(resp);
                            if (jsonObject != null) {
                                // optInt returns 0 when "status" is missing or not numeric, so
                                // such a body also takes the success branch.
                                String status = String.valueOf(jsonObject.optInt("status"));
                                if (status.equals("0")) {
                                    JSONObject jsonobj = new JSONObject();
                                    try {
                                        jsonobj.put("username", ForgetPasswordPresenter.username);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The payload holds only the username, not the new password.
                                    MsgBus.get().post(jsonobj, "forgetPassword");
                                } else {
                                    FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObject.optString("message"));
                                }
                            }
                        }
                    }
                });
    }
}
