package com.brivania.combine.manager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYMetaDataUtils;

/**
 * The channel's settings, read once from the manifest's meta-data. FY_PLATFORM_TYPE "single"
 * logs in on the device alone; FY_PLATFORM_APPID is the game's number at the channel. A missing
 * value reads as "".
 */
public class FYCombineConfigManager {

    private static FYCombineConfigManager instance;

    public String FY_PLATFORM_NAME;
    public String FY_PLATFORM_TYPE;
    public String FY_PLATFORM_APPID;

    private FYCombineConfigManager() {
        FY_PLATFORM_NAME = read("FY_PLATFORM_NAME");
        FY_PLATFORM_TYPE = read("FY_PLATFORM_TYPE");
        FY_PLATFORM_APPID = read("FY_PLATFORM_APPID");
    }

    public static synchronized FYCombineConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCombineConfigManager();
        }
        return instance;
    }

    private String read(String key) {
        return FYMetaDataUtils.getStringMetaData(FYAPP.getInstance().getApplication(), key);
    }
}
