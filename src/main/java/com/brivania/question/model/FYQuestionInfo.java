/*
 * Holds the role, server and user details shown to or sent with a request. Most getters null-clear
 * their field, and getParams turns eight of the fields into a JSON string. Bridge code fills an
 * instance from JSON with missing keys set to "", then hands it to the code that uses it.
 */
package com.brivania.question.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

public class FYQuestionInfo {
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
     * Unlike the other getters, this returns the field as stored, so it can be null if it was
     * never set.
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
     * serverName is null-cleared here even though its getter is not. extra is the only field left
     * out of the JSON.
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
        baseHashMap.put("serverName", FYStringUtils.clearNull(serverName));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
