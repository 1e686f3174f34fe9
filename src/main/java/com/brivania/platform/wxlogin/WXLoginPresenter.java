/*
 * Sends the WeChat authorization code to the server through FYPHttpUtil and maps the asynchronous
 * reply onto the view callbacks. The three methods share one path: a failed request or an
 * unparseable body goes to the failure callback. A body whose integer status is 0 counts as
 * success; any other status shows the server message as a toast on the top activity and then goes
 * to failure. Login also requires a JSON object under data, which is stored in SPLocalModel before
 * the view is told. An exception inside a handler is only printed, and then no view callback runs.
 */
package com.brivania.platform.wxlogin;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class WXLoginPresenter extends FYPresenter<WXLoginContract.View> implements WXLoginContract.Presenter {

    @Override
    public void wxLogin(String code) {
        FYPHttpUtil.getInstance().wechatLogin(code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean requestStatus, String response, Map headers) {
                if (requestStatus) {
                    try {
                        JSONObject result = FYJSONUtils.jsonToJSONObject(response);
                        // If the response cannot be parsed, the result is null and the view is
                        // told of an error.
                        if (result != null) {
                            // optInt yields 0 for a missing or non-numeric status, so both {} and
                            // {"status":"0"} give "0" and count as success.
                            String status = String.valueOf(result.optInt("status"));
                            if (status.equals("0")) {
                                // A data field that is missing or not an object is an error.
                                if (result.optJSONObject("data") != null) {
                                    JSONObject loginInfo = result.getJSONObject("data");
                                    // The login data is saved before the view is notified of
                                    // success.
                                    SPLocalModel.getInstance().setLoginInfo(loginInfo);
                                    mView.onLoginSuccess();
                                } else {
                                    mView.onLoginError();
                                }
                            } else {
                                FYToast.show(FYAPP.getInstance().getTopActivity(), result.optString("message"));
                                mView.onLoginError();
                            }
                        } else {
                            mView.onLoginError();
                        }
                    } catch (Exception e) {
                        // A throw anywhere in the handler, including inside a view callback, ends
                        // here, and the view receives no result.
                        e.printStackTrace();
                    }
                } else {
                    // requestStatus false means the request itself failed, and the body is not
                    // inspected.
                    mView.onLoginError();
                }
            }
        });
    }

    @Override
    public void wxBind(String code) {
        FYPHttpUtil.getInstance().wechatBind(code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean requestStatus, String response, Map headers) {
                if (requestStatus) {
                    try {
                        JSONObject result = FYJSONUtils.jsonToJSONObject(response);
                        if (result != null) {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), result.optString("message"));
                            // Same status rule as login: a missing status reads as 0 and counts as
                            // a successful bind.
                            String status = String.valueOf(result.optInt("status"));
                            if (status.equals("0")) {
                                mView.onWXBindSuccess();
                            } else {
                                FYToast.show(FYAPP.getInstance().getTopActivity(), result.optString("message"));
                                mView.onWXBindFail();
                            }
                        } else {
                            mView.onWXBindFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request reports a bind failure without showing any message.
                    mView.onWXBindFail();
                }
            }
        });
    }

    @Override
    public void wxUnbind(String code) {
        FYPHttpUtil.getInstance().wechatUnbind(code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean requestStatus, String response, Map headers) {
                if (requestStatus) {
                    try {
                        JSONObject result = FYJSONUtils.jsonToJSONObject(response);
                        if (result != null) {
                            String status = String.valueOf(result.optInt("status"));
                            if (status.equals("0")) {
                                // Unbind shows the server message in both outcomes, after the
                                // status has been checked.
                                FYToast.show(FYAPP.getInstance().getTopActivity(), result.optString("message"));
                                mView.onWXUnbindSuccess();
                            } else {
                                FYToast.show(FYAPP.getInstance().getTopActivity(), result.optString("message"));
                                mView.onWXUnbindFail();
                            }
                        } else {
                            mView.onWXUnbindFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request reports an unbind failure without showing any message.
                    mView.onWXUnbindFail();
                }
            }
        });
    }
}
