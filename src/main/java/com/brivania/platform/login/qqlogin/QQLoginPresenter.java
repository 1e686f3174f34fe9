/*
 * Takes the JSON returned by QQ authorisation, pulls out access_token and openid, and sends them
 * to the server through the matching FYPHttpUtil call for login, bind or unbind. Each response
 * callback stops the view's loading state and reports back through the view's success or error
 * callbacks. Login counts any parsed response carrying a "data" object as success and stores that
 * object locally. Bind and unbind instead decide by the status field.
 */
package com.brivania.platform.login.qqlogin;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginPresenter extends FYPresenter<QQLoginContract.View> implements QQLoginContract.Presenter {


    @Override
    public void doQQLogin(JSONObject data) {
        // If either key is missing, the JSONException is swallowed and that value stays null when
        // the request is sent.
        String access_token = null;
        String openid = null;
        try {
            access_token = data.getString("access_token");
            openid = data.getString("openid");
        } catch (JSONException e) {
        }

        FYPHttpUtil.getInstance().qqLogin(access_token, openid, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Login ignores the connected flag; only whether the response parses and holds a
                // "data" object decides the branch.
                mView.stopLoading();
                JSONObject data = null;
                try {
                    data = FYJSONUtils.jsonToJSONObject(resp);
                    if(data != null && data.optJSONObject("data") != null){
                        JSONObject loginInfo = data.getJSONObject("data");
                        // Storing comes before doHelloBack and onLoginSuccess, and both of those
                        // then read FYLoginUserInfo.
                        SPLocalModel.getInstance().setLoginInfo(loginInfo);
                        Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
                        mView.onLoginSuccess();
                    } else {
                        // A response that fails to parse or has no "data" object goes to
                        // onLoginError, which finishes the activity with no message.
                        mView.onLoginError();
                    }

                } catch (Exception e) {
                    // Errors after the data check are only logged.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void doQQBind(JSONObject data) {
        // Same extraction as login: a missing key leaves that value null for the request.
        String access_token = null;
        String openid = null;
        try {
            access_token = data.getString("access_token");
            openid = data.getString("openid");
        } catch (JSONException e) {
        }

        FYPHttpUtil.getInstance().qqBind(access_token, openid, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Status "0" means success. The server message is shown as a toast on both
                // status branches before the view is notified; a failed request shows none.
                JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                if (connected && data != null) {

                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        //success
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        mView.stopLoading();
                        mView.onBindSuccess();

                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        mView.stopLoading();
                        mView.onBindError();
                    }

                } else {
                    // A missing connection and a null parse result both end here.
                    mView.stopLoading();
                    mView.onBindError();
                }

            }
        });

    }

    @Override
    public void doQQUnbind(JSONObject data) {
        // Same extraction as login and bind.
        String access_token = null;
        String openid = null;
        try {
            access_token = data.getString("access_token");
            openid = data.getString("openid");
        } catch (JSONException e) {
        }

        FYPHttpUtil.getInstance().qqUnbind(access_token, openid, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Uses the same status rule as bind: "0" means success, and the server message is
                // shown for either status.
                JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                if (connected && data != null) {
                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        //success
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        mView.stopLoading();
                        mView.onUnbindSuccess();

                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        mView.stopLoading();
                        mView.onUnbindError();
                    }

                } else {
                    // As with bind, no connection or a null parse result reports failure after
                    // loading stops.
                    mView.stopLoading();
                    mView.onUnbindError();
                }
            }
        });

    }
}
