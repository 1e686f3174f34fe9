package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the QQ SDK's sign-in entry (com.tencent.tauth.Tencent; the SDK is not served on
 * Maven Central). No QQ app runs here: login signs in this device's test QQ user at once and
 * answers the listener on the main thread with {access_token, openid}, as QQ answers after the
 * user agrees. The openid is fixed per app id and device; each login gets a new access token.
 * An empty app id is refused through onError, as QQ refuses an unknown app.
 */
public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (appId == null || appId.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "appid is empty"));
                }
            });
            return -1;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("openid", hex(UUID.nameUUIDFromBytes((appId + ":" + device).getBytes(StandardCharsets.UTF_8))));
            answer.put("access_token", hex(UUID.randomUUID()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    /**
     * login answers its listener itself and starts no QQ screen, so no activity result is ever
     * QQ's: nothing is handled here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(UUID uuid) {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
