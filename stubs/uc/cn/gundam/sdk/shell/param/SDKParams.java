package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stands for the UC SDK's call parameters (cn.gundam.sdk.shell.param.SDKParams), which can't be
 * had here: named values.
 */
public class SDKParams extends HashMap<String, Object> {
}
