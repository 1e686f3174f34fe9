/*
 * A Robolectric test that drives FYADReport the way the demo activity does, against the server
 * from Stand.server. It cuts the report timer to one second and sends activity and user reports
 * twice, an account login and a login once, and a pay through bridgeCallFunc. It then checks the
 * request count for each endpoint, the login host and pid, the pay fields and signature, and a
 * stored child channel id.
 */
package com.brivania.adreport;

import android.app.Application;

import com.brivania.adreport.bean.FYADAccountLoginInfo;
import com.brivania.adreport.bean.FYADActivityInfo;
import com.brivania.adreport.bean.FYADLoginInfo;
import com.brivania.adreport.bean.FYADUserInfo;
import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADReportTest {

    // The reports as demo.MainActivity's statics make them (activity and register twice), then a
    // pay through the bridge; the login is sent again by the online-time timer.
    @Test
    public void demoReportsReachServerAndLoginRepeats() throws Exception {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        StandInServer server = Stand.server();
        FYADReport report = FYADReport.getInstance();
        // The timer field is private, so it is reached by reflection. A one-second interval lets a
        // repeated login arrive while the test is still waiting.
        Field field = FYADReport.class.getDeclaredField("timer");
        field.setAccessible(true);
        ((FYTimer) field.get(report)).setIntervalSecond(1);
        // There are two rounds, yet only one activity request and one user request are expected
        // below, so repeats must not be sent again.
        for (int i = 0; i < 2; i++) {
            FYADActivityInfo activity = new FYADActivityInfo();
            activity.setGameVersion("1.0.0");
            report.activity(activity);
            FYADUserInfo user = new FYADUserInfo();
            user.setUserId("u1");
            user.setUsername("u1");
            report.user(user);
        }
        FYADAccountLoginInfo account = new FYADAccountLoginInfo();
        account.setUserId("u1");
        report.accountLogin(account);
        FYADLoginInfo login = new FYADLoginInfo();
        login.setRoleId("r1");
        login.setServerId("7");
        login.setUserId("u1");
        report.login(login);
        report.bridgeCallFunc("pay", "{\"roleId\":\"r1\",\"serverId\":\"7\",\"amount\":\"6\",\"vipLevel\":\"2\"}");

        // More than one login request shows the timer resent it.
        assertTrue(Stand.until(() -> server.received("/v1/login").size() > 1 && server.received("/v1/pay").size() == 1));
        assertEquals(1, server.received("/v1/activity").size());
        assertEquals(1, server.received("/v1/user").size());
        assertEquals(1, server.received("/v1/accountlogin").size());
        assertTrue(server.received("/v1/login").get(1).host.endsWith("-track.adreport.example"));
        // pid joins the role and server ids: role r1 with server 7 gives r1_s7.
        assertEquals("r1_s7", server.received("/v1/login").get(1).params.get("pid"));
        Map<String, String> pay = server.received("/v1/pay").get(0).params;
        assertEquals("r1", pay.get("pid"));
        assertEquals("6", pay.get("payment"));
        // Checks that the pay parameters carry a valid signature for the server's app key.
        assertTrue(server.signed(pay, server.appKey));
        assertTrue(Stand.until(() -> new FYStorageUtils().getString("FY_STORAGE_CHILD_CHANNEL_ID").startsWith("1_")));
    }
}
