/*
 * Collects role and server details through setters only and serializes them with getParams; with
 * no getters, getParams is the one way the values leave the object.
 */
package com.brivania.combine.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

/**
 * Player and server details for the user centre; every field is an optional string.
 */
public class FYCombineUserCenterInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getParams() {
        // All six fields are put even when never set, after clearNull, so the map always holds the
        // same six keys: roleId, roleName, roleLevel, serverId, serverName and vipLevel.
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("roleName", FYStringUtils.clearNull(roleName));
        baseHashMap.put("roleLevel", FYStringUtils.clearNull(roleLevel));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("serverName", FYStringUtils.clearNull(serverName));
        baseHashMap.put("vipLevel", FYStringUtils.clearNull(vipLevel));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
