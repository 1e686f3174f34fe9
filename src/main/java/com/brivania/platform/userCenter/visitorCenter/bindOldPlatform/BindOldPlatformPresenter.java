/*
 * Validates the bind form and sends the visitor-bind request. An empty field aborts early with a
 * toast and passes that field to AnimUtils.sharkErroView. Otherwise a loading indicator runs until
 * the response arrives. A status of 0 posts the response JSON under visitor_register_Username and
 * then calls the view's onLoginSuccess.
 */
package com.brivania.platform.userCenter.visitorCenter.bindOldPlatform;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class BindOldPlatformPresenter extends FYPresenter<BindOldPlatformContract.View> implements BindOldPlatformContract.Presenter {

    @Override
    public void visitorAccountBind() {
        // Both values are trimmed, so leading or trailing spaces are neither validated nor sent.
        String username = mView.getUsername().getText().toString().trim();
        String password = mView.getPassword().getText().toString().trim();

        // The username is checked first, so when both fields are empty only the username error
        // appears.
        if (FYStringUtils.isEmpty(username)) {
            AnimUtils.sharkErroView(mView.getUsername());
            FYToast.show(FYAPP.getInstance().getTopActivity(), "用户名不能为空");
            return;
        }

        if (FYStringUtils.isEmpty(password)) {

            FYToast.show(FYAPP.getInstance().getTopActivity(), "密码不能为空");
            AnimUtils.sharkErroView(mView.getPassword());
            return;
        }

        mView.startLoading("登录中...");
        FYPHttpUtil.getInstance().vistorAccountBind(username, password, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, final String resp, final Map httpInfo) {
                // Loading stops before any branching, so it ends on every response, including a
                // failed connection or an empty body.
                mView.stopLoading();
                if (connected && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    // Status is read as an int and compared as text, so 0 takes the success path,
                    // while for example 1 shows the server's message.
                    if (String.valueOf(data.optInt("status")).equals("0")) {
                        // BindPlatformDialog handles this tag by storing the login data from this
                        // JSON and dismissing itself.
                        MsgBus.get().post(data, "visitor_register_Username");
                        mView.onLoginSuccess();

                    } else {
                        // A non-zero status shows the message text supplied in the response.
                        FYToast.show(FYAPP.getInstance().getTopActivity(), "" + data.optString("message"));
                    }
                }
            }
        });
    }
}
