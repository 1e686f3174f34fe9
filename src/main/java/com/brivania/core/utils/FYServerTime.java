/*
 * Keeps one shared estimate of the offset between the device clock and a server clock.
 * setServerTime schedules getServerTimeWithRequest after the current delay. On a failed or
 * malformed reply, the callback lengthens the delay and schedules again, so retries repeat until a
 * reply parses. getServerTime adds the stored offset to the local clock, which gives plain local
 * time before any success.
 */
package com.brivania.core.utils;

import android.os.Handler;

import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYServerTime {

    private static final String FYCServerTimeURL = "";
    private FYVolley volley = new FYVolley(FYVolley.GET);

    private int delay = 5000;                 // 延迟请求系统时间默认 5s后
    private int failureTimes = 0;           // 请求失败次数
    private static FYServerTime instance;

    private Long timeDifference = 0L;   // 本地时间与服务器端时间的时间差值

    private FYServerTime() {

    }

    /**
     * Created on the first call and then reused, so the offset and the failure count are shared by
     * all callers.
     */
    public static FYServerTime getInstance() {
        if (instance == null) {
            instance = new FYServerTime();
        }

        return instance;
    }

    public void setServerTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getServerTimeWithRequest();
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(runnable, delay);
    }

    public void getServerTimeWithRequest() {
        final Long clientTime = System.currentTimeMillis();
        volley.setHttpMethod(FYVolley.GET);
        // FYVolley multiplies this by 1000, so the request is a single 1000 ms attempt with no
        // retries.
        volley.setTimeout(1);

        Map<String, String> param = new HashMap<>();
        volley.request(FYCServerTimeURL, param, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected) {
                    // 从服务器获得时间成功
                    JSONObject timeJson = FYJSONUtils.jsonToJSONObject(resp);
                    long currentTime = System.currentTimeMillis();
                    String serverTime = timeJson.optString(FYCServerTimeURL);
                    // 判断返回数据是否正确
                    if (FYStringUtils.isEmpty(serverTime) || !FYStringUtils.isInteger(serverTime)) {
                        increaseDelay();
                        setServerTime();
                    } else {
                        // Treats the server stamp as taken halfway through the round trip. For
                        // example, clientTime 1000, currentTime 1200 and serverTime 5000 give 5000
                        // - 100 - 1000 = 3900.
                        timeDifference = (Long.valueOf(serverTime) - (currentTime - clientTime) / 2 - clientTime);
                    }
                } else {
                    increaseDelay();
                    // 从服务器获得时间失败
                    setServerTime();
                }
            }
        });
    }

    /**
     * 时间向上累计，依次10s、20s、30s
     */
    private void increaseDelay() {
        // The delay stays at 5000 ms for the first nine failures. It becomes 10000 ms from the
        // 10th, 20000 ms from the 20th and 30000 ms from the 30th on.
        failureTimes++;

        if (failureTimes >= 10) {
            delay = 10000;
        }

        if (failureTimes >= 20) {
            delay = 20000;
        }

        if (failureTimes >= 30) {
            delay = 30000;
        }
    }

    private void resetDelay() {
        delay = 3000;
        failureTimes = 0;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + timeDifference;
    }
}
