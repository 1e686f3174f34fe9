/*
 * Validates the two fields of the verification view and submits them to the identity check, then
 * records the outcome. A name or ID that is blank after trimming shakes that field and stops
 * before any request. Otherwise a loading indicator covers the request until any response arrives.
 */
package com.brivania.platform.userCenter.verifiedID;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class VerifiedIDPresenter extends FYPresenter<VerifiedIDContract.View> implements VerifiedIDContract.Presenter {

    @Override
    public void verifiedID() {
        final String realName = mView.getRealName().getText().toString().trim();
        final String verifiedId = mView.getVerifiedID().getText().toString().trim();

        // The name is checked first, so when both fields are blank only the name field shakes.
        if (FYStringUtils.isEmpty(realName)) {
            mView.onErrorView(mView.getRealName());
            return;
        } else if (FYStringUtils.isEmpty(verifiedId)) {
            mView.onErrorView(mView.getVerifiedID());
            return;
        }
        mView.startLoading("认证中...");
        FYPHttpUtil.getInstance().userIdentityAuth(realName, verifiedId, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean hadData, String response, Map map) {
                // Loading stops before any parsing, so it also clears when the response has no
                // data or fails to parse. In those cases nothing else happens.
                mView.stopLoading();
                if (hadData) {
                    JSONObject object = FYJSONUtils.jsonToJSONObject(response);
                    if (object != null) {
                        // optInt yields 0 when status is missing or not numeric, so such a
                        // response takes this branch as well.
                        if (String.valueOf(object.optInt("status")).equals("0")) {
                            // Marks the logged-in user as real-name verified, then tells
                            // to_update_verInfo listeners to refresh.
                            FYLoginUserInfo.getInstence().setIsRealName("1");
                            MsgBus.get().post("1", "to_update_verInfo");
                        }else {
                            // Any non-zero status shows the server's message text as a toast on
                            // the top activity.
                            FYToast.show(FYAPP.getInstance().getTopActivity(), object.optString("message"));

                        }
                    }
                }
            }
        });
    }
}
