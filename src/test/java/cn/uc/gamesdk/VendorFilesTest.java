/*
 * Robolectric tests of the vendor SDK's HttpRequest and LoadingOverlay. The first test posts to
 * the server from Stand.server, then checks the code returned for an unreachable local port, an
 * empty URL and no active network. The second blocks a send on a socket that never replies and
 * expects disconnect from another thread to end it with -11. The third expects two shows to add
 * one window, and a hide to remove it without failing when repeated.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;

import cn.uc.gamesdk.http.HttpRequest;
import cn.uc.gamesdk.http.HttpResponse;
import cn.uc.gamesdk.loading.LoadingOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import support.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VendorFilesTest {

    private static int send(String url) {
        // Posts a fixed body and keeps only the response code, for the failure cases.
        return new HttpRequest().setUrl(url).send("sid=x".getBytes(StandardCharsets.UTF_8)).getCode();
    }

    @Test
    public void httpRequestPostsOrTellsWhyNot() throws Exception {
        String server = Stand.server().url();
        HttpResponse answer = new HttpRequest().setUrl(server + "sdk.uc.example/account/login").send("game_id=1".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, answer.getCode());
        assertTrue(new String(answer.getData(), StandardCharsets.UTF_8).contains("\"sid\""));
        assertEquals(-5, send("http://127.0.0.1:1/"));
        assertEquals(-20, send(""));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no active network reported, a send to the working server gives -3 instead of 200.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-3, send(server));
    }

    @Test
    public void disconnectAbortsABlockedSend() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port. The socket accepts but never writes, so the
            // send stays blocked waiting for an answer.
            HttpRequest request = new HttpRequest().setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/").setTimeout(60);
            int[] code = new int[1];
            // A one-element array lets the lambda hand the code back to the test thread.
            Thread sender = new Thread(() -> code[0] = request.send("sid=x".getBytes(StandardCharsets.UTF_8)).getCode());
            sender.start();
            try (Socket peer = silent.accept()) {
                // Once the whole request is in, the sender waits for an answer that never comes.
                InputStream in = peer.getInputStream();
                String got = "";
                while (!got.endsWith("sid=x")) {
                    // Reading byte by byte until the body's end shows the whole request has
                    // arrived.
                    got += (char) in.read();
                }
                // The JDK's connection drops its client between writing and reading, so disconnect
                // only once the sender reads the answer.
                while (Arrays.stream(sender.getStackTrace()).noneMatch(f -> f.getMethodName().equals("parseHTTP"))) {
                    Thread.sleep(5);
                }
                request.disconnect();
                // The bounded join means a send that never ends fails the assertion instead of
                // hanging the run.
                sender.join(30000);
            }
            assertEquals(-11, code[0]);
        }
    }

    @Test
    public void loadingOverlayShowsOnceAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
        LoadingOverlay overlay = new LoadingOverlay();
        assertTrue(overlay.show(activity));
        assertTrue(overlay.show(activity));
        assertEquals(windows + 1, WindowManagerGlobal.getInstance().getWindowViews().size());
        overlay.hide();
        Stand.until(() -> true);
        assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
        // A second hide on an overlay that is already hidden must not throw.
        overlay.hide();
        Stand.until(() -> true);
    }
}
