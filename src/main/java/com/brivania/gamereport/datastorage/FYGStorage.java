/*
 * Remembers a few last-seen string values in persistent storage through one FYStorageUtils object,
 * and tells callers whether a value they pass matches what was stored before. isActivity,
 * isCreateAccount and isCreateRole all compare the stored value with the argument. On a mismatch
 * they overwrite the stored value and return false, so only a value seen for the first time since
 * the last change gets false. The child channel id is only written, never read here. Callers reach
 * the store through the lazily created getInstance singleton.
 */
package com.brivania.gamereport.datastorage;

import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.gamereport.manager.FYGURLManager;

public class FYGStorage {

    /**
     * Storage keys, one per remembered value; each check method reads and writes under its own key
     * only.
     */
    private static final String FY_STORAGE_CHILD_CHANNEL_ID = "FY_STORAGE_CHILD_CHANNEL_ID";
    private static final String FY_STORAGE_APP_ACTIVITY = "FY_STORAGE_APP_ACTIVITY";
    private static final String FY_STORAGE_APP_CREATE_USER = "FY_STORAGE_APP_CREATE_USER";
    private static final String FY_STORAGE_APP_CREATE_ROLE = "FY_STORAGE_APP_CREATE_ROLE";

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile FYGStorage instance;

    public static FYGStorage getInstance() {
        if (instance == null) {
            synchronized (FYGURLManager.class) {
                if (instance == null) {
                    instance = new FYGStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Made once in the private constructor and shared by every method, so all values go to the
     * same store.
     */
    private FYStorageUtils storageUtils;

    private FYGStorage() {
        storageUtils = new FYStorageUtils();
    }

    /**
     * Returns true only when gameVersion equals the stored value. Otherwise it stores gameVersion
     * and returns false. Example: stored "a", call with "b" gives false and stores "b"; a second
     * call with "b" gives true.
     */
    public Boolean isActivity(String gameVersion) {
        String currentStr = storageUtils.getString(FY_STORAGE_APP_ACTIVITY);

        if (!currentStr.equals(gameVersion)) {
            storageUtils.setString(FY_STORAGE_APP_ACTIVITY, gameVersion);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same compare-then-store rule as isActivity, for the user id: stored "u1" and call with "u2"
     * gives false and stores "u2".
     */
    public Boolean isCreateAccount(String userId) {
        String currentStr = storageUtils.getString(FY_STORAGE_APP_CREATE_USER);

        if (!currentStr.equals(userId)) {
            storageUtils.setString(FY_STORAGE_APP_CREATE_USER, userId);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule for the role id; it has its own key, so it does not affect the user or version
     * checks.
     */
    public Boolean isCreateRole(String roleId) {
        String currentStr = storageUtils.getString(FY_STORAGE_APP_CREATE_ROLE);

        if (!currentStr.equals(roleId)) {
            storageUtils.setString(FY_STORAGE_APP_CREATE_ROLE, roleId);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A value FYStringUtils.isEmpty rejects is ignored, so the earlier stored id stays in place.
     */
    public void saveChildChannelId(final String value) {

        if (FYStringUtils.isEmpty(value)) {
            return;
        }
        storageUtils.setString(FY_STORAGE_CHILD_CHANNEL_ID, value);
    }

}
