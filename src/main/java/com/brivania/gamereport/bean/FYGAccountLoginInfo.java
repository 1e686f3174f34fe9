/*
 * Holds the user id, and an extra field, for an account login report. Getters pass values through
 * clearNull, and getParams turns the user id into JSON.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录
 *
 */
public class FYGAccountLoginInfo {
    //用户ID
    private String userId;
    //备用
    private String extra;

    public String getUserId() {
        return FYStringUtils.clearNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * extra is left out of the JSON.
     */
    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());

        return FYJSONUtils.mapToJSON(params);
    }
}
