package com.brivania.platform.util;

import com.brivania.core.utils.FYSignUtils;

import java.util.Map;

/**
 * The login server checks one sign rule for every request, so this hands on to FYSignUtils.
 */
public class FYPlatformSignUtil {

    public static String platformSign(Map<String, String> params, String appKey) {
        return FYSignUtils.sign(params, appKey);
    }
}
