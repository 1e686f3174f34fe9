/*
 * Builds a result from a status, a message and a data map, and renders it as a map or a JSON
 * string. The status is SUCCESS (0) or FAILURE (-1) by convention. When the message is empty,
 * getMessage falls back to fixed text chosen by status. Data entries are added one key at a time.
 */
package com.brivania.service.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYSResponse {

    public static final int FAILURE = -1;
    public static final int SUCCESS = 0;

    private int status;
    private String message;
    private String extraMessage;
    private Map dataMap;

    public FYSResponse() {
        // A bare response starts as a failure with an empty message and its own empty map.
        this(FAILURE, "", new HashMap());
    }

    public FYSResponse(int status, String message) {
        this(status, message, new HashMap());
    }

    public FYSResponse(int status, String message, Map dataMap) {
        this.status = status;
        this.message = FYStringUtils.clearNull(message);
        // A null map is swapped for a fresh one, so setDataValue and getDataValue can use dataMap
        // without a null check.
        this.dataMap = dataMap == null ? new HashMap() : dataMap;
    }

    public void setDataValue(String key, Object value) {
        if (FYStringUtils.isEmpty(key)) {
            return;
        }
        // Null values are dropped, so entries added through this method never hold null.
        if (value == null) {
            return;
        }
        this.dataMap.put(key, value);
    }

    public Object getDataValue(String key) {
        if (FYStringUtils.isEmpty(key)) {
            return null;
        }
        return this.dataMap.get(key);
    }

    public Map toMap() {
        Map map = new HashMap();
        // toMap reads the message field directly rather than calling getMessage, so an empty
        // message stays empty in the JSON. extraMessage is left out of the map.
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
        if (FYStringUtils.isEmpty(message)) {
            switch (status) {
                case SUCCESS: {
                    return "成功";
                }
                case FAILURE: {
                    return "失败";
                }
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
