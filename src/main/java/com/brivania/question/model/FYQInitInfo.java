/*
 * Holds the identity values for initialization. Each getter passes its field through
 * FYStringUtils.clearNull, and getParams serializes four of the fields to a JSON string. That
 * string is used where a readable summary of the input is needed.
 */
package com.brivania.question.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

public class FYQInitInfo {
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
     * Puts roleId, serverId, gameVersion and userId under keys of the same name, null-cleared;
     * extra is left out of the JSON. Example: an object with only roleId "r1" set yields a JSON
     * object with roleId "r1" and the other three keys set to cleared values.
     */
    public String getParams(){
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        baseHashMap.put("userId", FYStringUtils.clearNull(userId));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
