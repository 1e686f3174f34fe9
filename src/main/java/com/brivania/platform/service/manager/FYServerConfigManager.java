/*
 * Holds a lazily created singleton whose one helper maps a user identifier and a role identifier
 * to a login-type code.
 */
package com.brivania.platform.service.manager;

import com.brivania.core.utils.FYStringUtils;

public class FYServerConfigManager {
    private static FYServerConfigManager instance;
    private FYServerConfigManager(){
    }

    public static FYServerConfigManager getInstance(){
        if (instance == null) {
            instance = new FYServerConfigManager();
        }
        return instance;
    }


    /**
     * An empty fyuid gives "1" whatever roleId is. With fyuid set, an empty roleId gives "2" and a
     * non-empty one gives "4". Emptiness is decided by FYStringUtils.isEmpty.
     */
    private String getLoginType(String fyuid, String roleId) {
        String loginType;
        if (FYStringUtils.isEmpty(fyuid)) {
            loginType = "1";
            return loginType;
        }
        if (FYStringUtils.isEmpty(roleId)) {
            loginType = "2";
        } else {
            loginType = "4";
        }
        return loginType;
    }
}
