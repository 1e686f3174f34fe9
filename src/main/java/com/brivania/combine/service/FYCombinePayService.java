/*
 * Builds the signed order request for the vendor's combine service from a FYCombinePayInfo and the
 * logged-in channel user, and turns the server's answer into a FYCombineResponse. The caller posts
 * getParams to getURL, then passes getResponse whether a connection was made along with the body.
 * On success the order id, the notify URL and the channel's sign data are put in the response for
 * the channel's own pay call.
 */
package com.brivania.combine.service;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombinePayInfo;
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
 * Creates the order on the vendor's server. Status 0 carries order_id, notify_url and data (a
 * JSONObject with the channel's sign, e.g. uc_sign); any failure is status 11002.
 */
public class FYCombinePayService {

    public String getURL() {
        return FYCombineURLManager.getInstance().payUrl();
    }

    public Map getParams(FYCombinePayInfo payInfo, String special) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
        params.put("platform", FYCombineConfigManager.getInstance().FY_PLATFORM_NAME);
        params.put("device_id", FYDeviceInfo.getDeviceUUID());
        // Comes from the last login the vendor's server verified; before any login it is whatever
        // getUserId returns for an unset id.
        params.put("uid", FYCombineUser.getInstance().getUserId());
        params.put("role_id", payInfo.getRoleId());
        params.put("role_name", payInfo.getRoleName());
        params.put("role_level", payInfo.getRoleLevel());
        params.put("server_id", payInfo.getServerId());
        params.put("server_name", payInfo.getServerName());
        params.put("vip_level", payInfo.getVipLevel());
        params.put("product_id", payInfo.getProductId());
        params.put("product_name", payInfo.getProductName());
        params.put("amount", payInfo.getAmount());
        params.put("coin_type", payInfo.getCoinType());
        // The game's order id and callback fields go under app_ names, kept apart from the
        // vendor's own order_id in the answer.
        params.put("app_order_id", payInfo.getOrderId());
        params.put("app_callback_uri", payInfo.getNotifyURL());
        params.put("app_callback_ext", payInfo.getExtra());
        params.put("special", FYStringUtils.clearNull(special));
        // Signed over all parameters above, including the pass-through extra as app_callback_ext;
        // the sign key is added only after the sign is computed.
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        return params;
    }

    public FYCombineResponse getResponse(boolean connected, String body) {
        FYCombineResponse response = new FYCombineResponse();
        JSONObject json = connected ? FYJSONUtils.jsonToJSONObject(body) : null;
        // Same failure rule as the login check, with the server's message when a JSON answer came
        // and "network error" when nothing parseable came back.
        if (json == null || json.optInt("status", -1) != 0) {
            response.setStatus(11002);
            response.setMessage(json == null ? "network error" : json.optString("message"));
            response.setExtraMessage(response.getMessage());
            return response;
        }
        JSONObject data = json.optJSONObject("data");
        response.setDataValue("order_id", data.optString("order_id"));
        response.setDataValue("notify_url", data.optString("notify_url"));
        // Kept as a JSONObject rather than a string; when the server sends no data object,
        // optJSONObject gives null and setDataValue drops it, so callers must handle a missing
        // key.
        response.setDataValue("data", data.optJSONObject("data"));
        response.setStatus(FYCombineResponse.SUCCESS);
        return response;
    }
}
