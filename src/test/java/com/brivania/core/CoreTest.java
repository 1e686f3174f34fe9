/*
 * Exercises the core module under Robolectric: the request queue's send, keep-on-failure and retry
 * paths, the debugger overlay with its password prompt, encrypted storage and the timer. Each test
 * first re-inits FYAPP with the Robolectric application. Queue tests read their outcome through
 * one shared listener that records success per task key. A queue keeps unsent tasks in storage
 * under "FYRequestQueue_" plus its name, so a new queue with the same name sends them on its next
 * tick. Results arrive after the triggering call returns, so checks wait through Stand.until.
 */
package com.brivania.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYTimer;
import com.brivania.debuger.FYDebugger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import android.view.WindowManagerGlobal;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreTest {

    /**
     * Success flag per task key, written by listener. Tests wait for a key to appear here. A
     * second answer for the same key overwrites the first.
     */
    private final Map<String, Boolean> answers = new HashMap<>();
    private final FYRequestQueue.FYRequestQueueListener listener = new FYRequestQueue.FYRequestQueueListener() {
        @Override
        public void response(boolean isSuccess, String result, Map httpInfo, FYRequestQueueTask task) {
            answers.put(task.getKey(), isSuccess);
        }
    };

    @Before
    public void setUp() {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The sign is computed over method and message before sign itself goes into the map, so the
     * signature covers exactly those two params. The space and ampersand in message check that the
     * value reaches the server unchanged by encoding.
     */
    private FYRequestQueueTask signedTask(String key) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "test");
        params.put("message", "a b&c");
        params.put("sign", FYSignUtils.sign(params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        return new FYRequestQueueTask(key, "https://debug-api.example/debugger", params);
    }

    @Test
    public void queuedTaskReachesServerAndLeavesQueue() throws Exception {
        StandInServer server = Stand.server();
        FYRequestQueue queue = new FYRequestQueue("core", listener);
        queue.addTask(signedTask("k1"));
        // tick() starts the send; the answer comes later through the listener, hence the wait
        // below.
        queue.tick();

        assertTrue(Stand.until(() -> answers.containsKey("k1")));
        assertTrue(answers.get("k1"));
        StandInServer.Request request = server.received("/debugger").get(0);
        assertEquals("a b&c", request.params.get("message"));
        assertTrue(server.signed(request.params, FYCoreConfigManager.getInstance().FY_GAME_APPKEY));
        // A delivered task is dropped from the stored copy of queue "core".
        assertTrue(new FYStorageUtils().getMap("FYRequestQueue_core").isEmpty());
    }

    @Test
    public void taskKeptWhenServerCannotBeReached() throws Exception {
        Stand.server();
        // Port 1 on loopback is expected to refuse the connection, so the send fails and the task
        // has to stay stored.
        FYCoreConfigManager.getInstance().FY_SERVER_URL = "http://127.0.0.1:1/";
        FYRequestQueue queue = new FYRequestQueue("core", listener);
        queue.addTask(signedTask("k2"));
        queue.tick();

        assertTrue(Stand.until(() -> answers.containsKey("k2")));
        assertFalse(answers.get("k2"));
        assertTrue(new FYStorageUtils().getMap("FYRequestQueue_core").containsKey("k2"));

        // The kept task goes out on a later tick, from a new queue of the same name.
        StandInServer server = Stand.server();
        // Cleared so the wait below sees only the retry's answer, not the earlier failure for k2.
        answers.clear();
        new FYRequestQueue("core", listener).tick();
        assertTrue(Stand.until(() -> answers.containsKey("k2")));
        // One request at /debugger on this server, the retry of k2, since the failed attempt never
        // reached a server.
        assertEquals(1, server.received("/debugger").size());
    }

    @Test
    public void serverErrorStatusIsNoSuccess() throws Exception {
        Stand.server();
        FYRequestQueue queue = new FYRequestQueue("core", listener);
        // Empty params and a URL outside the debugger path; the listener still answers for the
        // key, with success false.
        queue.addTask(new FYRequestQueueTask("k3", "https://nowhere.example/v1/x", new HashMap<String, String>()));
        queue.tick();

        assertTrue(Stand.until(() -> answers.containsKey("k3")));
        assertFalse(answers.get("k3"));
    }

    /**
     * Searches every window's view tree for the resource id. It returns the match from the last
     * window listed, or null when no window has the id.
     */
    private static View overlay(String id) {
        View found = null;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            View candidate = view.findViewById(FYResUtils.getId(id));
            if (candidate != null) {
                found = candidate;
            }
        }
        return found;
    }

    @Test
    public void debuggerShowsOverlayAndAsksPasswordOnce() {
        // Kept as a controller so this activity can be destroyed later to check that the overlay
        // is rebuilt.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        FYDebugger.getInstance().logMessage("hello");
        FYDebugger.getInstance().logMessage("again");
        // Not asserted: if no prompt shows, getLatestAlertDialog below returns null and the test
        // fails there.
        Stand.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        TextView log = (TextView) overlay("fydebuger_tv0");
        // Each logged message is shown with a ">>>>" prefix.
        assertTrue(log.getText().toString().contains(">>>>again"));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's custom view is the password EditText, reached through the dialog's shadow.
        EditText edit = (EditText) ((ShadowAlertDialog) Shadow.extract(prompt)).getView();
        edit.setText("wrong!");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password replaces the prompt with a new one, so the wait is for a different
        // latest dialog rather than for this one to close.
        Stand.until(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(prompt, again);
        // The accepted password is the first six characters of FY_GAME_APPKEY.
        String key = FYCoreConfigManager.getInstance().FY_GAME_APPKEY;
        ((EditText) ((ShadowAlertDialog) Shadow.extract(again)).getView()).setText(key.substring(0, 6));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.until(() -> false == again.isShowing());
        // Success stores a flag encrypted under FYDEBUGER_AUTH_KEY; decrypting it with
        // FYDEBUGER_AUTH_PASSWORD shows the prompt was passed and the result persisted.
        assertEquals("FYDEBUGER_AUTH_FLAG", new FYStorageUtils().getDecryptString("FYDEBUGER_AUTH_KEY", "FYDEBUGER_AUTH_PASSWORD"));

        // At the bottom, one press of scroll-up keeps the panel where the user put it.
        for (int i = 0; i < 60; i++) {
            FYDebugger.getInstance().logMessage("line " + i);
        }
        // Sixty lines overflow the text view, so it scrolls to a positive scrollY, which is taken
        // as the bottom.
        Stand.until(() -> log.getScrollY() > 0);
        int bottom = log.getScrollY();
        // btn1 scrolls up 50 pixels per press; for example, a bottom of 800 gives 750. The
        // assertion checks that logging "more" afterwards does not pull the view back down.
        overlay("fydebuger_btn1").performClick();
        FYDebugger.getInstance().logMessage("more");
        // The condition is already true; the call only gives Stand.until its turn before the
        // scroll position is read.
        Stand.until(() -> true);
        assertEquals(bottom - 50, log.getScrollY());

        // Once its activity is gone, the overlay is built again on the next one.
        first.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        FYDebugger.getInstance().logMessage("next");
        Stand.until(() -> true);
        // The rebuilt overlay's context is the new activity, not the destroyed one.
        assertEquals(next, overlay("fydebuger_tv0").getContext());
    }

    @Test
    public void encryptedValueReadsBackOnlyWithItsPassword() {
        FYStorageUtils storage = new FYStorageUtils();
        // The stored form differs from the plain text. The right password decrypts it, and a wrong
        // one yields an empty string.
        storage.setEncryptString("secret", "玩家 token", "pw");
        assertNotEquals("玩家 token", storage.getString("secret"));
        assertEquals("玩家 token", storage.getDecryptString("secret", "pw"));
        assertEquals("", storage.getDecryptString("secret", "other"));
    }

    // The last tick comes before the finish, and a finished timer counts from 0 when started again.
    @Test
    public void timerTicksBeforeItFinishesAndStartsAgain() {
        StringBuilder seen = new StringBuilder();
        FYTimer timer = new FYTimer();
        // A finish of 2 seconds gives two ticks and then one finish, "ttf"; a second start repeats
        // the same three.
        timer.setFinishSecond(2);
        timer.setListener(new FYTimer.FYTimerListener() {
            public void onTick() { seen.append('t'); }
            public void onFinish() { seen.append('f'); }
        });
        timer.start();
        assertTrue(Stand.until(() -> seen.length() == 3));
        assertEquals("ttf", seen.toString());
        timer.start();
        assertTrue(Stand.until(() -> seen.length() == 6));
        assertEquals("ttfttf", seen.toString());
    }
}
