package com.brivania.platform.config;

/**
 * The game's settings for the platform SDK: app id and key (the key signs every request),
 * channel, sub-channel, device id, platform type and the WeChat and QQ app ids. The SDK reads
 * them from getInstance(); the game fills that instance (or builds one) and hands it to doInit,
 * which makes it the instance.
 */
public class FYPlateConfig {
    private static FYPlateConfig fyPlateConfig;
    private String appId;
    private String appKey;
    private String channelId;
    private String subChannelId;
    private String deviceId;
    private String platform;
    private String weChatAppId;
    private String qqAppId;

    public static FYPlateConfig getInstance() {
        if (fyPlateConfig == null) {
            fyPlateConfig = new FYPlateConfig();
        }
        return fyPlateConfig;
    }

    /** FYPlatform.doInit makes the game's config the one the SDK reads. */
    public static void setInstance(FYPlateConfig config) {
        fyPlateConfig = config;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }
}
