/*
 * Runs the quick visitor login request and turns its reply into either a success message on the
 * bus or a toast. The loading indicator is shown before the request and hidden as soon as any
 * reply arrives.
 */
package com.brivania.platform.login.vistorLogin;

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

public class VisitorLoginPresenter extends FYPresenter<VisitorLoginContract.View> implements VisitorLoginContract.Presenter{

    private final static String msg="创建中...";

    @Override
    public void fastLogin() {
        mView.startLoading(msg);
        FYPHttpUtil.getInstance().vistorPlay(new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map info) {
                mView.stopLoading();
                if (connected) {
                    // A connected but empty reply only hides the loading indicator, with no toast
                    // and no message.
                    if (!FYStringUtils.isEmpty(resp)) {
                        JSONObject obj = FYJSONUtils.jsonToJSONObject(resp);
                        if (obj != null) {
                            // optInt yields 0 when status is missing or not a number, so such a
                            // reply takes the success branch; for example
                            // {"status":1,"message":"x"} toasts x instead.
                            String status = String.valueOf(obj.optInt("status"));
                            if ("0".equals(status)) {
                                // The whole parsed reply is the payload of visitor_mode_success.
                                MsgBus.get().post(obj,"visitor_mode_success");
                            } else {
                                FYToast.show(FYAPP.getInstance().getTopActivity(), obj.optString("message"));
                            }
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), "网络错误..");
                        }
                    }
                } else {
                    FYToast.show(FYAPP.getInstance().getTopActivity(), "网络错误..");
                }

            }
        });
    }
}
