/*
 * Holds one payment request from the game as plain strings and turns it into JSON for the channel.
 * FYCombinePayService reads the same fields through the getters and sends them under its own
 * snake_case names, including extra as app_callback_ext. Setters store values unchanged, so a null
 * stays in its field and is only passed through clearNull when read through a getter or getParams.
 */
package com.brivania.combine.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

/**
 * A payment the game asks for; the amount is in cents. Getters pass each field through clearNull.
 */
public class FYCombinePayInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    /**
     * Kept as a string of cents, so a price of 6.00 is set as "600"; nothing here parses or checks
     * it.
     */
    private String amount;
    /**
     * The game's own order id, which FYCombinePayService sends as app_order_id; the vendor's
     * server answers with its own order_id.
     */
    private String orderId;
    /**
     * Sent as app_callback_uri; it is separate from the notify_url the vendor's server returns
     * once the order is created.
     */
    private String notifyURL;
    /**
     * Left out of getParams but sent by FYCombinePayService as app_callback_ext, so in this code
     * it reaches only the vendor's order request.
     */
    private String extra;
    private String vipLevel;
    private String coinType;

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

    public String getServerId() {
        return FYStringUtils.clearNull(serverId);
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return FYStringUtils.clearNull(serverName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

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

    public String getAmount() {
        return FYStringUtils.clearNull(amount);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return FYStringUtils.clearNull(orderId);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotifyURL() {
        return FYStringUtils.clearNull(notifyURL);
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVipLevel() {
        return FYStringUtils.clearNull(vipLevel);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCoinType() {
        return FYStringUtils.clearNull(coinType);
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    /**
     * JSON of every field except extra, under the field names.
     */
    public String getParams() {
        // Reads the fields directly with the same clearNull step the getters use, so each JSON
        // value matches what the matching getter returns.
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("roleId", FYStringUtils.clearNull(roleId));
        baseHashMap.put("roleName", FYStringUtils.clearNull(roleName));
        baseHashMap.put("roleLevel", FYStringUtils.clearNull(roleLevel));
        baseHashMap.put("serverId", FYStringUtils.clearNull(serverId));
        baseHashMap.put("serverName", FYStringUtils.clearNull(serverName));
        baseHashMap.put("productId", FYStringUtils.clearNull(productId));
        baseHashMap.put("productName", FYStringUtils.clearNull(productName));
        baseHashMap.put("amount", FYStringUtils.clearNull(amount));
        baseHashMap.put("orderId", FYStringUtils.clearNull(orderId));
        baseHashMap.put("notifyURL", FYStringUtils.clearNull(notifyURL));
        // vipLevel and coinType keep their camelCase names here, unlike the vip_level and
        // coin_type names in the order request.
        baseHashMap.put("vipLevel", FYStringUtils.clearNull(vipLevel));
        baseHashMap.put("coinType", FYStringUtils.clearNull(coinType));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
