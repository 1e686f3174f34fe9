/*
 * Implements the platform entry points a host calls: initialization, login, logout, account
 * switching, user center and payment. doInit stores the host's listener and fetches remote
 * switches into the APIConfig singleton, reporting the outcome through initFinish; doPay later
 * reads the pay_identityauth switch stored there. Login and account switching choose among dialogs
 * from locally saved user data, and logout only forwards to the stored listener.
 */
package com.brivania.platform.manager;

import android.app.Activity;
import android.content.Intent;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYPPayInfo;
import com.brivania.platform.bean.FYUsercenterData;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.login.autoLogin.AutoLoginDialog;
import com.brivania.platform.login.switchAccountLogin.SwitchAccountDialog;
import com.brivania.platform.urlmanager.FYPDebugConfig;
import com.brivania.platform.userCenter.UserCenterActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件方法处理类
 */

public class FYAction implements IFYAction {

    public Activity mActivity;
    public FYPlateConfig fyConfig;
    /**
     * Set by doInit; doInit's response callback, doLoginOut and getFYPlatformListener read it.
     */
    public FYPlatformListener fyPlatformListener;
    /**
     * Becomes true only after a config reply is parsed in full, and is never set back to false
     * here.
     */
    private boolean isInit;
    @Override
    public void doInit(Activity activity, FYPlateConfig fyConfig, FYPlatformListener fyPlatformListener) {
        this.fyConfig=fyConfig;
        this.mActivity=activity;
        this.fyPlatformListener=fyPlatformListener;
        FYPHttpUtil.getInstance().apiConfig(new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean ok, String resp, Map info) {
                if (ok) {
                    JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(resp);
                    // A body that does not parse sends initFinish(false).
                    if(jsonObject!=null){
                        try {
                            // If "data" is missing or not an object, getJSONObject throws
                            // JSONException. The catch below sends initFinish(false).
                            JSONObject object = jsonObject.getJSONObject("data");
                            if(object!=null){
                                // Each switch is stored as the decimal string of its integer,
                                // defaulting to 0 when absent or not a number; for example
                                // "ad_switch":1 stores "1", and a missing key stores "0".
                                APIConfig.getInstance().setAd_switch(String.valueOf(object.optInt("ad_switch",0)));
                                APIConfig.getInstance().setAnnounce_switch(String.valueOf(object.optInt("announce_switch",0)));
                                APIConfig.getInstance().setWelfare_switch(String.valueOf(object.optInt("welfare_switch",0)));
                                APIConfig.getInstance().setService_switch(String.valueOf(object.optInt("service_switch",0)));
                                APIConfig.getInstance().setForce_mobile_bind(String.valueOf(object.optInt("force_mobile_bind",0)));
                                APIConfig.getInstance().setForce_identityauth(String.valueOf(object.optInt("force_identityauth",0)));
                                APIConfig.getInstance().setPay_identityauth(String.valueOf(object.optInt("pay_identityauth",0)));
                                APIConfig.getInstance().setVisitor_identityauth(String.valueOf(object.optInt("visitor_identityauth",0)));
                                APIConfig.getInstance().setIdentityauth_times(String.valueOf(object.optInt("identityauth_times",0)));
                                // optInt without a default also returns 0 when the key is absent,
                                // so wechat_login behaves like the others.
                                APIConfig.getInstance().setWechat_login(String.valueOf(object.optInt("wechat_login")));
                                APIConfig.getInstance().setQq_login(String.valueOf(object.optInt("qq_login",0)));
                                APIConfig.getInstance().setVisitor_login(String.valueOf(object.optInt("visitor_login",0)));
                                APIConfig.getInstance().setAnnounce_uri(object.optString("announce_uri"));
                                APIConfig.getInstance().setWelfare_uri(object.optString("welfare_uri"));
                                // The flag is set before the listener is told, so isInit already
                                // reads true inside initFinish(true).
                                isInit = true;
                                // The listener is called without a null check, so doInit needs a
                                // non-null listener.
                                fyPlatformListener.initFinish(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fyPlatformListener.initFinish(false);
                        }

                    } else {
                        fyPlatformListener.initFinish(false);
                    }
                } else {
                    // A failed connection also reports initFinish(false); this method then leaves
                    // APIConfig untouched.
                    fyPlatformListener.initFinish(false);
                }
            }
        });

    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void doLogin(Activity activity) {
        // A null activity returns without showing anything or notifying the listener.
        if(activity==null)return;
        // A saved auto-login user gets the auto-login dialog; otherwise the full login dialog is
        // shown. Either way, touches outside do not dismiss it.
        if(SPLocalModel.getInstance().isExistAutoLoginUser()){
            AutoLoginDialog autoLoginDialog = new AutoLoginDialog();
            autoLoginDialog.setCanceledOnTouchOutside(false);
            if(!autoLoginDialog.isAdded())autoLoginDialog.show(activity.getFragmentManager(),"");

        }else{
            LoginDialog loginDialog = new LoginDialog();
            loginDialog.setCanceledOnTouchOutside(false);
            if(!loginDialog.isAdded())loginDialog.show(activity.getFragmentManager(),"");
        }

    }

    @Override
    public void doLoginOut(Activity activity) {
        // Logout keeps no local state here; it only notifies the listener, and does nothing if
        // doInit has not stored one.
        if(fyPlatformListener!=null){
            fyPlatformListener.logoutFinish();
        }
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        // With no history users there is nothing to switch to, so this falls back to doLogin,
        // which then picks its dialog by the saved auto-login user.
        if(SPLocalModel.getInstance().hasHistoryUsers()){
            SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();
            switchAccountDialog.setCanceledOnTouchOutside(false);
            if(!switchAccountDialog.isAdded())switchAccountDialog.show(activity.getFragmentManager(),"");

        }else{
            doLogin(activity);
        }
    }

    @Override
    public void doUserCenter(Activity activity,FYUsercenterData fyUsercenterData) {
        // A user who is not logged in is routed to account switching, which may in turn fall back
        // to login. The user center is started from the top activity; the welfare page reads the
        // role data handed here.
        FYUsercenterData.setInstence(fyUsercenterData);
        if(FYLoginUserInfo.getInstence().isLogin()){
            Intent intent = new Intent(FYAPP.getInstance().getTopActivity(), UserCenterActivity.class);
            FYAPP.getInstance().getTopActivity().startActivity(intent);
        }else{
            doSwitchAccount(activity);
        }
    }

    @Override
    public void doPay(final Activity activity,FYPPayInfo fyPayInfo) {
        // The signature is computed before sign is added, so it covers only the payment
        // parameters; the same map then carries sign into the query string.
        HashMap<String, String> parameter = fyPayInfo.getParameters();
        String sign = FYSignUtils.sign(parameter, FYPlateConfig.getInstance().getAppKey());
        parameter.put("sign", sign);
        String param = FYURLUtils.mapToURLParam(parameter);
        // The payment page is the pay base URL plus index? and the signed query string.
        String url = FYPDebugConfig.getInstance().basePaynUrl() + "index?" + param;
        FYLog.d(url);
        // When pay_identityauth is "1", only a user whose isRealName is "1" reaches the payment
        // page; any other value opens real-name verification and no payment page is shown. Any
        // other switch value opens the page directly.
        if(APIConfig.getInstance().getPay_identityauth().equals("1")){
            /**
             * 打开实名认证
             */
            if(FYLoginUserInfo.getInstence().getIsRealName().equals("1")){
                Navigater.doWeb(url,"支付");
            }else{
                Navigater.doRealName();
            }
        }else{
            Navigater.doWeb(url,"支付");
        }

    }

    @Override
    public FYPlatformListener getFYPlatformListener() {
        return fyPlatformListener;
    }


}
