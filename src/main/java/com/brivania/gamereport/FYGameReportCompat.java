/*
 * Builds game analytics reports as flat string maps, signs them and hands them to a request queue.
 * Every public report method starts from getBaseParams, adds its own fields and calls tick with an
 * action name that becomes the last path segment of the URL. activity, user and createRole keep
 * the last reported game version, user id and role id in storage and skip a call whose value
 * matches the stored one. login keeps its FYGLoginInfo and starts a timer whose ticks resend that
 * login with shortlogin set to 1. logout reports the stored ids, clears them and stops the timer,
 * so a logout with no login info stored sends nothing.
 */
package com.brivania.gamereport;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.gamereport.bean.FYGAccountLoginInfo;
import com.brivania.gamereport.bean.FYGActivityInfo;
import com.brivania.gamereport.bean.FYGEventInfo;
import com.brivania.gamereport.bean.FYGLoginInfo;
import com.brivania.gamereport.bean.FYGMissionInfo;
import com.brivania.gamereport.bean.FYGPayInfo;
import com.brivania.gamereport.bean.FYGRecordInfo;
import com.brivania.gamereport.bean.FYGRoleInfo;
import com.brivania.gamereport.bean.FYGUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏上报
 *
 */
public class FYGameReportCompat {

    /**
     * Name given to the request queue created below, so this class's tasks are grouped under it.
     */
    public static final String FLAG = "FYGameReportCompat";
    /**
     * Storage keys for the remembered values. Each key holds one value, so only the most recent
     * game version, user id or role id is compared against.
     */
    public static final String ACTIVITY_FLAG = "FYGameReportCompat_ACTIVITY_FLAG";
    public static final String USER_FLAG = "FYGameReportCompat_USER_FLAG";
    public static final String ROLE_FLAG = "FYGameReportCompat_ROLE_FLAG";

    /**
     * Field initializers run before this body, so mTimer and mTimerListener, declared further
     * down, are already assigned here. The timer is only configured here and is started by login.
     */
    public FYGameReportCompat() {
        mTimer.setIntervalSecond(TIMER_DELAY);
        mTimer.setListener(mTimerListener);
    }

    /**
     * Passed to the timer as its interval in the constructor.
     */
    public static final int TIMER_DELAY = 600; //10*60秒, 10分钟

    /**
     * Heartbeat while a role is logged in: each tick resends the stored ids to the login action
     * with shortlogin 1, which sets it apart from the full report that login sends.
     */
    private FYTimer.FYTimerListener mTimerListener = new FYTimer.FYTimerListener() {
        @Override
        public void onTick() {
            // Covers ticks that arrive after logout has cleared the stored login info; they send
            // nothing.
            if (null == mLoginInfo) {
                return;
            }
            Map<String, String> tempParams = getBaseParams();
            tempParams.put("logout", "0");
            tempParams.put("sid", mLoginInfo.getServerId());
            tempParams.put("pid", mLoginInfo.getRoleId());
            tempParams.put("uid", mLoginInfo.getUserId());
            tempParams.put("shortlogin", "1");
            tick("login", tempParams);
        }

        @Override
        public void onFinish() {

        }
    };

    private FYRequestQueue mQueue = new FYRequestQueue(FYGameReportCompat.FLAG);
    private FYCoreConfigManager mConfigManager = FYCoreConfigManager.getInstance();
    /**
     * Holds the remembered values under ACTIVITY_FLAG, USER_FLAG and ROLE_FLAG.
     */
    private FYStorageUtils mStorage = new FYStorageUtils();
    /**
     * Set by login and cleared by logout; read by logout and by every timer tick. The object
     * itself is kept, so changes made later through its setters show up in the following heartbeat
     * and logout reports.
     */
    private FYGLoginInfo mLoginInfo;
    private FYTimer mTimer = new FYTimer();

    /**
     * 激活
     */
    public void activity(FYGActivityInfo activityInfo) {
        // Activation is sent only when the game version differs from the stored one. For example,
        // versions 1.0, 1.0, 1.1, 1.0 give three reports: the second call matches the stored 1.0,
        // and the last call differs from the stored 1.1.
        String gv = mStorage.getString(ACTIVITY_FLAG);
        if (null != gv && gv.equals(activityInfo.getGameVersion())) {
            return;
        }
        // The stored version is written before the report is queued, so a repeat call with the
        // same version is skipped whatever becomes of this request.
        mStorage.setString(ACTIVITY_FLAG, activityInfo.getGameVersion());

        Map<String, String> tempParams = getBaseParams();
        tempParams.put("screen", FYStringUtils.clearNull(FYDeviceInfo.getResolution()));
        tempParams.put("osv", FYStringUtils.clearNull(FYDeviceInfo.getOSVersion()));
        tempParams.put("gv", FYStringUtils.clearNull(activityInfo.getGameVersion()));
        tempParams.put("mac", FYStringUtils.clearNull(FYDeviceInfo.getMacAddress()));
        // The idfa key is filled with the Android ID.
        tempParams.put("idfa", FYStringUtils.clearNull(FYDeviceInfo.getAndroidID()));
        tick("activity", tempParams);
    }

    /**
     * 用户注册
     */
    public void user(FYGUserInfo userInfo) {
        // Same single-slot check keyed by user id: alternating between two users reports every
        // switch again.
        String uid = mStorage.getString(USER_FLAG);
        if (null != uid && uid.equals(userInfo.getUserId())) {
            return;
        }
        mStorage.setString(USER_FLAG, userInfo.getUserId());

        Map<String, String> tempParams = getBaseParams();
        tempParams.put("uid", userInfo.getUserId());
        tempParams.put("username", userInfo.getUsername());
        tick("user", tempParams);
    }

    /**
     * 角色登录之后，创建
     */
    public void createRole(FYGRoleInfo roleInfo) {
        // A repeated createRole for the role id stored last sends nothing. Another role in between
        // resets the check.
        String pid = mStorage.getString(ROLE_FLAG);
        if (null != pid && pid.equals(roleInfo.getRoleId())) {
            return;
        }
        mStorage.setString(ROLE_FLAG, roleInfo.getRoleId());

        Map<String, String> tempParams = getBaseParams();
        tempParams.put("sid", roleInfo.getServerId());
        tempParams.put("pid", roleInfo.getRoleId());
        tempParams.put("uid", roleInfo.getUserId());
        tempParams.put("pname", roleInfo.getRoleName());
        // update 0 and level 0 mark creation within the shared player action; updateRole sends
        // update 1 with the real level.
        tempParams.put("update", "0");
        tempParams.put("level", "0");
        tick("player", tempParams);
    }

    /**
     * 角色升级等操作
     */
    public void updateRole(FYGRoleInfo roleInfo) {
        // Not deduplicated: every call queues a player report.
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("sid", roleInfo.getServerId());
        tempParams.put("pid", roleInfo.getRoleId());
        tempParams.put("uid", roleInfo.getUserId());
        tempParams.put("pname", roleInfo.getRoleName());
        tempParams.put("update", "1");
        tempParams.put("level", roleInfo.getLevel());
        tick("player", tempParams);
    }

    /**
     * 角色登录
     */
    public void login(FYGLoginInfo loginInfo) {
        // The login report is queued before the info is stored and the timer started, so any
        // heartbeat comes after this report.
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("logout", "0");
        tempParams.put("sid", loginInfo.getServerId());
        tempParams.put("pid", loginInfo.getRoleId());
        tempParams.put("uid", loginInfo.getUserId());
        tick("login", tempParams);

        mLoginInfo = loginInfo;
        mTimer.start();
    }

    /**
     * 角色登出
     */
    public void logout() {
        // Without a login() since the last logout() there are no ids to report, so the logout is
        // dropped.
        if (null == mLoginInfo) {
            return;
        }
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("logout", "1");
        tempParams.put("sid", mLoginInfo.getServerId());
        tempParams.put("pid", mLoginInfo.getRoleId());
        tempParams.put("uid", mLoginInfo.getUserId());
        tick("logout", tempParams);
        // Cleared before the timer stops, so a tick arriving after this line finds null and sends
        // nothing.
        mLoginInfo = null;
        mTimer.stop();
    }

    /**
     * 账号登录
     */
    public void accountLogin(FYGAccountLoginInfo accountInfo) {
        // Account login adds only the user id to the base fields.
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("uid", accountInfo.getUserId());
        tick("accountlogin", tempParams);
    }

    /**
     * 记录
     */
    public void record(FYGRecordInfo recordInfo) {
        // Records carry role and server ids but no user id.
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("pid", recordInfo.getRoleId());
        tempParams.put("sid", recordInfo.getServerId());
        tempParams.put("mission", recordInfo.getMission());
        tempParams.put("item", recordInfo.getItem());
        tempParams.put("itemNum", recordInfo.getItemNum());
        tempParams.put("itemRemain", recordInfo.getItemRemain());
        tempParams.put("currency", recordInfo.getCurrency());
        tempParams.put("currencyNum", recordInfo.getCurrencyNum());
        tempParams.put("currencyRemain", recordInfo.getCurrencyRemain());
        tempParams.put("level", recordInfo.getLevel());
        tempParams.put("vip", recordInfo.getVipLevel());
        tick("record", tempParams);
    }

    /**
     * 任务
     */
    public void mission(FYGMissionInfo missionInfo) {
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("pid", missionInfo.getRoleId());
        tempParams.put("sid", missionInfo.getServerId());
        tempParams.put("mission", missionInfo.getMission());
        tempParams.put("status", missionInfo.getStatus());
        tempParams.put("level", missionInfo.getLevel());
        tempParams.put("firstpass", missionInfo.getFirstpass());
        tempParams.put("firstfail", missionInfo.getFirstfail());
        tempParams.put("firstenter", missionInfo.getFirstenter());
        tick("mission", tempParams);
    }

    /**
     * 支付
     */
    public void pay(FYGPayInfo payInfo) {
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("product_id", FYStringUtils.clearNull(payInfo.getProductId()));
        tempParams.put("product_name", FYStringUtils.clearNull(payInfo.getProductName()));
        tempParams.put("sid", FYStringUtils.clearNull(payInfo.getServerId()));
        tempParams.put("pid", payInfo.getRoleId());
        tempParams.put("pname", FYStringUtils.clearNull(payInfo.getRoleName()));
        tempParams.put("uid", FYStringUtils.clearNull(payInfo.getUserId()));
        tempParams.put("username", FYStringUtils.clearNull(payInfo.getUsername()));
        tempParams.put("platform", FYStringUtils.clearNull(payInfo.getPlatform()));

        // The bean's role level, amount and getGold values go out under player_level, payment and
        // get_gold.
        tempParams.put("player_level", FYStringUtils.clearNull(payInfo.getRoleLevel()));
        tempParams.put("payment", FYStringUtils.clearNull(payInfo.getAmount()));
        tempParams.put("get_gold", FYStringUtils.clearNull(payInfo.getGetGold()));
        tempParams.put("order_id", FYStringUtils.clearNull(payInfo.getOrderId()));
        tempParams.put("vip", FYStringUtils.clearNull(payInfo.getVipLevel()));
        tempParams.put("sandbox", FYStringUtils.clearNull(payInfo.getSandbox()));
        tempParams.put("iap_type", FYStringUtils.clearNull(payInfo.getIapType()));
        tempParams.put("coin_type", FYStringUtils.clearNull(payInfo.getCoinType()));
        tempParams.put("publish_company", FYStringUtils.clearNull(payInfo.getPublishCompany()));
        // The product id is sent a second time under this key.
        tempParams.put("product_identity", FYStringUtils.clearNull(payInfo.getProductId()));
        tick("pay", tempParams);
    }

    /**
     * 事件上报
     */
    public void event(FYGEventInfo eventInfo) {
        // Event name, key and value go out under the plural keys events, keys and values.
        Map<String, String> tempParams = getBaseParams();
        tempParams.put("pid", eventInfo.getRoleId());
        tempParams.put("sid", eventInfo.getServerId());
        tempParams.put("events", eventInfo.getEvent());
        tempParams.put("keys", eventInfo.getKey());
        tempParams.put("values", eventInfo.getValue());
        tick("event", tempParams);
    }

    /**
     * 签名参数并加入请求队列
     */
    private void tick(String action, Map<String, String> params) {
        // Each guard logs and returns, so the report is dropped instead of queued.
        if (null == mQueue) {
            FYLog.d("queue is null");
            return;
        }
        if (FYStringUtils.isEmpty(action)) {
            FYLog.d("action is null");
            return;
        }
        if (null == params) {
            FYLog.d("params is null");
            return;
        }
        // A fresh random UUID identifies each task in the queue.
        String flag = FYStringUtils.getRandomUUID();
        String url = getBaseURL() + action;

        // The signature is computed over the map before sign is added, so the sign key never takes
        // part in its own input. The app key from the core config is the signing key.
        String sign = FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        params.put("sign", sign);

        FYRequestQueueTask task = new FYRequestQueueTask(flag, url, params);
        mQueue.addTask(task);
        mQueue.tick();
    }


    /**
     * The host is built from the app id, and action names follow the trailing slash.
     */
    private String getBaseURL() {
        return "https://" + mConfigManager.FY_GAME_APPID + "-stats.example/v1/";
    }

    //获取基础参数
    private Map<String, String> getBaseParams() {
        // A new map per call, so each report method can add its fields and tick can add sign
        // without touching other reports.
        Map<String, String> params = new HashMap<>();
        // time is the server time from the server config manager.
        params.put("time", FYStringUtils.clearNull(FYServerConfigManager.getInstance().getServerTime()));
        params.put("app_id", FYStringUtils.clearNull(mConfigManager.FY_GAME_APPID));
        params.put("did", FYStringUtils.clearNull(FYDeviceInfo.getDeviceUUID()));
        params.put("channel_id", FYStringUtils.clearNull(mConfigManager.FY_GAME_CHANNELID));

        // The three memory fields are sent as the constant 0.
        params.put("tatol_memory", "0");
        params.put("avali_memory", "0");
        params.put("app_memory", "0");

        params.put("imei", FYStringUtils.clearNull(FYDeviceInfo.getIMEI()));
        params.put("hd", FYStringUtils.clearNull(FYDeviceInfo.getDeviceModel()));
        return params;
    }

}
