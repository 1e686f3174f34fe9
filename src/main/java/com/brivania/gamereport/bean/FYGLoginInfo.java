/*
 * Carries the role, server and user ids of a role login. FYGameReportCompat.login keeps this
 * object and reads its ids again for each heartbeat and for logout, so setters called after login
 * change those later reports.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报登录
 *
 */
public class FYGLoginInfo {

    //角色ID
    private String roleId;
    //区服ID
    private String serverId;
    //用户ID
    private String userId;
    //备用
    private String extra;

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
     * extra is not included in the JSON.
     */
    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", getRoleId());
        params.put("serverId", getServerId());
        params.put("userId", getUserId());

        return FYJSONUtils.mapToJSON(params);
    }
}
