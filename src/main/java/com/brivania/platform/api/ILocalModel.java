/*
 * Declares the local store of login state: the current login and user info, the history of past
 * users, whether one of them can log in automatically, and how to set or clear each from JSON.
 * setLoginInfo may throw JSONException while reading its input.
 */
package com.brivania.platform.api;

import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ILocalModel {

    FYLoginUserInfo getLoginInfo();

    boolean isExistAutoLoginUser();

    List<FYUserInfo> getHistoryUsers();

    boolean hasHistoryUsers();

    boolean isLogin();

    void setLoginInfo(JSONObject loginInfo) throws JSONException;

    void clearLoginInfo();

    void clearUserInfo();

    void setUserInfo(JSONObject userInfo);

    FYLoginUserInfo getUserInfo();
}
