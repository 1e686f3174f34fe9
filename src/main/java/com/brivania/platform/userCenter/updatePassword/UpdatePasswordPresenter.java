/*
 * Checks the three password fields in order and sends them with FYPHttpUtil.userPasswordReset. The
 * server status is then mapped to a toast and, for statuses 0 and 401, to the view's success
 * callback.
 */
package com.brivania.platform.userCenter.updatePassword;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class UpdatePasswordPresenter extends FYPresenter<UpdatePasswordContract.View> implements UpdatePasswordContract.Presenter {

    @Override
    public void updatePassword() {
        // All three are trimmed, so a field holding only spaces is caught as empty, and leading or
        // trailing spaces are not sent.
        String oldPassword = mView.getOldPassword().getText().toString().trim();
        String newPassword = mView.getNewPassword().getText().toString().trim();
        String confirmNewPassword = mView.getConfirmPassword().getText().toString().trim();

        // The checks stop at the first empty field, so only that field shakes. For example, with
        // old filled and both new and confirm empty, only new shakes.
        if (FYStringUtils.isEmpty(oldPassword)) {
            mView.onErrorView(mView.getOldPassword());
            return;
        }
        if (FYStringUtils.isEmpty(newPassword)) {
            mView.onErrorView(mView.getNewPassword());
            return;
        }
        if (FYStringUtils.isEmpty(confirmNewPassword)) {
            mView.onErrorView(mView.getConfirmPassword());
            return;
        }

        // Equality is tested on the trimmed values, so "abc " and "abc" count as matching.
        if (!newPassword.equals(confirmNewPassword)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "新旧密码不一致");
            mView.onErrorView(mView.getNewPassword());
            mView.onErrorView(mView.getConfirmPassword());
            return;
        }

        FYPHttpUtil.getInstance().userPasswordReset(oldPassword, newPassword, confirmNewPassword, new FYVolley.FYVolleyResponse() {

            @Override
            public void onResponse(boolean complete, String result, Map info) {
                // An incomplete call or an empty body is dropped with no toast and no shake, which
                // leaves the form as it was.
                if (complete && !FYStringUtils.isEmpty(result)) {
                    JSONObject jsonObj = FYJSONUtils.jsonToJSONObject(result);
                    // optInt gives 0 for a missing or non-numeric status, and the test below then
                    // takes the success branch.
                    FYLog.d(String.valueOf(jsonObj.optInt("status")));
                    if (String.valueOf(jsonObj.optInt("status")).equals("0")) {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObj.optString("message"));
                        mView.onUpdatePasswordSuccess();
                    } else if(String.valueOf(jsonObj.optInt("status")).equals("401")){
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObj.optString("message"));
                        mView.onUpdatePasswordSuccess();
                    }  else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObj.optString("message"));
                    }
                }
            }
        });
    }

}
