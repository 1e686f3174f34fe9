/*
 * Holds a user id and user name, each starting as an empty string, and getParams renders both into
 * JSON through FYJSONUtils.mapToJSON.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYGUserInfo {
	
	private String userId = "";
	private String username = "";

	public String getUserId() {
		return FYStringUtils.clearNull(this.userId);
	}

	/**
	 * A null passed here replaces the empty default, and the getter then routes it through
	 * clearNull.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return FYStringUtils.clearNull(this.username);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", getUserId());
		paramsMap.put("username", getUsername());
		return FYJSONUtils.mapToJSON(paramsMap);
	}
}
