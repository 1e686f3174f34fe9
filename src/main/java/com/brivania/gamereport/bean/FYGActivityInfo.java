/*
 * Holds the game version for an activation report. The field starts as an empty string, and
 * getParams turns it into JSON under gameVersion.
 */
package com.brivania.gamereport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报激活
 *
 */
public class FYGActivityInfo {
    //游戏版本
    private String gameVersion = "";

    public String getGameVersion() {
        return FYStringUtils.clearNull(gameVersion);
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameVersion", getGameVersion());

        return FYJSONUtils.mapToJSON(params);
    }

}
