/*
 * Builds and parses URL query strings with UTF-8 form encoding. mapToURLParam joins entries in the
 * map's own iteration order and encodes only the values. urlParamsToMap splits on & and the first
 * =, and decodes each value.
 */
package com.brivania.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FYURLUtils {

    /**
     * "k=v&k=v" with each value URL-encoded; a null value is sent as "".
     */
    public static String mapToURLParam(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A null map gives empty text, not null.
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys are appended as they are; only values pass through urlEncode.
            builder.append(entry.getKey()).append('=').append(urlEncode(entry.getValue()));
        }
        return builder.toString();
    }

    public static String urlEncode(String text) {
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes a+b%26c and a space turns into +
            // rather than %20.
            return URLEncoder.encode(FYStringUtils.clearNull(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The reverse of mapToURLParam: "a=1&b=x%20y" gives {a=1, b=x y}.
     */
    public static Map<String, String> urlParamsToMap(String params) {
        Map<String, String> map = new HashMap<>();
        if (FYStringUtils.isEmpty(params)) {
            return map;
        }
        for (String pair : params.split("&")) {
            int index = pair.indexOf('=');
            // A pair with no = becomes a key with an empty value, so "a&b=2" gives {a=, b=2}.
            // Splitting at the first = keeps later = signs in the value. For a repeated key, the
            // last pair wins.
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            try {
                map.put(key, URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                // A malformed escape such as %zz makes decode throw IllegalArgumentException, so
                // the raw, undecoded value is kept.
                map.put(key, value);
            }
        }
        return map;
    }
}
