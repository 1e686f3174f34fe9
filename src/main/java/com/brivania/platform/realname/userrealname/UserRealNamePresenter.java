/*
 * Validates the real-name form and submits it. doRealNameCheck reads and trims both fields from
 * the view and stops at the first empty one with a shake animation and a toast. Otherwise it shows
 * a loading state and calls FYPHttpUtil.userIdentityAuth. On a successful reply whose JSON status
 * is 0, the user is marked as real-name verified and the dialog is closed through a
 * real_name_close post.
 */
package com.brivania.platform.realname.userrealname;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class UserRealNamePresenter extends FYPresenter<UserRealNameContract.View> implements UserRealNameContract.Presenter {
    @Override
    public void doRealNameCheck() {
        String realName = mView.getRealName().getText().toString().trim();
        String idNumber = mView.getIdNumber().getText().toString().trim();

        // Whitespace-only input trims to "" and is rejected; the name is checked before the ID, so
        // only one error appears at a time.
        if (realName == null || "".equals(realName)) {
            mView.onErrorView(mView.getRealName());
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入正确的姓名");
            return;
        }

        if (idNumber == null || "".equals(idNumber)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入身份证号码");
            mView.onErrorView(mView.getIdNumber());
            return;
        }

        mView.startLoading("认证中...");
        FYPHttpUtil.getInstance().userIdentityAuth(realName, idNumber, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean isSucess, String response, Map headerInfos) {

                // Loading stops on every callback, success or failure, before any other handling.
                mView.stopLoading();

                if (isSucess) {
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(response);
                    if (jsonObject != null) {

                        // The server message is toasted for any parsed reply, rejections included;
                        // only a status of 0 marks the user as verified.
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObject.optString("message"));

                        // optInt returns 0 when "status" is missing or not numeric, so such a
                        // reply also takes this branch.
                        if (String.valueOf(jsonObject.optInt("status")).equals("0")) {
                            FYLoginUserInfo.getInstence().setIsRealName("1");
                            MsgBus.get().post("", "real_name_close");
                        }


                    }

                }

            }
        });


    }
}
