/*
 * Holds one queued request and converts it to and from the JSON string that FYRequestQueue keeps
 * in storage. The key names the task's entry in the stored map and in the queue's set of requests
 * being sent.
 */
package com.brivania.core.queue;

import com.brivania.core.utils.FYJSONUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request waiting in a FYRequestQueue: its key, URL and form parameters.
 */
public class FYRequestQueueTask {

    private String key;
    private String url;
    private Map<String, String> params;

    public FYRequestQueueTask(String key, String url, Map<String, String> params) {
        this.key = key;
        this.url = url;
        // A null map becomes an empty one, so getParams and toJSON never see null.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public Map getParams() {
        return params;
    }

    String toJSON() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("url", url);
        map.put("params", params);
        return FYJSONUtils.mapToJSON(map);
    }

    static FYRequestQueueTask fromJSON(String json) {
        JSONObject object = FYJSONUtils.jsonToJSONObject(json);
        if (object == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        // Each stored value is turned back into a string with String.valueOf, so the params stay a
        // String-to-String map after a round trip through storage.
        Map stored = FYJSONUtils.jsonToMap(String.valueOf(object.optJSONObject("params")));
        if (stored != null) {
            for (Object name : stored.keySet()) {
                params.put(String.valueOf(name), String.valueOf(stored.get(name)));
            }
        }
        return new FYRequestQueueTask(object.optString("key"), object.optString("url"), params);
    }
}
