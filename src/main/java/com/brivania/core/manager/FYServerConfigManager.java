package com.brivania.core.manager;

import com.brivania.core.utils.FYServerTime;

/**
 * Server-side values the reports need; the clock comes from FYServerTime.
 */
public class FYServerConfigManager {

    private static FYServerConfigManager instance;

    public static synchronized FYServerConfigManager getInstance() {
        if (instance == null) {
            instance = new FYServerConfigManager();
        }
        return instance;
    }

    /**
     * The server's time in seconds.
     */
    public String getServerTime() {
        return String.valueOf(FYServerTime.getInstance().getServerTime() / 1000);
    }
}
