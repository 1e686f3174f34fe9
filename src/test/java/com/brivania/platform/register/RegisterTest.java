/*
 * Drives the SDK's phone registration, forgot-password and real-name screens in a Robolectric
 * activity, reaching views by resource name as a player would, against the server from
 * Stand.server(). setUp initialises FYAPP, sets the server's login config, builds the activity and
 * calls init, which runs FYPlatform.doInit and waits for initFinish(true). The click and idle
 * helpers advance the main looper, and Stand.until polls until a condition holds. Tests check both
 * what is on screen and the server's recorded accounts, codes and requests, and some stop the
 * activity mid-flow to check that a step still completes.
 */
package com.brivania.platform.register;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.forgetPassword.ForgetPasswordFragment;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.login.switchAccountLogin.SwitchAccountDialog;
import com.brivania.platform.manager.FYPlatformListener;
import com.brivania.platform.realname.RealNameDialog;
import com.brivania.platform.realname.userrealname.forcerealname.ForceTipDialog;
import com.brivania.platform.register.bindPassword.BindPasswordFragment;
import com.brivania.platform.register.confirmCode.ConfirmCodeFragment;
import com.brivania.platform.urlmanager.FYPDebugConfig;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register by phone, forgot password and real-name, opened from the login dialog as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterTest {

    /**
     * Fresh for each test from Stand.server(); its accounts, sent codes, request log and login
     * config are read and set directly.
     */
    private StandInServer server;
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * Filled by loginSuccess; tests wait on its size to know a login has finished.
     */
    private final List<FYUserInfo> logins = new ArrayList<>();
    /**
     * Filled by initFinish; init consumes one TRUE each time, so a second init waits for its own
     * callback.
     */
    private final List<Boolean> inits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        // The login config set here decides when the real-name dialog appears after login; the
        // forced-real-name test changes it and calls init again.
        server = Stand.server();
        // Every login asks for the real name while it is missing; nothing forces it.
        server.login.config.put("identityauth_times", 0).put("force_identityauth", 0);
        APIConfig.setApiConfig(null);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        init();
    }

    private void init() {
        FYPlateConfig config = new FYPlateConfig();
        // App id, key and channel come from the core config manager, not fixed values.
        config.setAppId(FYCoreConfigManager.getInstance().FY_GAME_APPID);
        config.setAppKey(FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        config.setChannelId(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID);
        FYPlatform.getInstance().doInit(activity, config, new FYPlatformListener() {
            public void loginSuccess(FYUserInfo info) { logins.add(info); }
            public void loginFailure() { }
            public void loginCancel() { }
            public void paySuccess() { }
            public void payFailure() { }
            public void payCancel() { }
            public void logoutFinish() { }
            public void initFinish(boolean isInit) { inits.add(isInit); }
        });
        // remove returns true only once a TRUE has arrived, and removes it, so the next init
        // cannot pass on this callback.
        assertTrue(Stand.until(() -> inits.remove(Boolean.TRUE)));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void newPhoneUserRegistersIsLoggedInAndHisRealNameIsStored() throws Exception {
        LoginDialog login = openLogin();
        // Leaves the register fragment on its code step, with a code already sent for the number.
        Fragment register = toCodeStep(login, "13800001111");
        click(register, "tv_service");
        // The service link is expected to start an activity whose "url" extra is the debug base
        // login URL followed by "clause/service".
        assertEquals(FYPDebugConfig.getInstance().baseLoginUrl() + "clause/service",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The code is read back from the server's accounts by number and purpose
        // "register_mobile".
        type(register, "et_code", server.accounts.code("13800001111", "register_mobile"));
        // The player leaves the game while the code is checked and comes back to set the password.
        controller.pause().stop().saveInstanceState(new Bundle());
        click(register, "zoom_sure");
        // Waits until the password step is showing before the activity is brought back.
        assertTrue(Stand.until(() -> !child(register, BindPasswordFragment.class).isHidden()));
        controller.restart().resume();
        type(register, "et_bind_password", "secret-1");
        click(register, "zoom_bind_password");
        assertTrue(Stand.until(() -> logins.size() == 1));
        Accounts.User user = server.accounts.byUsername("13800001111");
        assertEquals("secret-1", user.password);
        // The logged-in uuid and the stored token must match what the server holds for the new
        // account.
        assertEquals(user.uuid, logins.get(0).getUuid());
        assertEquals(user.token, FYLoginUserInfo.getInstence().getToken());
        // A successful registration removes the login dialog.
        assertFalse(login.isAdded());

        // Not yet verified and past the server's login count for it: the real-name dialog follows.
        idle(600);
        // shown returns the first fragment of the class, or null, so a missing dialog makes the
        // next line fail with an exception rather than an assertion.
        RealNameDialog realName = shown(activity.getFragmentManager(), RealNameDialog.class);
        type(realName.userRealNameFragment, "real_name", "张三");
        type(realName.userRealNameFragment, "id_number", "11010519491231002X");
        click(realName.userRealNameFragment, "name_check");
        assertTrue(Stand.until(() -> !realName.isAdded()));
        // The identity number reaches the server's user record, and the login info marks the user
        // as real-name verified.
        assertEquals("11010519491231002X", user.identityNo);
        assertEquals("1", FYLoginUserInfo.getInstence().getIsRealName());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndCloseStartsOver() throws Exception {
        LoginDialog login = openLogin();
        Fragment register = toCodeStep(login, "13800002222");
        String code = server.accounts.code("13800002222", "register_mobile");
        // Changes only the sixth character of the real code: a '9' becomes '0', any other is
        // raised by one, so 482915 becomes 482916 and 482919 becomes 482910. The code is assumed
        // to be at least six characters long.
        type(register, "et_code", code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        click(register, "zoom_sure");
        // Waits for the loading dialog to close, which marks that the server has answered.
        answered();
        // Exactly one verification request was sent for the number, and the screen stays on the
        // code step.
        assertEquals(1, sent("/verify_text_vcode", "mobile", "13800002222"));
        assertTrue(child(register, BindPasswordFragment.class).isHidden());
        assertFalse(child(register, ConfirmCodeFragment.class).isHidden());

        // Closing drops mRegisterFragment entirely and shows the first login fragment again; no
        // account is created for the number.
        click(register, "iv_close");
        assertNull(login.mRegisterFragment);
        assertFalse(login.mFirstLoginFragment.isHidden());
        assertNull(server.accounts.byUsername("13800002222"));
    }

    @Test
    public void refusedPhoneNumbersGetNoCode() throws Exception {
        // Sets up an account that already holds this mobile, so the server refuses it.
        server.accounts.create("13800003333", "pw").mobile = "13800003333";
        LoginDialog login = openLogin();
        click(login.mFirstLoginFragment, "tv_register_layout");
        Fragment register = login.mRegisterFragment;
        click(register, "zoom_confirm_service_private");
        // A ten-digit number, which is expected to be refused before any request (0 requests for
        // it below).
        type(register, "et_phone", "1380000333");
        click(register, "zoom_confirm_username");
        type(register, "et_phone", "13800003333");
        click(register, "zoom_confirm_username");
        answered();
        assertEquals(0, sent("/user/account/confirm", "username", "1380000333"));
        // The full number reaches the server once; the refusal keeps the code step hidden, and no
        // register code is stored.
        assertEquals(1, sent("/user/account/confirm", "username", "13800003333"));
        assertTrue(child(register, ConfirmCodeFragment.class).isHidden());
        assertNull(server.accounts.code("13800003333", "register_mobile"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        // The username is typed; the code goes to the mobile bound to that account.
        server.accounts.create("player4", "old-pass").mobile = "13800004444";
        LoginDialog login = openLogin();
        click(login.mFirstLoginFragment, "iv_forgetpassword");
        Fragment forget = login.mForgetPasswordFragment;
        type(forget, "et_phone", "player4");
        // Stopped and saved before "next", so the code request is answered while the activity is
        // stopped.
        controller.pause().stop().saveInstanceState(new Bundle());
        click(forget, "zoom_next");
        assertTrue(Stand.until(() -> server.accounts.code("13800004444", "forgot_password") != null));
        // The tip shows the number the code was sent to.
        assertEquals("验证码已发往:13800004444", text(forget, "tv_tip"));
        type(forget, "et_code", server.accounts.code("13800004444", "forgot_password"));
        click(forget, "zoom_sure");
        // Polls until the title text changes, which marks that the code was accepted and the
        // new-password step is showing.
        assertTrue(Stand.until(() -> "设置新密码".equals(text(forget, "forgetpwdtext"))));
        controller.restart().resume();
        type(forget, "et_new_password", "new-pass");
        type(forget, "et_re_password", "new-pass");
        click(forget, "zoom_confirm");
        // After a reset the login dialog closes, and the server now holds the new password.
        assertTrue(Stand.until(() -> !login.isAdded()));
        assertEquals("new-pass", server.accounts.byUsername("player4").password);

        // After a second of looper time a fresh LoginDialog appears with the username filled in,
        // and the new password logs in.
        idle(1000);
        LoginDialog again = shown(activity.getFragmentManager(), LoginDialog.class);
        assertEquals("player4", text(again.mFirstLoginFragment, "et_username"));
        type(again.mFirstLoginFragment, "et_password", "new-pass");
        click(again.mFirstLoginFragment, "zoom_login");
        assertTrue(Stand.until(() -> logins.size() == 1));
        assertEquals("player4", logins.get(0).getUsername());
    }

    @Test
    public void forcedRealNameLetsThePlayerOnlySwitchAccount() throws Exception {
        Accounts.User user = server.accounts.create("player5", "pw-5");
        // The forced flag is set only in this test, and init runs again so the platform picks it
        // up.
        server.login.config.put("force_identityauth", 1);
        init();
        LoginDialog login = openLogin();
        type(login.mFirstLoginFragment, "et_username", "player5");
        type(login.mFirstLoginFragment, "et_password", "pw-5");
        click(login.mFirstLoginFragment, "zoom_login");
        assertTrue(Stand.until(() -> logins.size() == 1));
        idle(600);
        RealNameDialog realName = shown(activity.getFragmentManager(), RealNameDialog.class);
        Fragment form = realName.userRealNameFragment;
        // performClick without idling: the looper does not run, so the empty name's shake is
        // caught at its -5 offset before the animation moves on.
        view(form, "name_check").performClick();
        assertEquals(-5f, view(form, "real_name").getTranslationX(), 0f);
        type(form, "real_name", "李四");
        // A short id number: the request still reaches the server (one "/user/identity/auth" call)
        // but no identity number is stored.
        type(form, "id_number", "1101051949");
        click(form, "name_check");
        answered();
        assertEquals(1, sent("/user/identity/auth", "name", "李四"));
        assertEquals("", user.identityNo);

        // With real name forced, "next time" opens ForceTipDialog; cancel keeps the real-name
        // dialog.
        click(form, "next_time");
        click(shown(realName.getChildFragmentManager(), ForceTipDialog.class), "zoom_cancel");
        idle(300);
        assertTrue(realName.isAdded());
        click(form, "next_time");
        // Confirming the tip closes the real-name dialog and opens SwitchAccountDialog.
        click(shown(realName.getChildFragmentManager(), ForceTipDialog.class), "zoom_sure");
        idle(300);
        assertFalse(realName.isAdded());
        assertNotNull(shown(activity.getFragmentManager(), SwitchAccountDialog.class));
    }

    @Test
    public void backFromTheCodeStepMovesItOut() throws Exception {
        // This account is used only by the forgot-password half; the number registered below has
        // no account.
        server.accounts.create("player6", "pw-6").mobile = "13800007777";
        LoginDialog login = openLogin();
        Fragment register = toCodeStep(login, "13800006666");
        // Back animates the code row out; after 600 ms of looper time it is INVISIBLE. The same
        // check is repeated on the forgot-password code step.
        click(register, "iv_back");
        idle(600);
        assertEquals(View.INVISIBLE, view(child(register, ConfirmCodeFragment.class), "ll_code").getVisibility());

        click(register, "iv_close");
        click(login.mFirstLoginFragment, "iv_forgetpassword");
        ForgetPasswordFragment forget = login.mForgetPasswordFragment;
        type(forget, "et_phone", "player6");
        click(forget, "zoom_next");
        assertTrue(Stand.until(() -> !forget.mConfirmForgetCodeFragment.isHidden()));
        click(forget, "iv_back");
        idle(600);
        assertEquals(View.INVISIBLE, view(forget.mConfirmForgetCodeFragment, "ll_code").getVisibility());
    }

    private LoginDialog openLogin() {
        FYPlatform.getInstance().doLogin(activity);
        // Runs work posted by doLogin, so the login dialog is attached before it is looked up.
        idle(0);
        return shown(activity.getFragmentManager(), LoginDialog.class);
    }

    /** From the login screen to the code step of registering the mobile, the code sent. */
    private Fragment toCodeStep(LoginDialog login, String mobile) {
        click(login.mFirstLoginFragment, "tv_register_layout");
        Fragment register = login.mRegisterFragment;
        type(register, "et_phone", mobile);
        // The terms box is ticked before confirming, which the register screen requires.
        click(register, "zoom_confirm_service_private");
        click(register, "zoom_confirm_username");
        // Waits until the server has a code, then for the loading dialog to close, so the code
        // step is showing.
        assertTrue(Stand.until(() -> server.accounts.code(mobile, "register_mobile") != null));
        answered();
        assertFalse(child(register, ConfirmCodeFragment.class).isHidden());
        return register;
    }

    /**
     * Counts the requests recorded for the path whose parameter under key equals value; a missing
     * parameter counts as no match.
     */
    private int sent(String path, String key, String value) {
        int count = 0;
        for (StandInServer.Request request : server.received(path)) {
            count += value.equals(request.params.get(key)) ? 1 : 0;
        }
        return count;
    }

    /** Runs the main looper until the screen's request is answered and its loading dialog closes. */
    private static void answered() {
        assertTrue(Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Looks through the fragments of the manager and returns the first instance of the type, or
     * null when none is attached.
     */
    private static <T> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static <T> T child(Fragment parent, Class<T> type) {
        return shown(parent.getChildFragmentManager(), type);
    }

    private static View view(Fragment fragment, String id) {
        // Ids are resolved by resource name through FYResUtils; the fragment's view must already
        // exist.
        return fragment.getView().findViewById(FYResUtils.getId(id));
    }

    private static String text(Fragment fragment, String id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private static void type(Fragment fragment, String id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    private static void click(Fragment fragment, String id) {
        // idle(0) runs only tasks due now, so animations and delayed posts stay pending until idle
        // is called with a longer time.
        view(fragment, id).performClick();
        idle(0);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
