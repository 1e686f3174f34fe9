package com.brivania.platform.service.listener;

import org.json.JSONException;

/**
 * Receives calls from the customer-service WebView. Parameters come as one JSON string, and
 * implementations may throw JSONException.
 */
public interface FYServiceBridgeCallback {
    /**
     * 调用客服WebView交互时的回调接口
     * @param method String 当前调用的方法名
     * @param paramsJSONStr String 需要传递给CS的参数
     * @throws JSONException
     */
    void callback(String method, String paramsJSONStr) throws JSONException;
}
