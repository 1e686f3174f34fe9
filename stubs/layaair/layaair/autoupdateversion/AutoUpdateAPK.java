package layaair.autoupdateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

/**
 * Stands for the LayaAir engine's self-update (layaair.autoupdateversion.AutoUpdateAPK), which
 * can't be had here. No newer APK is offered here, so the installed one is current: it answers 1
 * (go on) on the UI thread, as the updater answers once its check is done.
 */
public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, final ValueCallback<Integer> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveValue(1);
            }
        });
    }
}
