/*
 * Carries the details of one recharge order for ad reporting: product, server, role, user,
 * platform, amount, gold granted, order id and VIP level, all kept as strings. Setters store
 * values unchanged and each getter passes its field through FYStringUtils.clearNull. getParams
 * reads through those getters and serializes the cleared values into one JSON string with
 * FYJSONUtils.mapToJSON.
 */
package com.brivania.adreport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 充值信息
 * PackageName : com.brivania.adreport.bean
 */
public class FYADPayInfo {
    /**
     * Every field is a String, including amount, roleLevel, vipLevel and getGold, so no numeric
     * parsing or range check happens here; whatever text a caller sets is what the getters return
     * after clearNull.
     */
    private String productId, productName, serverId, roleId, roleName, roleLevel, userId,
            username, platform, amount, orderId, getGold, vipLevel, extra;

    public String getProductId() {
        return FYStringUtils.clearNull(productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return FYStringUtils.clearNull(productName);
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getUserId() {
        return FYStringUtils.clearNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return FYStringUtils.clearNull(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPlatform() {
        return FYStringUtils.clearNull(platform);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Amount is passed on as text, e.g. "6.00" stays "6.00"; no currency or unit is applied in
     * this class.
     */
    public String getAmount() {
        return FYStringUtils.clearNull(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Named getGetGold because it is the accessor for the field getGold, not a method that fetches
     * gold.
     */
    public String getGetGold() {
        return FYStringUtils.clearNull(getGold);
    }

    public void setGetGold(String getGold) {
        this.getGold = getGold;
    }

    public String getOrderId() {
        return FYStringUtils.clearNull(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVipLevel() {
        return FYStringUtils.clearNull(vipLevel);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds a map of 13 keys named after the fields in camelCase, e.g. "productId" and "getGold";
     * extra is the only field not written. These keys differ from the snake_case keys
     * FYADReportController.getPayParams builds from the same getters.
     */
    public String getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("productId", getProductId());
        paramsMap.put("productName", getProductName());
        paramsMap.put("serverId", getServerId());
        paramsMap.put("roleId", getRoleId());
        paramsMap.put("roleName", getRoleName());
        paramsMap.put("roleLevel", getRoleLevel());
        paramsMap.put("userId", getUserId());
        paramsMap.put("username", getUsername());
        paramsMap.put("platform", getPlatform());
        paramsMap.put("amount", getAmount());
        paramsMap.put("getGold", getGetGold());
        paramsMap.put("orderId", getOrderId());
        paramsMap.put("vipLevel", getVipLevel());
        return FYJSONUtils.mapToJSON(paramsMap);
    }
}
