/*
 * Opens the user centre the way the game does and drives it through its screens. Each test creates
 * accounts on the server, stores a login for one through SPLocalModel, calls
 * FYPlatform.doUserCenter and builds UserCenterActivity from the intent that call started. Views
 * are found by resource name, in dialog fragments first and only when shown, so an id used on
 * several screens resolves to the visible one. setUp resets the logged-in user and FYToast's
 * throttle and inits the platform with a proxy listener that records callback names in calls. back
 * and tapAway mimic Android finishing the centre and the app being backgrounded while a request is
 * pending.
 */
package com.brivania.platform.userCenter;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUsercenterData;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.localData.FYUserDataStorage;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.login.switchAccountLogin.SwitchAccountDialog;
import com.brivania.platform.manager.FYPlatformListener;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.userCenter.bindThirdPart.dialog.ThirdBindTipDialog;
import com.brivania.platform.util.FYToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.StandInServer;
import support.Stand;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account SDK's user centre, opened through FYPlatform.doUserCenter after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterTest {

    private StandInServer server;
    private ActivityController<Activity> game;
    private ActivityController<UserCenterActivity> centre;
    /**
     * Holds the name of every listener method the platform calls; the visitor test clears it, then
     * looks for "loginSuccess".
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        server = Stand.server();
        FYPlateConfig config = FYPlateConfig.getInstance();
        config.setAppId("1001");
        config.setAppKey(server.appKey);
        config.setChannelId("1");
        config.setDeviceId("device-1");
        config.setPlatform("1");
        // welfare_switch 1 is what the member-centre test relies on to get a welfare URL from
        // zoom_info.
        server.login.config.put("welfare_switch", 1);
        game = Robolectric.buildActivity(Activity.class).setup();
        // Clears any login left from an earlier test, so the first doUserCenter in the member test
        // finds nobody logged in.
        FYLoginUserInfo.getInstence().clear();
        // FYToast's static lastClickTime is set to 0 by reflection, so the first toast of a test
        // is not throttled by a toast from an earlier test.
        Field toastTime = FYToast.class.getDeclaredField("lastClickTime");
        toastTime.setAccessible(true);
        toastTime.setLong(null, 0);
        // The proxy answers every listener method by appending its name; the Boolean from add is
        // ignored because the listener's methods return nothing.
        FYPlatform.getInstance().doInit(game.get(), config, (FYPlatformListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FYPlatformListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        assertTrue(Stand.until(() -> FYPlatform.getInstance().isInit()));
    }

    @After
    public void tearDown() {
        // back() may already have destroyed the centre, and some tests never open it.
        if (centre != null && !centre.get().isDestroyed()) {
            centre.pause().stop().destroy();
        }
    }

    /** Logs the user in as every login stores it, then opens the centre as Android starts it. */
    private void open(Accounts.User user, FYUsercenterData role) throws Exception {
        // The server's login answer is stored as every login stores it, which is what doUserCenter
        // checks before starting the centre.
        SPLocalModel.getInstance().setLoginInfo(server.accounts.login(user));
        FYPlatform.getInstance().doUserCenter(game.get(), role);
        Intent intent = started();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup();
        // The username field filling in marks that the centre has loaded the user.
        assertTrue(Stand.until(() -> v("tv_username") != null && !text("tv_username").isEmpty()));
    }

    /** The centre has finished: Android destroys it and the game comes back on top. */
    private void back() {
        // The centre must have finished itself; only then is it destroyed and the game activity
        // resumed.
        assertTrue(centre.get().isFinishing());
        centre.pause().stop().destroy();
        game.pause().resume();
    }

    /** Taps it, then Android saves the centre's state (the player turns to another app) before the answer comes. */
    private void tapAway(String name, BooleanSupplier answered) {
        // The click is not followed by idle, so the request is still pending when the state is
        // saved; the answer arrives while the centre is paused.
        v(name).performClick();
        centre.pause().saveInstanceState(new Bundle());
        assertTrue(Stand.until(answered));
        centre.resume();
    }

    private static Intent started() {
        // Takes the next started intent off the shadow's queue, so each call sees a new one, or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int id(String name) {
        return FYResUtils.getId(name);
    }

    /** The shown view of that id, in the centre's dialogs first, then in the centre. */
    @SuppressWarnings("unchecked")
    private <T extends View> T v(String name) {
        View found = null;
        for (Fragment fragment : centre.get().getFragmentManager().getFragments()) {
            // found == null keeps the first dialog match; later dialogs are not searched once a
            // view has been found.
            if (fragment instanceof DialogFragment && fragment.getView() != null && found == null) {
                found = find(fragment.getView(), id(name));
            }
        }
        return (T) (found != null ? found : find(centre.get().getWindow().getDecorView(), id(name)));
    }

    private static View find(View view, int id) {
        // Depth-first search that matches only shown views, so a view with the same id on a hidden
        // screen is skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the view to show, with that text when one is given. */
    private void await(String name, String text) {
        // The view name is the assertion message, so a timeout names the view it was waiting for.
        assertTrue(name, Stand.until(() -> v(name) != null && (text == null || text.equals(text(name)))));
    }

    private String text(String name) {
        return ((TextView) v(name)).getText().toString();
    }

    private void type(String name, String text) {
        ((TextView) v(name)).setText(text);
    }

    private void click(String name) {
        v(name).performClick();
        // Unlike the tapAway path, this runs every task due on the main looper, so the screen has
        // reacted before the next line.
        shadowOf(getMainLooper()).idle();
    }

    private static int image(ImageView view) {
        // Returns the resource id the drawable was created from, compared with
        // FYResUtils.getDrawableId.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The latest toast's text (FYToast shows one per two seconds of wall time: one check per test). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text of the view inside the toast's
        // custom layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(id("fyShowErrorMsg"))).getText().toString();
    }

    @Test
    public void memberCentreShowsProfileStoresNicknameAndRealNameAndGuardsUnbinding() throws Exception {
        FYPlatform.getInstance().doUserCenter(game.get(), null);
        // With nobody logged in, doUserCenter starts no activity.
        assertNull("nobody is logged in: no centre", started());

        Accounts.User user = server.accounts.create("alice", "pw1");
        user.nickname = "Alice";
        user.mobile = "13800001111";
        user.qqOpenId = "qq-alice";
        FYUsercenterData role = new FYUsercenterData();
        // The role's player id is expected to come back as player_id in the welfare URL.
        role.setPlayerId("r42");
        open(user, role);
        assertEquals("Alice", text("tv_nickname"));
        assertEquals("alice", text("tv_username"));
        assertEquals("已绑定", text("tv_bind_phone_state"));
        assertEquals("未认证", text("tv_verified_state"));
        // The account has a QQ open id and no WeChat one, so QQ shows its active icon and WeChat
        // its disabled one.
        assertEquals(FYResUtils.getDrawableId("qqactive"), image(v("iv_qq_third_enable")));
        assertEquals(FYResUtils.getDrawableId("weixindisable"), image(v("iv_wechat_third_enable")));
        assertEquals(View.VISIBLE, centre.get().findViewById(id("rl_update_password")).getVisibility());
        assertEquals(View.GONE, centre.get().findViewById(id("zoom_announce")).getVisibility());
        click("zoom_info");
        String welfare = started().getStringExtra("url");
        assertTrue(welfare.startsWith("https://login.example/welfare?") && welfare.contains("player_id=r42"));

        // Nickname: unchanged and empty are refused before any request.
        click("ll_update_nickname");
        assertEquals("Alice", text("et_nickname"));
        click("rl_sure");
        // An unchanged nickname gives a toast; a blank one is refused too, and no nickname request
        // reaches the server.
        assertEquals("昵称没有修改", toast());
        type("et_nickname", " ");
        click("rl_sure");
        assertTrue(server.received("/user/nickname/store").isEmpty());
        type("et_nickname", "Ally");
        click("rl_sure");
        await("tv_nickname", "Ally");
        assertEquals("Ally", user.nickname);

        // Real-name: an empty name shakes; a filled form is stored and then shown masked.
        click("ll_verified");
        // performClick without idling again, to catch the empty-name shake at -5 before the
        // animation moves on.
        v("rl_sure").performClick();
        assertEquals(-5f, v("et_real_name").getTranslationX(), 0f);
        type("et_real_name", "李四");
        type("et_verified_id", "110101199001011234");
        click("rl_sure");
        await("tv_verified_state", "已认证");
        assertEquals("1", FYLoginUserInfo.getInstence().getIsRealName());
        click("ll_verified");
        // The stored name and id number come back masked, keeping the first character of the name
        // and the first four and last four digits of the id.
        assertEquals("李*", text("tv_real_name"));
        assertEquals("1101********1234", text("tv_verified_id"));
        // The first back leaves the real-name screen, the second closes the centre.
        click("iv_back");
        await("ll_third_part", null);
        click("iv_back");
        back();

        // Third-party: a QQ-only account may not unbind its one way in; results come back as tags.
        Accounts.User qq = server.accounts.create("qq7788", "made-for-qq");
        qq.qqOpenId = "7788";
        open(qq, null);
        click("ll_third_part");
        CompoundButton qqSwitch = v("sb_qq");
        CompoundButton wxSwitch = v("sb_wechat");
        assertTrue(qqSwitch.isChecked());
        assertFalse(wxSwitch.isChecked());
        // Unbinding the only way in shows ThirdBindTipDialog under tag "tip"; the switch stays on
        // and nothing is started.
        click("sb_qq");
        assertTrue(centre.get().getFragmentManager().findFragmentByTag("tip") instanceof ThirdBindTipDialog);
        assertTrue(qqSwitch.isChecked());
        assertNull(started());
        // Bind and unbind results arrive as MsgBus posts with payload 1, and the switches and QQ
        // icon follow them.
        MsgBus.get().post(1, "wx_bind_result");
        MsgBus.get().post(1, "qq_unbind_result");
        assertTrue(wxSwitch.isChecked());
        assertFalse(qqSwitch.isChecked());
        assertEquals(FYResUtils.getDrawableId("qqdisable"), image(v("iv_qq")));
    }

    @Test
    public void passwordChangeRefusesEmptyAndMismatchThenLogsInAgain() throws Exception {
        Accounts.User user = server.accounts.create("bob", "old1");
        open(user, null);
        click("ll_update_password");
        // Empty fields shake the old-password box and send nothing.
        v("rl_sure_pwd").performClick();
        assertEquals(-5f, v("et_old_password").getTranslationX(), 0f);
        type("et_old_password", "old1");
        type("et_new_password", "new1");
        type("et_confirm_password", "new2");
        click("rl_sure_pwd");
        // A confirmation that differs from the new password gives a toast, and no reset request is
        // sent.
        assertEquals("新旧密码不一致", toast());
        assertTrue(server.received("/user/password/reset").isEmpty());
        type("et_confirm_password", "new1");
        click("rl_sure_pwd");
        // A successful change finishes the centre and updates the server's password.
        assertTrue(Stand.until(() -> centre.get().isFinishing()));
        assertEquals("new1", user.password);
        back();
        // After a second a LoginDialog is shown whose "username" argument holds the account's
        // username.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment login = game.get().getFragmentManager().getFragments().get(0);
        assertTrue(login instanceof LoginDialog);
        assertEquals("bob", login.getArguments().getString("username"));
    }

    @Test
    public void phoneIsBoundThenChangedThroughBothNumbersCodes() throws Exception {
        Accounts.User user = server.accounts.create("carol", "pw");
        open(user, null);
        assertEquals("未绑定", text("tv_bind_phone_state"));
        click("ll_bind_phone");
        type("et_bind_phone", "12345");
        click("rl_sure");
        // A five-digit number is refused with a toast before any request.
        assertEquals("手机号码输入错误", toast());
        type("et_bind_phone", "13900002222");
        tapAway("rl_sure", () -> v("tv_sub_title") != null);
        await("tv_sub_title", "验证码已发往:13900002222");
        // The resend button counts down from 59 s and shows its first label again after 60 s of
        // looper time.
        assertEquals("发送中(59s)", text("tv_verified_state"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text("tv_verified_state"));
        // The code is read from the server by number and purpose "bind_mobile".
        type("et_code", server.accounts.code("13900002222", "bind_mobile"));
        click("rl_sure");
        await("tv_bind_phone_state", "已绑定");
        assertEquals("13900002222", user.mobile);

        click("ll_bind_phone");
        // The bound number is shown with all but its last four digits masked.
        assertEquals("*******2222", text("tv_mobile"));
        // Changing the phone takes two codes: "unbind_mobile" on the old number, then
        // "rebind_mobile" on the new one.
        tapAway("rl_update_phone", () -> v("tv_sub_title") != null);
        type("et_code", server.accounts.code("13900002222", "unbind_mobile"));
        tapAway("rl_sure", () -> v("et_bind_phone") != null);
        type("et_bind_phone", "13900003333");
        click("rl_sure");
        await("tv_sub_title", "验证码已发往:13900003333");
        type("et_code", server.accounts.code("13900003333", "rebind_mobile"));
        click("rl_sure");
        await("tv_bind_phone_state", "已绑定");
        assertEquals("13900003333", user.mobile);
        // The new number also replaces the stored username in the locally saved user list.
        assertTrue(FYUserDataStorage.loadAllUsers(RuntimeEnvironment.getApplication()).contains("13900003333"));
        // Switch account finishes the centre, and SwitchAccountDialog is shown in the game after a
        // second.
        click("tv_switch_account");
        back();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.get().getFragmentManager().getFragments().get(0) instanceof SwitchAccountDialog);
    }

    @Test
    public void visitorUpgradesByRegisteringAPhoneOrBindingAnAccount() throws Exception {
        Accounts.User visitor = server.accounts.create("yk1001", "made-for-visitor");
        visitor.visitor = true;
        open(visitor, null);
        assertEquals("yk1001", text("tv_username"));
        click("rl_help");
        assertTrue(started().getStringExtra("url").endsWith("clause/help"));
        click("ll_bind_platform");
        click("rl_register_platform");
        type("et_phone", "13700004444");
        click("zoom_confirm_username");
        // Confirming before the terms box is ticked gives a toast.
        assertEquals("未阅读同意用户协议", toast());
        click("zoom_confirm_service_private");
        click("zoom_confirm_username");
        // A visitor's registration uses its own code purpose, "register_mobile_visitor".
        assertTrue(Stand.until(() -> server.accounts.code("13700004444", "register_mobile_visitor") != null));
        type("et_code", server.accounts.code("13700004444", "register_mobile_visitor"));
        tapAway("zoom_sure", () -> v("et_bind_password") != null);
        type("et_bind_password", "pw4");
        // The clear icon shows once the password field has text.
        assertEquals(View.VISIBLE, v("iv_clear").getVisibility());
        // Cleared so the loginSuccess found below comes from the visitor's upgrade, not the
        // earlier login.
        calls.clear();
        click("zoom_bind_password");
        await("tv_bind_phone_state", "已绑定");
        assertEquals("13700004444", FYLoginUserInfo.getInstence().getUsername());
        // After the upgrade the logged-in user carries the new number as username, is no longer a
        // visitor, and the server account has the new password.
        assertEquals("0", FYLoginUserInfo.getInstence().getIsvisitor());
        assertTrue(calls.contains("loginSuccess"));
        assertEquals("pw4", visitor.password);
        click("iv_back");
        back();

        server.accounts.create("dave", "pw5");
        Accounts.User second = server.accounts.create("yk1002", "made-for-visitor");
        second.visitor = true;
        open(second, null);
        click("ll_bind_platform");
        // Binding an existing account instead logs in as that account; it has no mobile, so the
        // state shows unbound.
        click("rl_bind_old_platform");
        type("et_username", "dave");
        type("et_password", "pw5");
        click("zoom_login");
        await("tv_bind_phone_state", "未绑定");
        assertEquals("dave", FYLoginUserInfo.getInstence().getUsername());
        // The visitor account is gone from the server after it is bound to the existing one.
        assertNull(server.accounts.byUsername("yk1002"));
    }
}
