/*
 * Drives FYPlatform's init and its login paths (account, visitor, QQ, stored user, switch account,
 * phone) against the local test server. Each path is checked by the listener calls, toasts and
 * which dialogs stay open. setUp clears the static FYPlatform and MsgBus instances, the toast
 * click time and APIConfig, then builds a fresh game activity that tearDown destroys. Helpers find
 * showing dialogs and nested pages by type and wait until their views are built before tests touch
 * them. Tests that open login screens call init() first, since button visibility follows the
 * config that init fetches.
 */
package com.brivania.platform.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.manager.FYPlatformListener;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.autoLogin.AutoLoginDialog;
import com.brivania.platform.login.phoneLogin.PhoneLoginFragment;
import com.brivania.platform.login.qqlogin.QQLoginActivity;
import com.brivania.platform.login.switchAccountLogin.SwitchAccountDialog;
import com.brivania.platform.login.switchAccountLogin.fastLogin.FastLoginFragment;
import com.brivania.platform.tip.TipDialog;
import com.brivania.platform.util.FYToast;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FYPlatform's init and login screens, as a game calls them, against the stand-in login server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

    private StandInServer server;
    private ActivityController<Activity> game;
    /**
     * Listener calls in order, as strings such as "init true" or "login alice".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Last user passed to loginSuccess; tests reset it to null before waiting on a new login.
     */
    private FYUserInfo user;

    private final FYPlatformListener listener = new FYPlatformListener() {
        public void loginSuccess(FYUserInfo info) { user = info; events.add("login " + info.getUsername()); }
        public void loginFailure() { events.add("loginFailure"); }
        public void loginCancel() { events.add("loginCancel"); }
        public void paySuccess() { }
        public void payFailure() { }
        public void payCancel() { }
        public void logoutFinish() { events.add("logout"); }
        public void initFinish(boolean isInit) { events.add("init " + isInit); }
    };

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        server = Stand.server();
        // Nulled so that state held by the previous test's instances does not carry over.
        for (String[] f : new String[][]{{"com.brivania.platform.FYPlatform", "fyPlatform"}, {"com.brivania.platform.msgbus.MsgBus", "msgBus"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Reset so a time recorded by an earlier test's toast does not carry into this one.
        java.lang.reflect.Field toast = FYToast.class.getDeclaredField("lastClickTime");
        toast.setAccessible(true);
        toast.set(null, 0L);
        // Clears the config an earlier init left.
        APIConfig.setApiConfig(null);
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Some tests replace game, so this destroys whichever activity is current.
        game.pause().stop().destroy();
    }

    private void init() {
        FYCoreConfigManager core = FYCoreConfigManager.getInstance();
        // A new FYPlateConfig each time, not the shared one. App id, key and channel come from the
        // core config.
        FYPlateConfig config = new FYPlateConfig();
        config.setAppId(core.FY_GAME_APPID);
        config.setAppKey(core.FY_GAME_APPKEY);
        config.setChannelId(core.FY_GAME_CHANNELID);
        config.setSubChannelId("0");
        config.setDeviceId("device-1");
        config.setPlatform("1");
        config.setWeChatAppId("wx1001");
        config.setQqAppId("1001");
        FYPlatform.getInstance().doInit(game.get(), config, listener);
        // Fails the test if init answered false or never answered.
        assertTrue(Stand.until(() -> events.contains("init true")));
    }

    /** The shown dialog of the given type, once its screens are built. */
    private <T extends DialogFragment> T dialog(Class<T> type) {
        // Waits for a showing dialog of the type whose view exists, then looks it up again;
        // returns null if the wait ran out.
        Stand.until(() -> find(type) != null && find(type).getView() != null);
        return find(type);
    }

    private <T extends DialogFragment> T find(Class<T> type) {
        for (Fragment f : game.get().getFragmentManager().getFragments()) {
            // getDialog() can be null before the fragment is shown, so it is checked before
            // isShowing.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A page shown inside the given one (at any depth), once built. */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Depth-first: a matching page whose view is not built yet is searched into like any
            // other page, and the first built match is returned.
            T found = type.isInstance(f) && f.getView() != null ? type.cast(f) : child(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View view(Fragment page, String id) {
        return page.getView().findViewById(FYResUtils.getId(id));
    }

    private static void type(Fragment page, String id, String text) {
        ((TextView) view(page, id)).setText(text);
    }

    private static String lastToast() {
        View v = ShadowToast.getLatestToast().getView();
        TextView msg = v.findViewById(FYResUtils.getId("fyShowErrorMsg"));
        // The toast has a custom view. Error toasts have fyShowErrorMsg; otherwise the text comes
        // from tvHelloBarUserMsg, which holds the username after a successful login.
        return msg != null ? msg.getText().toString() : ((TextView) v.findViewById(FYResUtils.getId("tvHelloBarUserMsg"))).getText().toString();
    }

    /** Init, doLogin, and the login dialog's account screen filled in. */
    private Fragment firstLogin(String username, String password) {
        init();
        FYPlatform.getInstance().doLogin(game.get());
        Fragment first = dialog(LoginDialog.class).mFirstLoginFragment;
        type(first, "et_username", username);
        type(first, "et_password", password);
        return first;
    }

    /** A new user whose login is stored, as a past login on this device leaves it. */
    private Accounts.User stored(String name, String mobile) throws Exception {
        // The password is "pw" plus the name; for hal it is pwhal, which the phone test types.
        Accounts.User u = server.accounts.create(name, "pw" + name);
        u.mobile = mobile;
        // Storing a real server login makes the user a past login on this device, for auto-login
        // and the switch-account list.
        SPLocalModel.getInstance().setLoginInfo(server.accounts.login(u));
        // Cleared so that later waits see only logins made after this point.
        user = null;
        return u;
    }

    private ListView openList(Fragment fast) {
        view(fast, "zoom_dropdown").performClick();
        // The drop-down opens in a popup window, so the list is found in the application's latest
        // popup rather than in the page.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(FYResUtils.getId("lv_logined"));
    }

    /** The row's delete button in the drop-down list, then sure in the tip. */
    private void deleteRow(FastLoginFragment fast, int position) {
        ListView list = openList(fast);
        // Builds the row's view from the adapter and clicks its clear button, as a tap on that row
        // would.
        list.getAdapter().getView(position, null, list).findViewById(FYResUtils.getId("iv_clear")).performClick();
        Stand.until(() -> child(fast, TipDialog.class) != null);
        view(child(fast, TipDialog.class), "zoom_sure").performClick();
        // Runs the main-thread work posted by the confirm before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initFillsSwitchesAndIsInitAndFailsWithoutServer() throws Exception {
        assertFalse(FYPlatform.getInstance().isInit());
        // The server config is changed before init, so the fetched service_switch can be checked;
        // qq_login and identityauth_times keep the server's own values.
        server.login.config.put("service_switch", 1);
        init();
        assertTrue(FYPlatform.getInstance().isInit());
        assertEquals("1", APIConfig.getInstance().getService_switch());
        assertEquals("1", APIConfig.getInstance().getQq_login());
        assertEquals("3", APIConfig.getInstance().getIdentityauth_times());
        // The same init against a closed port answers false through the same listener.
        FYCoreConfigManager.getInstance().FY_SERVER_URL = "http://127.0.0.1:1/";
        FYPlatform.getInstance().doInit(game.get(), FYPlateConfig.getInstance(), listener);
        assertTrue(Stand.until(() -> events.contains("init false")));
    }

    @Test
    public void qqLoginFailingAtNetworkEndsQQScreenAndKeepsDialog() throws Exception {
        view(firstLogin("", ""), "zoom_qq").performClick();
        // The QQ button starts QQLoginActivity. The test builds that activity from the captured
        // intent after making the server unreachable.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FYCoreConfigManager.getInstance().FY_SERVER_URL = "http://127.0.0.1:1/";
        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, intent).setup().get();
        // The activity finishes on the network failure, nobody logs in, and the login dialog is
        // still there to try again.
        assertTrue(Stand.until(qq::isFinishing));
        assertNull(user);
        assertTrue(find(LoginDialog.class) != null);
    }

    @Test
    public void accountLoginReachesLoginSuccess() throws Exception {
        server.accounts.create("alice", "secret1");
        // Turning WeChat off on the server hides its button, while QQ stays visible.
        server.login.config.put("wechat_login", 0);
        Fragment first = firstLogin("alice", "secret1");
        assertEquals(View.VISIBLE, view(first, "zoom_qq").getVisibility());
        assertEquals(View.GONE, view(first, "zoom_wechat").getVisibility());
        view(first, "zoom_login").performClick();
        assertTrue(Stand.until(() -> user != null));
        assertEquals("alice", user.getUsername());
        // A successful login's toast shows the username.
        assertEquals("alice", lastToast());
        assertNull(find(LoginDialog.class));
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() throws Exception {
        // A password of only spaces counts as empty: the toast asks for a password and no request
        // reaches /user/login.
        Fragment first = firstLogin("alice", "   ");
        int sent = server.received("/user/login").size();
        view(first, "zoom_login").performClick();
        assertEquals("请输入密码", lastToast());
        assertEquals(sent, server.received("/user/login").size());
    }

    @Test
    public void wrongPasswordIsToldAndDialogStays() throws Exception {
        server.accounts.create("bob", "right1");
        view(firstLogin("bob", "wrong1"), "zoom_login").performClick();
        // Waits for the first toast, which carries the server's refusal.
        assertTrue(Stand.until(() -> ShadowToast.shownToastCount() > 0));
        assertEquals("账号或密码错误", lastToast());
        assertNull(user);
        assertTrue(find(LoginDialog.class) != null);
    }

    @Test
    public void visitorLogsInAfterTip() throws Exception {
        Fragment first = firstLogin("", "");
        LoginDialog dialog = find(LoginDialog.class);
        view(first, "zoom_fast_login").performClick();
        // The visitor page appears after the button press, so the wait is for its view before next
        // is pressed.
        Stand.until(() -> dialog.visitorLoginFragmet != null && dialog.visitorLoginFragmet.getView() != null);
        view(dialog.visitorLoginFragmet, "zoom_next").performClick();
        Stand.until(() -> child(dialog, TipDialog.class) != null);
        // Confirming the tip is what leads to the visitor login.
        view(child(dialog, TipDialog.class), "zoom_sure").performClick();
        assertTrue(Stand.until(() -> user != null));
        // Visitor users have isvistor 1 and a username starting with yk.
        assertEquals("1", user.getIsvistor());
        assertTrue(user.getUsername().startsWith("yk"));
    }

    @Test
    public void storedUserLogsInByItselfAndFailureOpensLoginDialog() throws Exception {
        init();
        Accounts.User dan = stored("dan", "");
        // With a stored login, doLogin logs in without any dialog input.
        FYPlatform.getInstance().doLogin(game.get());
        assertTrue(Stand.until(() -> user != null));
        assertEquals("dan", user.getUsername());

        // Changing the server-side token makes the stored login fail on the next auto-login.
        dan.token = "expired";
        user = null;
        FYPlatform.getInstance().doLogin(game.get());
        assertTrue(Stand.until(() -> ShadowToast.shownToastCount() > 1));
        assertEquals("登录已失效，请重新登录", lastToast());
        // The login dialog does not open at once. It shows only after the main looper runs another
        // second, by which time the auto-login dialog is gone and no user has logged in.
        assertNull(find(LoginDialog.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog(LoginDialog.class) != null);
        assertNull(find(AutoLoginDialog.class));
        assertNull(user);
    }

    @Test
    public void switchAccountChoosesDeletesStoredUsersAndLogsIn() throws Exception {
        init();
        stored("erin", "");
        Thread.sleep(1100); // login times are kept to the second
        // Stored second and later, fay is listed first and shown as the current account.
        stored("fay", "");
        FYPlatform.getInstance().doSwitchAccount(game.get());
        FastLoginFragment fast = dialog(SwitchAccountDialog.class).mFastLoginFragment;
        assertEquals("fay", ((TextView) view(fast, "tv_username")).getText().toString());
        ListView list = openList(fast);
        assertEquals(2, list.getCount());
        // Choosing row 1 puts erin in the account field.
        list.performItemClick(null, 1, 1);
        assertEquals("erin", ((TextView) view(fast, "tv_username")).getText().toString());
        // After the delete, one row is left and erin is still chosen, so the login below is
        // erin's.
        deleteRow(fast, 1);
        assertEquals(1, list.getCount());
        view(fast, "zoom_login").performClick();
        assertTrue(Stand.until(() -> user != null));
        assertEquals("erin", user.getUsername());
        assertNull(find(SwitchAccountDialog.class));

        FYPlatform.getInstance().doSwitchAccount(game.get());
        // Deleting the last stored user leaves nothing to switch to, so the switch dialog closes
        // and the plain login dialog opens.
        deleteRow(dialog(SwitchAccountDialog.class).mFastLoginFragment, 0);
        assertTrue(dialog(LoginDialog.class) != null);
        assertNull(find(SwitchAccountDialog.class));
        assertFalse(SPLocalModel.getInstance().hasHistoryUsers());
    }

    @Test
    public void phoneAndPasswordLoginFromSwitchAccount() throws Exception {
        init();
        stored("hal", "13800000001");
        FYPlatform.getInstance().doSwitchAccount(game.get());
        SwitchAccountDialog dialog = dialog(SwitchAccountDialog.class);
        // The phone button opens PhoneLoginFragment nested inside the switch dialog, which the
        // recursive child search finds.
        view(dialog.mFastLoginFragment, "zoom_phone").performClick();
        Stand.until(() -> child(dialog, PhoneLoginFragment.class) != null);
        PhoneLoginFragment phone = child(dialog, PhoneLoginFragment.class);
        type(phone, "et_username", "13800000001");
        // The stored password, "pw" plus the name.
        type(phone, "et_password", "pwhal");
        view(phone, "zoom_login").performClick();
        assertTrue(Stand.until(() -> user != null));
        assertEquals("hal", user.getUsername());
    }

    @Test
    public void loginOutReachesListener() {
        init();
        // No wait: logoutFinish is expected to have been called before doLoginOut returns.
        FYPlatform.getInstance().doLoginOut(game.get());
        assertTrue(events.contains("logout"));
    }

    @Test
    public void qqButtonSignsInThroughQQLoginActivity() throws Exception {
        view(firstLogin("", ""), "zoom_qq").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, intent).setup().get();
        assertTrue(Stand.until(() -> user != null));
        // A QQ login makes a user whose name starts with qq and finishes the activity.
        assertTrue(user.getUsername().startsWith("qq"));
        assertTrue(qq.isFinishing());
        assertNull(find(LoginDialog.class));
    }

    @Test
    public void initAnswersFalseWhenConfigIsRefusedOrUnreadable() throws Exception {
        FYPlateConfig config = new FYPlateConfig();
        // An empty app id makes init answer false.
        config.setAppId("");
        FYPlatform.getInstance().doInit(game.get(), config, listener);
        assertTrue(Stand.until(() -> events.contains("init false")));
        // Init is tried again while the HttpServer from Stand.portal() runs, and must also answer
        // false; that server is stopped afterwards.
        HttpServer portal = Stand.portal();
        events.clear();
        FYPlatform.getInstance().doInit(game.get(), config, listener);
        assertTrue(Stand.until(() -> events.contains("init false")));
        portal.stop(0);
    }

    @Test
    public void loginLoadingClosesWhenTheGameCloses() throws Exception {
        Fragment first = firstLogin("alice", "secret1");
        // This socket is bound but nothing in the test accepts or answers on it, so the login
        // request gets no reply and the loading dialog stays up.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        FYCoreConfigManager.getInstance().FY_SERVER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        view(first, "zoom_login").performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the game activity must close the loading dialog that belongs to it.
        game.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // A new activity for tearDown to destroy; the socket is then closed to release its port.
        game = Robolectric.buildActivity(Activity.class).setup();
        silent.close();
    }
}
