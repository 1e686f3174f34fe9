/*
 * Callbacks the host supplies for login, payment, logout and init results; initFinish's flag
 * reports init success.
 */
package com.brivania.platform.manager;

import com.brivania.platform.bean.FYUserInfo;

public interface FYPlatformListener {
    void loginSuccess(FYUserInfo fyUserInfo);
    void loginFailure();
    void loginCancel();


    void paySuccess();
    void payFailure();
    void payCancel();
    void logoutFinish();
    void initFinish(boolean isInit);
}
