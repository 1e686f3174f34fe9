/*
 * Builds the signed login-check request for the vendor's combine service and turns its JSON answer
 * into a FYCombineResponse. A caller takes the channel's login result, whose data holds a token,
 * posts getParams to getURL, then passes the outcome to getLoginResponse. On success that response
 * carries the user keys, and FYCombineUser holds the uid that FYCombinePayService later sends with
 * each order.
 */
package com.brivania.combine.service;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Has the vendor's server verify a channel login (the channel's token) and turns its answer into
 * the game's login: uuid, uid (the channel user), token, nickname and username. A verified login
 * sets FYCombineUser; any failure is status 10001.
 */
public class FYCombineLoginService {

    /**
     * Copied one by one from the server's data object into the response; a key the server leaves
     * out comes through as the empty string from optString.
     */
    private static final String[] USER_KEYS = {"uuid", "uid", "token", "nickname", "username"};

    public String getURL() {
        return FYCombineURLManager.getInstance().loginUrl();
    }

    public Map getParams(FYCombineResponse platformResponse, String special) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
        params.put("platform", FYCombineConfigManager.getInstance().FY_PLATFORM_NAME);
        params.put("platform_app_id", FYCombineConfigManager.getInstance().FY_PLATFORM_APPID);
        params.put("device_id", FYDeviceInfo.getDeviceUUID());
        params.put("token", FYStringUtils.clearNull((String) platformResponse.getDataValue("token")));
        params.put("special", FYStringUtils.clearNull(special));
        // The sign covers every parameter put above it and is computed, with the game's app key,
        // before the sign key itself is added.
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        return params;
    }

    public FYCombineResponse getLoginResponse(boolean connected, String body, FYCombineResponse platformResponse) {
        FYCombineResponse response = new FYCombineResponse();
        JSONObject json = connected ? FYJSONUtils.jsonToJSONObject(body) : null;
        // No connection, a body that is not JSON, or a status other than 0 all end here; a missing
        // status counts as -1.
        if (json == null || json.optInt("status", -1) != 0) {
            response.setStatus(10001);
            response.setMessage(json == null ? "network error" : json.optString("message"));
            // The extra message repeats the message, so callbacks reading either one get the same
            // text.
            response.setExtraMessage(response.getMessage());
            return response;
        }
        JSONObject data = json.optJSONObject("data");
        for (String key : USER_KEYS) {
            response.setDataValue(key, data.optString(key));
        }
        response.setStatus(FYCombineResponse.SUCCESS);
        FYCombineUser.getInstance().setUserId(data.optString("uid"));
        return response;
    }
}
