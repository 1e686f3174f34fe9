/*
 * Provides the questionnaire feature through one lazily created shared instance: it validates
 * caller data, asks a server whether a questionnaire hint should show, and opens a web activity
 * that displays the questionnaire. doInit checks the required ids, stores the caller's callback in
 * a shared holder, signs the request parameters with the app key, and reports the parsed result
 * through that holder. showQuestion checks its own required fields and hands them to
 * FYQuestionnaireActivity in a Bundle. The bridge methods take JSON strings, build the same info
 * objects, route into doInit or showQuestion, and return an empty string on every path.
 */
package com.brivania.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.question.activity.FYQuestionnaireActivity;
import com.brivania.question.listener.FYQuestionBridgeCallback;
import com.brivania.question.listener.FYQuestionCallback;
import com.brivania.question.listener.FYQuestionListenerHolder;
import com.brivania.question.manager.FYQUrlManager;
import com.brivania.question.model.FYQInitInfo;
import com.brivania.question.model.FYQResponse;
import com.brivania.question.model.FYQuestionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYQuestion {

    public static final String SDK_NAME = "FYQuestion";
    public static final String VERSION = "1.1.0";

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static FYQuestion fyQuestion;
    private FYQuestionCallback listener;
    /**
     * One POST client, reused for every doInit request.
     */
    private FYVolley volley = new FYVolley(FYVolley.POST);

    private FYDebugger debugger = FYDebugger.getInstance();
    /**
     * False until setDev is called; doInit copies it into the URL manager on every call.
     */
    private boolean isDev;

    /**
     * Runs once, when getInstance first creates the instance, and logs a line such as
     * "sdk:FYQuestion>>version:1.1.0".
     */
    private FYQuestion() {
        String debugMessage = "sdk:" + SDK_NAME + ">>version:" + VERSION;
        debugger.logMessage(debugMessage);
        FYLog.i(debugMessage);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FYQuestion getInstance() {
        if (fyQuestion == null) {
            fyQuestion = new FYQuestion();
        }
        return fyQuestion;
    }

    /**
     * 初始化
     *
     * @param info     {@link FYQInitInfo}
     * @param listener {@link FYQuestionCallback}
     */
    public void doInit(FYQInitInfo info, FYQuestionCallback listener) {
        // Checks run in this order: info, listener, roleId, serverId, userId. The first failure
        // sends a debugger record with status "0" and returns, so the listener is never called for
        // rejected input.
        String methodName = "doInit";
        if (info == null) {
            sendDebugger(methodName, "", "", "info null", "", "0");
            logDebugger(methodName, "info null");
            return;
        }
        if (listener == null) {
            sendDebugger(methodName, info.getParams(), "", "listener null", "", "0");
            logDebugger(methodName, "listener null");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(methodName, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(methodName, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(methodName, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(methodName, "serverId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getUserId())) {
            sendDebugger(methodName, info.getParams(), "", "userId empty", "", "0");
            logDebugger(methodName, "userId empty");
            return;
        }

        // Every init sets the URL manager to this SDK's dev flag.
        FYQUrlManager.getInstance().setDev(isDev);
        // The callback is kept in the shared holder, not in a field. The response handler reads it
        // back from the holder, so a second doInit made before the first response arrives changes
        // which callback receives that response.
        FYQuestionListenerHolder.getInstence().setListener(listener);

        // The endpoint name is appended directly to configUrl; no separator is added here.
        String buttonUrl = FYQUrlManager.getInstance().configUrl() + "showButton";

        // The sign is computed over this map before "sign" itself is added, so it is not part of
        // its own input. roleId, channel and userId pass through clearNull, while app_id and
        // serverId go in as they are.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        map.put("sid", info.getServerId());
        map.put("pid", FYStringUtils.clearNull(info.getRoleId()));
        map.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
        map.put("uid", FYStringUtils.clearNull(info.getUserId()));
        String sign = FYSignUtils.sign(map, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        map.put("sign", sign);

        volley.request(buttonUrl, map, new FYVolley.FYVolleyResponse() {

            @Override
            public void onResponse(boolean status, String response, Map header) {
                // The hint is "1" only when the request succeeds, the body parses, code is "0",
                // data is an object and is_show is "1". For example,
                // {"code":"0","data":{"is_show":"1"}} gives SUCCESS with hint "1", and
                // {"code":"0","data":{"is_show":"0"}} gives SUCCESS with hint "0".
                FYQResponse qResponse = new FYQResponse();
                JSONObject object = FYJSONUtils.jsonToJSONObject(response);
                if (status && object != null) {
                    if (!FYStringUtils.isEmpty(response)) {
                        // optString turns a numeric 0 into "0", so code 0 and code "0" are both
                        // accepted. A missing code becomes "" and falls into the failure branch.
                        String code = object.optString("code", "");
                        if ("0".equals(code)) {
                            JSONObject dataInfo = object.optJSONObject("data");
                            if (dataInfo != null) {
                                String is_show = dataInfo.optString("is_show", "");
                                if ("1".equals(is_show)) {
                                    qResponse.setDataValue("hint", "1");
                                } else {
                                    qResponse.setDataValue("hint", "0");
                                }
                                qResponse.setStatus(FYQResponse.SUCCESS);
                                qResponse.setMessage(object.optString("message", ""));
                                FYQuestionListenerHolder.getInstence().getListener().initCallback(qResponse);
                            } else {
                                qResponse.setDataValue("hint", "0");
                                qResponse.setStatus(FYQResponse.FAILURE);
                                qResponse.setMessage(object.optString("message", ""));
                                FYQuestionListenerHolder.getInstence().getListener().initCallback(qResponse);
                            }
                        } else {
                            // Any code other than "0" is a FAILURE that still carries the server's
                            // message.
                            qResponse.setDataValue("hint", "0");
                            qResponse.setStatus(FYQResponse.FAILURE);
                            qResponse.setMessage(object.optString("message", ""));
                            FYQuestionListenerHolder.getInstence().getListener().initCallback(qResponse);
                        }

                    }
                } else {
                    // On a failed request, or an empty or non-JSON body, no message is set,
                    // unlike the other -1 branches.
                    qResponse.setDataValue("hint", "0");
                    qResponse.setStatus(FYQResponse.FAILURE);
                    FYQuestionListenerHolder.getInstence().getListener().initCallback(qResponse);

                }
            }
        });

        // Status "1" here means the input passed validation and the request was issued; it does
        // not depend on the server's answer.
        sendDebugger(methodName, info.getParams(), "", "", "", "1");
        logDebugger(methodName, "");

    }

    /**
     * 显示问卷
     *
     * @param activity {@link Activity}
     * @param info     {@link FYQuestionInfo}
     */
    public void showQuestion(Activity activity, FYQuestionInfo info) {
        // Checks run in this order: roleId, roleName, roleLevel, serverId, userId, vipLevel.
        // gameVersion and extra are not checked and are passed on as they are.
        String methodName = "showQuestion";
        if (info == null) {
            sendDebugger(methodName, "", "", "info null", "", "0");
            logDebugger(methodName, "info null");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleId())) {
            sendDebugger(methodName, info.getParams(), "", "roleId empty", "", "0");
            logDebugger(methodName, "roleId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleName())) {
            sendDebugger(methodName, info.getParams(), "", "roleName empty", "", "0");
            logDebugger(methodName, "roleName empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getRoleLevel())) {
            sendDebugger(methodName, info.getParams(), "", "roleLevel empty", "", "0");
            logDebugger(methodName, "roleLevel empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getServerId())) {
            sendDebugger(methodName, info.getParams(), "", "serverId empty", "", "0");
            logDebugger(methodName, "serverId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getUserId())) {
            sendDebugger(methodName, info.getParams(), "", "userId empty", "", "0");
            logDebugger(methodName, "userId empty");
            return;
        }
        if (FYStringUtils.isEmpty(info.getVipLevel())) {
            sendDebugger(methodName, info.getParams(), "", "vipLevel empty", "", "0");
            logDebugger(methodName, "vipLevel empty");
            return;
        }

        // These keys must match the ones FYQuestionnaireActivity.initData reads. uid and uuid both
        // carry the userId.
        Bundle bundle = new Bundle();
        bundle.putString("serverId", info.getServerId());
        bundle.putString("uid", info.getUserId());
        bundle.putString("uuid", info.getUserId());
        bundle.putString("roleName", info.getRoleName());
        bundle.putString("roleId", info.getRoleId());
        bundle.putString("gameVersion", info.getGameVersion());
        bundle.putString("roleLevel", info.getRoleLevel());
        bundle.putString("vipLevel", info.getVipLevel());
        bundle.putString("extra", info.getExtra());

        // The activity parameter is used as the launching context without a null check.
        Intent intent = new Intent(activity, FYQuestionnaireActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        sendDebugger(methodName, info.getParams(), "", "", "", "1");
        logDebugger(methodName, "");

    }

    /**
     * Builds one structured debugger record. Status is "0" for rejected input and "1" for an
     * accepted call; every caller here passes empty url and response values.
     */
    private void sendDebugger(String method, String params, String url, String message, String response, String status) {
        FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
        debuggerInfo.setSdk(SDK_NAME);
        debuggerInfo.setMethod(method);
        debuggerInfo.setVersion(VERSION);
        debuggerInfo.setParams(params);
        debuggerInfo.setUrl(url);
        debuggerInfo.setMessage(message);
        debuggerInfo.setResponse(response);
        debuggerInfo.setStatus(status);
        debugger.send(debuggerInfo);
    }

    /**
     * Writes to the debugger log and to FYLog, e.g. "sdk:FYQuestion>>method:doInit>>message:roleId
     * empty". A successful call logs an empty message.
     */
    private void logDebugger(String method, String message) {
        FYDebuggerLogInfo log = new FYDebuggerLogInfo();
        log.setSdk(SDK_NAME);
        log.setMethod(method);
        log.setMessage(message);
        debugger.log(log);

        String debugMessage = "sdk:" + SDK_NAME + ">>method:" + method + ">>message:" + message;
        FYLog.d(debugMessage);
    }

    /**
     * 桥接init方法
     *
     * @param infoJson       infoJson
     * @param bridgeCallback {@link FYQuestionBridgeCallback}
     * @return 空字符串
     */
    public String bridgeDoInit(String infoJson, final FYQuestionBridgeCallback bridgeCallback) {
        // Failures here are only logged. No debugger record is sent and bridgeCallback is not
        // called.
        if (bridgeCallback == null) {
            logDebugger("bridgeDoInit", "bridgeCallback null");
            return "";
        }
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeDoInit", "infoJson empty");
            return "";
        }
        JSONObject object = FYJSONUtils.jsonToJSONObject(infoJson);
        if (object == null) {
            logDebugger("bridgeDoInit", "infoJson format error");
            return "";
        }
        // A missing JSON key becomes "", which doInit's empty checks then reject. gameVersion and
        // extra are copied over but doInit does not send them.
        FYQInitInfo info = new FYQInitInfo();
        info.setUserId(object.optString("userId", ""));
        info.setServerId(object.optString("serverId", ""));
        info.setRoleId(object.optString("roleId", ""));
        info.setGameVersion(object.optString("gameVersion", ""));
        info.setExtra(object.optString("extra", ""));

        // Wraps each init result for the bridge: the callback name "FYQInitCallback" plus the
        // response serialized by toJSON.
        FYQuestionCallback listener = new FYQuestionCallback() {

            @Override
            public void initCallback(FYQResponse response) {
                bridgeCallback.callback("FYQInitCallback", response.toJSON());
            }
        };

        doInit(info, listener);

        return "";
    }

    /**
     * 桥接其他方法
     *
     * @param funcName function name
     * @param infoJson infoJson
     * @return 空字符串
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        // Dispatches on funcName. Only "showQuestion" is executed here; "doInit" is turned away
        // with a log entry because it needs the callback that only bridgeDoInit accepts.
        if (FYStringUtils.isEmpty(funcName)) {
            logDebugger("bridgeCallFunc", "funcName empty");
            return "";
        }
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson empty");
            return "";
        }
        JSONObject object = FYJSONUtils.jsonToJSONObject(infoJson);
        if (object == null) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson format error");
            return "";
        }
        if ("doInit".equals(funcName)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>use bridgeDoInit");
        } else if ("showQuestion".equals(funcName)) {
            // Missing keys default to "", so incomplete JSON is rejected by showQuestion's field
            // checks.
            FYQuestionInfo info = new FYQuestionInfo();
            info.setVipLevel(object.optString("vipLevel", ""));
            info.setRoleName(object.optString("roleName", ""));
            info.setUserId(object.optString("userId", ""));
            info.setServerId(object.optString("serverId", ""));
            info.setRoleLevel(object.optString("roleLevel", ""));
            info.setRoleId(object.optString("roleId", ""));
            info.setGameVersion(object.optString("gameVersion", ""));
            info.setExtra(object.optString("extra", ""));
            info.setServerName(object.optString("serverName", ""));
            // The questionnaire is launched from whichever activity FYAPP reports as topmost.
            showQuestion(getActivity(), info);
        } else {
            logDebugger("bridgeCallFunc", "func not exist:" + funcName);
        }

        return "";
    }

    private Activity getActivity() {
        return FYAPP.getInstance().getTopActivity();
    }

    public boolean isDev() {
        return isDev;
    }

    /**
     * Also switches the URL manager, so the URLs used later follow this flag.
     */
    public void setDev(boolean dev) {
        isDev = dev;
        FYQUrlManager.getInstance().setDev(dev);
    }
}
