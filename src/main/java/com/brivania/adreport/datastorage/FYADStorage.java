/*
 * Keeps, through FYStorageUtils, the last reported activation game version, created account and
 * created role, so callers can skip a repeat report; it also stores a sub-channel id. One lazily
 * created instance owns the FYStorageUtils object. Each is-method checks and updates its key in
 * the same call.
 */
package com.brivania.adreport.datastorage;

import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;

/**
 * Description: 广告上报的存储,对于激活,创建游戏用户,创建角色,同一信息上报过一次则不再重复上报
 */
public class FYADStorage {
    private static volatile FYADStorage instance;
    private FYStorageUtils storageUtils;

    //激活广告独立存储
    private static final String FY_STORAGE_AD_ACTIVITY = "FY_STORAGE_AD_ACTIVITY";
    //创建用户广告独立存储
    private static final String FY_STORAGE_AD_CREATE_USER = "FY_STORAGE_AD_CREATE_USER";
    //创建角色广告独立存储
    private static final String FY_STORAGE_AD_CREATE_ROLE = "FY_STORAGE_AD_CREATE_ROLE";

    // 子渠道ID
    private static final String FY_STORAGE_CHILD_CHANNEL_ID = "FY_STORAGE_CHILD_CHANNEL_ID";

    private FYADStorage() {
        storageUtils = new FYStorageUtils();
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees
     * the constructed storageUtils.
     */
    public static FYADStorage getInstance() {
        if (instance == null) {
            synchronized (FYADStorage.class) {
                if (instance == null) {
                    instance = new FYADStorage();
                }
            }
        }
        return instance;
    }

    /**
     * true时，说明已上报过激活广告，返回false才上报
     */
    public Boolean isActivity(String gameVersion) {
        // Only the latest value is kept: for gameVersion "1.0", "1.0", "1.1", "1.0" the returns
        // are false, true, false, false, since writing "1.1" replaces "1.0".
        if (!storageUtils.getString(FY_STORAGE_AD_ACTIVITY).equals(gameVersion)) {
            storageUtils.setString(FY_STORAGE_AD_ACTIVITY, gameVersion);
            return false;
        }
        return true;
    }

    /**
     * true时，说明已上报过创建用户广告，返回false才上报
     */
    public Boolean isCreateAccount(String account) {
        // Same check-and-store rule as isActivity, keyed on the account string.
        if (!storageUtils.getString(FY_STORAGE_AD_CREATE_USER).equals(account)) {
            storageUtils.setString(FY_STORAGE_AD_CREATE_USER, account);
            return false;
        }
        return true;
    }

    /**
     * true时，说明已上报过创建角色广告，返回false才上报
     */
    public Boolean isCreateRole(String role) {
        // Same rule again, keyed on the role string; one stored role means switching roles resets
        // the record.
        if (!storageUtils.getString(FY_STORAGE_AD_CREATE_ROLE).equals(role)) {
            storageUtils.setString(FY_STORAGE_AD_CREATE_ROLE, role);
            return false;
        }
        return true;
    }

    /**
     * 保存子渠道ID，空值不保存
     */
    public void saveChildChannelId(String channelId) {
        // An empty id returns early, so a stored id is never replaced by an empty one.
        if (FYStringUtils.isEmpty(channelId)) {
            return;
        }
        storageUtils.setString(FY_STORAGE_CHILD_CHANNEL_ID, channelId);
    }
}
