/*
 * Holds the role, server, version, user and extra strings a caller sets before an init step, and
 * turns four of them into a JSON parameter string. Every getter and getParams pass the raw field
 * through FYStringUtils.clearNull, so setters may store null while reads always go through that
 * step.
 */
package com.brivania.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYSInitInfo {
    private String roleId;
    private String serverId;
    private String gameVersion;
    private String userId;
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

    public String getGameVersion() {
        return FYStringUtils.clearNull(gameVersion);
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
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
     * 获取参数JSON串
     */
    public String getParams() {
        // Raw HashMap keyed by the JSON field names; extra is not put in, so it reaches callers
        // only through getExtra.
        Map baseHashMap = new HashMap();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        baseHashMap.put("userId", FYStringUtils.clearNull(userId));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
