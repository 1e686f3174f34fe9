/*
 * Checks the trimmed username and password from the view, then sends them through
 * FYPHttpUtil.userLogin while the view shows a loading state. The response is parsed as JSON. A
 * status of 0 posts the whole response object on MsgBus under "register_Username", and any other
 * status shows the server message as a toast.
 */
package com.brivania.platform.login.phoneLogin;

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

public class PhoneLoginPresenter extends FYPresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {


    @Override
    public void doLogin() {

        String username = mView.getUsername().getText().toString().trim();
        String password = mView.getPassword().getText().toString().trim();
        // The username is checked first, so when both are empty only the username field shakes; a
        // value of "  " trims to "" and also fails.
        if(username == null || "".equals(username)){
            mView.onErrorView(mView.getUsername());
            return;
        }
        if(password == null || "".equals(password)){
            mView.onErrorView(mView.getPassword());
            return;
        }

        mView.startLoading("登录中...");

        FYPHttpUtil.getInstance().userLogin(username, password, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Loading stops before any check, so a failed, empty or unparsable response ends
                // with no message at all.
                mView.stopLoading();

                if (connected && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);

                    if (data != null) {

                        // optInt gives 0 when status is absent or not numeric, so such a response
                        // also takes the success branch.
                        if ("0".equals(String.valueOf(data.optInt("status")))) {

                            MsgBus.get().post(data, "register_Username");
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), ""+data.optString("message"));
                        }

                    }



                }
            }
        });




    }
}
