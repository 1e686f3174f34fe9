/*
 * Keeps the dropdown's open state and the account marked for deletion, and drives
 * FastLoginFragment through its view interface. Deletion updates stored users and the view's own
 * list and adapter, then shows the next account or asks for a full login. Fast login sends the
 * saved username and token. A success response is posted as "register_Username" so
 * SwitchAccountDialog can store it and close.
 */
package com.brivania.platform.login.switchAccountLogin.fastLogin;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.localData.FYUserDataStorage;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONObject;

public class FastLoginPresenter extends FYPresenter<FastLoginContract.View> implements FastLoginContract.Presenter {
    private FYUserInfo curLoginInfo;
    private boolean isDropDown = false;
    private FYUserInfo delLoginInfo;
    @Override
    public void enableDropDown() {
        // XOR toggle: the first call turns false into true and opens the dropdown, and the next
        // turns it back and closes it. The popup's dismiss listener also calls this, so the flag
        // follows the popup.
        isDropDown ^= true;
        if (isDropDown) {
            mView.onDropDownActive();
        } else {
            mView.onDropDownNormal();
        }
    }
    @Override
    public void setCurLoginInfo(FYUserInfo userInfo) {
        this.curLoginInfo = userInfo;
    }
    @Override
    public void setDeleteLoginInfo(FYUserInfo userInfo) {
        this.delLoginInfo = userInfo;
    }
    @Override
    public void sureDeleteLoginInfo() {
        // Removes the account from persistent storage by uuid, then removes the same object from
        // the view's in-memory list.
        FYUserDataStorage.removeUser(FYAPP.getInstance().getApplication(), delLoginInfo.getUuid());
        mView.getDataList().remove(delLoginInfo);
        mView.getAdapter().notifyDataSetChanged();
        if (!mView.getDataList().isEmpty()) {//显示删除数据后的第一个数据
            mView.onCurLoginInfo(mView.getDataList().get(0));
        } else {
            // With no saved accounts left, the view posts "relogin" to open the full login dialog.
            mView.onReLogin();
        }
        // The popup exists here, because deletion is reached only from a row inside it.
        mView.getLoginedListView().dismiss();
        delLoginInfo = null;
    }
    @Override
    public void cancelDeleteLoginInfo() {
        mView.getLoginedListView().dismiss();
        // Cleared after each confirm or cancel, so every confirmation applies only to the row
        // chosen just before it.
        delLoginInfo = null;
    }
    @Override
    public void doLogin(FYUserInfo userInfo) {
        mView.startLoading("登录中...");
        FYPHttpUtil.getInstance().userLoginFast(userInfo.getUsername(), userInfo.getToken(), new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean completed, String response, Map httpInfo) {
                // Loading stops before any branch, so success, server error and network failure
                // all clear the spinner.
                mView.stopLoading();
                if (completed && !FYStringUtils.isEmpty(response)) {
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(response);
                    if (jsonObject != null) {
                        // optInt yields 0 when "status" is missing or not numeric, so such
                        // responses take the success branch.
                        String status = String.valueOf(jsonObject.optInt("status"));
                        if ("0".equals(status)) {
                            // The whole response object is posted. SwitchAccountDialog reads its
                            // "data" field as the login info.
                            MsgBus.get().post(jsonObject, "register_Username");
                        } else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(), "" + jsonObject.optString("message"));
                        }
                    } else {
                        FYToast.show(FYAPP.getInstance().getTopActivity(), "网络错误..");
                    }
                } else {
                    FYToast.show(FYAPP.getInstance().getTopActivity(), "网络错误..");
                }
            }
        });
    }

}
