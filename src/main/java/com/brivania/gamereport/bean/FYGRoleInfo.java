/*
 * Holds a game role's id, name, level, server and owning user as strings. It follows the same
 * pattern as the record bean: getters pass each field through FYStringUtils.clearNull, and
 * getParams turns five of the six fields into JSON through FYJSONUtils.mapToJSON, leaving extra
 * out.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYGRoleInfo {

	/**
	 * These fields start as null. The controller joins roleId and serverId into its pid key.
	 */
	private String roleId;
	private String roleName;
	private String level;
	private String serverId;
	private String userId;
	private String extra;

	public String getRoleId() {
		return FYStringUtils.clearNull(this.roleId);
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return FYStringUtils.clearNull(this.roleName);
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	public String getServerId() {
		return FYStringUtils.clearNull(this.serverId);
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUserId() {
		return FYStringUtils.clearNull(this.userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLevel() {
		return FYStringUtils.clearNull(this.level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExtra() {
		return FYStringUtils.clearNull(this.extra);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * A new map is built per call, so it always reflects the current field values.
	 */
	public String getParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("roleId", getRoleId());
		paramsMap.put("roleName", getRoleName());
		paramsMap.put("serverId", getServerId());
		paramsMap.put("userId", getUserId());
		paramsMap.put("level", getLevel());
		return FYJSONUtils.mapToJSON(paramsMap);
	}
}
