/*
 * Builds the reply a combine call hands back: a status, a message and a map of data values, which
 * toJSON writes as one object under the keys status, message and data. A new response starts as
 * FAILURE with an empty message, so a caller has to set SUCCESS itself.
 */
package com.brivania.combine.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYCombineResponse {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    private int status = FAILURE;
    private String message = "";
    private String extraMessage;
    private Map dataMap = new HashMap();

    /**
     * Empty keys and null values are dropped, so the map never holds either; a second put under
     * the same key replaces the first value.
     */
    public void setDataValue(String key, Object value) {
        if (FYStringUtils.isEmpty(key) || value == null) {
            return;
        }
        dataMap.put(key, value);
    }

    public Object getDataValue(String key) {
        if (FYStringUtils.isEmpty(key)) {
            return null;
        }
        return dataMap.get(key);
    }

    public String toJSON() {
        // The raw message field is written here, so an empty message stays empty in the JSON.
        Map map = new HashMap();
        map.put("status", status);
        map.put("message", message);
        map.put("data", dataMap);
        return FYJSONUtils.mapToJSON(map);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        // An empty message falls back to a word for the status: SUCCESS gives 成功, FAILURE gives
        // 失败, and any other code gives "".
        if (FYStringUtils.isEmpty(message)) {
            switch (status) {
                case SUCCESS:
                    return "成功";
                case FAILURE:
                    return "失败";
                default:
                    return "";
            }
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = FYStringUtils.clearNull(message);
    }

    public String getExtraMessage() {
        return FYStringUtils.clearNull(extraMessage);
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
