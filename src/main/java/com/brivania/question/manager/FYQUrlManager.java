/*
 * Lazily created singleton that builds the page, API domain and config URLs from fixed templates.
 * Each getter picks the dev or production template from the isDev flag and substitutes the current
 * FY_GAME_APPID for "{app_id}". The app id is read from FYCoreConfigManager on every call, so the
 * result always reflects its current value, and setDev switches all three getters at once.
 */
package com.brivania.question.manager;

import com.brivania.core.manager.FYCoreConfigManager;

public class FYQUrlManager {
    public static final String FYQUrlManagerBaseUrl="https://qn-cdn.example/index.html?&app_id={app_id}&from_channel=android";
    private static final String FYQUrlManagerDomainUrl="https://{app_id}-qn-api.example/";
    private static final String FYQUrlManagerConfigUrl="https://{app_id}-open.example/v1/qnc/";
    public static final String FYQUrlManagerDevBaseUrl="http://qn-dev.example/index.html?&app_id={app_id}&from_channel=android";
    private static final String FYQUrlManagerDevDomainUrl="http://{app_id}-dev-api.example/";
    private static final String FYQUrlManagerDevConfigUrl="http://{app_id}-dev-api.example/v1/qnc/";
    private static FYQUrlManager instance;
    /**
     * Starts false, so the production templates are used until setDev(true) is called.
     */
    private boolean isDev=false;

    private FYQUrlManager() {
    }

    public static FYQUrlManager getInstance() {
        if (instance == null) {
            instance = new FYQUrlManager();
        }
        return instance;
    }

    public String baseUrl(){
        String url =isDev?FYQUrlManagerDevBaseUrl:FYQUrlManagerBaseUrl;
        url=url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return url;
    }

    public String domainUrl(){
        String url =isDev?FYQUrlManagerDevDomainUrl:FYQUrlManagerDomainUrl;
        url=url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return url;
    }

    public String configUrl(){
        String url =isDev?FYQUrlManagerDevConfigUrl:FYQUrlManagerConfigUrl;
        url=url.replace("{app_id}", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        return url;
    }

    public void setDev(boolean dev) {
        isDev = dev;
    }
}
