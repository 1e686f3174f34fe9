/*
 * Carries a game role's id, name, level and VIP level, along with server, version, user and extra
 * strings, and serialises all nine to a JSON parameter string. Setters store values as given, and
 * most getters pass the field through FYStringUtils.clearNull before returning it.
 */
package com.brivania.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYServiceInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String serverId;
    private String serverName;
    private String gameVersion;
    private String userId;
    private String extra;

    /**
     * Unlike the other getters, this returns the stored value without clearNull, so it returns
     * null when never set; getParams still applies clearNull to it.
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
     * 取得参数JSON串
     */
    public String getParams() {
        // Every field, including extra and serverName, goes in under a key matching its field
        // name. For example, with only roleId set, the map still gets nine keys, and the eight
        // unset ones hold whatever clearNull returns for null.
        Map baseHashMap = new HashMap();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("roleName", FYStringUtils.clearNull(roleName));
        baseHashMap.put("roleLevel", FYStringUtils.clearNull(roleLevel));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("vipLevel", FYStringUtils.clearNull(vipLevel));
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        baseHashMap.put("userId", FYStringUtils.clearNull(userId));
        baseHashMap.put("extra", FYStringUtils.clearNull(extra));
        baseHashMap.put("serverName", FYStringUtils.clearNull(serverName));
        // FYJSONUtils turns the raw map into the returned JSON text; key order is not fixed by a
        // HashMap.
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
