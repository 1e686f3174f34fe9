/*
 * Robolectric tests of FYCombine as the game bridge calls it, with MainActivity started and init
 * completed in setUp. Results arrive through the callback passed to bridgeDoInit, which puts each
 * named answer into a concurrent map. answer waits for one name and removes it, so a test can
 * expect the same callback more than once. The tests cover a refused init, pay checks before and
 * after login, handing a created order on, each bridge function and getter, and the dev host.
 */
package com.brivania.combine;

import com.brivania.combine.manager.FYCombineUser;
import com.brivania.core.utils.FYDeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import demo.MainActivity;
import demo.MainActivityTest;
import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FYCombine as the game's bridge uses it, on MainActivity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class FYCombineTest {

    /**
     * Concurrent because callbacks may arrive on other threads while the test thread polls.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private StandInServer server;
    private final FYCombine combine = FYCombine.getInstance();

    @Before
    public void setUp() throws Exception {
        server = Stand.server();
        // Clears the user id so that each test starts without a logged-in user.
        FYCombineUser.getInstance().setUserId(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", combine.bridgeDoInit("{\"gameVersion\":\"1.0.0\"}", answers::put));
        assertEquals(0, answer("Init").getInt("status"));
    }

    private JSONObject answer(String name) throws Exception {
        // The key is "FYCombine" + name + "Callback"; for example, Pay gives FYCombinePayCallback.
        // Removing it lets a later wait see only a fresh answer.
        assertTrue(name, Stand.until(() -> answers.containsKey("FYCombine" + name + "Callback")));
        return new JSONObject(answers.remove("FYCombine" + name + "Callback"));
    }

    private static void pay(String roleId, String amount) {
        // Fields are passed by position to MainActivity.doPay; only the role id and the amount
        // vary between tests.
        MainActivity.doPay("u1", "n1", roleId, "剑客", "12", "s1", "一区", "gold_60", "60金币", amount,
                "cp1", "https://game.example/notify", "", "3", "CNY");
    }

    @Test
    public void initWithoutGameVersionIsRefused() throws Exception {
        combine.bridgeDoInit("{\"gameVersion\":\"\"}", answers::put);
        assertEquals(12001, answer("Init").getInt("status"));
        // A null init is expected to produce no callback at all, and this is checked after
        // Stand.until returns.
        combine.doInit(null, null);
        Stand.until(() -> true);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void emptyPayFieldIsRefusedFirstFieldFirst() throws Exception {
        // Both the role id and the amount are empty, and the log names only roleId. So fields are
        // checked in order, and the first empty one stops the pay.
        pay("", "");
        assertEquals(9001, answer("Pay").getInt("status"));
        assertTrue(ShadowLog.getLogsForTag("FYSDK").stream().anyMatch(l -> l.msg.endsWith("method:doPay>>message:roleId empty")));
    }

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        pay("r1", "1999");
        assertEquals(11001, answer("Pay").getInt("status"));
        // No order request reaches the server without a login.
        assertTrue(server.received("/v1/order").isEmpty());
    }

    @Test
    public void payCreatesTheOrderAndHandsItToUcInYuan() throws Exception {
        // Logging in first gives the user id that the payment-create request must carry as
        // accountId.
        combine.bridgeCallFunc("doLogin", "");
        String uid = answer("Login").getJSONObject("data").getString("uid");
        pay("r1", "1999");
        JSONObject paid = answer("Pay");
        assertEquals(0, paid.getInt("status"));
        String orderId = paid.getJSONObject("data").getString("order_id");
        assertEquals("cp1", paid.getJSONObject("data").getString("cp_order_id"));
        Map<String, String> uc = server.received("/pay/create").get(0).params;
        // The amount goes out divided by 100: 1999 is sent as 19.99, alongside the login's uid and
        // the order id the server returned.
        assertEquals(uid + " 19.99 " + orderId, uc.get("accountId") + " " + uc.get("amount") + " " + uc.get("cpOrderId"));

        // Only an order the server made goes to UC: an unknown user gets none.
        FYCombineUser.getInstance().setUserId("999");
        pay("r1", "1999");
        assertEquals(11002, answer("Pay").getInt("status"));
        // There is still only one payment-create request, because the refused order sent none.
        assertEquals(1, server.received("/pay/create").size());
    }

    @Test
    public void bridgeCallsEachFunctionAndTheGetters() throws Exception {
        // This returns an empty string, and the final isEmpty check shows it leaves no Init answer
        // in the map.
        assertEquals("", combine.bridgeCallFunc("doInit", "{\"gameVersion\":\"2\"}"));
        combine.bridgeCallFunc("doLogin", "");
        answer("Login");
        // Switching account and opening the user centre each answer on the Login callback.
        combine.bridgeCallFunc("doSwitchAccount", "");
        answer("Login");
        combine.bridgeCallFunc("doUserCenter", "{\"roleId\":\"r1\"}");
        answer("Login");
        combine.bridgeCallFunc("doCollectInfo", "{\"roleId\":\"r1\",\"roleName\":\"剑客\",\"roleLevel\":\"3\"}");
        assertTrue(Stand.until(() -> !server.received("/role/submit").isEmpty()));
        // A pay with only roleId is refused for missing fields with 9001.
        combine.bridgeCallFunc("doPay", "{\"roleId\":\"r1\"}");
        assertEquals(9001, answer("Pay").getInt("status"));
        combine.bridgeCallFunc("doPause", "");
        combine.bridgeCallFunc("doSetting", "{\"visible\":\"1\"}");
        combine.bridgeCallFunc("doLogout", "");
        assertEquals(0, answer("Logout").getInt("status"));
        combine.bridgeCallFunc("doExitGame", "");
        // Exiting opens a dialog, which is found by its title text.
        assertTrue(Stand.until(() -> MainActivityTest.dialog("退出游戏") != null));
        // The app id, channel id, platform name and device id are compared as one joined string.
        assertEquals("1001|1|uc|" + FYDeviceInfo.getDeviceUUID(), String.join("|", combine.bridgeCallFunc("getAppId", ""),
                combine.bridgeCallFunc("getChannelId", ""), combine.bridgeCallFunc("getPlatformName", ""), combine.bridgeCallFunc("getDeviceId", "")));
        // An unknown function name gives an empty string.
        assertEquals("", combine.bridgeCallFunc("noSuchFunc", ""));
        // No answer is left over, so every callback triggered above was consumed.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void devModeUsesTheDevHost() throws Exception {
        // Dev mode is switched off again afterwards, so later tests use the normal host.
        combine.setDev(true);
        combine.bridgeCallFunc("doLogin", "");
        assertEquals(0, answer("Login").getInt("status"));
        combine.setDev(false);
        List<StandInServer.Request> logins = server.received("/v1/login");
        // The most recent login request went to the dev host.
        assertEquals("1001-combine-dev.example", logins.get(logins.size() - 1).host);
    }
}
