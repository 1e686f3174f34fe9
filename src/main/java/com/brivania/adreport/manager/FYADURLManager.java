/*
 * Builds the report-tracking base URL by substituting the game app ID from the shared core
 * configuration into a URL template, with a single lazily created instance holding the dev flag.
 */
package com.brivania.adreport.manager;

import com.brivania.core.manager.FYCoreConfigManager;

public class FYADURLManager {

    public static final String DIS_BASE_URL = "https://{app_id}-track.adreport.example/v1/";
    public static final String DEV_BASE_URL = "https://{app_id}-track.adreport.example/v1/";


    /**
     * Selects the template in baseUrl(); it stays false unless setDev is called.
     */
    private boolean isDev = false;


    private static FYADURLManager instance = null;

    private FYCoreConfigManager configManager;

    private FYADURLManager() {
        configManager = FYCoreConfigManager.getInstance();
    }

    /**
     * Creates the instance on first call, checking null again inside the class lock.
     */
    public static FYADURLManager getInstance() {
        if (instance == null) {
            synchronized (FYADURLManager.class) {
                if (instance == null) {
                    instance = new FYADURLManager();
                }
            }
        }

        return instance;
    }

    public String baseUrl() {
        String baseUrl = isDev ? DEV_BASE_URL : DIS_BASE_URL;
        // Every "{app_id}" occurrence is replaced with the configured ID on each call.
        return baseUrl.replace("{app_id}", configManager.FY_GAME_APPID);
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
