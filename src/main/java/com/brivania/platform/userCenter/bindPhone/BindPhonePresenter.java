/*
 * Turns the view's requests into server calls through FYPHttpUtil and reports back through the
 * View callbacks. The three send-code methods pass "bind_mobile", "unbind_mobile" or
 * "rebind_mobile" with the mobile, while bindMobile and rebindPhone submit the mobile, code and
 * verified token held in VerifiedPhoneCodePresenter's static fields, differing only in a boolean
 * flag. Each response takes one path: on a connected call with parseable JSON, status 0 leads to a
 * view callback and any other status shows the server message as a toast.
 */
package com.brivania.platform.userCenter.bindPhone;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode.VerifiedPhoneCodePresenter;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class BindPhonePresenter extends FYPresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    /** 发送绑定手机验证码 */
    @Override
    public void sendBindPhoneCode(final String mobile) {
        FYPHttpUtil.getInstance().apiCommonSendTextVcode("bind_mobile", mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // A failed connection or an unparseable body falls through with no toast and no
                // callback, so the screen stays as it was.
                if (connected) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        // optInt returns 0 when status is absent or not numeric, so a body like
                        // {"message":"x"} counts as success just as {"status":0} does, while
                        // {"status":1003} goes to the toast.
                        if (String.valueOf(data.optInt("status")).equals("0")) {
                            // mobile comes from the argument, not the response, so the code screen
                            // gets the number that was sent.
                            mView.sendVerifiedBindMobileCode(mobile);
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        }
                    }
                }

            }
        });
    }

    @Override
    public void getbindMobileUserInfo() {

    }

    @Override
    public void getRebindMobileUserInfo() {

    }

    /** 发送解绑手机验证码 */
    @Override
    public void sendUnbindPhoneCode(final String mobile) {
        FYPHttpUtil.getInstance().apiCommonSendTextVcode("unbind_mobile", mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        if (String.valueOf(data.optInt("status")).equals("0")) {
                            mView.sendVerifiedUnbindMobileCode(mobile);
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        }
                    }
                }

            }
        });
    }

    /** 发送更换绑定手机验证码 */
    @Override
    public void sendRebindPhoneCode(final String mobile) {
        FYPHttpUtil.getInstance().apiCommonSendTextVcode("rebind_mobile", mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        if (String.valueOf(data.optInt("status")).equals("0"))
                            mView.sendVerifiedRebindMobileCode(mobile);
                        else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void rebindPhone() {
        // true marks a rebind; VerifiedPhoneCodePresenter.mobile, code and verified_token_id must
        // already be set, since BindPhoneFragment clears them after each success or back-out.
        FYPHttpUtil.getInstance().userMobileBind(VerifiedPhoneCodePresenter.mobile, VerifiedPhoneCodePresenter.code, true, VerifiedPhoneCodePresenter.verified_token_id, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        if (String.valueOf(data.optInt("status")).equals("0")) {
                            // Status 0 alone is not enough: without a data object nothing happens,
                            // and the view gets data.mobile, which optString turns into an empty
                            // string when that key is missing.
                            JSONObject dataResp = data.optJSONObject("data");
                            if (dataResp != null) {
                                mView.onRebindMobileViewSuccess(dataResp.optString("mobile"));
                            }
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindMobile() {
        // Same request with false for a first bind; only the presence of data is checked and its
        // contents are not read.
        FYPHttpUtil.getInstance().userMobileBind(VerifiedPhoneCodePresenter.mobile, VerifiedPhoneCodePresenter.code, false, VerifiedPhoneCodePresenter.verified_token_id, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        if (String.valueOf(data.optInt("status")).equals("0")) {
                            JSONObject respData = data.optJSONObject("data");
                            if (respData != null) {
                                mView.onBindMobileSuccess();
                            }
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));
                        }
                    }
                }
            }
        });
    }
}
