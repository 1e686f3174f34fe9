/*
 * Drives FYPlatform from init to a finished account login, each step started by the previous
 * step's callback. initFinish(true) calls doLogin, which opens LoginDialog, and filling its
 * account page and tapping login ends in loginSuccess. The test thread only polls the two fields
 * the listener sets. The server is stopped in finally whatever the outcome.
 */
package com.brivania.platform;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.manager.FYPlatformListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertNotNull;

/**
 * The README's example of a game using the account SDK: it starts the stand-in login server where
 * the manifest's FY_SERVER_URL points, makes a user there, then inits FYPlatform, opens the login
 * dialog and logs in with that user's account and password, printing what happens. Run with
 * mvn -B -q test -Dtest=PlatformExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformExampleRun {

    /**
     * Set by loginSuccess; null until then.
     */
    private FYUserInfo loggedIn;
    /**
     * Boxed so that null means initFinish has not been called yet, which is distinct from false.
     */
    private Boolean initOk;

    @Test
    public void run() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        FYCoreConfigManager core = FYCoreConfigManager.getInstance();
        // Given FY_GAME_APPKEY, the same key the SDK is configured with below.
        StandInServer server = StandInServer.start(StandInServer.PORT, core.FY_GAME_APPKEY);
        try {
            // The account the simulated player types in later.
            server.accounts.create("player1", "123456");
            System.out.println("stand-in login server at " + core.FY_SERVER_URL + " with user player1 / 123456");
            final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

            // The shared FYPlateConfig is filled from the core config; the WeChat id is the app id
            // with wx in front.
            FYPlateConfig config = FYPlateConfig.getInstance();
            config.setAppId(core.FY_GAME_APPID);
            config.setAppKey(core.FY_GAME_APPKEY);
            config.setChannelId(core.FY_GAME_CHANNELID);
            config.setSubChannelId("0");
            config.setDeviceId("example-device");
            config.setPlatform("1");
            config.setWeChatAppId("wx" + core.FY_GAME_APPID);
            config.setQqAppId(core.FY_GAME_APPID);
            FYPlatform.getInstance().doInit(game, config, new FYPlatformListener() {
                public void initFinish(boolean ok) {
                    System.out.println("initFinish(" + ok + "), isInit() = " + FYPlatform.getInstance().isInit());
                    initOk = ok;
                    if (ok) {
                        // Login starts only from inside this callback once init succeeded; if init
                        // fails, no dialog ever shows.
                        FYPlatform.getInstance().doLogin(game);
                    }
                }

                public void loginSuccess(FYUserInfo info) {
                    System.out.println("loginSuccess: " + info.getUsername() + " uid " + info.getUserId() + " uuid " + info.getUuid());
                    loggedIn = info;
                }

                public void loginFailure() { System.out.println("loginFailure"); }
                public void loginCancel() { System.out.println("loginCancel"); }
                public void paySuccess() { }
                public void payFailure() { }
                public void payCancel() { }
                public void logoutFinish() { System.out.println("logoutFinish"); }
            });
            // Stops waiting as soon as init failed, or once it succeeded and the dialog is
            // showing. A failed init is then reported below as a missing dialog.
            Stand.until(() -> initOk != null && (!initOk || loginDialog(game) != null));
            LoginDialog dialog = loginDialog(game);
            assertNotNull("login dialog", dialog);
            // The dialog's account-and-password page.
            Fragment first = dialog.mFirstLoginFragment;
            System.out.println("login dialog shows: account, password, register, visitor "
                    + shown(first, "zoom_fast_login") + ", QQ " + shown(first, "zoom_qq") + ", WeChat " + shown(first, "zoom_wechat"));

            System.out.println("player types player1 / 123456 and taps login");
            ((TextView) first.getView().findViewById(FYResUtils.getId("et_username"))).setText("player1");
            ((TextView) first.getView().findViewById(FYResUtils.getId("et_password"))).setText("123456");
            // zoom_login submits the typed account; success comes back through loginSuccess.
            first.getView().findViewById(FYResUtils.getId("zoom_login")).performClick();
            Stand.until(() -> loggedIn != null);
            assertNotNull("loginSuccess", loggedIn);
            // Prints true when no showing LoginDialog is left after success.
            System.out.println("login dialog closed: " + (loginDialog(game) == null));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first LoginDialog of the activity whose view is built and whose dialog is
     * showing, or null.
     */
    private static LoginDialog loginDialog(Activity game) {
        for (Fragment f : game.getFragmentManager().getFragments()) {
            if (f instanceof LoginDialog && f.getView() != null && ((LoginDialog) f).getDialog().isShowing()) {
                return (LoginDialog) f;
            }
        }
        return null;
    }

    private static String shown(Fragment page, String id) {
        // isShown also checks the parents' visibility, so a button inside a hidden container
        // counts as hidden.
        return page.getView().findViewById(FYResUtils.getId(id)).isShown() ? "shown" : "hidden";
    }
}
