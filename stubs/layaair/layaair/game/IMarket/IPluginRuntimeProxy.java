package layaair.game.IMarket;

/**
 * Stands for the LayaAir engine's runtime proxy interface (layaair.game.IMarket.IPluginRuntimeProxy),
 * which can't be had here: only what the engine stand-in asks of it.
 */
public interface IPluginRuntimeProxy {
    /** A value the engine needs from the shell, e.g. "CacheDir". */
    Object laya_get_value(String key);
}
