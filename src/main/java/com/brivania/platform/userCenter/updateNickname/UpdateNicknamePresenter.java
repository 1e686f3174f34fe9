/*
 * Validates the nickname typed into the view and sends it with FYPHttpUtil.userNicknameStore only
 * if it is non-blank and differs from the stored one. The reply is then routed to the view's
 * success or error callback, or, for status 401, only to a toast.
 */
package com.brivania.platform.userCenter.updateNickname;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYUserCenterInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

/**
 * des   :修改昵称
 */
public class UpdateNicknamePresenter extends FYPresenter<UpdateNicknameContract.View> implements UpdateNicknameContract.Presenter {

    @Override
    public void updateNickname() {
        // Trimmed so that spaces alone count as empty and surrounding spaces cannot make an
        // unchanged name look new. For example, " Tom " against a stored "Tom" is rejected as
        // unchanged.
        String newNickName = mView.getNickNameEditText().getText().toString().trim();
        // Both checks return before any request, so a rejected tap costs no network call.
        if (FYStringUtils.isEmpty(newNickName)) {
            mView.onErrorView();
            FYToast.show(FYAPP.getInstance().getTopActivity(), "昵称不能为空");
            return;
        }
        if (newNickName.equals(FYUserCenterInfo.getInstance().getNickname())) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "昵称没有修改");
            mView.onErrorView();
            return;
        }
        FYPHttpUtil.getInstance().userNicknameStore(newNickName, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean complete, String result, Map info) {
                // An incomplete call skips parsing and goes straight to onUpdateNicknameError.
                if (complete) {
                    JSONObject jsonObj = FYJSONUtils.jsonToJSONObject(result);
                    // optInt yields 0 when status is missing or not a number, so such a reply
                    // counts as success. A 401 only shows the message. Other statuses and
                    // incomplete calls shake the field.
                    if (String.valueOf(jsonObj.optInt("status")).equals("0")) {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObj.optString("message"));
                        mView.onUpdateNicknameSuccess();
                    } else if (String.valueOf(jsonObj.optInt("status")).equals("401") ) {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), jsonObj.optString("message"));
                    } else {
                        mView.onUpdateNicknameError();
                    }
                } else {
                    mView.onUpdateNicknameError();
                }
            }
        });
    }

}
