/*
 * Carries one payment order's values as strings set by the caller, and getParameters turns them
 * into a flat key-value map. The map mixes these fields with values read at call time from the
 * FYPlateConfig, APIConfig and FYLoginUserInfo singletons, plus fixed method and os entries.
 */
package com.brivania.platform.bean;

import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;

import java.util.HashMap;

public class FYPPayInfo {
    private String amount; //产品的价格
    private String roleId; //角色id
    private String serverId;//服务器id
    private String roleName;//角色名称
    private String orderId;//订单号
    private String productId;//产品id
    private String productName;//产品名称
    private String userId;//星空id
    private String vipLevel;//vip级别
    private String serverName;//服务器名字
    private String app_id;
    private String notifyURL;//支付结果回调url
    private String uuid; //用户的星空uuid
    private String extra;//扩展参数
    private String sandbox;//沙盒环境
    private String platformUserId;//平台用户id
    private String roleLevel; //角色等级
    private String coinType;//货币面额
    private String platform;
    private String publishCompany;
    /**
     * Rebuilt on every getParameters call, so it holds only the latest map.
     */
    private HashMap<String, String> parameters;

    public FYPPayInfo() {
    }


    /**
     * Each getter here returns its field through FYStringUtils.clearNull.
     */
    public String getRoleLevel() {
        return FYStringUtils.clearNull(roleLevel);
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPublishCompany() {
        return FYStringUtils.clearNull(publishCompany);
    }

    public void setPublishCompany(String publishCompany) {
        this.publishCompany = publishCompany;
    }

    public String getPlatform() {
        return FYStringUtils.clearNull(platform);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformUserId() {
        return FYStringUtils.clearNull(platformUserId);
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getUserId() {
        return FYStringUtils.clearNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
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


    public String getVipLevel() {
        return FYStringUtils.clearNull(vipLevel);
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getServerName() {
        return FYStringUtils.clearNull(serverName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getSandbox() {
        return FYStringUtils.clearNull(sandbox);
    }

    public void setSandbox(String sandbox) {
        this.sandbox = sandbox;
    }

    public String getUuid() {
        return FYStringUtils.clearNull(uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCoinType() {
        return FYStringUtils.clearNull(coinType);
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    /**
     * Unlike every other getter, this returns the field as stored, without clearNull.
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public HashMap<String, String> getParameters() {
        // A new map is made on each call, so a caller that edits the returned map leaves later
        // calls unaffected, and a later call does not change an earlier caller's map.
        parameters = new HashMap<>();
        // app_id, device_id and sub_channel_id come from FYPlateConfig at call time, not from this
        // object.
        parameters.put("app_id", FYPlateConfig.getInstance().getAppId());
        // Fields are read directly, not through their getters, so clearNull is not applied here; a
        // field that was never set goes in as a null value, which HashMap accepts.
        parameters.put("amount", amount);
        parameters.put("uuid", uuid);
        // Several keys differ from the field names: extra becomes app_callback_ext, notifyURL
        // becomes app_callback_uri, roleId becomes app_player_id, roleName becomes
        // app_player_name, userId becomes uid and roleLevel becomes level.
        parameters.put("app_callback_ext", extra);
        parameters.put("app_callback_uri", notifyURL);
        parameters.put("product_name", productName);
        parameters.put("device_id", FYPlateConfig.getInstance().getDeviceId());
        parameters.put("app_order_id", orderId);
        parameters.put("platform_user_id", platformUserId);
        parameters.put("app_player_id", roleId);
        parameters.put("app_player_name", roleName);
        parameters.put("sandbox", sandbox);
        parameters.put("uid", userId);
        parameters.put("app_server_id", serverId);
        parameters.put("level", roleLevel);
        parameters.put("app_server_name", serverName);
        parameters.put("vip_level", vipLevel);
        parameters.put("coin_type", coinType);
        parameters.put("method", "wap");
        parameters.put("publish_company", publishCompany);
        parameters.put("platform", platform);
        parameters.put("os", "android");
        // The token is the login singleton's current one, so a map built after
        // FYLoginUserInfo.clear carries an empty token.
        parameters.put("token", FYLoginUserInfo.getInstence().getToken());
        // welfare_switch comes from APIConfig; the finished map has 25 entries, one per put,
        // because no key repeats.
        parameters.put("welfare_switch", APIConfig.getInstance().getWelfare_switch());
        parameters.put("sub_channel_id", FYPlateConfig.getInstance().getSubChannelId());

        return parameters;
    }
}
