/*
 * Singleton entry point for a service feature. doInit checks its input, stores the listener in
 * FYServiceListenerHolder, and POSTs a signed request. It turns the reply into an FYSResponse with
 * a "hint" data value of "1" or "0" and delivers it through the stored listener. showService
 * copies FYServiceInfo into a Bundle and starts FYServiceActivity on top of the current activity.
 * The bridge methods accept JSON strings, build the info objects, and route to these two calls.
 * Each public call reports to FYDebugger through sendDebugger and logDebugger.
 */
package com.brivania.service;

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
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.listener.FYServiceBridgeCallback;
import com.brivania.service.listener.FYServiceCallback;
import com.brivania.service.listener.FYServiceListenerHolder;
import com.brivania.service.manager.FYSUrlManager;
import com.brivania.service.model.FYSInitInfo;
import com.brivania.service.model.FYSResponse;
import com.brivania.service.model.FYServiceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYService {

    /**
     * VERSION and SDK_NAME tag every debugger record and log line written by this class.
     */
    public static final String VERSION = "1.1.0";
    public static final String SDK_NAME = "FYService";

    /**
     * A single POST client, shared by all doInit calls on the singleton.
     */
    private FYVolley volley = new FYVolley(FYVolley.POST);
    private static FYService fyService = null;
    private FYServiceCallback listener;
    /**
     * setDev pushes the flag to FYSUrlManager, and doInit applies it again before building its
     * URL.
     */
    private boolean isDev = false;
    private FYDebugger debugger;

    /**
     * Runs once, on the first getInstance call, and logs the SDK name and version both to the
     * debugger and to FYLog.
     */
    private FYService() {
        debugger=FYDebugger.getInstance();
        String msg = "sdk:" + SDK_NAME + ">>version:" + VERSION;
        debugger.logMessage(msg);
        FYLog.i(msg);
    }

    public static FYService getInstance() {
        if (fyService == null) {
            fyService = new FYService();
        }
        return fyService;
    }

    /**
     * Rejects a null info or a null listener with a debugger status of "0" and no callback.
     * Otherwise it returns right after queuing the request, and the result arrives later through
     * the listener.
     */
    public void doInit(FYSInitInfo info, FYServiceCallback listener) {
        String method="doInit";
        String infoStr="";
        //if info null
        if(info == null){
            sendDebugger(method,infoStr,"","info null","","0");
            logDebugger(method,"info null");
            return;
        }
        infoStr=info.getParams();
        //if listener null
        if(listener == null){
            sendDebugger(method,infoStr,"","listener null","","0");
            logDebugger(method,"listener null");
            return;
        }
        FYSUrlManager.getInstance().setDev(isDev);
        //save listener
        FYServiceListenerHolder.getInstence().setListener(listener);
        final String url=FYSUrlManager.getInstance().configUrl()+"v1/csclient/isShowRedPoint";
        final HashMap<String, String> param = new HashMap<>();
        param.put("app_id",FYCoreConfigManager.getInstance().FY_GAME_APPID);
        param.put("login_type","4");
        param.put("pid",FYStringUtils.clearNull(info.getRoleId()));
        // The signature is computed over app_id, login_type and pid before "sign" is added, so the
        // sign value is not part of its own input.
        String sign=FYSignUtils.sign(param,FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        param.put("sign",sign);

        volley.request(url, param, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String result, Map httpInfo) {
                FYSResponse resp=new FYSResponse();
                // Parsed before the connected check, so a null result or non-JSON text sends the
                // else branch below.
                JSONObject json = FYJSONUtils.jsonToJSONObject(result);
                if(connected && json != null){
                    if (!FYStringUtils.isEmpty(result)){
                        String code = json.optString("code","");
                        // optString turns a numeric code into text: {"code":0,"message":"ok"}
                        // gives "0", and so SUCCESS with hint "1" and message "ok". Any other
                        // code, or a missing one, gives FAILURE with hint "0".
                        if ("0".equals(code)) {
                            resp.setDataValue("hint","1");
                            resp.setStatus(FYSResponse.SUCCESS);
                            resp.setMessage(json.optString("message",""));
                            FYServiceListenerHolder.getInstence().getListener().initCallback(resp);
                        } else {
                            resp.setDataValue("hint","0");
                            resp.setStatus(FYSResponse.FAILURE);
                            resp.setMessage(json.optString("message",""));
                            FYServiceListenerHolder.getInstence().getListener().initCallback(resp);
                        }
                    }
                }else{
                    // Not connected, or an empty or non-JSON body. No message is set here, so
                    // getMessage falls back to the failure text.
                    resp.setDataValue("hint","0");
                    resp.setStatus(FYSResponse.FAILURE);
                    FYServiceListenerHolder.getInstence().getListener().initCallback(resp);
                }
            }
        });
        // Status "1" is recorded as soon as the request is queued, before any reply arrives, so it
        // reflects accepted input rather than a server result.
        sendDebugger(method,infoStr,"","","","1");
        logDebugger(method,"");
    }

    /**
     * Needs no listener and makes no network call. uid and uuid both receive the user id, and
     * serverName is not copied into the Bundle.
     */
    public void showService(FYServiceInfo info) {
        String method="showService";
        String infoStr="";
        //if info null
        if(info == null){
            sendDebugger(method,infoStr,"","info null","","0");
            logDebugger(method,"info null");
            return;
        }
        infoStr=info.getParams();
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

        // The Intent is built on the current top activity, which also starts it, so the page opens
        // on top of whatever screen is showing.
        Intent intent = new Intent(getActivity(), FYServiceActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        sendDebugger(method,infoStr,"","","","1");
        logDebugger(method,"");
    }

    /**
     * Every caller here passes url and response as "", and status is "0" for rejected input or "1"
     * for accepted input.
     */
    private void sendDebugger(String method,String params,String url,String message,String response,String status){
        FYDebuggerInfo info=new FYDebuggerInfo();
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
     * Sends the message to the debugger and also to FYLog at debug level with the SDK name and
     * method.
     */
    private void logDebugger(String method,String message){
        FYDebuggerLogInfo info=new FYDebuggerLogInfo();
        info.setSdk(SDK_NAME);
        info.setMethod(method);
        info.setMessage(message);
        debugger.log(info);
        String msg="#sdk:"+ SDK_NAME+">>method:"+method+">>message:"+message;
        FYLog.d(msg);
    }

    /**
     * Always returns "". When the input is valid, the result comes later through bridgeCallback
     * under the key "FYSInitCallback", as resp.toJSON(). Missing JSON keys become "" in the
     * FYSInitInfo.
     */
    public String bridgeDoInit(String infoJson, final FYServiceBridgeCallback bridgeCallback) {
        if(bridgeCallback == null){
            logDebugger("bridgeDoInit","bridgeCallback null");
            return "";
        }

        if(FYStringUtils.isEmpty(infoJson)){
            logDebugger("bridgeDoInit","infoJson empty");
            return "";
        }
        JSONObject infoObj = FYJSONUtils.jsonToJSONObject(infoJson);
        if(infoObj == null){
            logDebugger("bridgeDoInit","infoJson format error");
            return "";
        }
        FYSInitInfo initInfo=new FYSInitInfo();

        initInfo.setUserId(infoObj.optString("userId",""));
        initInfo.setServerId(infoObj.optString("serverId",""));
        initInfo.setRoleId(infoObj.optString("roleId",""));
        initInfo.setGameVersion(infoObj.optString("gameVersion",""));
        initInfo.setExtra(infoObj.optString("extra",""));

        doInit(initInfo, new FYServiceCallback() {
            @Override
            public void initCallback(FYSResponse resp) {
                bridgeCallback.callback("FYSInitCallback",resp.toJSON());
            }
        });
        return "";
    }

    /**
     * Always returns "". An empty name, empty JSON or unparseable JSON is only logged and nothing
     * else runs.
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        if(FYStringUtils.isEmpty(funcName)){
            logDebugger("bridgeCallFunc","funcName empty");
            return "";
        }
        //if info empty
        if(FYStringUtils.isEmpty(infoJson)){
            logDebugger("bridgeCallFunc","funcName:"+funcName+">>infoJson empty");
            return "";
        }

        JSONObject infoObj=FYJSONUtils.jsonToJSONObject(infoJson);
        if(infoObj == null){
            logDebugger("bridgeCallFunc","funcName:"+funcName+">>infoJson format error");
            return "";
        }

        // doInit needs a callback, so it is not run from here and is only logged; bridgeDoInit is
        // the route for it.
        if("doInit".equals(funcName)){
            logDebugger("bridgeCallFunc","funcName:"+funcName+">>use bridgeDoInit");
        }else if("showService".equals(funcName)){
            FYServiceInfo info=new FYServiceInfo();
            info.setVipLevel(infoObj.optString("vipLevel",""));
            info.setRoleName(infoObj.optString("roleName",""));
            info.setUserId(infoObj.optString("userId",""));
            info.setServerId(infoObj.optString("serverId",""));
            info.setRoleLevel(infoObj.optString("roleLevel",""));
            info.setRoleId(infoObj.optString("roleId",""));
            info.setGameVersion(infoObj.optString("gameVersion",""));
            info.setExtra(infoObj.optString("extra",""));
            info.setServerName(infoObj.optString("serverName",""));
            showService(info);
        }else{
            logDebugger("bridgeCallFunc","func not exist:"+funcName);
        }
        return "";
    }

    /**
     * Looked up on each call, so it follows whichever activity FYAPP reports as top at that
     * moment.
     */
    private Activity getActivity() {
        return FYAPP.getInstance().getTopActivity();
    }

    public boolean isDev() {
        return isDev;
    }

    /**
     * Updates the local flag and FYSUrlManager together, so URLs built outside doInit also use the
     * chosen environment.
     */
    public void setDev(boolean dev) {
        isDev = dev;
        FYSUrlManager.getInstance().setDev(dev);
    }
}
