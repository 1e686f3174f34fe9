/*
 * Holds shared constants for the debugger: a tag string plus an HTTPS and a plain-HTTP endpoint
 * base.
 */
package com.brivania.debuger.config;

public class FYDebugConfig {
    public static final String FLAG = "FYDebugger";
    public static final String BASE_URL = "https://api.vendor.example/debugger";
    public static final String DEV_BASE_URL = "http://dev-api.vendor.example/debugger";
}
