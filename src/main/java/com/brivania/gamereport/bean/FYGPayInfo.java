/*
 * Carries a payment as strings: product, server, role, user, platform, amount, granted currency
 * and order id. It also holds the VIP level and store flags such as sandbox, iap type, coin type
 * and publisher. Each getter returns its field through clearNull. FYGameReportCompat.pay copies
 * these into snake_case keys such as product_id, player_level, payment and get_gold, while
 * getParams uses the camelCase field names; neither sends extra.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报支付
 *
 */
public class FYGPayInfo {
    //商品ID
    private String productId;
    //商品名称
    private String productName;
    //区服ID
    private String serverId;
    //角色ID
    private String roleId;
    //角色名称
    private String roleName;
    //角色等级
    private String roleLevel;
    //用户ID
    private String userId;
    //用户名
    private String username;
    //平台渠道
    private String platform;
    //金额
    private String amount;
    //获得虚拟货币
    private String getGold;
    //平台单号
    private String orderId;
    //角色VIP
    private String vipLevel;
    //备用
    private String extra;

    //是否沙盒
    private String sandbox;
    //iap_type
    private String iapType;
    //coin_type
    private String coinType;
    //publish_company
    private String publishCompany;

    /**
     * The pay report reads this twice, for product_id and for product_identity.
     */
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
     * The amount stays a string and is passed on unparsed, so its format is whatever the caller
     * set.
     */
    public String getAmount() {
        return FYStringUtils.clearNull(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Reads the getGold field; the pay report sends it as get_gold.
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

    /**
     * The pay report sends this under the key vip.
     */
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

    public String getSandbox() {
        return FYStringUtils.clearNull(sandbox);
    }

    public void setSandbox(String sandbox) {
        this.sandbox = sandbox;
    }

    public String getIapType() {
        return FYStringUtils.clearNull(iapType);
    }

    public void setIapType(String iapType) {
        this.iapType = iapType;
    }

    public String getCoinType() {
        return FYStringUtils.clearNull(coinType);
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getPublishCompany() {
        return FYStringUtils.clearNull(publishCompany);
    }

    public void setPublishCompany(String publishCompany) {
        this.publishCompany = publishCompany;
    }

    /**
     * Every field except extra goes into the JSON under its own field name.
     */
    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", getProductId());
        params.put("productName", getProductName());
        params.put("serverId", getServerId());

        params.put("roleId", getRoleId());
        params.put("roleName", getRoleName());
        params.put("roleLevel", getRoleLevel());

        params.put("userId", getUserId());
        params.put("username", getUsername());
        params.put("platform", getPlatform());

        params.put("amount", getAmount());
        params.put("getGold", getGetGold());
        params.put("orderId", getOrderId());
        params.put("vipLevel", getVipLevel());

        params.put("sandbox", getSandbox());
        params.put("iapType", getIapType());
        params.put("coinType", getCoinType());
        params.put("publishCompany", getPublishCompany());

        return FYJSONUtils.mapToJSON(params);
    }
}
