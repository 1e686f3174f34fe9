/*
 * Holds the game version, plus an extra string, for an activation ad report. Getters pass fields
 * through FYStringUtils.clearNull, and getParams turns the version into a one-key JSON string.
 */
package com.brivania.adreport.bean;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 激活及设备信息广告信息
 * PackageName : com.brivania.adreport.bean
 */
public class FYADActivityInfo {
    private String gameVersion;
    private String extra;

    public String getGameVersion() {
        return FYStringUtils.clearNull(gameVersion);
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getExtra() {
        return FYStringUtils.clearNull(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The map gets only gameVersion, read through its getter; extra stays out of the JSON.
     */
    public String getParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gameVersion", getGameVersion());
        return FYJSONUtils.mapToJSON(paramsMap);
    }
}
