/*
 * Contract for the platform entry points; doInit takes the host listener that
 * getFYPlatformListener later returns, and in FYAction isInit reports whether initialization
 * succeeded.
 */
package com.brivania.platform.manager;

import android.app.Activity;

import com.brivania.platform.bean.FYPPayInfo;
import com.brivania.platform.bean.FYUsercenterData;
import com.brivania.platform.config.FYPlateConfig;

public interface IFYAction {
    void doInit(Activity activity,FYPlateConfig fyConfig,FYPlatformListener fyPlatformListener);
    boolean isInit();
    void doLogin(Activity activity);
    void doLoginOut(Activity activity);
    void doSwitchAccount(Activity activity);
    void doUserCenter(Activity activity,FYUsercenterData fyUsercenterData);
    void doPay(Activity activity,FYPPayInfo fyPayInfo);
    FYPlatformListener getFYPlatformListener();
}
