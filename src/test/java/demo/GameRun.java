package demo;

import android.content.DialogInterface;
import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layaair.game.browser.ConchJNI;
import standin.StandInServer;
import support.NoExit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command (README): the program as Android starts it from the manifest, with the stand-in
 * server on StandInServer.PORT (the manifest's FY_SERVER_URL), playing the game script's part with
 * the values of the file -Dvalues names. Prints what goes back to the game (RunJS), FYCombine's
 * callbacks and what the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    /**
     * requests and logs count what earlier steps already printed; step prints only the items from
     * these counts onward, so each step shows just its own output.
     */
    private StandInServer server;
    private int requests, logs;

    @Test
    public void run() throws Exception {
        Properties v = new Properties();
        // The run needs -Dvalues: without it getProperty gives null and Paths.get throws a
        // NullPointerException.
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("values")))) {
            v.load(in);
        }
        // Uses the fixed PORT rather than a free one, because nothing here repoints FY_SERVER_URL
        // the way Stand.server() does.
        server = StandInServer.start(StandInServer.PORT, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        List<String> js = new ArrayList<>();
        // Installed before the activity is built so that every script RunJS hands out is recorded,
        // in order, from the start.
        ConchJNI.watcher = script -> {
            js.add(script);
            System.out.println("RunJS     " + script);
        };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String game = v.getProperty("gameVersion"), role = v.getProperty("roleId"), name = v.getProperty("roleName");
        String level = v.getProperty("roleLevel"), vip = v.getProperty("vipLevel"), zone = v.getProperty("serverId"), zoneName = v.getProperty("serverName");

        step("initGame", MainActivity::initGame);
        List<String> user = new ArrayList<>();
        // Captures the text of each double-quoted argument, keeping backslash escapes inside it:
        // for window.f(0, "x", "s", "42", "n42", "s_42", "y") user becomes [x, s, 42, n42, s_42,
        // y], so uid is "42" (index 2) and username is "s_42" (index 4).
        for (Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(js.get(0)); m.find(); ) {
            user.add(m.group(1));
        }
        String uid = user.get(2), username = user.get(4);
        step("reports", () -> {
            MainActivity.activity(game);
            MainActivity.register(uid, username);
            MainActivity.accountLogin(uid);
            MainActivity.createRole(role, name, zone, uid, level);
            MainActivity.login(role, zone, uid);
        });
        server.customerService.reply(role);
        server.customerService.openQuestionnaire(zone);
        step("serviceInit, questionInit (support has answered the role, a questionnaire is open)", () -> {
            MainActivity.serviceInit(game, uid, role, zone);
            MainActivity.questionInit(game, uid, role, zone);
        });
        // Read after the step has waited for quiet, so the flags show what the two init calls
        // settled on.
        System.out.println("sService=" + MainActivity.sService + " sQuestion=" + MainActivity.sQuestion);
        step("doPay", () -> MainActivity.doPay(uid, username, role, name, level, zone, zoneName, v.getProperty("productId"),
                v.getProperty("productName"), v.getProperty("amount"), v.getProperty("orderId"), v.getProperty("notifyUri"),
                v.getProperty("extra"), vip, v.getProperty("coinType")));
        step("showUserCenter", () -> MainActivity.showUserCenter(role, level, name, zone, vip));
        step("switchAccount", MainActivity::switchAccount);
        step("onExitGame", MainActivity::onExitGame);
        // A one-element array, because the lambda cannot assign a local variable; it stays null if
        // the app never calls System.exit.
        Integer[] exit = {null};
        step("the player confirms the exit", () -> exit[0] = NoExit.run(() -> {
            // Relies on the onExitGame step having left the exit dialog showing; dialog matches on
            // its title or message text.
            MainActivityTest.dialog("退出游戏").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idled inside NoExit so that work posted by the click, including any System.exit,
            // runs while exit is refused.
            shadowOf(Looper.getMainLooper()).idle();
        }));
        System.out.println("exit: System.exit(" + exit[0] + "), activity finishing: " + activity.isFinishing());
        server.stop();
    }

    /** One call of the game script; waits till the app and the stand-in are quiet, then prints what came of it. */
    private void step(String title, Runnable call) throws InterruptedException {
        System.out.println("== " + title);
        call.run();
        // Stops after 8 polls in a row, about 800 ms at 100 ms each, with an unchanged request
        // count plus log count. Starting seen at -1 keeps the first poll from counting as quiet,
        // and any new request or log line resets quiet to 0.
        for (int quiet = 0, seen = -1; quiet < 8; ) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.received("").size() + ShadowLog.getLogs().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(100);
        }
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("FYSDK");
        // Math.min keeps the start index inside the list if the list holds fewer items than were
        // counted before.
        for (ShadowLog.LogItem item : log.subList(Math.min(logs, log.size()), log.size())) {
            // Only callback lines are printed; other FYSDK lines are still counted into logs.
            if (item.msg.contains("Callback>>")) {
                System.out.println("callback  " + item.msg);
            }
        }
        logs = log.size();
        List<StandInServer.Request> got = server.received("");
        for (StandInServer.Request request : got.subList(requests, got.size())) {
            // Requests to hosts starting with "debug-" are left out of the printout but still
            // counted in requests.
            if (!request.host.startsWith("debug-")) {
                System.out.println("stand-in  " + request);
            }
        }
        requests = got.size();
    }
}
