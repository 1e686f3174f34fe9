package cn.gundam.sdk.shell.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivania.core.base.FYAPP;

/**
 * Stands for the UC SDK's network helper (cn.gundam.sdk.shell.utils.NetworkUtils), which can't be
 * had here: whether the app has a connected network.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) FYAPP.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
