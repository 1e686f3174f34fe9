/*
 * Gathers identifiers and display facts from the system for the SDK's reports, reaching the
 * Context through FYAPP, so FYAPP.init must have run first. The install id is made once and
 * stored; every other value is read fresh on each call.
 */
package com.brivania.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.brivania.core.base.FYAPP;

/**
 * Device facts sent with every report. A value the system withholds reads as "".
 */
public class FYDeviceInfo {

    private static final String UUID_KEY = "FY_DEVICE_UUID";

    /**
     * A random id made on first use and kept in storage, so it stays the same for this install.
     */
    public static synchronized String getDeviceUUID() {
        // The method is synchronized so that two first calls cannot each make and store a
        // different id.
        FYStorageUtils storage = new FYStorageUtils();
        String uuid = storage.getString(UUID_KEY);
        if (FYStringUtils.isEmpty(uuid)) {
            uuid = FYStringUtils.getRandomUUID();
            storage.setString(UUID_KEY, uuid);
        }
        return uuid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        // Any failure, such as a missing phone permission or a null TelephonyManager, is caught
        // and gives the empty string.
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return FYStringUtils.clearNull(manager.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return FYStringUtils.clearNull(Build.MODEL);
    }

    public static String getOSVersion() {
        return FYStringUtils.clearNull(Build.VERSION.RELEASE);
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public static String getResolution() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress() {
        try {
            // Read through the application Context's WifiManager; any failure falls back to the
            // empty string, as in getIMEI.
            WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return FYStringUtils.clearNull(manager.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        return FYStringUtils.clearNull(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static Context context() {
        // Every system read goes through the Application from FYAPP rather than through an
        // Activity.
        return FYAPP.getInstance().getApplication();
    }
}
