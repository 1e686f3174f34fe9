/*
 * Connects the combined SDK's channel-container protocol to the UC game SDK. doInit registers an
 * event receiver and then, if the network is up, starts the UC SDK with the top activity's intent
 * data as pull-up info. The login, logout, switch-account, pay, role-data and exit calls forward
 * to UCGameSdk with SDKParams and return nothing. Their results arrive later on the receiver's
 * @Subscribe handlers, which turn each one into an FYCombineResponse for mCallback. doPay saves
 * the order ids that the pay handlers report back, and onDestroy unregisters the receiver.
 */
package com.brivania.combine.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYStringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * UC的渠道容器
 */
public class FYCombineContainer implements FYCombine.FYCombineContainerProtocol {

    //回调
    private FYCombine.FYCombineContainerCallback mCallback;

    //orderID
    private String mOrderId;

    //CP orderID
    private String mCpOrderId;

    private Boolean isInit = false;


    private int mPrice;

    private String amount = "";

    private String productName = "";

    JSONObject data = new JSONObject();
    // 重复创建时置为 true
    public boolean mRepeatCreate = false;

    @Override
    public void setCallback(FYCombine.FYCombineContainerCallback callback) {
        // Every receiver handler calls this callback without a null check, so it must be set
        // before the UC SDK can post any event.
        mCallback = callback;
    }

    @Override
    public void setDev(boolean isDev) {
    }

    @Override
    public String getLoginSpecialParams() {
        // This channel adds no extra login parameters.
        return null;
    }

    @Override
    public String getPaySpecialParams(final FYCombinePayInfo fyCombinePayInfo) {

        return "";
    }

    @Override
    public void doInit(FYCombineInitInfo initInfo) {
        // Registration comes before ucNetworkAndInitUCGameSDK so that the init success or failure
        // events have a receiver to reach.
        isInit = true;

        //设置回调
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        //net 与 sdk 初始化
        ucNetworkAndInitUCGameSDK(getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()), FYAPP.getInstance().getTopActivity());
    }

    @Override
    public void doLogin() {
        try {
            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setEnableUserChange(true);
            // Integer.parseInt throws NumberFormatException for a non-numeric app id, and neither
            // catch block below handles that.
            gameParamInfo.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().FY_PLATFORM_APPID));
            // "0" selects landscape and "1" portrait. Any other value leaves the ParamInfo
            // orientation unset.
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
                gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            try {
                // Login reports its result asynchronously through onLoginSucc or onLoginFailed,
                // not as a return value. AliNotInitException is caught here, and
                // AliLackActivityException by the outer block.
                UCGameSdk.defaultSdk().login(FYAPP.getInstance().getTopActivity(), sdkParams);
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doLogout() {

        try {
            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setEnableUserChange(true);
            // Builds the same parameters as doLogin. The outcome arrives through onLogoutSucc or
            // onLogoutFailed.
            gameParamInfo.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().FY_PLATFORM_APPID));
            if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
                gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
                gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            }
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            try {
                UCGameSdk.defaultSdk().logout(FYAPP.getInstance().getTopActivity(), sdkParams);
            } catch (AliNotInitException e) {
                e.printStackTrace();
            }
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doSwitchAccount() {
        // Switching accounts reuses the login flow, which already sets setEnableUserChange(true).
        doLogin();
    }

    @Override
    public void doPay(final FYCombinePayInfo payInfo, FYCombineResponse orderInfo) {

        // The server's order id is kept in a field so that onCreateOrderSucc and onPayUserExit can
        // echo it. A later doPay overwrites it.
        mOrderId = (String) orderInfo.getDataValue("order_id");
        mCpOrderId = payInfo.getOrderId();
        // The amount is read as cents and sent in yuan with two decimals, so "1999" is sent as
        // 19.99. A non-numeric amount throws NumberFormatException before pay() is reached.
        String price = new BigDecimal(payInfo.getAmount()).movePointLeft(2).toPlainString();

        String notifyURL = (String) orderInfo.getDataValue("notify_url");
        // The "data" value must be a JSONObject, or the cast throws. optString returns "" when
        // "uc_sign" is absent.
        JSONObject data = (JSONObject) orderInfo.getDataValue("data");
        String sign = data.optString("uc_sign");
        productName = payInfo.getProductName();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("notifyUrl", notifyURL);
        paramMap.put("amount", price);
        // The server order id (mOrderId), not payInfo's own order id, is sent to UC as cpOrderId.
        // payInfo's id is only returned in the callbacks as cp_order_id.
        paramMap.put("cpOrderId", mOrderId);
        paramMap.put("accountId", FYCombineUser.getInstance().getUserId());
        paramMap.put("signType", "MD5");
        SDKParams sdkParams = new SDKParams();
        Map<String, Object> map = new HashMap<>();
        map.putAll(paramMap);
        sdkParams.putAll(map);
        // The signature is added after the string parameters have been copied into sdkParams.
        sdkParams.put("sign", sign);
        try {
            // The pay outcome arrives later through onCreateOrderSucc or onPayUserExit.
            UCGameSdk.defaultSdk().pay(FYAPP.getInstance().getTopActivity(), sdkParams);
            return;
        } catch (Exception e) {

        }

    }


    @Override
    public void doPause() {

    }

    @Override
    public void doSetting(boolean isShow) {

    }

    @Override
    public void doUserCenter(FYCombineUserCenterInfo myCenterInfo) {

        // The user-center request is served by running the login flow.
        doLogin();
    }

    @Override
    public void doCollectInfo(Map infoMap) {

        // The whole role map is logged at error level under the tag "FYSDK".
        Log.e("FYSDK", infoMap.toString());
        String roleId = (String) infoMap.get("roleId");
        String roleName = (String) infoMap.get("roleName");
        String roleLevel = (String) infoMap.get("roleLevel");
        String roleTime = (String) infoMap.get("roleTime");
        String serverName = (String) infoMap.get("serverName");

        String serverId = (String) infoMap.get("serverId");
        String method = (String) infoMap.get("method");

        // An empty level defaults to "1". The level is parsed to a long because it is submitted as
        // a number, so "12" becomes 12L. A non-numeric level such as "Lv5" throws
        // NumberFormatException, which is not caught.
        if (FYStringUtils.isEmpty(roleLevel)) {
            roleLevel = "1";
        }
        long roleLevelM = Long.parseLong(roleLevel);


        // An empty creation time falls back to the current epoch milliseconds as a string. A
        // non-empty value is passed on exactly as given.
        if (FYStringUtils.isEmpty(roleTime)) {
            roleTime = String.valueOf(System.currentTimeMillis());
        }

        SDKParams sdkParams = new SDKParams();

        sdkParams.put("roleId", roleId);

        sdkParams.put("roleName", roleName);

        sdkParams.put("roleLevel", roleLevelM);

        sdkParams.put("roleCTime", roleTime); // 角色创建时间

        // The game's server id and name are mapped to UC's zone fields.
        sdkParams.put("zoneId", serverId);

        sdkParams.put("zoneName", serverName);

        try {
            UCGameSdk.defaultSdk().submitRoleData(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void doExitGame() {
        try {
            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setEnableUserChange(true);
            gameParamInfo.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().FY_PLATFORM_APPID));
            // The orientation here is always landscape. Login, logout and init follow
            // FY_GAME_ORIENTATION instead.
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("pullup_info", getPullupInfo(FYAPP.getInstance().getTopActivity().getIntent()));
            // Whether the user confirms exit is reported through onExit or onExitCanceled.
            UCGameSdk.defaultSdk().exit(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate() {
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this top activity is a
        // duplicate on an existing task. It is flagged and finished, and nothing else runs.
        if ((FYAPP.getInstance().getTopActivity().getIntent().getFlags()
                & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

            mRepeatCreate = true;
            FYAPP.getInstance().getTopActivity().finish();
            return;
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {
        isInit = true;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in doInit, so events stop reaching this instance's
        // handlers.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs for any request code. Returning from the settings screen opened by the
        // no-network dialog repeats the network check and init, this time with null pull-up info.
        ucNetworkAndInitUCGameSDK(null, FYAPP.getInstance().getTopActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void doApplicationOnCreate() {

    }

    @Override
    public void doApplicationAttachBaseContext(Context base) {

    }

    /**
     * These config singletons are kept in fields, but the methods above call getInstance()
     * directly.
     */
    private FYCoreConfigManager mCoreConfig = FYCoreConfigManager.getInstance();
    private FYCombineConfigManager mCombineConfig = FYCombineConfigManager.getInstance();

    /*********  辅助方法  ***************/


    /**
     * 初始化UC SDK
     *
     * @param pullUpInfo 拉起
     */
    private void ucSdkInit(String pullUpInfo, final Activity activity) {
        // Builds the same game id and orientation parameters as doLogin.
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setEnableUserChange(true);
        gameParamInfo.setGameId(Integer.parseInt(FYCombineConfigManager.getInstance().FY_PLATFORM_APPID));
        if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else if (FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("1")) {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", pullUpInfo);
        try {
            // The UC SDK is given FYAPP's top activity, not the activity argument.
            UCGameSdk.defaultSdk().initSdk(FYAPP.getInstance().getTopActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private String getPullupInfo(Intent intent) {
        // Returns null when there is no intent, and also when getDataString finds no data URI on
        // it.
        if (intent != null) {
            return intent.getDataString();
        }
        return null;
    }

    /**
     * @param pullUpInfo
     * @param activity   检测网络与初始化UC SDK
     */
    private void ucNetworkAndInitUCGameSDK(String pullUpInfo, final Activity activity) {

        // With no network, a dialog offers to open settings or to quit, and init is not attempted
        // now.
        if (!APNUtil.isNetworkAvailable(activity)) {//没有网络的时候的处理情况
            AlertDialog.Builder ab = new AlertDialog.Builder(activity);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // The settings screen is started for a result so that onActivityResult tries
                    // the check and init again when the user comes back.
                    activity.startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Quitting ends the whole process, not just the activity.
                    System.exit(0);
                }
            });
            ab.show();
        } else {//有网络的时候初始化SDK
            ucSdkInit(pullUpInfo, activity);
        }
    }

    /**
     * UC相关接口 回调
     */

    SDKEventReceiver receiver = new SDKEventReceiver() {

        /**	初始化成功 */
        @Subscribe(event = 1)
        private void onInitSucc() {

            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.SUCCESS);
            // The UC SDK calls each handler by its @Subscribe event id. Every handler reports
            // through mCallback.
            mCallback.initCallback(response);

        }
        /** 	初始化失败 */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {

            // The failure message is dropped, and the callback only sees FAILURE.
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.FAILURE);
            mCallback.initCallback(response);

        }
        /** 	登陆成功 */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            //登陆后获取 用户信息
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.SUCCESS);
            //初始化 用户信息model
            response.setDataValue("user_id", "");
            response.setDataValue("nickname", "");
            response.setDataValue("username", "");
            response.setDataValue("token", sid);
            mCallback.loginCallback(response);

        }
        /** 	登陆失败 */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {

            FYCombineResponse response = new FYCombineResponse();
            // This path reports the raw status 10001, not FYCombineResponse.FAILURE.
            response.setStatus(10001);
            mCallback.loginCallback(response);
        }
        /**	订单创建成功 */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {

            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.SUCCESS);
            // The order ids are the ones saved by the most recent doPay call.
            response.setDataValue("order_id", mOrderId);
            response.setDataValue("cp_order_id", mCpOrderId);
            mCallback.payCallback(response);


        }
        /**	用户取消支付 */
        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {

            FYCombineResponse response = new FYCombineResponse();
            // A cancelled payment is reported with the raw status 11004 and the same two order
            // ids.
            response.setStatus(11004);
            response.setDataValue("order_id", mOrderId);
            response.setDataValue("cp_order_id", mCpOrderId);
            mCallback.payCallback(response);
        }
        /**	注销成功 */
        @Subscribe(event = 13)
        private void onLogoutSucc() {

            //注销
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.SUCCESS);
            // Carries only a status, with no data values.
            mCallback.logoutCallback(response);
        }
        /**	注销失败 */
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            //注销
            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.FAILURE);
            mCallback.logoutCallback(response);
        }
        /**	退出游戏 */
        @Subscribe(event = 15)
        private void onExit(String msg) {

            FYCombineResponse response = new FYCombineResponse();
            response.setStatus(FYCombineResponse.SUCCESS);
            // The callback runs first, so the host sees the exit result before the activity is
            // finished and the process ends.
            mCallback.exitGameCallback(response);

            FYAPP.getInstance().getTopActivity().finish();
            System.exit(0);
        }
        /**	取消退出 */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {

        }

    };

}
