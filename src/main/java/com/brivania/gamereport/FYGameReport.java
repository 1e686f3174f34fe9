/*
 * Validates game-analytics reports (activity, user, role, login, account login, record, mission,
 * pay, event), turns each into a signed parameter map and queues it as an HTTP task on a shared
 * request queue. Every public report method first checks its info object, records the outcome to
 * the debugger with status "1" or "0", and then forwards the same info to mCompat. A successful
 * login stores the login info and starts a timer that sends a short login report every TIMER_DELAY
 * seconds while the app is in the foreground; logout sends a logout report and stops the timer.
 * bridgeCallFunc rebuilds info objects from JSON and dispatches by function name. The queue
 * listener saves child_channel_id from successful replies and reports failed replies to the
 * debugger.
 */
package com.brivania.gamereport;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.gamereport.bean.FYGAccountLoginInfo;
import com.brivania.gamereport.bean.FYGActivityInfo;
import com.brivania.gamereport.bean.FYGEventInfo;
import com.brivania.gamereport.bean.FYGLoginInfo;
import com.brivania.gamereport.bean.FYGMissionInfo;
import com.brivania.gamereport.bean.FYGPayInfo;
import com.brivania.gamereport.bean.FYGRecordInfo;
import com.brivania.gamereport.bean.FYGRoleInfo;
import com.brivania.gamereport.bean.FYGUserInfo;
import com.brivania.gamereport.controller.FYGameReportController;
import com.brivania.gamereport.datastorage.FYGStorage;
import com.brivania.gamereport.manager.FYGURLManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYGameReport {
    
    public static final String SDK_NAME = "FYGameReport";
    /**
     * Sent with every debugger record and logged once when the instance is built.
     */
    public static final String VERSION = "1.1.2-compat";
    
    /**
     * Names the request queue and appears in the startup version line.
     */
    public static final String FLAG = "FYGameReport";
    
    /**
     * Most action values are appended to the base URL to form an endpoint; createRole and
     * updateRole are only used as debugger method names and bridge names, since both role reports
     * post to "player".
     */
    public static final String ACTION_ACTIVITY = "activity";
    public static final String ACTION_USER = "user";
    public static final String ACTION_CREATE_ROLE = "createRole";
    public static final String ACTION_UPDATE_ROLE = "updateRole";
    public static final String ACTION_PLAYER = "player";
    public static final String ACTION_MISSION = "mission";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_EVENT = "event";
    public static final String ACTION_RECORD = "record";
    public static final String ACTION_ACCOUNT_LOGIN = "accountlogin";

    private FYGURLManager urlManager;
    private FYGameReportController controller;
    private FYRequestQueue queue;
    private FYDebugger debugger;

    /**
     * Mirrored into the URL manager by setDev.
     */
    private boolean isDev;

    /**
     * Field initializers (timer, timerListener, queueListener) run before this body, so the
     * listeners passed to the queue and the timer here are already non-null.
     */
    private FYGameReport() {

        controller = new FYGameReportController();

        queue = new FYRequestQueue(FLAG, queueListener);
        debugger = FYDebugger.getInstance();
        urlManager = FYGURLManager.getInstance();

        timer.setIntervalSecond(TIMER_DELAY);
        timer.setListener(this.timerListener);
        String versionInfo = "sdk:" + FLAG + ">>version:" + VERSION;
        debugger.logMessage(versionInfo);
        FYLog.i(versionInfo);
        // Ticks the queue once at startup, the same call tickTaskWithAction makes after adding
        // each task.
        queue.tick();

        // Created last; each report method calls it only after its own validation and queuing.
        mCompat = new FYGameReportCompat();
    }

    private static FYGameReport instance;

    /**
     * Lazily builds the single instance on first call and returns the same one afterwards.
     */
    public static FYGameReport getInstance() {
        if (instance == null) {
            instance = new FYGameReport();
        }
        return instance;
    }

    public void doInit() {
    }

    private FYGameReportCompat mCompat;

    /**
     * Requires a non-empty gameVersion, and queues a report only if storage has no activity for
     * that version. A skipped duplicate still counts as status "1" and is still forwarded to
     * mCompat.
     */
    public void activity(FYGActivityInfo info) {
        String method = ACTION_ACTIVITY;
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        if (FYStringUtils.isEmpty(info.getGameVersion())) {
            sendDebugger(method, info.getParams(), "", "gameVersion empty", "", "0");
            logDebugger(method, "gameVersion empty");
            return;
        }

        // 该游戏版本未提交过activity时才上报
        if (!FYGStorage.getInstance().isActivity(info.getGameVersion())) {
            HashMap<String, String> params = controller.getActivityParams(info);
            tickTaskWithAction(ACTION_ACTIVITY, params);
        }

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.activity(info);
    }

    /**
     * Requires a non-empty userId and queues only when storage says that user has no created
     * account. As with activity, a skipped duplicate is still logged as success and forwarded.
     */
    public void user(FYGUserInfo info) {
        String method = ACTION_USER;
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        if (FYStringUtils.isEmpty(info.getUserId())) {
            sendDebugger(method, info.getParams(), "", "userId empty", "", "0");
            logDebugger(method, "userId empty");
            return;
        }

        // 该用户未创建过账号时才上报
        if (!FYGStorage.getInstance().isCreateAccount(info.getUserId())) {
            HashMap<String, String> params = controller.getUserParams(info);
            tickTaskWithAction(ACTION_USER, params);
        }

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.user(info);
    }

    //创建角色
    public void createRole(FYGRoleInfo info) {
        // Needs both roleId and serverId. The duplicate check is keyed on roleId alone, so a role
        // reusing an id on another server is also skipped.
        String method = ACTION_CREATE_ROLE;
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(method, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(method, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(method, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(method, "serverId empty");
            return;
        }

        //判断当前create_role是否已提交，如果提交，不在统计
        if (!FYGStorage.getInstance().isCreateRole(info.getRoleId())) {
            HashMap<String, String> params = controller.getCreateRoleParams(info);

            // Posts to the shared player endpoint; the queue listener's getMethod can only tell
            // create from update through an update entry in these params.
            tickTaskWithAction(ACTION_PLAYER, params);
        }


        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.createRole(info);
    }

    //更新角色信息
    public void updateRole(FYGRoleInfo info) {
        // Same checks as createRole but with no duplicate check, so every valid call queues a
        // player request.
        String method = ACTION_UPDATE_ROLE;
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(method, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(method, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(method, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(method, "serverId empty");
            return;
        }

        HashMap<String, String> params = controller.getUpdateRoleParams(info);

        tickTaskWithAction(ACTION_PLAYER, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.updateRole(info);
    }

    //登陆
    public void login(FYGLoginInfo info) {
        // Only a login that passes the roleId and serverId checks becomes the stored session used
        // by the timer and by logout.
        String method = ACTION_LOGIN;
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(method, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(method, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(method, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(method, "serverId empty");
            return;
        }

        HashMap<String, String> params = controller.getLoginParams(info);
        tickTaskWithAction(ACTION_LOGIN, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        // A second login replaces the stored info and calls start again without a logout in
        // between. Storing happens only after the report is queued.
        loginInfo = info;
        timer.start();

        mCompat.login(info);
    }

    /**
     * Does nothing unless a login has passed validation since the last logout. It then reports a
     * logout built from that login info, using the login endpoint, and ends the online-time reports.
     */
    public void logout() {
        if (loginInfo == null) {
            return;
        }

        String method = "logout";
        HashMap<String, String> params = controller.getLogoutParams(loginInfo);
        tickTaskWithAction(ACTION_LOGIN, params);

        sendDebugger(method, "", "", "", "", "1");
        logDebugger(method, "");

        // Called before loginInfo is cleared. Clearing it makes a repeat logout return at the
        // first check and makes any later timer tick return early.
        mCompat.logout();
        loginInfo = null;
        timer.stop();
    }

    //账号登陆
    public void accountLogin(FYGAccountLoginInfo info) {
        // Only null is rejected; no field is checked here. The debugger method name is
        // "accountLogin", while the endpoint is "accountlogin".
        String method = "accountLogin";
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        HashMap<String, String> params = controller.getAccountLoginParams(info);
        tickTaskWithAction(ACTION_ACCOUNT_LOGIN, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.accountLogin(info);
    }

    public void record(FYGRecordInfo info) {
        // Nine fields are required and checked in order, and the first empty one ends the call
        // with its name as the message. Level and vipLevel are optional.
        String method = "record";
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(method, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(method, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(method, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(method, "serverId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getMission())) {
            sendDebugger(method, info.getParams(), "", "mission empty", "", "0");
            logDebugger(method, "mission empty");
            return;
        }

        if (FYStringUtils.isEmpty(info.getItem())) {
            sendDebugger(method, info.getParams(), "", "item empty", "", "0");
            logDebugger(method, "item empty");
            return;
        }

        if (FYStringUtils.isEmpty(info.getItemNum())) {
            sendDebugger(method, info.getParams(), "", "itemNum empty", "", "0");
            logDebugger(method, "itemNum empty");
            return;
        }

        if (FYStringUtils.isEmpty(info.getItemRemain())) {
            sendDebugger(method, info.getParams(), "", "itemRemain empty", "", "0");
            logDebugger(method, "itemRemain empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getCurrency())) {
            sendDebugger(method, info.getParams(), "", "currency empty", "", "0");
            logDebugger(method, "currency empty");
            return;
        }

        if (FYStringUtils.isEmpty(info.getCurrencyNum())) {
            sendDebugger(method, info.getParams(), "", "currencyNum empty", "", "0");
            logDebugger(method, "currencyNum empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getCurrencyRemain())) {
            sendDebugger(method, info.getParams(), "", "currencyRemain empty", "", "0");
            logDebugger(method, "currencyRemain empty");
            return;
        }

        HashMap<String, String> params = controller.getRecordParams(info);
        tickTaskWithAction(ACTION_RECORD, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.record(info);
    }


    public void mission(FYGMissionInfo info) {
        // Requires roleId, serverId, mission and status; level and the first-pass, first-fail and
        // first-enter flags are not checked.
        String method = "mission";
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(method, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(method, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(method, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(method, "serverId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getMission())) {
            sendDebugger(method, info.getParams(), "", "mission empty", "", "0");
            logDebugger(method, "mission empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getStatus())) {
            sendDebugger(method, info.getParams(), "", "status empty", "", "0");
            logDebugger(method, "status empty");
            return;
        }

        HashMap<String, String> params = controller.getMissionParams(info);
        tickTaskWithAction(ACTION_MISSION, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.mission(info);
    }

    //上报支付
    public void pay(FYGPayInfo info) {
        // Only null is rejected; amount, orderId and the other fields go to the controller
        // unchecked.
        String method = "pay";
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }

        HashMap<String, String> params = controller.getPayParams(info);
        tickTaskWithAction(ACTION_PAY, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.pay(info);
    }

    //事件
    public void event(FYGEventInfo info) {
        // Event, key and value are required; roleId and serverId are optional.
        String method = "event";
        if (info == null) {
            sendDebugger(method, "", "", "info null", "", "0");
            logDebugger(method, "info null");
            return;
        }
        if (FYStringUtils.isEmpty(info.getEvent())) {
            sendDebugger(method, info.getParams(), "", "event empty", "", "0");
            logDebugger(method, "event empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getKey())) {
            sendDebugger(method, info.getParams(), "", "key empty", "", "0");
            logDebugger(method, "key empty");
            return;
        }

        if (FYStringUtils.isEmpty(info.getValue())) {
            sendDebugger(method, info.getParams(), "", "value empty", "", "0");
            logDebugger(method, "value empty");
            return;
        }

        HashMap<String, String> params = controller.getEventParams(info);
        tickTaskWithAction(ACTION_EVENT, params);

        sendDebugger(method, info.getParams(), "", "", "", "1");
        logDebugger(method, "");

        mCompat.event(info);
    }

//    生命周期.

    private boolean mIsBackground = false;

    public void onStart() {
        mIsBackground = false;
    }

    public void onStop() {
        mIsBackground = true;
    }


    /**
     * Always returns "". A key missing from the JSON becomes "" through optString, so it then
     * fails the target method's empty checks. For example, "login" with {"roleId":"7"} gives
     * serverId "", and login logs "serverId empty".
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(funcName)) {
            logDebugger("bridgeCallFunc", "funcName empty");
            return "";
        }
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson empty");
            return "";
        }
        JSONObject info;
        // A null result from the parser is treated as malformed JSON.
        if ((info = FYJSONUtils.jsonToJSONObject(infoJson)) == null) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson format error");
            return "";
        }

        logDebugger("bridgeCallFunc", "funcName:" + funcName);

        if (ACTION_ACTIVITY.equals(funcName)) {
            FYGActivityInfo activityInfo = new FYGActivityInfo();
            activityInfo.setGameVersion(info.optString("gameVersion", ""));
            getInstance().activity(activityInfo);
        } else if (ACTION_USER.equals(funcName)) {
            FYGUserInfo userInfo = new FYGUserInfo();
            userInfo.setUserId(info.optString("userId", ""));
            userInfo.setUsername(info.optString("username", ""));
            getInstance().user(userInfo);
        } else if (ACTION_CREATE_ROLE.equals(funcName)) {
            FYGRoleInfo roleInfo = new FYGRoleInfo();
            roleInfo.setRoleId(info.optString("roleId", ""));
            roleInfo.setRoleName(info.optString("roleName", ""));
            roleInfo.setServerId(info.optString("serverId", ""));
            roleInfo.setUserId(info.optString("userId", ""));
            roleInfo.setLevel(info.optString("level", ""));
            getInstance().createRole(roleInfo);
        } else if (ACTION_UPDATE_ROLE.equals(funcName)) {
            FYGRoleInfo roleInfo = new FYGRoleInfo();
            roleInfo.setRoleId(info.optString("roleId", ""));
            roleInfo.setRoleName(info.optString("roleName", ""));
            roleInfo.setServerId(info.optString("serverId", ""));
            roleInfo.setUserId(info.optString("userId", ""));
            roleInfo.setLevel(info.optString("level", ""));
            getInstance().updateRole(roleInfo);
        } else if (ACTION_LOGIN.equals(funcName)) {
            FYGLoginInfo loginInfo = new FYGLoginInfo();
            loginInfo.setRoleId(info.optString("roleId", ""));
            loginInfo.setServerId(info.optString("serverId", ""));
            loginInfo.setUserId(info.optString("userId", ""));
            getInstance().login(loginInfo);
        } else if ("accountLogin".equals(funcName)) {
            FYGAccountLoginInfo accountLoginInfo = new FYGAccountLoginInfo();
            accountLoginInfo.setUserId(info.optString("userId", ""));
            getInstance().accountLogin(accountLoginInfo);
        } else if (ACTION_RECORD.equals(funcName)) {
            FYGRecordInfo recordInfo = new FYGRecordInfo();
            recordInfo.setRoleId(info.optString("roleId", ""));
            recordInfo.setServerId(info.optString("serverId", ""));
            recordInfo.setMission(info.optString("mission", ""));
            recordInfo.setItem(info.optString("item", ""));
            recordInfo.setItemNum(info.optString("itemNum", ""));
            recordInfo.setItemRemain(info.optString("itemRemain", ""));
            recordInfo.setCurrency(info.optString("currency", ""));
            recordInfo.setCurrencyNum(info.optString("currencyNum", ""));
            recordInfo.setCurrencyRemain(info.optString("currencyRemain", ""));
            recordInfo.setLevel(info.optString("level", ""));
            recordInfo.setVipLevel(info.optString("vipLevel", ""));
            getInstance().record(recordInfo);
        } else if (ACTION_MISSION.equals(funcName)) {
            FYGMissionInfo missionInfo = new FYGMissionInfo();
            missionInfo.setRoleId(info.optString("roleId", ""));
            missionInfo.setServerId(info.optString("serverId", ""));
            missionInfo.setMission(info.optString("mission", ""));
            missionInfo.setStatus(info.optString("status", ""));
            missionInfo.setLevel(info.optString("level", ""));
            missionInfo.setFirstpass(info.optString("firstpass", ""));
            missionInfo.setFirstfail(info.optString("firstfail", ""));
            missionInfo.setFirstenter(info.optString("firstenter", ""));
            getInstance().mission(missionInfo);
        } else if (ACTION_PAY.equals(funcName)) {
            FYGPayInfo payInfo = new FYGPayInfo();
            payInfo.setProductId(info.optString("productId", ""));
            payInfo.setProductName(info.optString("productName", ""));
            payInfo.setServerId(info.optString("serverId", ""));
            payInfo.setRoleId(info.optString("roleId", ""));
            payInfo.setRoleName(info.optString("roleName", ""));
            payInfo.setRoleLevel(info.optString("roleLevel", ""));
            payInfo.setUserId(info.optString("userId", ""));
            payInfo.setUsername(info.optString("username", ""));
            payInfo.setPlatform(info.optString("platform", ""));
            payInfo.setAmount(info.optString("amount", ""));
            payInfo.setGetGold(info.optString("getGold", ""));
            payInfo.setOrderId(info.optString("orderId", ""));
            payInfo.setVipLevel(info.optString("vipLevel", ""));
            payInfo.setSandbox(info.optString("sandbox", ""));
            payInfo.setIapType(info.optString("iapType", ""));
            payInfo.setCoinType(info.optString("coinType", ""));
            payInfo.setPublishCompany(info.optString("publishCompany", ""));
            getInstance().pay(payInfo);
        } else if (ACTION_EVENT.equals(funcName)) {
            FYGEventInfo eventInfo = new FYGEventInfo();
            eventInfo.setEvent(info.optString("event", ""));
            eventInfo.setKey(info.optString("key", ""));
            eventInfo.setValue(info.optString("value", ""));
            eventInfo.setRoleId(info.optString("roleId", ""));
            eventInfo.setServerId(info.optString("serverId", ""));
            getInstance().event(eventInfo);
        } else if ("logout".equals(funcName)) {

            getInstance().logout();
        } else {
            logDebugger("bridgeCallFunc", "func not exist:" + funcName);
        }

        return "";
    }

    //************************************************************timer***********************************************************************************
    public static final int TIMER_DELAY = 300; //计时器时间间隔（秒）

    private FYTimer timer = new FYTimer();
    private FYTimer.FYTimerListener timerListener = new FYTimer.FYTimerListener() {
        @Override
        public void onFinish() {

        }

        @Override
        public void onTick() {
            if (loginInfo == null) {
                return;
            }

            if (mIsBackground) {
                return;
            }

            HashMap<String, String> params = controller.getShortLoginParams(loginInfo);

            tickTaskWithAction(ACTION_LOGIN, params);

            logDebugger("login", "在线时长统计");
        }
    };

    /**
     * Silently drops the task, logging only to FYLog, when the queue, action or params are
     * missing.
     */
    private void tickTaskWithAction(String action, HashMap<String, String> params) {
        if (queue == null) {
            FYLog.d("queue is null");
            return;
        }
        if (FYStringUtils.isEmpty(action)) {
            FYLog.d("action is null");
            return;
        }
        if (params == null) {
            FYLog.d("params is null");
            return;
        }

        String uuid = FYStringUtils.getRandomUUID();
        // The URL is the base URL followed directly by the action. getMethod later recovers the
        // action as the last "/"-separated segment, which only matches when the base URL ends with
        // "/".
        String url = urlManager.baseUrl() + action;
        // The signature is computed over the params before "sign" is added, so it does not cover
        // itself. Adding it changes the caller's map, which the task then carries.
        String request_sign = FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        params.put("sign", request_sign);
        // Each task gets a fresh random UUID as its id.
        FYRequestQueueTask task = new FYRequestQueueTask(uuid, url, params);
        queue.addTask(task);

        queue.tick();
    }

    //debugger
    private void sendDebugger(String method, String params, String url, String message, String response, String status) {

        FYDebuggerInfo info = new FYDebuggerInfo();
        info.setSdk(SDK_NAME);
        info.setMethod(method);
        info.setVersion(VERSION);
        info.setParams(params);
        info.setUrl(url);
        info.setMessage(message);
        info.setResponse(response);
        info.setStatus(status);
        debugger.send(info);
    }

    /**
     * Writes the same method and message both to the debugger log and to FYLog.
     */
    private void logDebugger(String method, String message) {

        FYDebuggerLogInfo info = new FYDebuggerLogInfo();
        info.setSdk(SDK_NAME);
        info.setMethod(method);
        info.setMessage(message);
        debugger.log(info);
        String debugInfo = "#sdk:" + SDK_NAME + ">>method:" + method + ">>message:" + message;
        FYLog.d(debugInfo);
    }

    // 由请求地址的最后一段得到方法名，player请求按update参数区分创建和更新角色
    private String getMethod(String url, Map params) {
        if (FYStringUtils.isEmpty(url)) {
            return "";
        }
        String method = "";
        // Split on "/" drops trailing empty strings, so "a/b/login" and "a/b/login/" both give
        // "login".
        String[] segments = url.split("\\/");
        if (segments != null && segments.length > 0) {
            method = segments[segments.length - 1];
        }
        // For example, an update of "0" gives createRole, any other non-null value gives
        // updateRole, and without the key the method stays "player".
        if ("player".equals(method) && params != null) {
            String update = (String) params.get("update");
            if (update != null) {
                if ("0".equals(update)) {
                    method = ACTION_CREATE_ROLE;
                } else {
                    method = ACTION_UPDATE_ROLE;
                }
            }
        }

        return method;
    }

    public boolean isDev() {
        return isDev;
    }

    /**
     * Keeps the URL manager's flag in step with this one.
     */
    public void setDev(boolean dev) {
        isDev = dev;
        FYGURLManager.getInstance().setDev(dev);
    }

    /**
     * Non-null only between a validated login and the next logout; the timer tick and logout both
     * depend on it.
     */
    private FYGLoginInfo loginInfo;

    private FYRequestQueue.FYRequestQueueListener queueListener = new FYRequestQueue.FYRequestQueueListener() {
        @Override
        public void response(boolean isSuccess, String result, Map info, FYRequestQueueTask task) {
            // Transport failures and bodies that do not parse as JSON are dropped without any
            // debugger record.
            if (!isSuccess) {
                return;
            }

            JSONObject data = FYJSONUtils.jsonToJSONObject(result);
            if (data == null) {
                return;
            }
            String status = data.optString("status", "");
            String message = data.optString("message", "");
            JSONObject respData = data.optJSONObject("data");
            //如果服务器返回成功
            if ("success".equals(status)) {
                if (respData != null) {
                    // optString passes "" to storage when the reply has data but no
                    // child_channel_id.
                    String child_channel_id = respData.optString("child_channel_id", "");
                    FYGStorage.getInstance().saveChildChannelId(child_channel_id);
                }
            } else {
                // If the method cannot be derived (empty URL), the failure is not reported.
                String method = getMethod(task.getUrl(), task.getParams());
                if (!FYStringUtils.isEmpty(method)) {
                    // Rebuilds the full request as a query string, so the debugger record shows
                    // exactly what was sent, including the sign.
                    String url = task.getUrl() + "?" + FYURLUtils.mapToURLParam(task.getParams());
                    sendDebugger(method, "", url, message, result, "0");
                    logDebugger(method, message);
                }
            }
        }
    };
}
