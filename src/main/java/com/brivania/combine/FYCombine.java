/*
 * Acts as a single entry point that forwards a game's SDK calls to a platform container loaded by
 * reflection, and sends the container's results back to one game-supplied listener. Each public
 * do* method checks its input, reports the call to the debugger and the log, then runs the
 * matching container method on the top activity's UI thread. Payment first asks the server for an
 * order through a Volley POST. A successful container login is confirmed by a second server
 * request before the listener hears of it. bridgeCallFunc and bridgeDoInit let a string-based
 * bridge call the same methods by name with JSON arguments and receive results as named JSON
 * callbacks. doInit has to come first, because it stores the listener that every later result goes
 * to.
 */
package com.brivania.combine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.combine.service.FYCombineLoginService;
import com.brivania.combine.service.FYCombinePayService;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYFileUtil;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.Map;

import org.json.JSONObject;

public class FYCombine {
    public static final String SDK_NAME = "FYCombine";
    public static final String VERSION = "1.1.3";
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static FYCombine instance;
    /**
     * The platform implementation, loaded by class name in the constructor. It stays null if
     * loading fails, and the forwarding methods below call it directly, so they all need a
     * successful load.
     */
    private FYCombineContainerProtocol mContainer;
    /**
     * Set by doInit and replaced by every later doInit call that passes a non-null listener.
     * Validation failures, order-request failures and every result relayed by mContainerCallback
     * are delivered here. Each delivery is skipped while it is null.
     */
    private FYCombineCallback mListener;
    /**
     * One POST client, shared by the pay-order request in doPay and the login check in
     * mContainerCallback.loginCallback.
     */
    private FYVolley mVolley;
    /**
     * Debugger singleton. It receives structured call reports through sendDebugger and log entries
     * through logDebugger.
     */
    private FYDebugger mDebugger;
    /**
     * Set only through setDev, which also passes the value on to the URL manager and the
     * container.
     */
    private boolean isDev;

    /**
     * The channel the container uses to report results back to FYCombine. Within this class it is
     * implemented only by mContainerCallback, which adds the server login check and renames
     * pauseCallback to the game's pausePageCallback.
     */
    public interface FYCombineContainerCallback {
        /**
         * 初始化回调
         *
         * @param response
         */
        public void initCallback(FYCombineResponse response);

        /**
         * 登录回调
         *
         * @param response
         */
        public void loginCallback(FYCombineResponse response);

        /**
         * 登出回调
         *
         * @param response
         */
        public void logoutCallback(FYCombineResponse response);

        /**
         * 支付回调
         *
         * @param response
         */
        public void payCallback(FYCombineResponse response);

        /**
         * 退出游戏回调
         *
         * @param response
         */
        public void exitGameCallback(FYCombineResponse response);

        /**
         * 暂停回调
         *
         * @param response
         */
        public void pauseCallback(FYCombineResponse response);
    }

    /**
     * Result sink for the string bridge. bridgeDoInit wraps it so that each game callback becomes
     * a call with a fixed name, such as FYCombineLoginCallback, plus the response serialized by
     * toJSON.
     */
    public interface FYCombineBridgeCallback {
        /**
         * 方法回调
         *
         * @param callbackName 回调方法名
         * @param result       结果json
         */
        public void callback(String callbackName, String result);
    }

    /**
     * The game-side listener passed to doInit. It receives both the validation failures raised by
     * FYCombine and the results relayed from the container.
     */
    public interface FYCombineCallback {
        /**
         * 初始化回调
         *
         * @param response
         */
        public void initCallback(FYCombineResponse response);

        /**
         * 登录回调
         *
         * @param response
         */
        public void loginCallback(FYCombineResponse response);

        /**
         * 登出回调
         *
         * @param response
         */
        public void logoutCallback(FYCombineResponse response);

        /**
         * 支付回调
         *
         * @param response
         */
        public void payCallback(FYCombineResponse response);

        /**
         * 暂停页面回调
         *
         * @param response
         */
        public void pausePageCallback(FYCombineResponse response);

        /**
         * 退出游戏回调
         *
         * @param response
         */
        public void exitGameCallback(FYCombineResponse response);
    }

    /**
     * Contract for the platform class loaded in the constructor. FYCombine passes lifecycle events
     * to it unchanged, and calls its do* methods only after its own checks and debugger reports.
     */
    public interface FYCombineContainerProtocol {
        /**
         * The constructor calls this once with mContainerCallback, so the container reports
         * results through FYCombine instead of straight to the game.
         */
        public void setCallback(FYCombineContainerCallback callback);

        /* debug下设置 */
        public void setDev(boolean dev);

        /* 应用创建时调用 */
        public void doApplicationOnCreate();

        /* 应用attach时调用 */
        public void doApplicationAttachBaseContext(Context base);

        /* 生命周期函数 */
        public void onCreate();

        /* 生命周期函数 */
        public void onRestart();

        /* 生命周期函数 */
        public void onStart();

        /* 生命周期函数 */
        public void onResumed();

        /* 生命周期函数 */
        public void onPaused();

        /* 生命周期函数 */
        public void onStop();

        /* 生命周期函数 */
        public void onDestroy();

        /* 生命周期函数 */
        public void onNewIntent(Intent intent);

        /* 生命周期函数 */
        public void onActivityResult(
                int requestCode,
                int resultCode,
                Intent data
        );

        /* 生命周期函数 */
        public void onRequestPermissionsResult(
                int requestCode,
                String[] permissions,
                int[] grantResults
        );

        /* 平台方法 - 开始 */
        /* 平台初始化接口 */
        public void doInit(FYCombineInitInfo initInfo);

        /* 平台登录接口 */
        public void doLogin();

        /* 平台登出接口 */
        public void doLogout();

        /* 平台切换账号接口 */
        public void doSwitchAccount();

        /* 平台支付接口 */
        public void doPay(FYCombinePayInfo payInfo, FYCombineResponse orderInfo);

        /* 平台设置接口 */
        public void doSetting(boolean isShow);

        /* 平台个人中心接口 */
        public void doUserCenter(FYCombineUserCenterInfo userCenterInfo);

        /* 平台数据采集接口 */
        public void doCollectInfo(Map infoMap);

        /* 平台暂停接口 */
        public void doPause();

        /* 平台退出接口 */
        public void doExitGame();
        /* 平台方法 - 结束 */

        /* 平台登录特殊参数，例如特殊登录验证需要的参数等 */
        public String getLoginSpecialParams();

        /* 平台支付特殊参数，例如特殊支付验证需要的参数等 */
        public String getPaySpecialParams(FYCombinePayInfo payInfo);
    }

    /**
     * Loads the container by its fully qualified name and creates it with its no-argument
     * constructor. Any reflective failure is caught and logged, leaving mContainer null: a missing
     * class, a failed instantiation, or a class that does not implement the protocol
     * (ClassCastException).
     */
    private FYCombine() {
        try {
            Class containerClass = Class.forName("com.brivania.combine.third.FYCombineContainer");
            if (containerClass == null) {
                FYLog.e("FYCombineContainer not found");
            } else {
                this.mContainer = (FYCombineContainerProtocol) containerClass.newInstance();
            }
        } catch (Exception e) {
            FYLog.e("FYCombineContainer not found");
            e.printStackTrace();
        }
        // The callback is attached only when loading succeeded. mContainerCallback is a field
        // initializer, and those run before this constructor body, so it is already non-null here.
        if (this.mContainer == null) {
            FYLog.e("FYCombineContainer init fail");
        } else {
            this.mContainer.setCallback(mContainerCallback);
        }
        // The HTTP client and debugger are set up whether or not a container was loaded.
        this.mVolley = new FYVolley(FYVolley.POST);
        this.mDebugger = FYDebugger.getInstance();
        // Produces, for example, "sdk:FYCombine>>version:1.1.3". The same line goes to both the
        // debugger and the log.
        String debuggerMessage = "sdk:" + SDK_NAME + ">>" + "version:" + VERSION;
        this.mDebugger.logMessage(debuggerMessage);
        FYLog.i(debuggerMessage);
    }

    /**
     * Creates the instance on the first call, which also loads the container. Every later call
     * returns that same object.
     */
    public static FYCombine getInstance() {
        if (instance == null) {
            instance = new FYCombine();
        }
        return instance;
    }

    /* 平台初始化接口 */
    public void doInit(final FYCombineInitInfo initInfo, FYCombineCallback listener) {
        // Checks run in a fixed order: listener, then initInfo, then gameVersion. Only the first
        // failure is reported, with status 12001 and a message naming the field.
        String methodName = "doInit";
        // With no listener, the failure can only be reported to the debugger and the log. Any
        // listener stored by an earlier doInit stays in place.
        if (listener == null) {
            FYCombineResponse response = createResponse(12001, "listener null");
            sendDebugger(methodName, "", response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            return;
        }
        // The listener is stored before initInfo is checked, so the failures below can be
        // delivered to it through initCallback.
        this.mListener = listener;
        if (initInfo == null) {
            FYCombineResponse response = createResponse(12001, "initInfo null");
            sendDebugger(methodName, "", response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (this.mListener != null) {
                mListener.initCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(initInfo.getGameVersion())) {
            FYCombineResponse response = createResponse(12001, "gameVersion empty");
            sendDebugger(methodName, initInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (this.mListener != null) {
                mListener.initCallback(response);
            }
            return;
        }
        // Status "1" marks an accepted call in every report, and "0" marks a rejected one.
        sendDebugger(methodName, initInfo.getParams(), "", "1");
        logDebugger(methodName, "");
        // The container call is posted to the UI thread of FYAPP's top activity, so an activity
        // must exist at this point. The init result comes back later through
        // mContainerCallback.initCallback.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mContainer.doInit(
                        initInfo
                );

            }
        });
    }

    /* 平台登录接口 */
    public void doLogin() {
        String methodName = "doLogin";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // On the "single" platform type, login skips the container and the server. The
                // listener gets SUCCESS at once, with a device-local uuid from singleLogin under
                // the data key "uuid". Any other type goes to the container, and a successful
                // result there is checked by the server in mContainerCallback.loginCallback.
                if ("single".equals(FYCombineConfigManager.getInstance().FY_PLATFORM_TYPE)) {
                    String uuid = singleLogin();
                    FYCombineResponse response = createResponse(FYCombineResponse.SUCCESS, "");
                    response.setDataValue("uuid", uuid);
                    if (mListener != null) {
                        mListener.loginCallback(response);
                    }
                } else {
                    mContainer.doLogin();
                }
            }
        });
    }

    /* 平台登出接口 */
    public void doLogout() {
        String methodName = "doLogout";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The logout result arrives through mContainerCallback.logoutCallback and is
                // passed on to the listener unchanged.
                mContainer.doLogout();

            }
        });
    }

    /* 平台切换账号接口 */
    public void doSwitchAccount() {
        String methodName = "doSwitchAccount";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mContainer.doSwitchAccount();

            }
        });
    }

    /* 平台支付接口 */
    public void doPay(final FYCombinePayInfo payInfo) {
        // The checks run in order: payInfo, roleId, productId, amount, orderId, notifyURL, then
        // the login state. Only the first failure reaches payCallback. For example, a payInfo with
        // roleId set but an empty productId produces status 9001 with "productId empty", and
        // amount is never examined.
        String methodName = "doPay";
        if (payInfo == null) {
            FYCombineResponse response = createResponse(9001, "payInfo null");
            sendDebugger(methodName, "", response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getRoleId())) {
            FYCombineResponse response = createResponse(9001, "roleId empty");
            sendDebugger(methodName, payInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getProductId())) {
            FYCombineResponse response = createResponse(9001, "productId empty");
            sendDebugger(methodName, payInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getAmount())) {
            FYCombineResponse response = createResponse(9001, "amount empty");
            sendDebugger(methodName, payInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getOrderId())) {
            FYCombineResponse response = createResponse(9001, "orderId empty");
            sendDebugger(methodName, payInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        if (FYStringUtils.isEmpty(payInfo.getNotifyURL())) {
            FYCombineResponse response = createResponse(9001, "notifyUrl empty");
            sendDebugger(methodName, payInfo.getParams(), response.getExtraMessage(), "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        // The login state comes from FYCombineUser, not from the container. The debugger report
        // says "no login", but the response's extraMessage stays empty, so logDebugger records an
        // empty message and the listener sees status 11001.
        if (!FYCombineUser.getInstance().isLogin()) {
            FYCombineResponse response = createResponse(11001, "");
            sendDebugger(methodName, payInfo.getParams(), "no login", "0");
            logDebugger(methodName, response.getExtraMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
            return;
        }
        // Unlike the other do* methods, the order request is started on the calling thread rather
        // than posted to the UI thread.
        sendDebugger(methodName, payInfo.getParams(), "", "1");
        logDebugger(methodName, "");
        final FYCombinePayService payService = new FYCombinePayService();
        String url = payService.getURL();
        // The container's platform-specific extra parameters are folded into the order request by
        // FYCombinePayService.getParams.
        String specialParams = mContainer.getPaySpecialParams(payInfo);
        Map params = payService.getParams(payInfo, specialParams);
        // The request is asynchronous, so doPay returns before any order exists. The listener
        // hears the outcome only through payCallback.
        mVolley.request(
                url,
                params,
                new FYVolley.FYVolleyResponse() {
                    @Override
                    public void onResponse(boolean connected, String resp, Map httpInfo) {
                        // getResponse turns the connection flag and the body into a response. Only
                        // SUCCESS moves on to the container, which gets both the game's payInfo
                        // and the server's orderInfo. The final payment result then returns
                        // through mContainerCallback.payCallback. The container call is made
                        // directly inside this response handler, without runOnUiThread.
                        FYCombineResponse orderInfo = payService.getResponse(connected, resp);
                        if (orderInfo.getStatus() == FYCombineResponse.SUCCESS) {
                            mContainer.doPay(payInfo, orderInfo);
                        } else {
                            // On failure the listener receives the server-side response itself, so
                            // it sees exactly the status and message that getResponse produced.
                            sendDebugger("doPay", payInfo.getParams(), orderInfo.getExtraMessage(), "0");
                            logDebugger("doPay", orderInfo.getExtraMessage());
                            if (mListener != null) {
                                mListener.payCallback(orderInfo);
                            }
                        }
                    }
                }
        );
    }

    /* 平台暂停接口 */
    public void doPause() {
        String methodName = "doPause";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The container's pause result comes back as pauseCallback and reaches the
                // listener as pausePageCallback.
                mContainer.doPause();

            }
        });
    }

    /* 平台设置接口 */
    public void doSetting(final boolean isShow) {
        String methodName = "doSetting";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // isShow is passed through unchanged. Through the bridge it is true only when
                // "visible" is "1".
                mContainer.doSetting(isShow);

            }
        });
    }

    /* 平台个人中心接口 */
    public void doUserCenter(final FYCombineUserCenterInfo userCenterInfo) {
        String methodName = "doUserCenter";
        // A null userCenterInfo is only reported to the debugger and the log. No listener callback
        // exists for the user center, so the caller gets no failure notice.
        if (userCenterInfo == null) {
            FYCombineResponse response = createResponse(9001, "userCenterInfo null");
            sendDebugger(methodName, "", response.getExtraMessage(), "0");
            logDebugger(methodName, "");
            return;
        }
        sendDebugger(methodName, userCenterInfo.getParams(), "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mContainer.doUserCenter(userCenterInfo);

            }
        });
    }

    /* 平台数据采集接口 */
    public void doCollectInfo(final Map infoMap) {
        String methodName = "doCollectInfo";
        if (infoMap == null) {
            FYCombineResponse response = createResponse(9001, "infoMap null");
            sendDebugger(methodName, "", response.getExtraMessage(), "0");
            logDebugger(methodName, "");
            return;
        }
        // The map is turned into JSON only for the debugger report. The container receives the
        // original map object.
        String infoJson = FYJSONUtils.mapToJSON(infoMap);
        sendDebugger(methodName, infoJson, "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                mContainer.doCollectInfo(infoMap);

            }
        });
    }

    /* 平台退出接口 */
    public void doExitGame() {
        String methodName = "doExitGame";
        sendDebugger(methodName, "", "", "1");
        logDebugger(methodName, "");
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The exit result comes back through mContainerCallback.exitGameCallback.
                mContainer.doExitGame();

            }
        });
    }

    /**
     * These getters read configuration singletons or device info directly, with no container
     * involved. Through bridgeCallFunc they are the only calls whose return value carries data.
     */
    public String getAppId() {
        return FYCoreConfigManager.getInstance().FY_GAME_APPID;
    }

    public String getDeviceId() {
        return FYDeviceInfo.getDeviceUUID();
    }

    public String getChannelId() {
        return FYCoreConfigManager.getInstance().FY_GAME_CHANNELID;
    }

    public String getPlatformName() {
        return FYCombineConfigManager.getInstance().FY_PLATFORM_NAME;
    }

    /* 工程内使用功能 - 开始 */
    public void onCreate() {

        // Lifecycle calls pass straight to the container on the calling thread, with no debugger
        // report. The host activity must forward each of its own callbacks here.
        this.mContainer.onCreate();

    }

    /* 重启 */
    public void onRestart() {

        this.mContainer.onRestart();

    }

    public void onStart() {

        this.mContainer.onStart();

    }

    public void onResumed() {

        this.mContainer.onResumed();

    }

    public void onPaused() {

        this.mContainer.onPaused();

    }

    public void onStop() {

        this.mContainer.onStop();

    }

    public void onDestroy() {

        this.mContainer.onDestroy();

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        this.mContainer.onActivityResult(requestCode, resultCode, data);

    }

    public void onNewIntent(Intent intent) {

        this.mContainer.onNewIntent(intent);

    }

    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {

        this.mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Meant for the host Application's onCreate and attachBaseContext. If nothing called
     * getInstance earlier, the container is loaded at this point.
     */
    public void doApplicationOnCreate() {

        this.mContainer.doApplicationOnCreate();

    }

    public void doApplicationAttachBaseContext(Context base) {

        this.mContainer.doApplicationAttachBaseContext(base);

    }
    /* 工程内使用功能 - 结束 */

    /* 桥接交互 - 开始 */
    public String bridgeCallFunc(
            final String funcName,
            final String infoJson
    ) {
        // Dispatches on the exact function name. Every action returns "" right away, and unknown
        // or empty names are logged and also return "".
        if (FYStringUtils.isEmpty(funcName)) {
            logDebugger("bridgeCallFunc", "funcName empty");
            return "";
        }
        // Init is refused here because it needs a callback object, which a plain JSON string
        // cannot carry. The bridge has to use bridgeDoInit instead.
        if ("doInit".equals(funcName)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>use bridgeDoInit");
            return "";
        } else if ("doLogin".equals(funcName)) {
            getInstance().doLogin();
            return "";
        } else if ("doLogout".equals(funcName)) {
            getInstance().doLogout();
            return "";
        } else if ("doSwitchAccount".equals(funcName)) {
            getInstance().doSwitchAccount();
            return "";
        } else if ("doPay".equals(funcName)) {
            // getBridgeInfo returns null for empty or malformed JSON after logging it. The call is
            // then dropped, and the listener gets no payCallback.
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }
            // Each field is read with optString defaulting to "". A missing key therefore reaches
            // doPay as an empty string and is rejected by doPay's own checks. For example, JSON
            // with no "orderId" key produces payCallback with "orderId empty". The notify key is
            // spelled "notifyURL".
            FYCombinePayInfo payInfo = new FYCombinePayInfo();
            payInfo.setRoleId(infoObj.optString("roleId", ""));
            payInfo.setRoleName(infoObj.optString("roleName", ""));
            payInfo.setRoleLevel(infoObj.optString("roleLevel", ""));
            payInfo.setServerId(infoObj.optString("serverId", ""));
            payInfo.setServerName(infoObj.optString("serverName", ""));
            payInfo.setProductId(infoObj.optString("productId", ""));
            payInfo.setProductName(infoObj.optString("productName", ""));
            payInfo.setAmount(infoObj.optString("amount", ""));
            payInfo.setOrderId(infoObj.optString("orderId", ""));
            payInfo.setNotifyURL(infoObj.optString("notifyURL", ""));
            payInfo.setVipLevel(infoObj.optString("vipLevel", ""));
            payInfo.setCoinType(infoObj.optString("coinType", ""));
            payInfo.setExtra(infoObj.optString("extra", ""));
            getInstance().doPay(payInfo);
            return "";
        } else if ("doPause".equals(funcName)) {
            getInstance().doPause();
            return "";
        } else if ("doSetting".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }
            // optString turns a numeric 1 into "1", so both 1 and "1" mean visible, while "true"
            // or a missing key gives false.
            String visible = infoObj.optString("visible", "");
            getInstance().doSetting("1".equals(visible));
            return "";
        } else if ("doUserCenter".equals(funcName)) {
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }
            FYCombineUserCenterInfo userCenterInfo = new FYCombineUserCenterInfo();
            userCenterInfo.setRoleId(infoObj.optString("roleId", ""));
            userCenterInfo.setRoleName(infoObj.optString("roleName", ""));
            userCenterInfo.setRoleLevel(infoObj.optString("roleLevel", ""));
            userCenterInfo.setServerId(infoObj.optString("serverId", ""));
            userCenterInfo.setServerName(infoObj.optString("serverName", ""));
            userCenterInfo.setVipLevel(infoObj.optString("vipLevel", ""));
            getInstance().doUserCenter(userCenterInfo);
            return "";
        } else if ("doCollectInfo".equals(funcName)) {
            // The JSON is parsed once here only to confirm it is valid. jsonToMap then parses the
            // original string again to build the map passed to doCollectInfo.
            JSONObject infoObj = getBridgeInfo(funcName, infoJson);
            if (infoObj == null) {
                return "";
            }
            Map infoMap = FYJSONUtils.jsonToMap(infoJson);
            getInstance().doCollectInfo(infoMap);
            return "";
        } else if ("doExitGame".equals(funcName)) {
            getInstance().doExitGame();
            return "";
        } else if ("getDeviceId".equals(funcName)) {
            // The getters return their values directly. These are the only non-empty returns from
            // this method.
            return getInstance().getDeviceId();
        } else if ("getChannelId".equals(funcName)) {
            return getInstance().getChannelId();
        } else if ("getPlatformName".equals(funcName)) {
            return getInstance().getPlatformName();
        } else if ("getAppId".equals(funcName)) {
            return getInstance().getAppId();
        } else {
            logDebugger("bridgeCallFunc", "func not exist:" + funcName);
            return "";
        }
    }

    public String bridgeDoInit(
            final String infoJson,
            final FYCombineBridgeCallback bridgeCallback
    ) {
        // The early returns below only log. With no valid bridgeCallback or JSON, nothing is
        // reported back across the bridge.
        if (bridgeCallback == null) {
            logDebugger("bridgeDoInit", "bridgeCallback null");
            return "";
        }
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeDoInit", "infoJson empty");
            return "";
        }
        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
        if (infoObj == null) {
            logDebugger("bridgeDoInit", "infoJson format error");
            return "";
        }
        FYCombineInitInfo initInfo = new FYCombineInitInfo();
        // Only gameVersion is read. An empty or missing value is rejected by doInit, which reports
        // it as FYCombineInitCallback.
        initInfo.setGameVersion(infoObj.optString("gameVersion", ""));
        // This anonymous listener becomes mListener. From then on, every result, including logins
        // and payments started through bridgeCallFunc, goes to this bridgeCallback under the fixed
        // names below.
        getInstance().doInit(
                initInfo,
                new FYCombineCallback() {
                    @Override
                    public void initCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombineInitCallback", response.toJSON());
                    }

                    @Override
                    public void loginCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombineLoginCallback", response.toJSON());
                    }

                    @Override
                    public void logoutCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombineLogoutCallback", response.toJSON());
                    }

                    @Override
                    public void payCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombinePayCallback", response.toJSON());
                    }

                    @Override
                    public void pausePageCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombinePausePageCallback", response.toJSON());
                    }

                    @Override
                    public void exitGameCallback(FYCombineResponse response) {
                        bridgeCallback.callback("FYCombineExitGameCallback", response.toJSON());
                    }
                }
        );
        // Always returns "". The init outcome arrives later through the FYCombineInitCallback
        // name.
        return "";
    }
    /* 桥接交互 - 结束 */

    /* 容器回调 - 开始 */
    private FYCombineContainerCallback mContainerCallback = new FYCombineContainerCallback() {
        // Passes the container's init result to the game listener unchanged, after logging its
        // message.
        @Override
        public void initCallback(FYCombineResponse response) {
            logDebugger("initCallback", response.getMessage());
            if (mListener != null) {
                mListener.initCallback(response);
            }
        }

        // A failed container login goes straight to the listener. A successful one is checked by
        // the server first: the container's response and its login special params feed the
        // request, and getLoginResponse combines the server reply with the original response.
        // Either way, the listener gets one loginCallback per container login.
        @Override
        public void loginCallback(final FYCombineResponse response) {
            if (response.getStatus() != FYCombineResponse.SUCCESS) {
                logDebugger("loginCallback", response.getMessage());
                if (mListener != null) {
                    mListener.loginCallback(response);
                }
                return;
            }
            final FYCombineLoginService loginService = new FYCombineLoginService();
            String url = loginService.getURL();
            String specialParam = mContainer.getLoginSpecialParams();
            Map params = loginService.getParams(response, specialParam);
            mVolley.request(
                    url,
                    params,
                    new FYVolley.FYVolleyResponse() {
                        @Override
                        public void onResponse(boolean connected, String resp, Map httpInfo) {
                            FYCombineResponse newResponse = loginService.getLoginResponse(connected, resp, response);
                            logDebugger("loginCallback", newResponse.getMessage());
                            if (mListener != null) {
                                mListener.loginCallback(newResponse);
                            }
                        }
                    }
            );
        }

        @Override
        public void logoutCallback(FYCombineResponse response) {
            logDebugger("logoutCallback", response.getMessage());
            if (mListener != null) {
                mListener.logoutCallback(response);
            }
        }

        @Override
        public void payCallback(FYCombineResponse response) {
            logDebugger("payCallback", response.getMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
        }

        @Override
        public void exitGameCallback(FYCombineResponse response) {
            logDebugger("exitGameCallback", response.getMessage());
            if (mListener != null) {
                mListener.exitGameCallback(response);
            }
        }

        // The two interfaces use different names here: the container's pauseCallback becomes the
        // listener's pausePageCallback.
        @Override
        public void pauseCallback(FYCombineResponse response) {
            logDebugger("pauseCallback", response.getMessage());
            if (mListener != null) {
                mListener.pausePageCallback(response);
            }
        }
    };
    /* 容器回调 - 结束 */

    private FYCombineResponse createResponse(int status, String extraMessage) {
        // Fills only the status and extraMessage. Validation failures use it to carry a status
        // code plus a message naming the bad field.
        FYCombineResponse response = new FYCombineResponse();
        response.setStatus(status);
        response.setExtraMessage(extraMessage);
        return response;
    }

    private Activity getActivity() {
        // Every runOnUiThread call here depends on this returning a live activity from FYAPP.
        return FYAPP.getInstance().getTopActivity();
    }

    /*
     * single方式获取uuid
     * 生成规则:fy+"_"+appId+"_"+platformName+".txt"
     */
    private String singleLogin() {
        // For appId "1001" and platform name "demo", the storage key is "fy_1001_demo" and the
        // file is "fy_1001_demo.txt". The file is tried first, then the storage key, and only when
        // both are empty is a new random UUID created and written to both.
        String filename = "fy_" + FYCoreConfigManager.getInstance().FY_GAME_APPID + "_" + FYCombineConfigManager.getInstance().FY_PLATFORM_NAME;
        String filenameUuid = filename + ".txt";
        String uuid = null;
        if (FYFileUtil.isExist(filenameUuid, getActivity())) {
            uuid = FYFileUtil.read(filenameUuid, getActivity());
        }
        FYStorageUtils storageUtils = new FYStorageUtils();
        if (FYStringUtils.isEmpty(uuid)) {
            uuid = storageUtils.getString(filename);
        }
        // Neither store is rewritten while either one holds a value, so repeated logins return the
        // same uuid.
        if (FYStringUtils.isEmpty(uuid)) {
            uuid = FYStringUtils.getRandomUUID();
            FYFileUtil.writeExteralFile(filenameUuid, uuid);
            storageUtils.setString(filename, uuid);
        }
        return uuid;
    }

    private void sendDebugger(
            String method,
            String params,
            String message,
            String status
    ) {
        // Every report carries the fixed SDK name and version, with empty url and response fields.
        // Callers pass "1" or "0" as the status.
        FYDebuggerInfo info = new FYDebuggerInfo();
        info.setSdk(SDK_NAME);
        info.setMethod(method);
        info.setVersion(VERSION);
        info.setParams(params);
        info.setUrl("");
        info.setMessage(message);
        info.setResponse("");
        info.setStatus(status);
        this.mDebugger.send(info);
    }

    private void logDebugger(
            String method,
            String message
    ) {
        // Each entry goes to the debugger and to the debug log, for example
        // "sdk:FYCombine>>method:doPay>>message:roleId empty".
        FYDebuggerLogInfo log = new FYDebuggerLogInfo();
        log.setSdk(SDK_NAME);
        log.setMethod(method);
        log.setMessage(message);
        this.mDebugger.log(log);
        FYLog.d("sdk:" + SDK_NAME + ">>" + "method:" + method + ">>" + "message:" + message);
    }

    private JSONObject getBridgeInfo(
            String funcName,
            String infoJson
    ) {
        // Shared by the bridge actions that need arguments. A null result means the problem has
        // already been logged under "bridgeCallFunc" with the function name.
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson empty");
            return null;
        }
        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
        if (infoObj == null) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson format error");
            return null;
        }
        return infoObj;
    }

    public boolean isDev() {
        return isDev;
    }

    public void setDev(boolean dev) {
        // The value is passed on to the URL manager and to the container, so calling this needs a
        // container that loaded successfully.
        isDev = dev;
        FYCombineURLManager.getInstance().setIsDev(dev);
        mContainer.setDev(dev);
    }
}
