/*
 * Implements ILocalModel on top of FYUserDataStorage as a lazily created singleton. setLoginInfo
 * turns a login response into the shared FYLoginUserInfo and stamps it with the device time. It
 * then saves that object to the auto-login and history stores and hands an FYUserInfo to the
 * platform listener. getHistoryUsers reads the history store back newest first through
 * sortUserTime. hasHistoryUsers and isExistAutoLoginUser only test whether a store's text is
 * non-empty.
 */
package com.brivania.platform.localData;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.api.ILocalModel;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SPLocalModel implements ILocalModel {
    private SharedPreferences sp;
    private static SPLocalModel mLocalModel;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SPLocalModel getInstance() {
        if (mLocalModel == null) {
            mLocalModel = new SPLocalModel();
        }
        return mLocalModel;
    }

    private SPLocalModel() {
        // sp is always null at this point, so this always opens FYPlatform, the same file that
        // holds the history store.
        if (sp == null) {
            sp = FYAPP.getInstance().getApplication()
                    .getSharedPreferences(FYUserDataStorage.FYPLATEFORM, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void setLoginInfo(JSONObject data) {
        // Fills the shared login object, so each login overwrites the fields left by the previous
        // one.
        FYLoginUserInfo loginUserInfo = FYLoginUserInfo.getInstence();
        // optString yields "" for missing fields, so absent values are stored and passed on as
        // empty strings.
        loginUserInfo.setUserId(data.optString("uid"));
        loginUserInfo.setUuid(data.optString("uuid"));
        loginUserInfo.setUsername(data.optString("username"));
        // The time is taken from the device clock rather than the response, and it is this value
        // that decides history trimming and sort order.
        loginUserInfo.setTime(FYUserDataStorage.getSystemTime());
        loginUserInfo.setIsvisitor(data.optString("is_visitor"));
        loginUserInfo.setToken(data.optString("token"));
        loginUserInfo.setNickname(data.optString("nickname"));
        loginUserInfo.setSessionid(data.optString("session_id"));
        // Treated as "1" when the response omits the field.
        loginUserInfo.setIsRealName(String.valueOf(data.optString("is_identity_authed", "1")));
        loginUserInfo.setAnnouncement("1");
        // The login count is read from extra.app_login_times, and "1" is used when either extra or
        // that key is missing.
        if (data.optJSONObject("extra") != null) {
            loginUserInfo.setLogincount(data.optJSONObject("extra").optString("app_login_times", "1"));
        } else {
            JSONObject extra = new JSONObject();
            loginUserInfo.setLogincount("1");
        }
        //自动登陆
        FYUserDataStorage.saveFastLoginUser(FYAPP.getInstance().getApplication(), loginUserInfo);
        //历史账号
        FYUserDataStorage.saveUser(FYAPP.getInstance().getApplication(), loginUserInfo);
        //回调给build层
        FYUserInfo userInfo = new FYUserInfo();
        userInfo.setUuid(loginUserInfo.getUuid());
        userInfo.setUsername(loginUserInfo.getUsername());
        userInfo.setSessionid(loginUserInfo.getSessionid());
        userInfo.setNickname(loginUserInfo.getNickname());
        userInfo.setIsvistor(loginUserInfo.getIsvisitor());
        userInfo.setRealname(loginUserInfo.getIsRealName());
        userInfo.setUserId(loginUserInfo.getUserId());
        // The listener is optional; without it the login is only persisted.
        if (FYPlatform.getInstance().getFYPlatformListener() != null){
            //把接入层的loginSuccess 回调到Build层
            FYPlatform.getInstance().getFYPlatformListener().loginSuccess(userInfo);
        }
    }

    @Override
    public FYLoginUserInfo getLoginInfo() {
        return null;
    }

    @Override
    public void clearLoginInfo() {

    }

    @Override
    public void clearUserInfo() {

    }

    @Override
    public void setUserInfo(JSONObject data) {

    }

    @Override
    public FYLoginUserInfo getUserInfo() {
        return null;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    private List<FYUserInfo> historyUsers;

    //没有获取线上保存的数据代码
    @Override
    public List<FYUserInfo> getHistoryUsers() {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes as well.
        if (historyUsers == null) {
            historyUsers = new ArrayList<FYUserInfo>();
        } else {
            historyUsers.clear();
        }

        String usersStr = FYUserDataStorage.loadAllUsers(FYAPP.getInstance().getApplication());
        JSONObject usersJson = FYJSONUtils.jsonToJSONObject(usersStr);
        // Copies the history entries into a new object ordered newest first by stored time.
        JSONObject userTimeJson = sortUserTime(usersJson);
        if (usersJson != null) {
            try {
                Iterator<String> iterator = userTimeJson.keys();
                while (iterator.hasNext()) {
                    String userId = iterator.next();
                    JSONObject user = userTimeJson.getJSONObject(userId);
                    FYUserInfo userInfo = new FYUserInfo();
                    userInfo.setUserId(user.optString("uid"));
                    userInfo.setUuid(user.optString("uuid"));
                    userInfo.setUsername(user.optString("username"));
                    userInfo.setToken(user.optString("token"));
                    userInfo.setNickname(user.optString("nickname"));
                    // Records written by saveUser carry no session_id, so this reads as "" for
                    // them.
                    userInfo.setSessionid(user.optString("session_id"));
                    historyUsers.add(userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return historyUsers;
    }

    /**
     * 是否存在历史账号
     */
    @Override
    public boolean hasHistoryUsers() {
        String usersStr = FYUserDataStorage.loadAllUsers(FYAPP
                .getInstance().getApplication());
        // Depends on removeUser writing "" once the last record is gone; any leftover text counts
        // as history.
        return !FYStringUtils.isEmpty(usersStr);
    }

    /**
     * 是否存在可以自动登录的账号
     */
    @Override
    public boolean isExistAutoLoginUser() {
        // Same check on the auto-login store, which removeAllUsers and removeFastLoginUser empty
        // by writing "".
        String usersStr = FYUserDataStorage.loadAutoLoginUsers(FYAPP
                .getInstance().getApplication());
        return !FYStringUtils.isEmpty(usersStr);
    }

    //按登录时间倒序排列用户
    public JSONObject sortUserTime(JSONObject data) {
        // Android's JSONObject keeps insertion order, so putting users in sorted order makes
        // keys() return them newest first.
        JSONObject dataTime = new JSONObject();
        HashMap<String, String> sortMap = new HashMap<String, String>();
        if (data != null) {
            try {
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String userId = iterator.next();
                    JSONObject userJson = data.getJSONObject(userId);
                    String lastLoginTime = userJson.getString("time");
                    // The map is keyed by time, so two users with the same time collapse into one,
                    // and the one iterated later is kept while the other is left out of the
                    // result.
                    sortMap.put(lastLoginTime, userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> timeList = new ArrayList<String>();
        Set<String> times = sortMap.keySet();
        Iterator<String> iterator = times.iterator();
        while (iterator.hasNext()) {
            String time = iterator.next();
            timeList.add(time);
        }
        // Sorting equal-length digit strings gives numeric order; times "100", "300" and "200"
        // become "100", "200", "300" and then reverse to "300", "200", "100".
        Collections.sort(timeList);
        Collections.reverse(timeList);
        Iterator<String> iterator1 = timeList.iterator();
        while (iterator1.hasNext()) {
            String timeTemp = iterator1.next();
            String userId = sortMap.get(timeTemp);
            try {
                if (data.getJSONObject(userId) != null) {
                    JSONObject user = data.getJSONObject(userId);
                    dataTime.put(userId, user);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataTime;
    }
}
