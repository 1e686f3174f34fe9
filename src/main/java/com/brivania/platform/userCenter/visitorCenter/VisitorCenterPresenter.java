/*
 * Fetches the current user's profile using the stored login token. It copies the response's data
 * object field by field into the FYUserCenterInfo singleton, where the center and
 * verification-info screens read it. The view is notified only after every field is stored. That
 * happens only when the response has data, parses as JSON and contains a data object; any other
 * outcome is silent.
 */
package com.brivania.platform.userCenter.visitorCenter;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.http.FYPHttpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorCenterPresenter extends FYPresenter<VisitorCenterContract.View> implements VisitorCenterContract.Presenter {
    /**
     *获取用户信息
     */
    @Override
    public void getUserinfo() {

        FYPHttpUtil.getInstance().userMe(FYLoginUserInfo.getInstence().getToken(), new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean hadData, String response, Map map) {
                // An empty or missing response is ignored, which leaves the earlier singleton
                // values and the view unchanged.
                if (hadData && !FYStringUtils.isEmpty(response)) {
                    JSONObject object = FYJSONUtils.jsonToJSONObject(response);
                    if (object != null) {
                        try {
                            // getJSONObject throws JSONException when data is missing or not an
                            // object. The catch below logs it, and the view is not notified.
                            if(object.getJSONObject("data") != null){
                                JSONObject userCentrData = object.getJSONObject("data");
                                FYUserCenterInfo.getInstance().setEmail(userCentrData.optString("email"));
                                // Missing integer fields read as 0 and missing strings as an empty
                                // string, so partial data overwrites earlier values with these
                                // defaults.
                                FYUserCenterInfo.getInstance().setEnable_unbind_thirdparty(userCentrData.optInt("enable_unbind_thirdparty",0));
                                FYUserCenterInfo.getInstance().setIdentity_no(userCentrData.optString("identity_no"));
                                // is_visitor is stored as the decimal string of the integer, so 1
                                // is stored as "1".
                                FYUserCenterInfo.getInstance().setIs_visitor(String.valueOf(userCentrData.optInt("is_visitor")));
                                FYUserCenterInfo.getInstance().setUsername(userCentrData.optString("username"));
                                FYUserCenterInfo.getInstance().setName(userCentrData.optString("name"));
                                FYUserCenterInfo.getInstance().setMobile(userCentrData.optString("mobile"));
                                FYUserCenterInfo.getInstance().setNickname(userCentrData.optString("nickname"));
                                FYUserCenterInfo.getInstance().setQq_bind(userCentrData.optInt("qq_bind"));
                                FYUserCenterInfo.getInstance().setWechat_bind(userCentrData.optInt("wechat_bind"));
                                FYUserCenterInfo.getInstance().setShow_modify_pwd(userCentrData.optInt("show_modify_pwd"));
                                // The view receives a freshly constructed FYLoginUserInfo, not the
                                // parsed data, so it must read FYUserCenterInfo.
                                mView.onUserInfo(new FYLoginUserInfo());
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
