/*
 * Holds the user id and username for an account or role creation ad report, and getParams
 * serializes both into one JSON string.
 */
package com.brivania.adreport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 角色创建，创建账号广告信息
 * PackageName : com.brivania.adreport.bean
 */
public class FYADUserInfo {
    /**
     * Fields start as empty strings rather than null, unlike the other ad beans; a setter can
     * still store null, and the getters pass every value through clearNull either way.
     */
    private String userId = "", username = "", extra = "";

    public String getUserId() {
        return FYStringUtils.clearNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return FYStringUtils.clearNull(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserId());
        paramsMap.put("username", getUsername());
        return FYJSONUtils.mapToJSON(paramsMap);
    }
}
