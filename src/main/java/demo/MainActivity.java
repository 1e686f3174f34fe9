/*
 * Bridges a LayaAir game engine and several FY SDK singletons from one Android Activity. onCreate
 * shows a splash, loads assets/config.ini, checks the network and the optional APK update, and
 * builds the engine view in initEngine only when that check yields 1; a declined network prompt or
 * any other result finishes the Activity. The public static methods are entry points that copy
 * their string arguments into SDK request beans and hand them to FYService, FYQuestion,
 * FYGameReport, FYADReport or FYCombine. initGame starts FYCombine: init success closes the splash
 * and starts login, and a successful login is pushed into the page's JavaScript. Lifecycle,
 * activity result, permission and back key events are forwarded to the SDKs.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.brivania.adreport.FYADReport;
import com.brivania.adreport.bean.FYADAccountLoginInfo;
import com.brivania.adreport.bean.FYADActivityInfo;
import com.brivania.adreport.bean.FYADLoginInfo;
import com.brivania.adreport.bean.FYADUserInfo;
import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.core.utils.FYLog;
import com.brivania.gamereport.FYGameReport;
import com.brivania.gamereport.bean.FYGAccountLoginInfo;
import com.brivania.gamereport.bean.FYGActivityInfo;
import com.brivania.gamereport.bean.FYGEventInfo;
import com.brivania.gamereport.bean.FYGLoginInfo;
import com.brivania.gamereport.bean.FYGMissionInfo;
import com.brivania.gamereport.bean.FYGRecordInfo;
import com.brivania.gamereport.bean.FYGRoleInfo;
import com.brivania.gamereport.bean.FYGUserInfo;
import com.brivania.question.FYQuestion;
import com.brivania.question.listener.FYQuestionCallback;
import com.brivania.question.model.FYQInitInfo;
import com.brivania.question.model.FYQResponse;
import com.brivania.question.model.FYQuestionInfo;
import com.brivania.service.FYService;
import com.brivania.service.listener.FYServiceCallback;
import com.brivania.service.model.FYSInitInfo;
import com.brivania.service.model.FYSResponse;
import com.brivania.service.model.FYServiceInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

/**
 * The state is static so the static entry points, which take no Activity argument, can reach it;
 * mSplashDialog and sInstance are overwritten by each onCreate.
 */
public class MainActivity extends Activity {

    /**
     * Request code for the network settings screen opened by settingNetwork; onActivityResult
     * matches it to rerun the update check.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Created and shown in onCreate and closed by initGame's init callback, so initGame has to run
     * after onCreate.
     */
    public static SplashDialog mSplashDialog;

    // 当前Activity实例
    public static Activity sInstance = null;

    // 客服SDK初始化结果
    public static boolean sService = false;
    // 问题咨询SDK初始化结果
    public static boolean sQuestion = false;



    // 初始化客服SDK
    public static void serviceInit(String gameVersion, String userId, String roleId, String serverId) {
        // The init result arrives asynchronously. sService becomes true only when the response's
        // hint value is the string "1", and no code here sets it back to false, so a later failed
        // init leaves an earlier true in place.
        FYSInitInfo info = new FYSInitInfo();
        info.setGameVersion(gameVersion);
        info.setUserId(userId);
        info.setRoleId(roleId);
        info.setServerId(serverId);
        FYService.getInstance().doInit(info, new FYServiceCallback() {
            @Override
            public void initCallback(FYSResponse fySResponse) {
                String hint = (String) fySResponse.getDataValue("hint");
                if (hint.equals("1")) {
                    sService = true;
                }
            }
        });
    }

    // 显示客服SDK页面
    public static void showService(String gameVersion, String roleId, String roleName, String roleLevel,
                                   String serverId, String userId, String vipLevel) {
        // All seven arguments are copied unchanged into FYServiceInfo. Unlike showQuestion, no
        // Activity is passed, so this does not depend on sInstance.
        FYServiceInfo info = new FYServiceInfo();
        info.setGameVersion(gameVersion);
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setServerId(serverId);
        info.setUserId(userId);
        info.setVipLevel(vipLevel);
        FYService.getInstance().showService(info);
    }

    // 初始化问题咨询SDK
    public static void questionInit(String gameVersion, String userId, String roleId, String serverId) {
        // Same pattern as serviceInit, but a hint of "1" sets sQuestion instead.
        FYQInitInfo info = new FYQInitInfo();
        info.setGameVersion(gameVersion);
        info.setRoleId(roleId);
        info.setServerId(serverId);
        info.setUserId(userId);
        FYQuestion.getInstance().doInit(info, new FYQuestionCallback() {
            @Override
            public void initCallback(FYQResponse fyQResponse) {
                String hint = (String) fyQResponse.getDataValue("hint");
                if (hint.equals("1")) {
                    sQuestion = true;
                }
            }
        });
    }

    // 显示问题咨询页面
    public static void showQuestion(String gameVersion, String roleId, String roleName, String roleLevel,
                                    String serverId, String userId, String vipLevel) {
        // Passes sInstance, which is assigned at the end of onCreate, so this must run after the
        // Activity has been created.
        FYQuestionInfo info = new FYQuestionInfo();
        info.setGameVersion(gameVersion);
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setServerId(serverId);
        info.setUserId(userId);
        info.setVipLevel(vipLevel);
        FYQuestion.getInstance().showQuestion(sInstance, info);
    }

    /**
     * Reports the same game version to both the game report SDK and the ad report SDK, each
     * through its own bean type.
     */
    public static void activity(String gameVersion) {
        FYGActivityInfo gActivityInfo = new FYGActivityInfo();
        gActivityInfo.setGameVersion(gameVersion);
        FYGameReport.getInstance().activity(gActivityInfo);
        FYADActivityInfo adTrackingActivityInfo = new FYADActivityInfo();
        adTrackingActivityInfo.setGameVersion(gameVersion);
        FYADReport.getInstance().activity(adTrackingActivityInfo);
    }

    /**
     * Registration goes to both reporting SDKs with the same userId and username.
     */
    public static void register(String userId, String username) {
        FYGUserInfo gTrackingUserInfo = new FYGUserInfo();
        gTrackingUserInfo.setUserId(userId);
        gTrackingUserInfo.setUsername(username);
        FYGameReport.getInstance().user(gTrackingUserInfo);

        FYADUserInfo adTrackingUserInfo = new FYADUserInfo();
        adTrackingUserInfo.setUserId(userId);
        adTrackingUserInfo.setUsername(username);
        FYADReport.getInstance().user(adTrackingUserInfo);
    }

    /**
     * Sent to both reporting SDKs; each bean carries only the userId.
     */
    public static void accountLogin(String userId) {
        FYGAccountLoginInfo gTrackingAccountLoginInfo = new FYGAccountLoginInfo();
        gTrackingAccountLoginInfo.setUserId(userId);
        FYGameReport.getInstance().accountLogin(gTrackingAccountLoginInfo);

        FYADAccountLoginInfo adTrackingAccountLoginInfo = new FYADAccountLoginInfo();
        adTrackingAccountLoginInfo.setUserId(userId);
        FYADReport.getInstance().accountLogin(adTrackingAccountLoginInfo);
    }

    /**
     * Only the game report SDK receives role creation; the ad report SDK is not told.
     */
    public static void createRole(String roleId, String roleName, String serverId, String userId, String level) {
        FYGRoleInfo roleInfo = new FYGRoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerId(serverId);
        roleInfo.setUserId(userId);
        roleInfo.setLevel(level);
        FYGameReport.getInstance().createRole(roleInfo);
    }

    /**
     * Unlike createRole, role login is reported to both SDKs with the same role, server and user
     * ids.
     */
    public static void login(String roleId, String serverId, String userId) {
        FYGLoginInfo gTrackingLoginInfo = new FYGLoginInfo();
        gTrackingLoginInfo.setRoleId(roleId);
        gTrackingLoginInfo.setServerId(serverId);
        gTrackingLoginInfo.setUserId(userId);
        FYGameReport.getInstance().login(gTrackingLoginInfo);

        FYADLoginInfo adTrackingLoginInfo = new FYADLoginInfo();
        adTrackingLoginInfo.setRoleId(roleId);
        adTrackingLoginInfo.setServerId(serverId);
        adTrackingLoginInfo.setUserId(userId);
        FYADReport.getInstance().login(adTrackingLoginInfo);
    }

    /**
     * Builds the same FYGRoleInfo fields as createRole but calls updateRole, so the two differ
     * only in the report method.
     */
    public static void updateRole(String roleId, String roleName, String serverId, String userId, String level) {
        FYGRoleInfo roleInfo = new FYGRoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerId(serverId);
        roleInfo.setUserId(userId);
        roleInfo.setLevel(level);
        FYGameReport.getInstance().updateRole(roleInfo);
    }

    /**
     * All eleven values stay strings, so counts such as itemNum and currencyRemain are passed on
     * as text without any parsing here.
     */
    public static void record(String roleId, String serverId, String mission, String item, String itemNum,
                              String itemRemain, String currency, String currencyNum, String currencyRemain,
                              String level, String vipLevel) {
        FYGRecordInfo recordInfo = new FYGRecordInfo();
        recordInfo.setRoleId(roleId);
        recordInfo.setServerId(serverId);
        recordInfo.setMission(mission);
        recordInfo.setItem(item);
        recordInfo.setItemNum(itemNum);
        recordInfo.setItemRemain(itemRemain);
        recordInfo.setCurrency(currency);
        recordInfo.setCurrencyNum(currencyNum);
        recordInfo.setCurrencyRemain(currencyRemain);
        recordInfo.setLevel(level);
        recordInfo.setVipLevel(vipLevel);
        FYGameReport.getInstance().record(recordInfo);
    }

    /**
     * firstpass, firstfail and firstenter are passed as strings, like every other field, straight
     * to the game report mission call.
     */
    public static void mission(String roleId, String serverId, String mission, String status, String level, String firstpass,
            String firstfail, String firstenter) {
        FYGMissionInfo missionInfo = new FYGMissionInfo();
        missionInfo.setRoleId(roleId);
        missionInfo.setServerId(serverId);
        missionInfo.setMission(mission);
        missionInfo.setStatus(status);
        missionInfo.setLevel(level);
        missionInfo.setFirstpass(firstpass);
        missionInfo.setFirstfail(firstfail);
        missionInfo.setFirstenter(firstenter);
        FYGameReport.getInstance().mission(missionInfo);
    }

    /**
     * eventId is stored through setEvent. Each call carries a single key and value pair, so
     * several pairs need several calls.
     */
    public static void event(String eventId, String key, String value, String roleId, String serverId, String userId) {
        FYGEventInfo eventInfo = new FYGEventInfo();
        eventInfo.setEvent(eventId);
        eventInfo.setKey(key);
        eventInfo.setValue(value);
        eventInfo.setRoleId(roleId);
        eventInfo.setServerId(serverId);
        eventInfo.setUserId(userId);
        FYGameReport.getInstance().event(eventInfo);
    }

    public static void collectInfo(String method, String roleId, String roleName, String roleLevel, String serverId, String serverName, String roleTime) {
        // Each of the seven arguments goes in under a fixed key named after it. HashMap accepts
        // null values, so a null argument is stored as a null entry rather than dropped.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("method", method);
        infoMap.put("roleId", roleId);
        infoMap.put("roleName", roleName);
        infoMap.put("roleLevel", roleLevel);
        infoMap.put("serverId", serverId);
        infoMap.put("serverName", serverName);
        infoMap.put("roleTime", roleTime);
        FYCombine.getInstance().doCollectInfo(infoMap);
    }

    public static void doPay(String userId, String userName, String roleId, String roleName, String roleLevel,
                            String serverId, String serverName, String productId, String productName, String amount,
                            String orderId, String notifyUri, String extra, String vipLevel, String coinType) {
        // The payment request only starts the flow here; its outcome comes back later through
        // payCallback in the callback installed by initGame.
        FYCombinePayInfo payInfo = new FYCombinePayInfo();
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(roleLevel);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setAmount(amount);
        payInfo.setOrderId(orderId);
        payInfo.setNotifyURL(notifyUri);
        payInfo.setExtra(extra);
        payInfo.setVipLevel(vipLevel);
        payInfo.setCoinType(coinType);
        FYCombine.getInstance().doPay(payInfo);
    }

    public static void showUserCenter(String roleId, String roleLevel, String roleName, String serverId, String vipLevel) {
        // Copies the role fields into the user center bean and opens the user center through
        // FYCombine.
        FYCombineUserCenterInfo userCenterInfo = new FYCombineUserCenterInfo();
        userCenterInfo.setRoleId(roleId);
        userCenterInfo.setRoleName(roleName);
        userCenterInfo.setRoleLevel(roleLevel);
        userCenterInfo.setServerId(serverId);
        userCenterInfo.setServerName(serverId);
        userCenterInfo.setVipLevel(vipLevel);
        FYCombine.getInstance().doUserCenter(userCenterInfo);
    }

    public static void switchAccount() {
        FYCombine.getInstance().doSwitchAccount();
    }

    public static void setReYunDebug(boolean debug) {
    }

    public static String getFyDataChannelId() {
        // Returns whatever channel id FYCombine reports; nothing is cached here.
        return FYCombine.getInstance().getChannelId();
    }

    public static void reYunInit(String appId, String channelId) {

    }

    public static void reYunRegister(String userId) {

    }

    public static void reYunLogin(String userId) {

    }

    public static void reYunEvent(String event) {

    }

    public static void onExitGame() {
        // Makes the same SDK call as the back key handler in onKeyDown, so game script and the
        // hardware back key both go through the SDK's exit flow.
        FYCombine.getInstance().doExitGame();
    }

    public static void sdkEnterGame(String serverId, String playerId, String playerName) {
    }

    public static void sdkLevelUp(String level, String roleName) {
    }

    public static void sdkRecordMission(String missionId, String status, String level) {

    }

    // 转义为可放入JS双引号字符串的内容
    private static String escapeJs(String value) {
        // String.valueOf turns a null argument into the four characters null, so the script
        // receives the text "null" rather than a JS null. The builder is sized to the input
        // because most characters pass through unchanged.
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each character is handled once, and both quote kinds are escaped, so the result fits
            // inside a single-quoted or a double-quoted literal. For example, a"b followed by a
            // newline becomes the six characters a\"b\n.
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators in older JavaScript engines and
                // would end a string literal early, so they are written as escapes.
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
                    break;
            }
        }
        return builder.toString();
    }

    public static void initGame(){
        // This one object holds all the FYCombine result handlers. It is passed once to doInit
        // below, so later login, pay and exit results all arrive here.
        FYCombine.FYCombineCallback callback = new FYCombine.FYCombineCallback() {
            @Override
            public void initCallback(FYCombineResponse fyCombineResponse) {
                // Only a successful init closes the splash and starts login; on failure the splash
                // stays up and no login is attempted.
                if(fyCombineResponse.getStatus() == FYCombineResponse.SUCCESS){
                    mSplashDialog.closeSplash();
                    FYCombine.getInstance().doLogin();
                }
            }

            @Override
            public void loginCallback(FYCombineResponse fyCombineResponse) {
                if(fyCombineResponse.getStatus() == FYCombineResponse.SUCCESS){
                    // Each value is cast to String from the response data, except platform, which
                    // comes from the config manager.
                    String uuid = (String)fyCombineResponse.getDataValue("uuid");
                    String platform = FYCombineConfigManager.getInstance().FY_PLATFORM_NAME;
                    String token = (String)fyCombineResponse.getDataValue("token");
                    fyCombineResponse.getStatus();
                    String uid = (String)fyCombineResponse.getDataValue("uid");
                    String nickname = (String)fyCombineResponse.getDataValue("nickname");
                    String username = (String)fyCombineResponse.getDataValue("username");
                    FYLog.d(username);
                    // Builds window.loginCallback(0, uuid, platform, uid, nickname, username,
                    // token) with each value escaped and double-quoted, so the page's function
                    // receives the arguments in this order. The leading 0 is a fixed first
                    // argument.
                    String loginJs = "window.loginCallback(0, "+"\""+escapeJs(uuid)+"\""+", "+"\""+escapeJs(platform)+"\""+", "+"\""+
                            escapeJs(uid)+"\""+", "+"\""+escapeJs(nickname)+"\""+", "+"\""+escapeJs(username)+"\""+", "+"\""+escapeJs(token)+"\""+");";
                    // Hands the script to the engine to run in the game's JavaScript context.
                    ConchJNI.RunJS(loginJs);
                } else if(fyCombineResponse.getStatus() == 10001) {
                }
            }

            @Override
            public void logoutCallback(FYCombineResponse fyCombineResponse) {
                // When the logout result is a success, the SDK's doLogout is invoked.
                if(fyCombineResponse.getStatus() == FYCombineResponse.SUCCESS){
                    FYCombine.getInstance().doLogout();
                }
            }

            @Override
            public void payCallback(FYCombineResponse fyCombineResponse) {
                String order_id = (String)fyCombineResponse.getDataValue("order_id");
                if(fyCombineResponse.getStatus() != FYCombineResponse.SUCCESS){

                }
            }

            @Override
            public void pausePageCallback(FYCombineResponse fyCombineResponse) {

            }

            @Override
            public void exitGameCallback(FYCombineResponse fyCombineResponse) {
                if(fyCombineResponse.getStatus() == FYCombineResponse.SUCCESS){

                }
            }
        };
        // The game version sent to the SDK is the constant "1.0.0", separate from the version
        // strings the other entry points receive.
        FYCombineInitInfo info = new FYCombineInitInfo();
        info.setGameVersion("1.0.0");
        FYCombine.getInstance().doInit(info,callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature is called before any content view is set; setContentView only happens
        // later, in initEngine.
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Publishes this instance to JSBridge before the engine exists, so the bridge can reach
        // the Activity once scripts start.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        // When updates are not handled here and the network is up, initEngine runs synchronously
        // inside this call, before FYCombine.onCreate and before sInstance is set. Otherwise
        // engine setup happens later, from the update callback or after the settings screen
        // returns.
        checkApkUpdate(this);
        FYCombine.getInstance().onCreate();
        sInstance = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * mPlugin stays null until initEngine runs, and the lifecycle handlers check isLoad before
     * using it.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    public void initEngine()

    {
        // The proxy is attached and the options are set before game_plugin_init, and the view is
        // fetched only after init.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        //不带默认资源
        mPlugin.game_plugin_set_option("localize", "false");

        //初始加载页面地址
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.example/client/index.json");

        mPlugin.game_plugin_init(3);
        View view = mPlugin.game_plugin_get_view();
        this.setContentView(view);
        // Set last, after the view is installed, so the lifecycle handlers only call the plugin
        // once setup has finished.
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When the config disables the network check, this reports connected without asking the
        // system.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active network must exist, be available and be connected; with no active network the
        // result is false.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * context must be an Activity, since both buttons cast it. requestCode is passed to
     * startActivityForResult, so returning from the settings screen reaches onActivityResult with
     * that code.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(context);
        pBuilder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        pBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p_pDialog, int which) {
                try {
                    String sdkVersion = Build.VERSION.SDK;
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string. Above GINGERBREAD_MR1 (API
                    // 10) the generic wireless settings action is used; otherwise the settings
                    // app's WirelessSettings component is addressed directly.
                    if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_VIEW);
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    // A failure to parse the level or to start the settings screen is printed and
                    // not rethrown, so no result reaches onActivityResult.
                    e.printStackTrace();
                }
            }
        });
        pBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the dialog and finishes the Activity, so the game does not
                // start.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        // Touching outside the dialog does not dismiss it.
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // A missing IsHandleUpdateAPK key defaults to "0". Any other value, not just "1",
            // hands the check to AutoUpdateAPK.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                // The updater is constructed only for its side effect; its integer result is
                // forwarded to callback unchanged.
                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                // When updates are not handled here, the result is 1 at once, which the
                // single-argument overload treats as the signal to build the engine.
                callback.onReceiveValue(1);
            }
        } else {
            // Without a network the callback is not invoked here; the flow resumes only through
            // onActivityResult after the settings screen returns.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context) {
        // The config is re-read from /assets/config.ini on every call, including each retry from
        // onActivityResult, before the network check reads m_bCheckNetwork and IsHandleUpdateAPK.
        InputStream inputStream = getClass().getResourceAsStream("/assets/" + "config.ini");
        config.GetInstance().init(inputStream);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer p_nResult) {
                // Only 1 starts the engine; any other result finishes the Activity.
                if (p_nResult == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                // Returning from the settings screen reruns the whole check, which shows the
                // network dialog again if the device is still offline.
                checkApkUpdate(this);
                break;
            default:
                break;
        }
        // Every result, including AR_CHECK_UPDATE, is also forwarded to FYCombine.
        FYCombine.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Becomes true only at the end of initEngine. onPause, onResume and onDestroy use it to skip
     * engine calls while mPlugin is still null.
     */
    boolean isLoad = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        // FYCombine is notified whether or not the engine was loaded.
        FYCombine.getInstance().onPaused();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FYCombine.getInstance().onStart();
        // Start and stop go to both FYCombine and the game report SDK, while pause and resume go
        // only to FYCombine and the engine.
        FYGameReport.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYCombine.getInstance().onStop();
        FYGameReport.getInstance().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
        FYCombine.getInstance().onResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
        FYCombine.getInstance().onDestroy();
    }

    boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handler does not finish the
        // Activity; exiting is left to FYCombine's exit flow.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            FYLog.d("111");
            FYCombine.getInstance().doExitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to FYCombine after the base handling.
        FYCombine.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
