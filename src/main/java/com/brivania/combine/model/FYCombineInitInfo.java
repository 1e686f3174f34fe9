/*
 * Holds the game version given at init and turns it into a JSON object with one key,
 * "gameVersion", for the channel.
 */
package com.brivania.combine.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

/**
 * Init parameters; the getter passes its field through clearNull before returning it.
 */
public class FYCombineInitInfo {
    private String gameVersion;

    public String getGameVersion() {
        return FYStringUtils.clearNull(gameVersion);
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Builds a fresh map on each call, so a later setGameVersion shows up in the next JSON.
     */
    public String getParams() {
        HashMap<String, Object> baseHashMap = new HashMap<>();
        baseHashMap.put("gameVersion", FYStringUtils.clearNull(gameVersion));
        return FYJSONUtils.mapToJSON(baseHashMap);
    }
}
