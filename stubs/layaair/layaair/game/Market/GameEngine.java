package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Stands for the LayaAir engine (layaair.game.Market.GameEngine), which can't be had here. It
 * keeps its options, makes its cache folder where the shell's proxy says, and gives a plain view
 * (named after the game's url) in place of the game's canvas; the game's script is played from
 * outside, through ConchJNI. state tells what the engine is doing: running, paused or stopped.
 */
public class GameEngine implements IPlugin {

    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;
    public String state = "";

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        new File((String) proxy.laya_get_value("CacheDir"), "LayaCache").mkdirs();
        view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        view.setContentDescription(options.get("gameUrl"));
        state = "running";
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        state = "paused";
    }

    @Override
    public void game_plugin_onResume() {
        state = "running";
    }

    @Override
    public void game_plugin_onDestory() {
        state = "stopped";
    }
}
