/*
 * Builds the base address for report uploads. It picks the dev or release template by the isDev
 * flag and puts the game app id from FYCoreConfigManager into the {app_id} placeholder.
 */
package com.brivania.gamereport.manager;

import com.brivania.core.manager.FYCoreConfigManager;

public class FYGURLManager {

    public static final String DIS_BASE_URL = "https://{app_id}-logger.gamereport.example/v1/";//上报基地址
    public static final String DEV_BASE_URL = "https://{app_id}-logger.gamereport.example/v1/";//上报基地址-测试环境

    /**
     * Starts false, so baseUrl uses the release template until setDev(true) is called.
     */
    private boolean isDev;

    private static FYGURLManager instance;

    public static FYGURLManager getInstance() {
        if (instance == null) {
            synchronized (FYGURLManager.class) {
                if (instance == null) {
                    instance = new FYGURLManager();
                }
            }
        }
        return instance;
    }

    private FYGURLManager() {
    }

    public String baseUrl() {
        String url = isDev ? DEV_BASE_URL : DIS_BASE_URL;
        // String.replace swaps every occurrence of {app_id}; the app id is read on each call, so
        // later config changes show up.
        url = url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return url;
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
