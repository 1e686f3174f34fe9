/*
 * Exercises the customer-service SDK (FYService), the questionnaire SDK (FYQuestion) and the
 * account SDK's guest service (FYPService) under Robolectric against the server from
 * Stand.server(). Init calls answer asynchronously, so each callback puts its response into
 * answers under a key, and answer() polls until that key appears and then removes it. Show calls
 * only record an activity intent: open() builds that activity and checks the URL its web view
 * loaded, and finishPage() fires the page-load events and parses the parameters the screen then
 * passes to the page's JavaScript. Tests that switch dev mode on switch it off again, because the
 * SDKs are singletons.
 */
package com.brivania.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.service.FYPService;
import com.brivania.platform.service.activity.FYPServiceActivity;
import com.brivania.platform.service.listener.FYServiceListener;
import com.brivania.platform.service.model.FYPSInitInfo;
import com.brivania.platform.service.model.FYPSResponse;
import com.brivania.platform.service.model.FYPServiceInfo;
import com.brivania.question.FYQuestion;
import com.brivania.question.activity.FYQuestionnaireActivity;
import com.brivania.question.model.FYQInitInfo;
import com.brivania.question.model.FYQResponse;
import com.brivania.question.model.FYQuestionInfo;
import com.brivania.service.activity.FYServiceActivity;
import com.brivania.service.model.FYSInitInfo;
import com.brivania.service.model.FYSResponse;
import com.brivania.service.model.FYServiceInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service and questionnaire SDKs, called as demo.MainActivity and the login screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceTest {

    private StandInServer server;
    private Activity game;
    /**
     * Init answers under keys each test chooses; answer() removes entries, so a test can check
     * afterwards that nothing else arrived.
     */
    private final Map<String, Object> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        server = Stand.server();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Customer-service init info; the role id decides whether the server reports unread replies.
     */
    private FYSInitInfo serviceInit(String roleId) {
        FYSInitInfo info = new FYSInitInfo();
        info.setUserId("u1");
        info.setRoleId(roleId);
        return info;
    }

    /**
     * Questionnaire init info; the server id decides whether a questionnaire is open.
     */
    private FYQInitInfo questionInit(String serverId) {
        FYQInitInfo info = new FYQInitInfo();
        info.setUserId("u1");
        info.setRoleId("r1");
        info.setServerId(serverId);
        return info;
    }

    /**
     * Full player info for showQuestion; an empty role name makes the SDK refuse to open the
     * screen.
     */
    private FYQuestionInfo questionInfo(String roleName) {
        FYQuestionInfo info = new FYQuestionInfo();
        info.setGameVersion("1.0");
        info.setRoleId("r1");
        info.setRoleName(roleName);
        info.setRoleLevel("30");
        info.setServerId("s1");
        info.setUserId("u1");
        info.setVipLevel("2");
        return info;
    }

    /**
     * Fails the test if the key never arrives within Stand.until; removing the entry lets a key be
     * reused and keeps emptyFieldIsRefused's final check meaningful.
     */
    private Object answer(String key) {
        assertTrue(Stand.until(() -> answers.containsKey(key)));
        return answers.remove(key);
    }

    /** Starts the screen the call asked for, as Android would, and waits for its page to load. */
    private <T extends Activity> T open(Class<T> type, String url) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The wait's own result is ignored; the assertion below reports a missing or different
        // URL.
        Stand.until(() -> web(activity).getLastLoadedUrl() != null);
        assertEquals(url, web(activity).getLastLoadedUrl());
        return activity;
    }

    private static WebView webView(Activity activity) {
        // Service screens hold fyadvancewebview, and the questionnaire screen has
        // fyquestionwebview instead, so a null first lookup falls back to it.
        WebView view = activity.findViewById(R.id.fyadvancewebview);
        return view != null ? view : activity.findViewById(R.id.fyquestionwebview);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(webView(activity));
    }

    /** The page loads as a web view reports it; returns the parameters the screen then hands it through the named JS function. */
    private static JSONObject finishPage(Activity activity, String function) throws Exception {
        WebView view = webView(activity);
        String url = view.getUrl();
        // Replays the started and finished events the web view would send for its current URL; the
        // screen answers by loading a javascript: URL.
        web(activity).getWebViewClient().onPageStarted(view, url, null);
        web(activity).getWebViewClient().onPageFinished(view, url);
        String js = web(activity).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:" + function + "("));
        // Cuts out the single argument: 12 is the length of javascript: plus the opening
        // parenthesis, and the last character is the closing one, so javascript:callParam('{...}')
        // leaves '{...}'. That argument is a quoted string, which JSONTokener reads and which is
        // then parsed as the JSON object.
        return new JSONObject((String) new JSONTokener(js.substring(function.length() + 12, js.length() - 1)).nextValue());
    }

    @Test
    public void serviceInitShowsHintWhileRoleHasUnreadReplies() {
        // Gives role r-unread an unread reply on the server.
        server.customerService.reply("r-unread");
        FYService.getInstance().doInit(serviceInit("r-unread"), (FYSResponse resp) -> answers.put("a", resp));
        FYSResponse resp = (FYSResponse) answer("a");
        assertEquals(0, resp.getStatus());
        assertEquals("1", resp.getDataValue("hint"));

        FYService.getInstance().doInit(serviceInit("r-read"), (FYSResponse r) -> answers.put("b", r));
        resp = (FYSResponse) answer("b");
        // A role with nothing unread answers status -1 with hint 0.
        assertEquals(-1, resp.getStatus());
        assertEquals("0", resp.getDataValue("hint"));
    }

    @Test
    public void serviceInitKeepsDevMode() {
        FYService.getInstance().setDev(true);
        FYService.getInstance().doInit(serviceInit("r-dev"), (FYSResponse resp) -> answers.put("a", resp));
        answer("a");
        // Switched off before the checks, so later tests run outside dev mode.
        FYService.getInstance().setDev(false);
        // The last /isShowRedPoint request shows which host dev mode used.
        List<StandInServer.Request> sent = server.received("/isShowRedPoint");
        assertEquals("1001-dev-cssdkapi-nebula.devvendor.example", sent.get(sent.size() - 1).host);
    }

    @Test
    public void initsAnswerFailureWhenReplyIsNotJson() throws Exception {
        // While the portal runs, both content SDKs answer -1 and the guest service answers hint 0.
        HttpServer portal = Stand.portal();
        FYService.getInstance().doInit(serviceInit("r1"), (FYSResponse resp) -> answers.put("a", resp));
        assertEquals(-1, ((FYSResponse) answer("a")).getStatus());
        FYQuestion.getInstance().doInit(questionInit("s1"), (FYQResponse resp) -> answers.put("b", resp));
        assertEquals(-1, ((FYQResponse) answer("b")).getStatus());
        FYPSInitInfo info = new FYPSInitInfo();
        info.setRoleId("r1");
        FYPService.getInstance().doInit(info, platformAnswer("c"));
        assertEquals("0", ((FYPSResponse) answer("c")).getDataValue("hint"));
        portal.stop(0);
    }

    @Test
    public void showServiceOpensPageHandsParamsAndButtonsWork() throws Exception {
        FYServiceInfo info = new FYServiceInfo();
        info.setGameVersion("1.0");
        info.setRoleId("r1");
        info.setRoleName("hero");
        info.setRoleLevel("30");
        info.setServerId("s1");
        info.setUserId("u1");
        info.setVipLevel("2");
        FYService.getInstance().showService(info);
        FYServiceActivity activity = open(FYServiceActivity.class, "https://sdkcdn.gamevendor.example/cs/");

        JSONObject params = finishPage(activity, "callParam");
        // login_type 4 goes with a user id; the guest test without one gets 1. app_id 1001 is not
        // among the fields set on info.
        assertEquals("4", params.getString("login_type"));
        assertEquals("1001", params.getString("app_id"));
        assertEquals("u1", params.getString("uid"));
        assertEquals("hero", params.getString("p_name"));
        assertEquals("https://1001-open-nebula.gamevendor.example/", params.getString("domain"));

        ShadowWebView web = web(activity);
        // Two history entries with the second one current: back is possible and forward is not.
        web.pushEntryToHistory("https://sdkcdn.gamevendor.example/cs/");
        web.pushEntryToHistory("https://sdkcdn.gamevendor.example/cs/faq");
        // Finishing the page again makes the screen redraw its buttons from that history, giving
        // the normal back icon and the no-end forward icon.
        finishPage(activity, "callParam");
        assertEquals(R.drawable.fyservicelefticon, shadowOf(activity.findViewById(R.id.adbuttonhoutui).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fyservicerighticonnoend, shadowOf(activity.findViewById(R.id.adbuttonqianjin).getBackground()).getCreatedFromResId());
        // Each click calls its web view method once, and forward is called even with nowhere to
        // go.
        activity.findViewById(R.id.adbuttonhoutui).performClick();
        activity.findViewById(R.id.adbuttonqianjin).performClick();
        activity.findViewById(R.id.adbuttonshuaxin).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        // Close both destroys the web view and finishes the screen.
        activity.findViewById(R.id.adbuttonclose).performClick();
        assertTrue(web.wasDestroyCalled() && activity.isFinishing());
    }

    @Test
    public void questionInitShowsButtonWhereQuestionnaireIsOpen() {
        // Opens a questionnaire for server s-open.
        server.customerService.openQuestionnaire("s-open");
        FYQuestion.getInstance().doInit(questionInit("s-open"), (FYQResponse resp) -> answers.put("a", resp));
        FYQResponse resp = (FYQResponse) answer("a");
        assertEquals(0, resp.getStatus());
        assertEquals("1", resp.getDataValue("hint"));

        FYQuestion.getInstance().doInit(questionInit("s-closed"), (FYQResponse r) -> answers.put("b", r));
        resp = (FYQResponse) answer("b");
        // Unlike the service SDK's -1, a server with no questionnaire still answers status 0, with
        // hint 0.
        assertEquals(0, resp.getStatus());
        assertEquals("0", resp.getDataValue("hint"));
    }

    @Test
    public void showQuestionOpensPageHandsParamsAndButtonsWork() throws Exception {
        FYQuestion.getInstance().showQuestion(game, questionInfo("hero"));
        FYQuestionnaireActivity activity = open(FYQuestionnaireActivity.class, "https://qn-cdn.example/index.html?&app_id=1001&from_channel=android");

        JSONObject params = finishPage(activity, "getSDKParam");
        assertEquals("r1", params.getString("pid"));
        assertEquals("hero", params.getString("pname"));
        // platform comes out as uc, though nothing set on the info carries that value.
        assertEquals("uc", params.getString("platform"));
        assertEquals("https://1001-qn-api.example/", params.getString("domain"));

        activity.findViewById(R.id.qsbuttonshuaxin).performClick();
        assertEquals(1, web(activity).getReloadInvocations());
        activity.findViewById(R.id.qsbuttonclose).performClick();
        assertTrue(web(activity).wasDestroyCalled() && activity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        // An empty role name stops showQuestion before any screen starts.
        FYQuestion.getInstance().showQuestion(game, questionInfo(""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An empty server id gets no answer at all: b is requested second and awaited, and a is
        // still missing at that point.
        FYQuestion.getInstance().doInit(questionInit(""), (FYQResponse resp) -> answers.put("a", resp));
        FYQuestion.getInstance().doInit(questionInit("s-x"), (FYQResponse resp) -> answers.put("b", resp));
        answer("b");
        assertTrue(answers.isEmpty());
        // No /showButton request went out with an empty sid.
        assertTrue(server.received("/showButton").stream().noneMatch(r -> r.params.get("sid").isEmpty()));
    }

    @Test
    public void bridgesAnswerByKeyAndOpenScreens() throws Exception {
        server.customerService.reply("r-bridge");
        server.customerService.openQuestionnaire("s-bridge");
        // The bridge takes its init info as a JSON string and answers through a two-argument
        // callback: a fixed key, here FYSInitCallback, and a JSON string whose data.hint carries
        // the result.
        FYService.getInstance().bridgeDoInit("{\"roleId\":\"r-bridge\",\"userId\":\"u1\",\"serverId\":\"s1\"}", answers::put);
        assertEquals("1", new JSONObject((String) answer("FYSInitCallback")).getJSONObject("data").getString("hint"));
        FYQuestion.getInstance().bridgeDoInit("{\"roleId\":\"r1\",\"userId\":\"u1\",\"serverId\":\"s-bridge\"}", answers::put);
        assertEquals("1", new JSONObject((String) answer("FYQInitCallback")).getJSONObject("data").getString("hint"));

        String info = "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"userId\":\"u1\",\"vipLevel\":\"0\"}";
        FYService.getInstance().setDev(true);
        // bridgeCallFunc returns an empty string for showService and starts the screen; dev mode
        // switches the page to the dev URL over http.
        assertEquals("", FYService.getInstance().bridgeCallFunc("showService", info));
        open(FYServiceActivity.class, "http://sdk.devcdn.example/cs/");
        FYQuestion.getInstance().setDev(true);
        assertEquals("", FYQuestion.getInstance().bridgeCallFunc("showQuestion", info));
        open(FYQuestionnaireActivity.class, "http://qn-dev.example/index.html?&app_id=1001&from_channel=android");
        // Both dev flags are switched off so later tests use the production URLs.
        FYService.getInstance().setDev(false);
        FYQuestion.getInstance().setDev(false);
    }

    @Test
    public void guestServiceOpensWithAndWithoutPlayer() throws Exception {
        // With empty info the guest screen opens with login_type 1 and an empty app_id, and with
        // no history the back icon is the no-end one.
        FYPService.getInstance().showService(game, new FYPServiceInfo());
        FYPServiceActivity activity = open(FYPServiceActivity.class, "https://cdn.vendor.example/cs/");
        JSONObject params = finishPage(activity, "callParam");
        assertEquals("1", params.getString("login_type"));
        assertEquals("", params.getString("app_id"));
        assertEquals(R.drawable.fypservicelefticonnoend, shadowOf(activity.findViewById(R.id.adbuttonhoutui).getBackground()).getCreatedFromResId());

        FYPServiceInfo info = new FYPServiceInfo();
        info.setUserId("u1");
        info.setRoleId("r1");
        info.setRoleName("hero");
        // Setting user, role and role name switches it to login_type 4.
        FYPService.getInstance().showService(game, info);
        params = finishPage(open(FYPServiceActivity.class, "https://cdn.vendor.example/cs/"), "callParam");
        assertEquals("4", params.getString("login_type"));
        assertEquals("hero", params.getString("p_name"));
    }

    /** The account SDK's service listener, keeping its init answer under the key. */
    private FYServiceListener platformAnswer(String key) {
        return new FYServiceListener() {
            @Override
            public void fyServiceInitCallback(FYPSResponse response) {
                answers.put(key, response);
            }

            // Close responses are not recorded.
            @Override
            public void fyServiceCloseCallBack(FYPSResponse closeResponse) {
            }
        };
    }

    @Test
    public void guestServiceInitAnswersThroughListener() {
        server.customerService.reply("r-guest");
        FYPSInitInfo info = new FYPSInitInfo();
        info.setRoleId("r-guest");
        FYPService.getInstance().doInit(info, platformAnswer("a"));
        FYPSResponse resp = (FYPSResponse) answer("a");
        // Guest init reports FYPSResponse.SUCCESS and hint 1 for a role with an unread reply.
        assertEquals(FYPSResponse.SUCCESS, resp.getStatus());
        assertEquals("1", resp.getDataValue("hint"));
    }
}
