/*
 * Answers the user-centre activity's requests. getUserInfo4VerifiedIDSuccess sends the stored
 * login token to the user-info endpoint and copies the returned record into the shared
 * FYUserCenterInfo. Only after that does it call the view's refresh callback, so the store is
 * filled before the activity swaps screens. getUserInfo only puts a loading message on the view.
 */
package com.brivania.platform.userCenter;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.http.FYPHttpUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterPresenter extends FYPresenter<UserCenterContract.View> implements UserCenterContract.Presenter {
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public void getUserInfo() {
        mView.startLoading("切换中...");

    }
    @Override
    public void getUserInfo4VerifiedIDSuccess() {
        FYPHttpUtil.getInstance().userMe(FYLoginUserInfo.getInstence().getToken(), new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // A failed connection or an empty body ends here with nothing stored and the view
                // not called.
                if (connected && !FYStringUtils.isEmpty(resp)) {
                    JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                    if (data != null) {
                        JSONObject userCentrData = null;
                        try {
                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object, so that case lands in the catch below and the view callback
                            // is skipped.
                            if (data.getJSONObject("data") != null) {
                                userCentrData = data.getJSONObject("data");
                                FYUserCenterInfo.getInstance().setEmail(userCentrData.optString("email"));
                                // The opt getters do not throw: a missing text field becomes an
                                // empty string and a missing number becomes 0, with 0 made
                                // explicit for the unbind flag.
                                FYUserCenterInfo.getInstance().setEnable_unbind_thirdparty(userCentrData.optInt("enable_unbind_thirdparty", 0));
                                FYUserCenterInfo.getInstance().setIdentity_no(userCentrData.optString("identity_no"));
                                // The flag is stored as the text of the number, so 1 becomes "1"
                                // and a missing flag becomes "0".
                                FYUserCenterInfo.getInstance().setIs_visitor(String.valueOf(userCentrData.optInt("is_visitor")));
                                FYUserCenterInfo.getInstance().setUsername(userCentrData.optString("username"));
                                FYUserCenterInfo.getInstance().setName(userCentrData.optString("name"));
                                FYUserCenterInfo.getInstance().setMobile(userCentrData.optString("mobile"));
                                FYUserCenterInfo.getInstance().setNickname(userCentrData.optString("nickname"));
                                FYUserCenterInfo.getInstance().setQq_bind(userCentrData.optInt("qq_bind"));
                                FYUserCenterInfo.getInstance().setWechat_bind(userCentrData.optInt("wechat_bind"));
                                FYUserCenterInfo.getInstance().setShow_modify_pwd(userCentrData.optInt("show_modify_pwd"));
                                // Runs only after every field is stored, so the store is complete
                                // before the view swaps in the info screen.
                                mView.onVerifiedIDSuccessRefreshUserinfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });


    }

    @Override
    public void addTitle(String title) {
    }

    @Override
    public void backTitle() {
    }
}
