package support;

import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;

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
