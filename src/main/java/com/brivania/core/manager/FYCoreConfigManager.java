/*
 * Lazily creates one shared instance whose constructor reads six manifest meta-data strings
 * through the Application held by FYAPP, so FYAPP.init should run before the first getInstance
 * call. The public fields are read directly by the combine services and are never read again after
 * creation.
 */
package com.brivania.core.manager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYMetaDataUtils;

/**
 * The game's settings, read once from the manifest's meta-data. A missing value reads as "".
 */
public class FYCoreConfigManager {

    private static FYCoreConfigManager instance;

    public String FY_GAME_APPID;
    public String FY_GAME_APPKEY;
    public String FY_GAME_CHANNELID;
    public String FY_GAME_DEBUG;
    public String FY_GAME_ORIENTATION;
    public String FY_SERVER_URL;

    private FYCoreConfigManager() {
        FY_GAME_APPID = read("FY_GAME_APPID");
        FY_GAME_APPKEY = read("FY_GAME_APPKEY");
        FY_GAME_CHANNELID = read("FY_GAME_CHANNELID");
        FY_GAME_DEBUG = read("FY_GAME_DEBUG");
        FY_GAME_ORIENTATION = read("FY_GAME_ORIENTATION");
        FY_SERVER_URL = read("FY_SERVER_URL");
    }

    /**
     * Synchronized so that two threads cannot each build an instance and read the meta-data twice.
     */
    public static synchronized FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }

    private String read(String key) {
        return FYMetaDataUtils.getStringMetaData(FYAPP.getInstance().getApplication(), key);
    }
}
