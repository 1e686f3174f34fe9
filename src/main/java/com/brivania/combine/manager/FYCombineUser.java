package com.brivania.combine.manager;

import com.brivania.core.utils.FYStringUtils;

/**
 * The channel user of the last login the vendor's server verified; empty until then.
 */
public class FYCombineUser {

    private static FYCombineUser instance;

    private String userId;

    public static synchronized FYCombineUser getInstance() {
        if (instance == null) {
            instance = new FYCombineUser();
        }
        return instance;
    }

    public boolean isLogin() {
        return !FYStringUtils.isEmpty(userId);
    }

    public String getUserId() {
        return FYStringUtils.clearNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
