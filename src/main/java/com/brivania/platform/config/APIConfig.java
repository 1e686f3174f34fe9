/*
 * Keeps one shared set of SDK settings as string fields with preset defaults, reachable through a
 * lazily created static instance that setApiConfig can also replace. Most members simply store and
 * return a field. The two URI getters differ: each builds a fresh parameter map from the
 * FYPlateConfig, FYLoginUserInfo and, for welfare, FYUsercenterData singletons. Each then signs
 * that map with the app key via FYPlatformSignUtil and appends it as a query string to the stored
 * base URI. Because those values are read on every call, the returned URL reflects the login and
 * player data current at that moment.
 */
package com.brivania.platform.config;

import com.brivania.core.utils.FYMD5Utils;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUsercenterData;
import com.brivania.platform.util.FYPlatformSignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * api相关配置信息
 */

public class APIConfig {
    private String id; // 广告id
    private String app_id; // 接入游戏ID
    private String os; // 系统类型
    private String package_id; //  SDK包ID
    private String package_name; // SDK 包标识
    private String ad_switch = "0"; // 广告开关
    private String ad_url = "1"; // 广告地址
    private String ad_version = ""; // 广告版本号
    private String announce_switch = "0"; // 公告渠道总开关
    private String welfare_switch = "0"; // 福利渠道总开关
    private String service_switch = "0"; // 客服渠道总开关
    private String force_mobile_bind = "0"; // 强制手机绑定
    private String force_identityauth = "0";// 强制实名认证
    private String pay_identityauth = "0";// 支付后强制实名认证
    private String visitor_identityauth = "0";// 游客强制实名认证
    private String identityauth_times = "0";// 未成年人每日游戏时长
    private String wechat_login = "0"; // 微信渠道总开关
    private String qq_login = "0"; // QQ渠道总开关
    private String visitor_login = "0";// 游客渠道总开关
    private String updated_at = "0"; // 时间
    private String announce_uri = ""; // 公告uri
    private String welfare_uri = ""; // 福利uri

    /**
     * Single shared instance used by every static accessor; it stays null until getInstance or
     * setApiConfig assigns it.
     */
    private static APIConfig apiConfig;

    public String getAd_switch() {
        return ad_switch;
    }

    public void setAd_switch(String ad_switch) {
        this.ad_switch = ad_switch;
    }

    /**
     * Returns the shared instance without creating it, so unlike getInstance it can return null.
     */
    public static APIConfig getApiConfig() {
        return apiConfig;
    }

    /**
     * Replaces the shared instance; later getInstance calls return this object, and passing null
     * makes the next getInstance build a fresh one with default values.
     */
    public static void setApiConfig(APIConfig apiConfig) {
        APIConfig.apiConfig = apiConfig;
    }

    /**
     * Private so that, inside this class, new objects come only from getInstance.
     */
    private APIConfig() {

    }

    /**
     * 获取单例实例
     */
    public static APIConfig getInstance() {
        // Creates the instance on first use; after that every call returns the same object until
        // setApiConfig swaps it.
        if (apiConfig == null) {
            apiConfig = new APIConfig();
        }
        return apiConfig;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_version() {
        return ad_version;
    }

    public void setAd_version(String ad_version) {
        this.ad_version = ad_version;
    }

    public String getAnnounce_switch() {
        return announce_switch;
    }

    public void setAnnounce_switch(String announce_switch) {
        this.announce_switch = announce_switch;
    }

    public String getWelfare_switch() {
        return welfare_switch;
    }

    public void setWelfare_switch(String welfare_switch) {
        this.welfare_switch = welfare_switch;
    }

    public String getService_switch() {
        return service_switch;
    }

    public void setService_switch(String service_switch) {
        this.service_switch = service_switch;
    }

    public String getForce_mobile_bind() {
        return force_mobile_bind;
    }

    public void setForce_mobile_bind(String force_mobile_bind) {
        this.force_mobile_bind = force_mobile_bind;
    }

    public String getForce_identityauth() {
        return force_identityauth;
    }

    public void setForce_identityauth(String force_identityauth) {
        this.force_identityauth = force_identityauth;
    }

    public String getPay_identityauth() {
        return pay_identityauth;
    }

    public void setPay_identityauth(String pay_identityauth) {
        this.pay_identityauth = pay_identityauth;
    }

    public String getVisitor_identityauth() {
        return visitor_identityauth;
    }

    public void setVisitor_identityauth(String visitor_identityauth) {
        this.visitor_identityauth = visitor_identityauth;
    }

    public String getIdentityauth_times() {
        return identityauth_times;
    }

    public void setIdentityauth_times(String identityauth_times) {
        this.identityauth_times = identityauth_times;
    }

    public String getWechat_login() {
        return wechat_login;
    }

    public void setWechat_login(String wechat_login) {
        this.wechat_login = wechat_login;
    }

    public String getQq_login() {
        return qq_login;
    }

    public void setQq_login(String qq_login) {
        this.qq_login = qq_login;
    }

    public String getVisitor_login() {
        return visitor_login;
    }

    public void setVisitor_login(String visitor_login) {
        this.visitor_login = visitor_login;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Does not return the value stored by setAnnounce_uri: it returns that base followed by a
     * signed query carrying the app, channel, device, platform and current user identifiers.
     */
    public  String getAnnounce_uri() {
        Map<String, String> announce = new HashMap<>();
        announce.put("app_id", FYPlateConfig.getInstance().getAppId()); //游戏 id
        announce.put("channel_id", FYPlateConfig.getInstance().getChannelId()); // 渠道ID
        announce.put("device_id", FYPlateConfig.getInstance().getDeviceId()); // 设备标识
        announce.put("os", "android"); // 操作系统
        announce.put("platform", FYPlateConfig.getInstance().getPlatform()); // 平台类型
        announce.put("uid", FYLoginUserInfo.getInstence().getUserId()); // 平台用户 id
        // The user's UUID is sent only as its MD5 hash, and that hash is what goes into the
        // signature.
        announce.put("uuid", FYMD5Utils.md5(FYLoginUserInfo.getInstence().getUuid())); // 平台用户 UUID
        announce.put("token", FYLoginUserInfo.getInstence().getToken()); // Token
        // The signature is computed over every entry put so far, with the app key from
        // FYPlateConfig; sign itself is added afterwards, so it is not part of its own input.
        String sign = FYPlatformSignUtil.platformSign(announce, FYPlateConfig.getInstance().getAppKey());
        announce.put("sign", sign);
        // A literal question mark joins the stored base and the encoded parameters, so a base that
        // already holds a query would end up with a second one.
        return announce_uri + "?" + FYURLUtils.mapToURLParam(announce);
    }

    /**
     * Stores only the base address; the query string is added each time getAnnounce_uri is called.
     */
    public void setAnnounce_uri(String announce_uri) {
        this.announce_uri = announce_uri;
    }

    /**
     * Builds the welfare link the same way as getAnnounce_uri, adding the in-game VIP level, role
     * ID, role name, server ID and role level from FYUsercenterData before signing.
     */
    public String getWelfare_uri() {
        Map<String, String> welfare = new HashMap<>();
        welfare.put("app_id", FYPlateConfig.getInstance().getAppId()); //游戏 id
        welfare.put("channel_id", FYPlateConfig.getInstance().getChannelId()); // 渠道ID
        welfare.put("device_id", FYPlateConfig.getInstance().getDeviceId()); // 设备标识
        welfare.put("os", "android"); // 操作系统
        welfare.put("platform", FYPlateConfig.getInstance().getPlatform()); // 平台类型
        welfare.put("uid", FYLoginUserInfo.getInstence().getUserId()); // 平台用户 id
        welfare.put("uuid", FYMD5Utils.md5(FYLoginUserInfo.getInstence().getUuid())); // 平台用户 UUID
        welfare.put("vip_level", FYUsercenterData.getInstence().getVipLevel()); // 游戏内 VIP 等级
        welfare.put("player_id", FYUsercenterData.getInstence().getPlayerId()); // 游戏内角色 ID
        welfare.put("player_name", FYUsercenterData.getInstence().getPlayerName()); // 游戏内角色名
        welfare.put("server_id", FYUsercenterData.getInstence().getServerId()); // 游戏内服务器 ID
        welfare.put("player_level", FYUsercenterData.getInstence().getPlayerLevel()); // 游戏内角色等级
        welfare.put("token", FYLoginUserInfo.getInstence().getToken()); // Token
        // As with the announce link, every field above, including the player data, is covered by
        // the signature, while sign is appended after it is computed.
        String sign = FYPlatformSignUtil.platformSign(welfare, FYPlateConfig.getInstance().getAppKey());
        welfare.put("sign", sign);
        return welfare_uri + "?" + FYURLUtils.mapToURLParam(welfare);
    }

    public void setWelfare_uri(String welfare_uri) {
        this.welfare_uri = welfare_uri;
    }
}
