/*
 * Serves as a lazily created singleton entry point for the customer-service feature. doInit stores
 * the listener in FYServiceListenerHolder and sends a signed request with the app id and role id.
 * It then reports through that stored listener whether a hint should show. showService copies a
 * FYPServiceInfo into intent extras and starts FYPServiceActivity, which reads them back under the
 * same keys. Nothing in showService reads state set by doInit, so either can be called alone.
 */
package com.brivania.platform.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.service.activity.FYPServiceActivity;
import com.brivania.platform.service.listener.FYServiceListener;
import com.brivania.platform.service.listener.FYServiceListenerHolder;
import com.brivania.platform.service.manager.FYSUrlManager;
import com.brivania.platform.service.model.FYPSInitInfo;
import com.brivania.platform.service.model.FYPSResponse;
import com.brivania.platform.service.model.FYPServiceInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FYPService {

    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * more.
     */
    private static FYPService fyService = null;

    /**
     * FYServiceInit and FYServiceSDKName label the log line written when doInit gets a null
     * argument.
     */
    public static final String FYServiceInit = "doInit";

    public static final String FYServiceShow = "FYServiceShow";

    public static final String FYServiceFlag = "FYServiceFlag";

    public static final String FYServiceVersion = "1.0.0";

    public static final String FYServiceSDKName = "FYService";

    private Activity activity;

    private FYServiceListener listener;

    /**
     * A single POST request helper, shared by every doInit call on the singleton.
     */
    private FYVolley volley = new FYVolley(FYVolley.POST);


    public static FYPService getInstance() {
        if (fyService == null) {
            fyService = new FYPService();
        }
        return fyService;
    }

    private FYPService() {
    }
    
    /**
     * Asks the server whether the service hint shows, as FYService.doInit does, and answers
     * through fyServiceInitCallback. A null info or listener is only logged.
     */
    public void doInit(FYPSInitInfo initInfo, final FYServiceListener listener) {
        if (initInfo == null || listener == null) {
            FYLog.d("sdk:" + FYServiceSDKName + ">>method:" + FYServiceInit + ">>message:info or listener null");
            return;
        }
        // The response callback reads the listener from the holder, not from the parameter, so a
        // later doInit call changes which listener an earlier pending response reaches.
        FYServiceListenerHolder.getInstence().setListener(listener);
        HashMap<String, String> param = new HashMap<>();
        param.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        param.put("login_type", "4");
        param.put("pid", initInfo.getRoleId());
        // The signature covers app_id, login_type and pid with the app key, so it must be computed
        // after those three puts and before anything else is added.
        param.put("sign", FYSignUtils.sign(param, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        volley.request(FYSUrlManager.getInstance().configUrl() + "v1/csclient/isShowRedPoint", param, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String result, Map httpInfo) {
                JSONObject json = FYJSONUtils.jsonToJSONObject(result);
                if (connected && json == null) {
                    json = new JSONObject();
                }
                // Code "0" shows the hint; any other code, an empty or non-JSON body, or no
                // connection, hides it.
                boolean show = json != null && "0".equals(json.optString("code", ""));
                // For example, a body {"code":"0","message":"ok"} gives SUCCESS, message "ok" and
                // hint "1", while {"code":"1"} gives FAILURE, an empty message and hint "0".
                FYPSResponse resp = new FYPSResponse(show ? FYPSResponse.SUCCESS : FYPSResponse.FAILURE, json == null ? "" : json.optString("message", ""));
                resp.setDataValue("hint", show ? "1" : "0");
                FYServiceListenerHolder.getInstence().getListener().fyServiceInitCallback(resp);
            }
        });
    }

    /**
     * A null info opens nothing. Otherwise its fields are sent as extras, an unset one as an empty
     * string. With an empty user id, FYPServiceActivity sets login_type "1" and an empty app_id.
     */
    public void showService(Activity activity,FYPServiceInfo fyServiceInfo) {
        if (fyServiceInfo == null) {
            return ;
        }
        // These keys must match the ones read in FYPServiceActivity.initData.
        Bundle bundle = new Bundle();
        bundle.putString("serverId", fyServiceInfo.getServerId());
        // The user id goes under both uid and uuid.
        bundle.putString("uid", fyServiceInfo.getUserId());
        bundle.putString("uuid", fyServiceInfo.getUserId());
        bundle.putString("roleName", fyServiceInfo.getRoleName());
        bundle.putString("roleId", fyServiceInfo.getRoleId());
        bundle.putString("gameVersion", fyServiceInfo.getGameVersion());
        bundle.putString("roleLevel", fyServiceInfo.getRoleLevel());
        bundle.putString("vipLevel", fyServiceInfo.getVipLevel());
        bundle.putString("extra", fyServiceInfo.getExtra());

        Intent intent = new Intent(activity, FYPServiceActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private Activity getActivity() {
        return FYAPP.getInstance().getTopActivity();
    }
}
