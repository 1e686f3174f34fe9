/*
 * Carries the role, server, version, user and extra values used to start the service. getParams
 * serialises them into one JSON string, built from a map.
 */
package com.brivania.platform.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

public class FYPSInitInfo {
    private String roleId; //游戏角色id
    private String serverId; //游戏服区id
    private String gameVersion; //游戏版本
    private String userId; //接入引擎用户信息
    private String extra; //客服需要额外传输到后台的信息

    /**
     * Each getter passes its stored field through FYStringUtils.clearNull instead of returning it
     * raw, so the getters and getParams report the same value for a field that was never set.
     */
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
     * Builds a new map with exactly five keys on every call, reading the fields directly, then
     * passes it to FYJSONUtils.mapToJSON. HashMap keeps no insertion order, so nothing here fixes
     * the order of the keys in the output.
     */
    public String getParams(){
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        baseHashMap.put("userId", FYStringUtils.clearNull(userId));
        baseHashMap.put("extra", FYStringUtils.clearNull(extra));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
