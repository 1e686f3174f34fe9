package com.brivania.combine.manager;

import com.brivania.core.manager.FYCoreConfigManager;

/**
 * The vendor's combine service for the configured app id: login check and order creation. The dev
 * flag picks the plain-HTTP dev host.
 */
public class FYCombineURLManager {

    public static final String DIS_BASE_URL = "https://{app_id}-combine.example/v1/";
    public static final String DEV_BASE_URL = "http://{app_id}-combine-dev.example/v1/";

    private boolean isDev;

    private static FYCombineURLManager instance;

    public static synchronized FYCombineURLManager getInstance() {
        if (instance == null) {
            instance = new FYCombineURLManager();
        }
        return instance;
    }

    private FYCombineURLManager() {
    }

    public String loginUrl() {
        return baseUrl() + "login";
    }

    public String payUrl() {
        return baseUrl() + "order";
    }

    private String baseUrl() {
        String url = isDev ? DEV_BASE_URL : DIS_BASE_URL;
        return url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
    }

    public void setIsDev(boolean dev) {
        isDev = dev;
    }
}
