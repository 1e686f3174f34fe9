/*
 * Imitates the UC game SDK's entry point through one shared instance. Each call needs a non-null
 * activity and a game id set by initSdk. Login, pay and role calls post a form on a worker thread
 * to the sdk.uc.example path under FY_SERVER_URL. Results reach the registered receivers on the
 * main thread, by reflection on their @Subscribe methods whose event number matches. A counter
 * keeps the loading overlay shown until the last pending request answers.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.http.HttpRequest;
import cn.uc.gamesdk.http.HttpResponse;
import cn.uc.gamesdk.loading.LoadingOverlay;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the UC game SDK (cn.uc.gamesdk.UCGameSdk), which can't be had here. It hands its
 * events to the registered receivers' @Subscribe(event = N) methods on the main thread: 1/2 init,
 * 4/5 login (with the session id), 7/8 pay (UC order made / left unpaid), 13/14 logout, 15/16
 * exit (the user's answer to its exit dialog). Login signs in the device's guest account; login,
 * role data and pay go to UC's server (host sdk.uc.example, on FY_SERVER_URL like every host
 * here) through the project's HttpRequest, under the project's LoadingOverlay.
 */
public class UCGameSdk {

    private static final String HOST = "sdk.uc.example/";
    private static UCGameSdk instance;

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LoadingOverlay loading = new LoadingOverlay();
    private int gameId;
    private String sid;
    private int busy;

    private interface Answer {
        void on(JSONObject data, String message);
    }

    public static synchronized UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        gameId = info == null ? 0 : info.getGameId();
        if (gameId > 0) {
            send(1);
        } else {
            send(2, "no game id");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        final SharedPreferences guest = activity.getSharedPreferences("uc_guest", 0);
        Map<String, Object> form = new HashMap<>();
        form.put("game_id", gameId);
        form.put("account_id", guest.getString("account_id", ""));
        call(activity, "account/login", form, new Answer() {
            @Override
            public void on(JSONObject data, String message) {
                if (data == null) {
                    send(5, message);
                    return;
                }
                guest.edit().putString("account_id", data.optString("account_id")).apply();
                sid = data.optString("sid");
                send(4, sid);
            }
        });
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        if (sid == null) {
            send(14);
        } else {
            sid = null;
            send(13);
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        Map<String, Object> form = new HashMap<>(params);
        form.put("sid", sid);
        final String amount = String.valueOf(params.get("amount"));
        call(activity, "pay/create", form, new Answer() {
            @Override
            public void on(JSONObject data, String message) {
                send(data == null ? 8 : 7, new OrderInfo(data == null ? null : data.optString("order_id"), amount));
            }
        });
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        Map<String, Object> form = new HashMap<>(params);
        form.put("sid", sid);
        call(activity, "role/submit", form, new Answer() {
            @Override
            public void on(JSONObject data, String message) {
            }
        });
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(15, "exit");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(16, "continue");
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void ready(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (gameId == 0) {
            throw new AliNotInitException();
        }
    }

    /** Posts the form to UC's server off the main thread; the answer's data (null when refused) comes back on it. */
    private void call(Activity activity, final String path, final Map<String, Object> form, final Answer answer) {
        if (busy++ == 0) {
            loading.show(activity);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, Object> entry : form.entrySet()) {
                    body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
                }
                String server = FYCoreConfigManager.getInstance().FY_SERVER_URL;
                HttpResponse response = new HttpRequest().setUrl((server.isEmpty() ? "https://" : server) + HOST + path)
                        .send(body.toString().getBytes(StandardCharsets.UTF_8));
                JSONObject json = response.getCode() == 200 ? FYJSONUtils.jsonToJSONObject(new String(response.getData(), StandardCharsets.UTF_8)) : null;
                final String reason = json == null ? response.getMessage() : json.optString("message");
                final JSONObject data = json != null && "success".equals(json.optString("status")) ? json.optJSONObject("data") : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (--busy == 0) {
                            loading.hide();
                        }
                        if (data == null) {
                            Log.e("UCGameSdk", path + ": " + reason);
                        }
                        answer.on(data, reason);
                    }
                });
            }
        }).start();
    }

    /** Calls each receiver's methods marked for the event, on the main thread. */
    private void send(final int event, final Object... args) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        method.setAccessible(true);
                        try {
                            method.invoke(receiver, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
