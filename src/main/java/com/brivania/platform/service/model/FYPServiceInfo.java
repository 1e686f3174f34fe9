/*
 * Collects server, role, level, version, user and extra fields that describe a player for the
 * service. getParams turns these fields into one JSON string through a freshly built map, and the
 * getters expose them one at a time.
 */
package com.brivania.platform.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

public class FYPServiceInfo {
    /**
     * serverName is stored and returned but is not sent by getParams.
     */
    private String serverName;
    private String serverId; //游戏服区id
    private String roleId; //游戏角色id
    private String roleName; //游戏角色名称
    private String roleLevel; //游戏角色等级
    private String vipLevel; //角色vip等级
    private String gameVersion; //游戏版本
    private String userId; //接入引擎用户信息
    private String extra; //客服需要额外传输到后台的信息

    /**
     * Unlike the other getters, this one returns the field exactly as set and does not apply
     * FYStringUtils.clearNull.
     */
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return FYStringUtils.clearNull(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return FYStringUtils.clearNull(roleId);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return FYStringUtils.clearNull(roleName);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return FYStringUtils.clearNull(roleLevel);
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return FYStringUtils.clearNull(vipLevel);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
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
     * Reads the fields directly and applies clearNull to each, giving eight keys: roleId,
     * roleName, roleLevel, serverId, vipLevel, gameVersion, userId and extra. vipLevel is put
     * twice with the same value, so the second put only overwrites the first and the count stays
     * at eight. A new map is built on every call, so later setter changes appear in the next
     * result.
     */
    public String getParams(){
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("roleName", FYStringUtils.clearNull(roleName));
        baseHashMap.put("roleLevel", FYStringUtils.clearNull(roleLevel));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("vipLevel", FYStringUtils.clearNull(vipLevel));
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        baseHashMap.put("userId", FYStringUtils.clearNull(userId));
        baseHashMap.put("extra", FYStringUtils.clearNull(extra));
        baseHashMap.put("vipLevel", FYStringUtils.clearNull(vipLevel));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
