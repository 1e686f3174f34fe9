/*
 * Checks FYGameReport against the local test server. Each report type goes to both the logger and
 * stats hosts, and once-only reports are not repeated. The online-time timers follow login,
 * background and logout. Refused or incomplete reports are passed to the debugger endpoint. The
 * server outlives a single test, so setUp snapshots what it has already received, and got() counts
 * only newer requests, filtered by host suffix and /v1/ action path. FYGameReport is one shared
 * instance across tests, which is why the login test logs out first and last.
 */
package com.brivania.gamereport;

import android.app.Application;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.gamereport.bean.FYGAccountLoginInfo;
import com.brivania.gamereport.bean.FYGActivityInfo;
import com.brivania.gamereport.bean.FYGEventInfo;
import com.brivania.gamereport.bean.FYGLoginInfo;
import com.brivania.gamereport.bean.FYGMissionInfo;
import com.brivania.gamereport.bean.FYGRecordInfo;
import com.brivania.gamereport.bean.FYGRoleInfo;
import com.brivania.gamereport.bean.FYGUserInfo;
import com.brivania.gamereport.datastorage.FYGStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameReportTest {

    /**
     * Host suffixes matched with endsWith against each request's host, to tell the two endpoints
     * apart.
     */
    private static final String LOGGER = "-logger.gamereport.example", STATS = "-stats.example";
    private StandInServer server;
    private FYGameReport report;
    private Set<StandInServer.Request> earlier;

    @Before
    public void setUp() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        server = Stand.server();
        // Requests received before this test; they are excluded from every count below.
        earlier = new HashSet<>(server.received(""));
        report = FYGameReport.getInstance();
    }

    /** The requests this test sent to one host for one action. */
    private List<StandInServer.Request> got(String host, String action) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.received("/v1/" + action)) {
            if (request.host.endsWith(host) && !earlier.contains(request)) {
                list.add(request);
            }
        }
        return list;
    }

    /**
     * Waits until the debugger endpoint has a request with this method and message, and returns
     * whether one came.
     */
    private boolean debugged(String method, String message) {
        return Stand.until(() -> server.received("/debugger").stream()
                .anyMatch(r -> method.equals(r.params.get("method")) && message.equals(r.params.get("message"))));
    }

    /**
     * Waits out wall-clock time through Stand.until instead of sleeping the thread.
     */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        Stand.until(() -> System.currentTimeMillis() > end);
    }

    // The reports as demo.MainActivity's statics make them; activity to updateRole go twice.
    @Test
    public void demoReportsReachBothEndpointsAndOnceOnlyOnesGoOnce() throws Exception {
        // Two rounds of the same calls. By the expected counts below, activity, user and
        // createRole send only in the first round, while accountLogin and updateRole send in both.
        for (int i = 0; i < 2; i++) {
            FYGActivityInfo activity = new FYGActivityInfo();
            activity.setGameVersion("1.0.0");
            report.activity(activity);
            FYGUserInfo user = new FYGUserInfo();
            user.setUserId("u1");
            user.setUsername("u1");
            report.user(user);
            FYGAccountLoginInfo account = new FYGAccountLoginInfo();
            account.setUserId("u1");
            report.accountLogin(account);
            FYGRoleInfo role = new FYGRoleInfo();
            role.setRoleId("r1");
            role.setRoleName("hero");
            role.setServerId("7");
            role.setUserId("u1");
            role.setLevel("3");
            report.createRole(role);
            report.updateRole(role);
        }
        FYGRecordInfo record = new FYGRecordInfo();
        record.setRoleId("r1");
        record.setServerId("7");
        record.setMission("m1");
        record.setItem("sword");
        record.setItemNum("1");
        record.setItemRemain("2");
        record.setCurrency("gold");
        record.setCurrencyNum("10");
        record.setCurrencyRemain("90");
        report.record(record);
        FYGMissionInfo mission = new FYGMissionInfo();
        mission.setRoleId("r1");
        mission.setServerId("7");
        mission.setMission("m1");
        mission.setStatus("1");
        report.mission(mission);
        FYGEventInfo event = new FYGEventInfo();
        event.setEvent("open");
        event.setKey("k");
        event.setValue("v");
        event.setRoleId("r1");
        event.setServerId("7");
        event.setUserId("u1");
        report.event(event);

        String[] actions = {"activity", "user", "accountlogin", "player", "record", "mission", "event"};
        // player is 3: one createRole plus two updateRole, all on the same action path.
        int[] counts = {1, 1, 2, 3, 1, 1, 1};
        // First waits until each action has at least its count on both hosts. The loop below then
        // asserts the counts exactly, so a once-only report sent twice fails.
        assertTrue(Stand.until(() -> {
            for (int i = 0; i < actions.length; i++) {
                if (got(LOGGER, actions[i]).size() < counts[i] || got(STATS, actions[i]).size() < counts[i]) {
                    return false;
                }
            }
            return true;
        }));
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], counts[i], got(LOGGER, actions[i]).size());
            assertEquals(actions[i], counts[i], got(STATS, actions[i]).size());
        }
        // The queue sends in no fixed order: the one create (update=0) stands among the updates.
        List<Map<String, String>> created = new ArrayList<>();
        for (StandInServer.Request request : got(LOGGER, "player")) {
            // Only the create is expected to carry update "0".
            if ("0".equals(request.params.get("update"))) {
                created.add(request.params);
            }
        }
        assertEquals(1, created.size());
        // pid is roleId + "_s" + serverId, so r1 and 7 give r1_s7.
        assertEquals("r1_s7", created.get(0).get("pid"));
        assertEquals("1.0.0", got(LOGGER, "activity").get(0).params.get("gv"));
        assertEquals("sword", got(STATS, "record").get(0).params.get("item"));
        // The name set with setEvent is sent under the param events.
        assertEquals("open", got(STATS, "event").get(0).params.get("events"));
        assertTrue(server.signed(got(LOGGER, "mission").get(0).params, server.appKey));
        // FYGStorage keeps the preferences of the test that made it.
        Field storage = FYGStorage.class.getDeclaredField("storageUtils");
        storage.setAccessible(true);
        FYStorageUtils saved = (FYStorageUtils) storage.get(FYGStorage.getInstance());
        // The child channel id is written after the reports, so the check waits; the value is
        // expected to begin with "1_".
        assertTrue(Stand.until(() -> saved.getString("FY_STORAGE_CHILD_CHANNEL_ID").startsWith("1_")));
    }

    @Test
    public void loginSendsOnlineTimeInForegroundAndLogoutAfterIt() throws Exception {
        // Logout first stops any online-time reporting an earlier test left running on the shared
        // instance.
        report.logout();
        // Both online-time timers, the one in report and the one in its mCompat, are cut to a 1
        // second interval, so repeat sends show up within seconds.
        Field field = FYGameReport.class.getDeclaredField("timer");
        field.setAccessible(true);
        ((FYTimer) field.get(report)).setIntervalSecond(1);
        ReflectionHelpers.<FYTimer>getField(ReflectionHelpers.getField(report, "mCompat"), "mTimer").setIntervalSecond(1);
        FYGLoginInfo login = new FYGLoginInfo();
        login.setRoleId("r1");
        login.setServerId("7");
        login.setUserId("u1");
        report.login(login);
        // The first login request carries no shortlogin. The repeats sent by the timer carry
        // shortlogin 1 and pid r1_s7.
        assertTrue(Stand.until(() -> got(LOGGER, "login").size() > 1));
        assertEquals(null, got(LOGGER, "login").get(0).params.get("shortlogin"));
        assertEquals("1", got(LOGGER, "login").get(1).params.get("shortlogin"));
        assertEquals("r1_s7", got(LOGGER, "login").get(1).params.get("pid"));

        // onStop pauses the reports. After 1.2 s for any send already under way, the count must
        // hold for another 2.2 s, more than two intervals.
        report.onStop();
        pause(1200);
        int sent = got(LOGGER, "login").size();
        pause(2200);
        assertEquals(sent, got(LOGGER, "login").size());
        // onStart resumes the repeats without a new login call.
        report.onStart();
        assertTrue(Stand.until(() -> got(LOGGER, "login").size() > sent));

        // logout sends one stats logout plus a logger login request with logout 1.
        report.logout();
        assertTrue(Stand.until(() -> got(STATS, "logout").size() == 1
                && got(LOGGER, "login").stream().anyMatch(r -> "1".equals(r.params.get("logout")))));
        // Both online-time reports end at logout and start again at the next login.
        pause(1200);
        int logger = got(LOGGER, "login").size(), stats = got(STATS, "login").size();
        pause(2200);
        assertEquals(logger, got(LOGGER, "login").size());
        assertEquals(stats, got(STATS, "login").size());
        report.login(login);
        // More than count + 1 on each host: the new login's own request plus at least one timer
        // repeat.
        assertTrue(Stand.until(() -> got(LOGGER, "login").size() > logger + 1 && got(STATS, "login").size() > stats + 1));
        // Stops the timers again so they do not run on into later tests.
        report.logout();
    }

    @Test
    public void reportWithEmptyFieldIsRefusedByName() {
        FYGRecordInfo record = new FYGRecordInfo();
        record.setRoleId("r1");
        record.setServerId("7");
        record.setMission("m1");
        // No item is set, so the report is refused before sending. The debugger gets method record
        // with message "item empty", and neither host gets a record request.
        report.record(record);
        assertTrue(debugged("record", "item empty"));
        assertEquals(0, got(LOGGER, "record").size() + got(STATS, "record").size());
    }

    @Test
    public void bridgePayKeepsEachField() {
        // Camel-case JSON keys go out under the server's names: vipLevel as vip, iapType as
        // iap_type, coinType as coin_type, publishCompany as publish_company.
        report.bridgeCallFunc("pay", "{\"productId\":\"p1\",\"roleId\":\"r1\",\"serverId\":\"7\",\"vipLevel\":\"5\","
                + "\"sandbox\":\"1\",\"iapType\":\"apple\",\"coinType\":\"cny\",\"publishCompany\":\"pub\"}");
        assertTrue(Stand.until(() -> got(LOGGER, "pay").size() == 1));
        Map<String, String> pay = got(LOGGER, "pay").get(0).params;
        assertEquals("5", pay.get("vip"));
        assertEquals("1", pay.get("sandbox"));
        assertEquals("apple", pay.get("iap_type"));
        assertEquals("cny", pay.get("coin_type"));
        assertEquals("pub", pay.get("publish_company"));
    }

    // A refused report's "player" URL goes to the debugger as updateRole, told apart by its update field.
    @Test
    public void refusedAnswerGoesToDebuggerUnderReportMethod() {
        FYCoreConfigManager config = FYCoreConfigManager.getInstance();
        String key = config.FY_GAME_APPKEY;
        // A different app key makes the signature fail on the server, which answers "sign error".
        config.FY_GAME_APPKEY = "another-key";
        FYGRoleInfo role = new FYGRoleInfo();
        role.setRoleId("r2");
        role.setServerId("7");
        report.updateRole(role);
        boolean recorded = debugged("updateRole", "sign error");
        // Restored before the assertion, so a failing assert cannot leave the wrong key for later
        // tests.
        config.FY_GAME_APPKEY = key;
        assertTrue(recorded);
    }
}
