/*
 * Holds the user id, plus an extra string, for an account-login ad report. Getters pass each field
 * through FYStringUtils.clearNull, and getParams serializes the user id to JSON with
 * FYJSONUtils.mapToJSON.
 */
package com.brivania.adreport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 账号登录广告信息
 * PackageName : com.brivania.adreport.bean
 */
public class FYADAccountLoginInfo {
    private String userId, extra;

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
     * Only userId goes into the map; extra is never serialized.
     */
    public String getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserId());
        return FYJSONUtils.mapToJSON(paramsMap);
    }
}
