/*
 * Holds one lazily created shared instance. Its only logic is a private mapping from a player's
 * uuid and role id to a login-type code.
 */
package com.brivania.service.manager;

import com.brivania.core.utils.FYStringUtils;

/**
 * Description: 配置信息管理的类
 */
public class FYServerConfigManager {

    private static FYServerConfigManager instance;

    private FYServerConfigManager() {

    }

    public static FYServerConfigManager getInstance() {
        if (instance == null) {
            instance = new FYServerConfigManager();
        }
        return instance;
    }

    /**
     * 获取登录的类型 1:游客登录 2:原始登录 3:合服 4:非原始登录
     */
    private String getLoginType(String uuid,String roleId) {
        String type = "";
        // An empty uuid gives "1" whatever the role id. Otherwise an empty role id gives "2", and
        // a set role id gives "4".
        if (FYStringUtils.isEmpty(uuid)) {
            type = "1";
        } else if (FYStringUtils.isEmpty(roleId)){
            type = "2";
        } else {
            type = "4";
        }
        return type;
    }
}
