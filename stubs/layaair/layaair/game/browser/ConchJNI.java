package layaair.game.browser;

import android.webkit.ValueCallback;

/**
 * Stands for the LayaAir engine's script bridge (layaair.game.browser.ConchJNI), which can't be
 * had here. RunJS hands the script to whoever plays the game's part (watcher), where the engine
 * would run it in the game's window.
 */
public class ConchJNI {

    public static ValueCallback<String> watcher;

    public static void RunJS(String js) {
        if (watcher != null) {
            watcher.onReceiveValue(js);
        }
    }
}
