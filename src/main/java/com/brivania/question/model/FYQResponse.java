/*
 * Result object passed to callbacks: an int status, a message, and a free-form data map. Results
 * start out as FAILURE unless given a status. Data entries are added through setDataValue, which
 * skips empty keys and null values. toMap and toJSON serialize status, message and data for
 * callers that need a string, for example a bridge.
 */
package com.brivania.question.model;

import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

public class FYQResponse {
    public static final int SUCCESS=0;
    public static final int FAILURE=-1;

    private  int status;
    private String message;
    private Map dataMap;
    private String extraMessage;

    /**
     * The default is FAILURE with an empty message and an empty map, so a caller must set SUCCESS
     * explicitly.
     */
    public FYQResponse() {
        this(FAILURE,"",new HashMap());
    }

    public FYQResponse(int status,String message){
        this(status,message,new HashMap());
    }

    public FYQResponse(int status, String message, Map dataMap) {
        this.status = status;
        this.message = FYStringUtils.clearNull(message);
        // A null map passed here becomes an empty HashMap, so setDataValue and getDataValue can
        // use dataMap right after construction.
        this.dataMap = dataMap == null ? new HashMap() : dataMap;
    }

    /**
     * An empty key or a null value is ignored, so an existing entry under that key keeps its old
     * value rather than being removed.
     */
    public void setDataValue(String key, Object value) {
        //if key empty return
        if (FYStringUtils.isEmpty(key)) {
            return;
        }
        //if value null return
        if (value == null) {
            return;
        }
        dataMap.put(key, value);
    }

    public Object getDataValue(String key) {
        //if key empty return
        if (FYStringUtils.isEmpty(key)) {
            return null;
        }
        return dataMap.get(key);
    }

    /**
     * Uses the raw message field, not getMessage's fallback text, and puts in the dataMap object
     * itself. extraMessage is not included.
     */
    public Map toMap(){
        Map map=new HashMap();
        map.put("status",status);
        map.put("message",message);
        map.put("data",dataMap);
       return map;
    }

    public String toJSON(){
        return FYJSONUtils.mapToJSON(toMap());
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An empty message falls back to fixed text for SUCCESS (0) or FAILURE (-1). Any other status,
     * for example 5, gives "".
     */
    public String getMessage() {
        if (FYStringUtils.isEmpty(message)){
            switch (status){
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
