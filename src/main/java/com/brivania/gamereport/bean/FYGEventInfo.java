/*
 * Carries one custom event name with a single key and value, plus role, server and user ids.
 * FYGameReportCompat.event reads the event, key, value, role and server. userId only appears in
 * the JSON built by getParams.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYGEventInfo {
    //自定义事件
    private String event;
    //事件参数 key
    private String key;
    //事件参数 value
    private String value;
    //角色ID
    private String roleId;
    //区服ID
    private String serverId;
    //用户ID
    private String userId;
    //备用
    private String extra;

    /**
     * Unlike the other getters, this one returns userId without clearNull, so it can be null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEvent() {
        return FYStringUtils.clearNull(event);
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getKey() {
        return FYStringUtils.clearNull(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return FYStringUtils.clearNull(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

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

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The JSON uses the singular keys event, key and value, while the report map uses events, keys
     * and values. extra is not included.
     */
    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("event", getEvent());
        params.put("key", getKey());
        params.put("value", getValue());
        params.put("roleId", getRoleId());
        params.put("serverId", getServerId());
        params.put("userId", getUserId());

        return FYJSONUtils.mapToJSON(params);
    }
}
