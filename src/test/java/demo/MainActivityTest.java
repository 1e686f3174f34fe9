package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.core.utils.FYFileUtil;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.gamereport.FYGameReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import standin.StandInServer;
import support.NoExit;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty script list.
     */
    private final List<String> js = new ArrayList<>();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Stand keeps one server for all tests and points FY_SERVER_URL at it again before each
        // one.
        server = Stand.server();
        ConchJNI.watcher = js::add;
        // The user id held by the FYCombineUser singleton outlives a test; clearing it makes each
        // test's login start with no user.
        FYCombineUser.getInstance().setUserId(null);
    }

    /** The shown AlertDialog whose title or message holds the text. */
    public static AlertDialog dialog(String text) {
        // Searches every dialog shown so far, not only the latest; closed ones are skipped and the
        // first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ShadowAlertDialog shadow = Shadow.extract(dialog);
                // The empty string forces string concatenation, so a null title or message becomes
                // the text "null" instead of failing; title "X" with no message is searched as
                // "Xnull".
                if ((shadow.getTitle() + "" + shadow.getMessage()).contains(text)) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /** FYCombine's callback log lines for one callback. */
    static List<String> callbacks(String name) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FYSDK")) {
            // Matching "method:" plus name plus ">>" keeps a name from matching a longer one;
            // "logout" does not match "method:logoutCallback>>".
            if (item.msg.contains("method:" + name + ">>")) {
                // Takes the text after ">>message:", which is 10 characters long;
                // "method:logoutCallback>>message:ok" gives "ok".
                lines.add(item.msg.substring(item.msg.indexOf(">>message:") + 10));
            }
        }
        return lines;
    }

    /**
     * Fails the test unless initGame's first script, the login callback, reaches the game within
     * Stand.until's 10 s.
     */
    private MainActivity startAndLogIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.initGame();
        assertTrue(Stand.until(() -> !js.isEmpty()));
        return activity;
    }

    @Test
    public void startsTheEngineBehindTheSplashAndPassesLifecycleOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The splash is still showing after setup; only the login in initGame takes it down, as
        // the next test checks.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, MainActivity.sInstance);
        assertSame(activity, JSBridge.mMainActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("https://cdn.example/client/index.json", content.getChildAt(0).getContentDescription());
        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        controller.pause();
        assertEquals("paused", engine.state);
        controller.resume();
        assertEquals("running", engine.state);
        controller.pause().stop();
        // Stopping the activity must tell the report SDK that the app is in the background.
        assertTrue(ReflectionHelpers.getField(FYGameReport.getInstance(), "mIsBackground"));
        controller.destroy();
        assertEquals("stopped", engine.state);
    }

    @Test
    public void offlineStartAsksForNetworkSettingsAndChecksAgainOnReturn() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // A null active network makes the device offline, so the activity shows its connection
        // dialog instead of loading.
        network.setActiveNetworkInfo(null);
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog("连接失败").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Stand.until(declined::isFinishing));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog("连接失败").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that always holds just runs the main looper once, so the click's posted work
        // happens.
        Stand.until(() -> true);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        // The game has not loaded while the user is in the network settings.
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "isLoad"));
        network.setActiveNetworkInfo(online);
        // The network is restored first, so the check made on return from settings finds it online
        // and loads the game.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "isLoad"));
    }

    @Test
    public void initGameLogsInWithUcAndHandsTheVerifiedUserToTheGame() {
        startAndLogIn();
        assertFalse(MainActivity.mSplashDialog.isShowing());
        // The fourth and fifth arguments are built from the account number in group 2 through the
        // \2 backreference, and the first and last arguments must be 36-character hex-and-dash
        // ids.
        Matcher call = Pattern.compile("window\\.loginCallback\\(0, \"([0-9a-f-]{36})\", \"uc\", \"(\\d+)\", \"玩家\\2\", \"uc_\\2\", \"([0-9a-f-]{36})\"\\);").matcher(js.get(0));
        assertTrue(js.get(0), call.matches());
        // The guest account id stored on the device must be the number the game received and the
        // id the combined user holds.
        String account = RuntimeEnvironment.getApplication().getSharedPreferences("uc_guest", 0).getString("account_id", "");
        assertEquals(account, call.group(2));
        assertEquals(account, FYCombineUser.getInstance().getUserId());
        assertEquals("654321", server.received("/account/login").get(0).params.get("game_id"));
    }

    @Test
    public void singlePlatformLogsInOnTheDeviceWithTheSameUuidEachTime() {
        FYCombineConfigManager.getInstance().FY_PLATFORM_TYPE = "single";
        MainActivity activity = startAndLogIn();
        FYCombine.getInstance().doLogin();
        assertTrue(Stand.until(() -> js.size() == 2));
        // Restored right after the wait, before the equality checks, so that a failing equality
        // check leaves the shared config as other tests expect.
        FYCombineConfigManager.getInstance().FY_PLATFORM_TYPE = "channel";
        String uuid = new FYStorageUtils().getString("fy_1001_uc");
        assertEquals("window.loginCallback(0, \"" + uuid + "\", \"uc\", \"null\", \"null\", \"null\", \"null\");", js.get(0));
        // A second login gives the very same callback, so the device id is reused, not made anew.
        assertEquals(js.get(0), js.get(1));
        assertEquals(uuid, FYFileUtil.read("fy_1001_uc.txt", activity));
    }

    @Test
    public void accountCallsGoToUc() {
        startAndLogIn();
        MainActivity.switchAccount();
        assertTrue(Stand.until(() -> js.size() == 2));
        MainActivity.showUserCenter("r1", "12", "剑客", "s1", "3");
        assertTrue(Stand.until(() -> js.size() == 3));
        // Splitting on quotes puts the third quoted argument at index 5: f(0, "a", "b", "c")
        // splits into [f(0, , a, , , b, , , c, ...]. So the account number from the login and from
        // the user center must match.
        assertEquals(js.get(0).split("\"")[5], js.get(2).split("\"")[5]);
        MainActivity.collectInfo("enterServer", "r1", "剑客", "12", "s1", "一区", "1700000000");
        assertTrue(Stand.until(() -> !server.received("/role/submit").isEmpty()));
        Map<String, String> role = server.received("/role/submit").get(0).params;
        assertEquals("r1|剑客|12|1700000000|s1|一区", String.join("|", role.get("roleId"), role.get("roleName"),
                role.get("roleLevel"), role.get("roleCTime"), role.get("zoneId"), role.get("zoneName")));
        // The data channel id comes from configuration; "1" is what this setup gives.
        assertEquals("1", MainActivity.getFyDataChannelId());
    }

    @Test
    public void logoutReachesTheGameAndEndsTheUcSession() {
        startAndLogIn();
        FYCombine.getInstance().doLogout();
        // MainActivity answers a logout with another one, which UC refuses: no session is left.
        assertTrue(Stand.until(() -> callbacks("logoutCallback").size() == 2));
        assertEquals(List.of("成功", "失败"), callbacks("logoutCallback"));
    }

    @Test
    public void exitAsksUcAndAConfirmedExitFinishes() {
        MainActivity activity = startAndLogIn();
        MainActivity.onExitGame();
        // Declining the exit dialog must leave the activity running.
        dialog("退出游戏").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Stand.until(() -> true);
        assertFalse(activity.isFinishing());
        // The back key is consumed and shows the exit dialog again, which the next step confirms.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Integer status = NoExit.run(() -> {
            dialog("退出游戏").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Confirming makes the app call System.exit(0), which NoExit records instead of ending the
        // JVM.
        assertEquals(Integer.valueOf(0), status);
        assertTrue(activity.isFinishing());
        // Exactly one exit callback is expected, so the declined attempt must log none.
        assertEquals(List.of("成功"), callbacks("exitGameCallback"));
    }

    @Test
    public void reportServiceAndQuestionStaticsReachTheirSdks() {
        // No initGame here: register alone supplies the username that the customer service and
        // questionnaire SDKs send.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.register("u1", "剑客");
        server.customerService.reply("r1");
        server.customerService.openQuestionnaire("s1");
        MainActivity.serviceInit("1.0.0", "u1", "r1", "s1");
        MainActivity.questionInit("1.0.0", "u1", "r1", "s1");
        // Waits for both SDKs to report ready and for at least two user requests, one from each.
        assertTrue(Stand.until(() -> MainActivity.sService && MainActivity.sQuestion && server.received("/v1/user").size() >= 2));
        for (StandInServer.Request request : server.received("/v1/user")) {
            // Every user request must carry the registered username; the request's host is the
            // failure message, to tell the two SDKs apart.
            assertEquals(request.host, "剑客", request.params.get("username"));
        }
    }
}
