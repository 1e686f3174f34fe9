/*
 * Carries the server, role and user ids for a role-login ad report. Setters store values as given,
 * getters route them through FYStringUtils.clearNull, and getParams builds a JSON string from the
 * three ids with FYJSONUtils.mapToJSON.
 */
package com.brivania.adreport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 登录信息广告参数
 * PackageName : com.brivania.adreport.bean
 */
public class FYADLoginInfo {
    private String serverId, roleId, userId, extra;

    public String getRoleId() {
        return FYStringUtils.clearNull(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return FYStringUtils.clearNull(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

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
     * Values are read through the getters, so each id passes clearNull before serialization; extra
     * is left out.
     */
    public String getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roleId", getRoleId());
        paramsMap.put("serverId", getServerId());
        paramsMap.put("userId", getUserId());
        return FYJSONUtils.mapToJSON(paramsMap);
    }
}
