package com.brivania.core.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature the servers check: the parameters other than "sign", sorted by name and
 * joined as k=v&k=v, followed by the app key, then MD5.
 */
public class FYSignUtils {

    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(FYStringUtils.clearNull(entry.getValue()));
        }
        builder.append(FYStringUtils.clearNull(appKey));
        return FYMD5Utils.md5(builder.toString());
    }
}
