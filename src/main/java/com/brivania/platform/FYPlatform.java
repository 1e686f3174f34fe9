/*
 * Serves as the game-facing entry point: a lazily created singleton that implements IFYAction and
 * IFYActivityLifecycle and forwards the account, pay and user-center calls to an FYAction
 * delegate. It also holds the WeChat IWXAPI handle itself. doInit must run first: it makes the
 * game's FYPlateConfig the shared instance, creates IWXAPI from that config's WeChat app id, then
 * hands off to the delegate. Navigater's WeChat methods read the handle through getWXApi, which
 * returns null until doInit has run with non-null arguments.
 */
package com.brivania.platform;

import android.app.Activity;

import com.brivania.platform.bean.FYPPayInfo;
import com.brivania.platform.bean.FYUsercenterData;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.manager.FYAction;
import com.brivania.platform.manager.FYActivityLifecycle;
import com.brivania.platform.manager.FYPlatformListener;
import com.brivania.platform.manager.IFYAction;
import com.brivania.platform.manager.IFYActivityLifecycle;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FYPlatform implements IFYAction, IFYActivityLifecycle {

    public static final String FYPlatformVersion = "1.1.3";

    private static FYPlatform fyPlatform;

    /**
     * Created on the first call; no lock is taken here.
     */
    public static FYPlatform getInstance() {
        if (fyPlatform == null) {
            fyPlatform = new FYPlatform();
        }
        return fyPlatform;
    }

    private IWXAPI iwxapi;
    private IFYAction ifyAction;
    private IFYActivityLifecycle ifyActivityLifecycle;

    /**
     * The fields are always null at this point, so both delegates are always created here, one
     * pair per singleton.
     */
    private FYPlatform() {
        if (ifyAction == null) {
            ifyAction = new FYAction();
        }
        if (ifyActivityLifecycle == null) {
            ifyActivityLifecycle = new FYActivityLifecycle();
        }
    }

    /**
     * Does nothing and is not passed on to ifyActivityLifecycle.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * 初始化 ，无需登陆， 初始化成功然后登陆
     *
     * @param activity
     * @param fyConfig
     */
    @Override
    public void doInit(Activity activity, FYPlateConfig fyConfig, FYPlatformListener fyPlatformListener) {
        // A null config or activity makes doInit return at once: no config is installed, no IWXAPI
        // is made and the delegate is never called with the listener.
        if (fyConfig == null)
            return;
        if (activity == null)
            return;

        // The SDK reads the config from the FYPlateConfig singleton, so the game's one becomes it.
        FYPlateConfig.setInstance(fyConfig);
        // Created once, on the first doInit with non-null arguments.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(activity, FYPlateConfig.getInstance().getWeChatAppId(), false);
        }

        // The delegate gets the same fyConfig object that was just installed as the shared
        // instance.
        ifyAction.doInit(activity, fyConfig, fyPlatformListener);
    }

    @Override
    public boolean isInit() {
        return ifyAction.isInit();
    }

    //登陆
    @Override
    public void doLogin(Activity activity) {
        ifyAction.doLogin(activity);
    }

    //注销
    @Override
    public void doLoginOut(Activity activity) {
        ifyAction.doLoginOut(activity);
    }

    //切换账号
    @Override
    public void doSwitchAccount(Activity activity) {
        ifyAction.doSwitchAccount(activity);
    }

    //个人中心
    @Override
    public void doUserCenter(Activity activity, FYUsercenterData fyUsercenterData) {
        // A null activity is dropped here, while the other forwarding methods pass their activity
        // to the delegate as given.
        if (activity == null)
            return;
        ifyAction.doUserCenter(activity, fyUsercenterData);
    }

    @Override
    public void doPay(Activity activity, FYPPayInfo fyPayInfo) {
        ifyAction.doPay(activity, fyPayInfo);
    }

    @Override
    public FYPlatformListener getFYPlatformListener() {
        return ifyAction.getFYPlatformListener();
    }

    /**
     * Null until doInit has run with a non-null config and activity.
     */
    public IWXAPI getWXApi() {
        return iwxapi;
    }
}
