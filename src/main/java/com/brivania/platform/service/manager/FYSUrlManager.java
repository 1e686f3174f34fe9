/*
 * Chooses between test and production service addresses from one shared isDev flag. The flag stays
 * false, which selects production, until setDev(true) is called on the instance that getInstance
 * returns. baseUrl returns a fixed address. domainUrl and configUrl fill the {app_id} placeholder
 * with FY_GAME_APPID, which is read from FYCoreConfigManager on every call, so that id must be set
 * before these methods are used.
 */
package com.brivania.platform.service.manager;

import com.brivania.core.manager.FYCoreConfigManager;

public class FYSUrlManager {
    private static FYSUrlManager instance;
    private boolean isDev;

    //web版本客服连接 测试地址
    public static final String FYSUrlManagerDevBaseUrl = "http://cdn-dev.vendor.example/cs/";
    //web版本客服连接 生产地址
    public static final String FYSUrlManagerBaseUrl = "https://cdn.vendor.example/cs/";
    //客服数据域名 测试地址
    private static final String FYSUrlManagerDevDomainUrl = "http://{app_id}-dev-api.vendor.example/";
    //客服数据域名 生产地址
    private static final String FYSUrlManagerDomainUrl = "https://{app_id}-open-api.vendor.example/";
    //客服配置数据域名 测试地址
    private static final String FYSUrlManagerDevConfigUrl = "http://{app_id}-dev-api.vendor.example/v1/qnc/";
    //客服配置数据域名 生产地址
    private static final String FYSUrlManagerConfigUrl = "https://{app_id}-open-api.vendor.example/v1/qnc/";


    private FYSUrlManager() {
    }

    public static FYSUrlManager getInstance() {
        if (instance == null) {
            instance = new FYSUrlManager();
        }
        return instance;
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }

    /**
     * 获取客服基础链接
     * @return
     */
    public String baseUrl(){
        String urlString = FYSUrlManagerBaseUrl;
        if (isDev) {
            urlString = FYSUrlManagerDevBaseUrl;
        }
        return urlString;
    }

    /**
     * 获取客服链接
     * @return
     */
    public String domainUrl(){
        String urlString = FYSUrlManagerDomainUrl;
        if (isDev) {
            urlString = FYSUrlManagerDevDomainUrl;
        }
        // Every occurrence of {app_id} is replaced. A null app id makes String.replace throw
        // NullPointerException.
        urlString = urlString.replace("{app_id}",FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return urlString;
    }

    /**
     * 获取客服配置链接
     * @return
     */
    public String configUrl(){
        // isDev is read at call time, so a later setDev call changes the result of the next call
        // without rebuilding anything.
        String urlString = FYSUrlManagerDomainUrl;
        if (isDev) {
            urlString = FYSUrlManagerDevDomainUrl;
        }
        urlString = urlString.replace("{app_id}",FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return urlString;
    }

}
