package com.brivania.platform.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot delay: start() calls the finish delegate on the main thread once millisInFuture has
 * passed. getCountDownTimer() gives a new timer each time, so delays never clash.
 */
public class XCountDownUtil {

    public interface FinishDelegate {
        void onFinish();
    }

    private FinishDelegate finishDelegate;
    private long millisInFuture;

    public static XCountDownUtil getCountDownTimer() {
        return new XCountDownUtil();
    }

    public XCountDownUtil setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public XCountDownUtil setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
            }
        }, millisInFuture);
    }
}
