package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts seconds on a java.util.Timer thread and delivers onTick and onFinish on the main thread
 * through MyHandler.
 */
public class FYTimer {
    /**
     * 31,536,000 seconds, which fits in an int.
     */
    public static final int YEAR = 60 * 60 * 24 * 365;

    private FYTimerListener listener;

    private int finishSecond = YEAR;      //结束时间默认1年，以秒为单位
    private int intervalSecond = 1;      //间隔默认1秒回调
    private int currentSecond = 0;        //当前秒数
    private Timer mTimer = new Timer();
    private Handler mHandler = new MyHandler(Looper.getMainLooper());

    public FYTimer() {

    }

    public void start() {
        // A cancelled Timer rejects new tasks, so each start cancels the last one and counts from 0
        // on a new Timer: start works again after stop or finish, and a second start restarts.
        stop();
        mTimer = new Timer();
        currentSecond = 0;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Finishes at the first multiple of intervalSecond at or above finishSecond.
                // Example: interval 3 and finish 10 finish at 12, after 4 ticks.
                currentSecond += intervalSecond;
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
                if (currentSecond >= finishSecond) {
                    // The finish message is queued after this run's tick message, so the listener
                    // sees the last onTick and then onFinish.
                    stop();
                    msg = mHandler.obtainMessage();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        };
        // The period is fixed here, while the per-run increment rereads intervalSecond.
        mTimer.scheduleAtFixedRate(task, intervalSecond * 1000, intervalSecond * 1000);
    }

    public void stop() {
        // Cancels future runs; a run already in progress still completes.
        mTimer.cancel();
    }

    public int getFinishSecond() {
        return finishSecond;
    }

    public void setFinishSecond(int finishSecond) {
        this.finishSecond = finishSecond;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    public void setCurrentSecond(int currentSecond) {
        this.currentSecond = currentSecond;
    }

    public FYTimerListener getListener() {
        return listener;
    }

    public void setListener(FYTimerListener listener) {
        this.listener = listener;
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // listener is read on the main thread when each message arrives.
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onTick();
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface FYTimerListener {
        /**
         * 间隔回调方法
         */
        public void onTick();

        /**
         * 计时结束回调方法
         */
        public void onFinish();
    }
}
