/*
 * Checks and submits the entered credentials. An empty username or password stops early with a
 * toast and a shake of that field; otherwise a loading indicator covers the userLogin request. A
 * reply with status 0 is posted on the bus under "register_Username", and other failures end in
 * onLoginFalseView.
 */
package com.brivania.platform.login.firstLogin;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class FirstLoginPresenter extends FYPresenter<FirstLoginContract.View> implements FirstLoginContract.Presenter {
    @Override
    public void doLogin() {
        String username = mView.getUsername().getText().toString().trim();
        String password = mView.getPassword().getText().toString().trim();

        // The username is checked first, so when both fields are blank only the username error
        // shows. Input made only of spaces counts as blank because of the trim above.
        if (username == null || "".equals(username)) {
            mView.onErrorView(mView.getUsername());
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入用户名");
            return;
        }

        if (password == null || "".equals(password)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入密码");
            mView.onErrorView(mView.getPassword());
            return;
        }
        mView.startLoading("登录中...");
        FYPHttpUtil.getInstance().userLogin(username, password, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean hasNetwork, String dataStr, Map connectInfo) {
                // Loading stops before any branch runs, so every reply, including a failed or
                // empty one, clears the indicator.
                mView.stopLoading();
                if (hasNetwork) {
                    // An empty body with network neither posts nor calls onLoginFalseView; only
                    // the loading indicator is cleared.
                    if (!FYStringUtils.isEmpty(dataStr))

                    {
                        JSONObject data = FYJSONUtils.jsonToJSONObject(dataStr);
                        if (data != null) {
                            // A reply without "status" reads as 0 through optInt and so counts as
                            // success.
                            String status = String.valueOf(data.optInt("status"));
                            if ("0".equals(status)) {
                                MsgBus.get().post(data, "register_Username");
                            } else {
                                FYToast.show(FYAPP.getInstance().getTopActivity(), "" + data.optString("message"));
                                mView.onLoginFalseView();
                            }
                        } else {
                            mView.onLoginFalseView();
                        }
                    }
                } else {
                    mView.onLoginFalseView();

                }
            }
        });


    }
}
