/*
 * Drives the account SDK through Robolectric against the server from Stand.server(), and records
 * its login, pay and logout callbacks and its MsgBus bind results as strings in calls, so each
 * test can compare the exact sequence. setUp must run first: it initialises FYAPP, starts the
 * server, builds a plain game activity, and hands FYPlatform a config and a listener that feed
 * calls. Robolectric does not start the screens the SDK launches; started() takes the next
 * recorded intent and builds that activity, and wechatAnswers() plays a WeChat reply into
 * WXEntryActivity. Tests that wait on network work poll calls through Stand.until.
 */
package com.brivania.platform.web;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.bean.FYPPayInfo;
import com.brivania.platform.bean.FYUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.config.FYPlateConfig;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.qqlogin.QQLoginActivity;
import com.brivania.platform.manager.FYPlatformListener;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.service.activity.FYPServiceActivity;
import com.brivania.platform.widget.XTitleBar;
import com.fy.sxdh5.R;
import com.fy.sxdh5.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Accounts;
import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account SDK's pay page, web pages, WeChat sign-in and QQ binds, as the game and the SDK's screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebTest {

    /**
     * Ordered callback log; a copy-on-write list lets the test thread read it through Stand.until
     * while callbacks that finish asynchronously append to it. Cleared by logIn and by tests that
     * start a fresh sequence.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Holds the accounts, recorded pay orders and WeChat codes that the assertions read back.
     */
    private StandInServer server;
    private Activity game;

    /**
     * Non-static so its handler can append to the enclosing test's calls; setUp registers one
     * instance on MsgBus. All four bind and unbind tags land in the one method, so tests tell them
     * apart only by order: a WeChat bind then unbind gives result:1, result:1.
     */
    public class Results {
        @OnReceiveMsg(tags = {@Tag("wx_bind_result"), @Tag("wx_unbind_result"), @Tag("qq_bind_result"), @Tag("qq_unbind_result")})
        public void on(Integer result) {
            calls.add("result:" + result);
        }
    }

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        server = Stand.server();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FYPlateConfig config = FYPlateConfig.getInstance();
        config.setAppId("1001");
        // Takes the app key that FYCoreConfigManager already holds, so the platform config and the
        // core manager use the same key.
        config.setAppKey(FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        config.setChannelId("1");
        config.setWeChatAppId("wx1001");
        config.setQqAppId("1001");
        // Each callback appends a fixed string, and loginSuccess adds the username so tests can
        // check which account logged in. initFinish records nothing, so init never shows up in
        // calls.
        FYPlatform.getInstance().doInit(game, config, new FYPlatformListener() {
            public void loginSuccess(FYUserInfo user) { calls.add("loginSuccess:" + user.getUsername()); }
            public void loginFailure() { calls.add("loginFailure"); }
            public void loginCancel() { calls.add("loginCancel"); }
            public void paySuccess() { calls.add("paySuccess"); }
            public void payFailure() { calls.add("payFailure"); }
            public void payCancel() { calls.add("payCancel"); }
            public void logoutFinish() { calls.add("logoutFinish"); }
            public void initFinish(boolean isInit) { }
        });
        // Bind and unbind results reach calls only through this registration.
        MsgBus.get().register(new Results());
    }

    /**
     * Creates an account with a fixed password, logs it in on the server and stores the returned
     * login info in SPLocalModel, so the SDK acts for that user without a login screen. calls is
     * cleared last, so only what the test does afterwards is compared.
     */
    private Accounts.User logIn(String username) throws Exception {
        Accounts.User user = server.accounts.create(username, "secret1");
        SPLocalModel.getInstance().setLoginInfo(server.accounts.login(user));
        calls.clear();
        return user;
    }

    /**
     * Takes the next activity intent the application recorded, checks that it targets type, and
     * builds the activity from that same intent so it sees the SDK's extras. Each call consumes
     * one intent, so calls must follow the order in which screens were launched.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pay pages and plain web pages both load into the wb_content web view.
     */
    private static WebView web(Activity page) {
        return page.findViewById(R.id.wb_content);
    }

    /** WeChat answers the app: the response goes to the app's WXEntryActivity as WeChat sends it. */
    private WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's own package, so the message comes back to the app under test.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=wx1001";
        args.bundle = new Bundle();
        // The response travels as bundle extras, the way WeChat delivers it.
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Under Robolectric the send only records an activity start, so the intent is taken back
        // here and built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The WeChat SDK checks this token extra before it will handle an incoming intent.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void loggedInUserPaysAndPageResultsReachListener() throws Exception {
        Accounts.User user = logIn("payer1");
        FYPPayInfo info = new FYPPayInfo();
        // An order for 600 under game order g-42; the same id is checked later in the order the
        // server records.
        info.setAmount("600");
        info.setOrderId("g-42");
        info.setProductName("60 gems");
        info.setRoleId("r1");
        info.setServerId("s1");
        FYPlatform.getInstance().doPay(game, info);
        WebActivity page = started(WebActivity.class);
        assertEquals("支付", ((XTitleBar) page.findViewById(R.id.tb)).getCenterTextView().getText().toString());
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pay.example/index?"));

        // The page asks the pay server for its order, as the web view would through FY_SERVER_URL.
        URL order = new URL(FYCoreConfigManager.getInstance().FY_SERVER_URL + url.substring("https://".length()));
        try (InputStream in = order.openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The whole reply is the failure message, so a non-zero status shows why.
            assertEquals(answer.toString(), 0, answer.getInt("status"));
        }
        // The server stores the order under the logged-in uid and the game's order id.
        assertEquals(user.uid, server.web.orders.get(0).getString("uid"));
        assertEquals("g-42", server.web.orders.get(0).getString("app_order_id"));

        // Each page action maps to one listener callback, in call order.
        page.call("method=paySuccessAction");
        page.call("method=payFailureAction");
        page.call("method=payCancelAction");
        assertEquals(List.of("paySuccess", "payFailure", "payCancel"), calls);
        // Of the four actions, only payCloseAction is checked to finish the page.
        page.call("method=payCloseAction");
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqBindAndUnbindFailingAtNetworkOrUnreadableReportFailure() throws Exception {
        logIn("binder2");
        // Keeps running through both loop passes and is stopped at the end.
        HttpServer portal = Stand.portal();
        // The array is built before the loop, so its second entry is the original FY_SERVER_URL.
        // The first pass points the SDK at port 1 on the loopback address, and the second restores
        // the original URL while the portal runs, which also leaves that URL in place afterwards.
        for (String url : new String[] {"http://127.0.0.1:1/", FYCoreConfigManager.getInstance().FY_SERVER_URL}) {
            FYCoreConfigManager.getInstance().FY_SERVER_URL = url;
            // Each pass starts from an empty log, so the size waits count only that pass.
            calls.clear();
            Navigater.doQQBind();
            // Building QQLoginActivity is enough for the bind to run; the wait ends when its
            // single result arrives, and by then the screen has finished.
            QQLoginActivity qq = started(QQLoginActivity.class);
            assertTrue(Stand.until(() -> calls.size() == 1));
            assertTrue(qq.isFinishing());
            Navigater.doQQUnbind();
            qq = started(QQLoginActivity.class);
            assertTrue(Stand.until(() -> calls.size() == 2));
            assertTrue(qq.isFinishing());
            // Both bind and unbind report 0 on both passes.
            assertEquals(List.of("result:0", "result:0"), calls);
        }
        portal.stop(0);
    }

    @Test
    public void payNeedingRealNameOpensNoPageForUnverifiedUser() throws Exception {
        logIn("payer2");
        // Turns on the real-name requirement for pay; payer2 is a freshly created account.
        APIConfig.getInstance().setPay_identityauth("1");
        FYPlatform.getInstance().doPay(game, new FYPPayInfo());
        // Switched back off before the assertion, so the shared APIConfig is off for later tests.
        APIConfig.getInstance().setPay_identityauth("0");
        // No screen was started: the pay call stops before WebActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void webPagesShowTitleHideItCloseOnBadUrlAndRecoverFromErrors() throws Exception {
        // A string that is not a URL still starts WebActivity, which finishes at once.
        Navigater.doWeb("not a url", "用户帮助");
        assertTrue(started(WebActivity.class).isFinishing());

        String help = "https://login.example/clause/help";
        Navigater.doWeb(help, "用户帮助");
        WebActivity page = started(WebActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tb).getVisibility());
        ((XTitleBar) page.findViewById(R.id.tb)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());

        Navigater.doWebNoTitle(help);
        page = started(WebActivity.class);
        // doWebNoTitle removes the title bar from layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, page.findViewById(R.id.tb).getVisibility());
        WebView view = web(page);
        // Reports a failed host lookup to the page's client (-2 is
        // WebViewClient.ERROR_HOST_LOOKUP), and the client swaps in the bundled error page.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", help);
        assertEquals("file:///android_asset/fy_error.html", shadowOf(view).getLastLoadedUrl());
        // The error page's refresh control calls back into the activity with errorRefreshAction,
        // the same string called next.
        try (InputStream in = page.getAssets().open("fy_error.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("fy.call('method=errorRefreshAction')"));
        }
        page.call("method=errorRefreshAction");
        // Polled, so a reload of the help URL that lands after call returns still counts.
        assertTrue(Stand.until(() -> help.equals(shadowOf(view).getLastLoadedUrl())));
        // close_notice_layer also finishes the page.
        page.call("method=close_notice_layer");
        assertTrue(page.isFinishing());
    }

    @Test
    public void wechatCodeLogsInAndCancelOrDenialReachListener() throws Exception {
        // Starts WeChat sign-in; wechatAnswers below plays in WeChat's reply.
        Navigater.doWXLogin();
        // A one-time code the server ties to the WeChat user alice.
        String code = server.web.wechatAuth("alice");
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, code);
        assertTrue(Stand.until(() -> !calls.isEmpty()));
        // The server picks the username, so the test looks it up from the token the SDK stored.
        Accounts.User user = server.accounts.byToken(FYLoginUserInfo.getInstence().getToken());
        assertEquals(List.of("loginSuccess:" + user.username), calls);
        // The entry screen finishes after it hands the response on.
        assertTrue(entry.isFinishing());

        calls.clear();
        // A code is good once: the server refuses it again.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, code);
        // The refused code reports loginFailure.
        assertTrue(Stand.until(() -> !calls.isEmpty()));
        // A cancel reports loginCancel and still finishes the entry screen.
        entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(entry.isFinishing());
        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // Denial reports loginFailure; the list follows the order of the three replies.
        assertEquals(List.of("loginFailure", "loginCancel", "loginFailure"), calls);
    }

    @Test
    public void wechatAndQQBindAndUnbindReachServer() throws Exception {
        Accounts.User user = logIn("binder1");
        Navigater.doWXBind();
        // The bind needs a fresh code, and the server sets the WeChat open id on the same User
        // object the test holds.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.web.wechatAuth("bob"));
        assertTrue(Stand.until(() -> calls.contains("result:1")));
        assertFalse(user.wechatOpenId.isEmpty());
        Navigater.doWXUnbind();
        // Unbinding also goes through WeChat and needs its own code; afterwards the open id is
        // empty.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, server.web.wechatAuth("bob"));
        assertTrue(Stand.until(() -> calls.size() == 2));
        assertEquals("", user.wechatOpenId);

        Navigater.doQQBind();
        // Unlike WeChat, no reply is played in; building the QQ screen is enough for the bind to
        // reach the server.
        started(QQLoginActivity.class);
        assertTrue(Stand.until(() -> calls.size() == 3));
        assertFalse(user.qqOpenId.isEmpty());
        Navigater.doQQUnbind();
        started(QQLoginActivity.class);
        assertTrue(Stand.until(() -> calls.size() == 4));
        assertEquals("", user.qqOpenId);
        // All four operations report 1.
        assertEquals(List.of("result:1", "result:1", "result:1", "result:1"), calls);
    }

    @Test
    public void loginScreenOpensGuestService() {
        FYPlatform.getInstance().doLogin(game);
        // Runs pending main-thread work so the login dialog fragment is attached before the test
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        // The login dialog is the game activity's first fragment.
        DialogFragment login = (DialogFragment) game.getFragmentManager().getFragments().get(0);
        login.getDialog().findViewById(R.id.tv_service).performClick();
        // The service link opens the guest customer-service screen.
        started(FYPServiceActivity.class);
    }
}
