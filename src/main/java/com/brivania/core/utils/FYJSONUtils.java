/*
 * Converts between JSON text and plain Java collections using org.json. Parsing goes through
 * jsonToJSONObject or a new JSONArray. The private toMap, toList and toValue then walk the tree
 * recursively, so nested objects become HashMaps, nested arrays become ArrayLists and JSON null
 * becomes Java null. Text that FYStringUtils.isEmpty rejects gives null. Text that fails to parse
 * is logged through FYLog.e and also gives null. A null map or list given to the writers gives
 * null text.
 */
package com.brivania.core.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into maps, lists and JSONObjects and back. Bad text gives null, never an
 * exception.
 */
public class FYJSONUtils {

    public static JSONObject jsonToJSONObject(String json) {
        if (FYStringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            FYLog.e("jsonToJSONObject:" + e.getMessage());
            return null;
        }
    }

    public static String mapToJSON(Map map) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toString();
    }

    public static Map jsonToMap(String json) {
        // A missing or unparsable object comes back as null from jsonToJSONObject, so the result
        // here is null in those cases, not an empty map.
        JSONObject object = jsonToJSONObject(json);
        return object == null ? null : toMap(object);
    }

    public static String listToJSON(List list) {
        if (list == null) {
            return null;
        }
        return new JSONArray(list).toString();
    }

    public static List jsonToList(String json) {
        if (FYStringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Valid JSON whose top level is an object, not an array, makes the JSONArray
            // constructor throw JSONException, so it also ends as null.
            return toList(new JSONArray(json));
        } catch (JSONException e) {
            FYLog.e("jsonToList:" + e.getMessage());
            return null;
        }
    }

    public static String jsonObjectToJSON(JSONObject object) {
        return object == null ? null : object.toString();
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The keys come from keys(), so opt finds each one. toValue converts nested values, so
            // {"a":[1,{"b":null}]} becomes {a=[1, {b=null}]}.
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.opt(i)));
        }
        return list;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // JSONObject.NULL is the sentinel org.json uses for JSON null; mapping it to null keeps
        // that sentinel out of the returned collections.
        return value == JSONObject.NULL ? null : value;
    }
}
