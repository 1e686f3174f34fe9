/*
 * Logs in silently with the accounts saved for auto-login. It reads the stored JSON and sends one
 * fast-login request per saved user, using that user's username and token, then reports the result
 * on the message bus. A success posts the whole response under "auto_login". A rejected login, or
 * no network, posts "auto_login_close" so listeners can dismiss the screen.
 */
package com.brivania.platform.login.autoLogin.autoLoginTip;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.localData.FYUserDataStorage;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginTipPresenter extends FYPresenter<AutoLoginTipContract.View> implements AutoLoginTipContract.Presenter {

    /**
     * Holds the saved user being iterated; each pass of the loop overwrites it, so it ends up as
     * the last entry visited.
     */
    JSONObject user = null;


    @Override
    public void fastLogin() {
        // Empty storage means no saved account, so no request is sent and no bus message is
        // posted.
        if (!FYStringUtils.isEmpty(FYUserDataStorage.loadAutoLoginUsers(FYAPP.getInstance().getApplication()))) {
            String userStr = FYUserDataStorage.loadAutoLoginUsers(FYAPP.getInstance().getApplication());
            JSONObject data = FYJSONUtils.jsonToJSONObject(userStr);

            try {
                // Keys are user ids, and every entry gets its own request without waiting for
                // earlier ones. Several responses may therefore arrive, and each posts its own bus
                // message.
                for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                    String userId = iterator.next();
                    user = data.getJSONObject(userId);
                    String name = user.optString("username");
                    String token = user.optString("token");
                    FYPHttpUtil.getInstance().userLoginFast(name, token, new FYVolley.FYVolleyResponse() {
                        @Override
                        public void onResponse(boolean hasNetwork, String dataStr, Map connectInfo) {
                            if (hasNetwork) {
                                JSONObject data = FYJSONUtils.jsonToJSONObject(dataStr);
                                if (data != null) {
                                    // optInt yields 0 when "status" is absent, so a parsed
                                    // response without that field takes the success branch.
                                    String status = String.valueOf(data.optInt("status"));
                                    if ("0".equals(status)) {
                                        try {
                                            // getJSONObject throws when "data" is missing or not
                                            // an object; the catch below swallows that, so such a
                                            // response posts nothing.
                                            if (data != null && data.getJSONObject("data") != null) {
                                                MsgBus.get().post(data, "auto_login");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        FYToast.show(FYAPP.getInstance().getTopActivity(), data.optString("message"));

                                        //登陆验证失败
                                        MsgBus.get().post("", "auto_login_close");
                                    }
                                }
                            } else {
                                //无网络
                                MsgBus.get().post("", "auto_login_close");

                            }
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
