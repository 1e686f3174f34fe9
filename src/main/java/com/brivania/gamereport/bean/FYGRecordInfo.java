/*
 * Holds one game-record entry as string fields and turns most of them into JSON. Setters store
 * values exactly as given. Each getter returns its field passed through FYStringUtils.clearNull,
 * so callers such as the report controller read values through the getters rather than the fields.
 * getParams gathers eleven of the twelve fields into a map and returns the result of
 * FYJSONUtils.mapToJSON. The extra field can be set and read but is not put into that map.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYGRecordInfo {

	/**
	 * Unlike FYGUserInfo, none of these fields has an initial value, so each one is null until its
	 * setter runs.
	 */
	private String roleId;
	
	private String serverId;
	private String mission;
	private String item;
	/**
	 * Counts and remaining amounts are held as strings, so no numeric range or format is checked
	 * anywhere in this bean.
	 */
	private String itemNum;
	private String itemRemain;
	private String currency;
	private String currencyNum;
	private String currencyRemain;
	private String level;
	private String vipLevel;
	private String extra;

	public String getRoleId() {
		return FYStringUtils.clearNull(this.roleId);
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getServerId() {
		return FYStringUtils.clearNull(this.serverId);
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	
	public String getMission() {
		return FYStringUtils.clearNull(this.mission);
	}
	
	public void setMission(String mission) {
		this.mission = mission;
	}
	
	public String getItem() {
		return FYStringUtils.clearNull(this.item);
	}
	
	public void setItem(String item) {
		this.item = item;
	}
	
	public String getItemNum() {
		return FYStringUtils.clearNull(this.itemNum);
	}
	
	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}
	
	public String getItemRemain() {
		return FYStringUtils.clearNull(this.itemRemain);
	}
	
	public void setItemRemain(String itemRemain) {
		this.itemRemain = itemRemain;
	}
	
	public String getCurrency() {
		return FYStringUtils.clearNull(this.currency);
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrencyNum() {
		return FYStringUtils.clearNull(this.currencyNum);
	}
	
	public void setCurrencyNum(String currencyNum) {
		this.currencyNum = currencyNum;
	}
	
	public String getCurrencyRemain() {
		return FYStringUtils.clearNull(this.currencyRemain);
	}
	
	public void setCurrencyRemain(String currencyRemain) {
		this.currencyRemain = currencyRemain;
	}

	public String getLevel() {
		return FYStringUtils.clearNull(this.level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getVipLevel() {
		return FYStringUtils.clearNull(this.vipLevel);
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getExtra() {
		return FYStringUtils.clearNull(this.extra);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * The map is filled through the getters, not the fields, so every value has gone through
	 * clearNull first. A fresh map is built on each call, so a later setter change shows up in the
	 * next result. Keys match the field names, and vipLevel goes under the key vipLevel.
	 */
	public String getParams() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("roleId", getRoleId());
		paramsMap.put("serverId", getServerId());
		paramsMap.put("mission", getMission());
		paramsMap.put("item", getItem());
		paramsMap.put("itemNum", getItemNum());
		paramsMap.put("itemRemain", getItemRemain());
		paramsMap.put("currency", getCurrency());
		paramsMap.put("currencyNum", getCurrencyNum());
		paramsMap.put("currencyRemain", getCurrencyRemain());
		paramsMap.put("level", getLevel());
		paramsMap.put("vipLevel", getVipLevel());
		return FYJSONUtils.mapToJSON(paramsMap);
	}
}
