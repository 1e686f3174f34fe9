/*
 * Fetches the signed-in user's profile and copies it into the FYUserCenterInfo singleton for the
 * personal center. getUserinfo sends the stored login token through FYPHttpUtil.userMe. When the
 * response succeeds, is non-empty and can be parsed, the fields of the data object are copied one
 * by one and then the view is notified. On any failure the view is not called, so it keeps showing
 * what it had.
 */
package com.brivania.platform.userCenter.mineCenter;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.http.FYPHttpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 个人中心Presenter
 */
public class MineCenterPresenter extends FYPresenter<MineCenterContract.View> implements MineCenterContract.Presenter {

    @Override
    public void getUserinfo() {
        FYPHttpUtil.getInstance().userMe(FYLoginUserInfo.getInstence().getToken(), new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String jsonResult, Map httpInfo) {
                if (success && !FYStringUtils.isEmpty(jsonResult)) {
                    JSONObject obj = FYJSONUtils.jsonToJSONObject(jsonResult);
                    if (obj != null) {
                        try {
                            // org.json's getJSONObject throws JSONException when data is missing
                            // or is not an object, so that case ends in the catch below without
                            // notifying the view.
                            if (obj.getJSONObject("data") != null) {
                                JSONObject userCentrData = obj.getJSONObject("data");
                                // optString and optInt fill missing fields with an empty string
                                // and 0. enable_unbind_thirdparty names its default of 0
                                // explicitly, and BindThirdPartFragment reads that value to allow
                                // or refuse unbinding.
                                FYUserCenterInfo.getInstance().setEmail(userCentrData.optString("email"));
                                FYUserCenterInfo.getInstance().setEnable_unbind_thirdparty(userCentrData.optInt("enable_unbind_thirdparty", 0));
                                FYUserCenterInfo.getInstance().setIdentity_no(userCentrData.optString("identity_no"));
                                // is_visitor is stored as the decimal string of its integer, so 1
                                // becomes "1".
                                FYUserCenterInfo.getInstance().setIs_visitor(String.valueOf(userCentrData.optInt("is_visitor")));
                                FYUserCenterInfo.getInstance().setUsername(userCentrData.optString("username"));
                                FYUserCenterInfo.getInstance().setName(userCentrData.optString("name"));
                                FYUserCenterInfo.getInstance().setMobile(userCentrData.optString("mobile"));
                                FYUserCenterInfo.getInstance().setNickname(userCentrData.optString("nickname"));
                                FYUserCenterInfo.getInstance().setQq_bind(userCentrData.optInt("qq_bind"));
                                FYUserCenterInfo.getInstance().setWechat_bind(userCentrData.optInt("wechat_bind"));
                                FYUserCenterInfo.getInstance().setShow_modify_pwd(userCentrData.optInt("show_modify_pwd"));

                                // An empty FYUserInfo is passed because
                                // MineCenterFragment.onUserInfo reads only the singleton filled
                                // above.
                                mView.onUserInfo(new FYUserInfo());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }
}
