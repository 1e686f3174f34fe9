/*
 * Checks whether the device has an active network that is both available and connected.
 */
package com.brivania.combine.third;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the channel container.
 */
public class APNUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which reads as not available.
        return info != null && info.isAvailable() && info.isConnected();
    }
}
