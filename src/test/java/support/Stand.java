package support;

import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for tests, on a free port of this machine, with FY_SERVER_URL pointed at it;
 * and a wait that runs the main looper, where the SDKs' answers arrive.
 */
public final class Stand {

    private static StandInServer server;

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        }
        FYCoreConfigManager.getInstance().FY_SERVER_URL = server.url();
        return server;
    }

    /**
     * A page on this machine that answers every request with HTML, as a Wi-Fi sign-in page does;
     * FY_SERVER_URL points at it until the next server().
     */
    public static HttpServer portal() throws IOException {
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Wi-Fi sign-in</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        FYCoreConfigManager.getInstance().FY_SERVER_URL = "http://127.0.0.1:" + portal.getAddress().getPort() + "/";
        return portal;
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
