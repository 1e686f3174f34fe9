/*
 * Models a service result as a status code, a message, an optional extra message and a data map.
 * setDataValue and getDataValue edit the map, and toMap or toJSON flatten status, message and data
 * for passing on. The no-argument constructor starts at FAILURE, so a caller must set SUCCESS
 * explicitly.
 */
package com.brivania.platform.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYPSResponse {
    public static final int SUCCESS  = 0; //请求成功
    public static final int FAILURE  = -1; //请求失败
    private int status; //服务器返回码
    private String message; //描述
    private String extraMessage; //描述
    private Map dataMap; //数据包

    public FYPSResponse() {
        this(FAILURE,"", new HashMap());
    }

    public FYPSResponse(int status, String message) {
        this(status,message, new HashMap());
    }

    /**
     * A null dataMap is replaced by a new HashMap, so the map is never null right after
     * construction.
     */
    public FYPSResponse(int status, String message, Map dataMap) {
        this.status = status;
        this.message = FYStringUtils.clearNull(message);
        this.dataMap = dataMap == null ? new HashMap() : dataMap;
    }

    /**
     * 设置dataMap内的对应值
     * @param key
     * @param value
     */
    public void setDataValue(String key, Object value) {
        // Empty keys and null values are dropped silently and never create an entry. An existing
        // entry for the same key is overwritten.
        if (FYStringUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            return;
        }
        dataMap.put(key, value);
    }

    /**
     * 获取dataMap内的对应值
     * @param key
     * @return
     */
    public Object getDataValue(String key) {
        if (FYStringUtils.isEmpty(key)) {
            return null;
        }
        return dataMap.get(key);
    }

    /**
     * Writes the raw message field rather than getMessage, so the status-based fallback text does
     * not appear here. extraMessage is left out entirely.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("status", status);
        map.put("message", message);
        map.put("data", dataMap);
        return map;
    }

    public String toJSON() {
        return FYJSONUtils.mapToJSON(this.toMap());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {

        // When the message is empty, the text falls back by status: 0 gives 成功, -1 gives 失败, and
        // any other code gives an empty string.
        if (FYStringUtils.isEmpty(message)) {
            switch (this.status) {
                case SUCCESS:
                    return "成功";
                case FAILURE:
                    return "失败";
            }
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    public String getExtraMessage() {
        return FYStringUtils.clearNull(extraMessage);
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
