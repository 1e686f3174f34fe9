/*
 * Collects debug messages into an on-screen overlay and uploads debug records, doing nothing
 * unless the core config's debug flag is "1". log and logMessage append timestamped lines to one
 * shared text buffer. The first call that finds a top activity attaches three things through that
 * activity's WindowManager: a half-screen log window, a floating button bar, and a password dialog
 * until a password has once been accepted. A lifecycle callback removes these views when that
 * activity is destroyed, so a later log rebuilds them on whatever activity is then on top. send
 * signs a record with the app key and hands it to a named request queue; all state lives in one
 * lazily created instance.
 */
package com.brivania.debuger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYSignUtils;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.HashMap;
import java.util.Map;

public class FYDebugger {

    public static final String VERSION = "1.1.1";

    /**
     * Selects the development or production upload endpoint in send.
     */
    private boolean isDev = false;

    private static FYDebugger instance;

    private FYRequestQueue mQueue = new FYRequestQueue("FYDebugger");

    /**
     * Read once when the instance is built. send, log, logMessage and the show methods all return
     * early when it is false.
     */
    private boolean mIsDebug = FYCoreConfigManager.getInstance().FY_GAME_DEBUG.equals("1");

    /**
     * Field initializers have already run, so mIsDebug and mText are set before these calls. Each
     * version line goes both to the overlay buffer and to FYLog.
     */
    private FYDebugger(){
        String msg = "sdk:FYCore>>version:1.1.2";
        logMessage(msg);
        FYLog.i(msg);

        msg = "sdk:FYDebugger>>version:"+VERSION;
        logMessage(msg);
        FYLog.i(msg);
    }

    public static FYDebugger getInstance() {
        if(instance==null){
            instance = new FYDebugger();
        }
        return instance;
    }

    // 上传日志
    public void send(FYDebuggerInfo info){
        if(!mIsDebug){
            return;
        }
        // The sign is computed over this map with the app key before the sign entry is added, so
        // it covers every field but itself.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID);
        params.put("sdk",info.getSdk());
        params.put("method",info.getMethod());
        params.put("os","android");
        params.put("version",info.getVersion());
        params.put("params",info.getParams());
        params.put("message",info.getMessage());
        params.put("url",info.getUrl());
        params.put("response",info.getResponse());
        params.put("status",info.getStatus());
        params.put("extra",info.getExtra());
        params.put("device_name", FYDeviceInfo.getDeviceModel());
        String sign = FYSignUtils.sign(params,FYCoreConfigManager.getInstance().FY_GAME_APPKEY);
        params.put("sign",sign);
        String url = null;
        // isDev picks the endpoint per call, so setDev affects only later uploads.
        if(isDev){
            url = "http://debug-dev.example/debugger";
        }else {
            url = "https://debug-api.example/debugger";
        }

        // A fresh random UUID keys each task, so identical records are queued as separate tasks.
        String key = FYStringUtils.getRandomUUID();
        FYRequestQueueTask task = new FYRequestQueueTask(key,url,params);
        mQueue.addTask(task);
        mQueue.tick();
    }

    // 日志展示
    private String mText = "";

    public void log(FYDebuggerLogInfo info){
        if(!mIsDebug){
            return;
        }
        // For example, a log with sdk X and method m set gives "#<time>>>>>sdk:X>>method:m" and a
        // newline. Empty fields are left out; with none set the line is just "#<time>>>".
        String text = FYTimeUtils.getHour()+":"+FYTimeUtils.getMinute()+":"+FYTimeUtils.getSecond()+"."+FYTimeUtils.getMillisecond();
        String result = "#"+text+">>";
        if(!FYStringUtils.isEmpty(info.getSdk())){
            result += ">>"+"sdk:"+info.getSdk();
        }
        if(!FYStringUtils.isEmpty(info.getMethod())){
            result += ">>"+"method:"+info.getMethod();
        }
        if(!FYStringUtils.isEmpty(info.getMessage())){
            result += ">>"+"message:"+info.getMessage();
        }
        result+="\n";
        // Appended even when no overlay exists yet, so nothing is lost before an activity is
        // available.
        mText = mText + result;
        // The overlay is built on the first log after a top activity is available, and again after
        // that activity is destroyed. Messages logged before that stay in mText and appear on the
        // next refresh.
        if(mActivity==null&&FYAPP.getInstance().getTopActivity()!=null){
            // Kept so views can be added through this activity's window manager and removed when
            // this same activity is destroyed.
            mActivity = FYAPP.getInstance().getTopActivity();
            mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycle);
            mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            mScreenWidth = FYDisplayUtil.getScreenWidth(mActivity);
            mScreenHeight = FYDisplayUtil.getScreenHeight(mActivity);
            showLogView();
            showButtons();
            showAuthView();
        }
        if(mActivity==null){
            return;
        }

        // showLogView posts its work to the UI thread. When this code runs off that thread,
        // mTextView can still be null right after the overlay is created, and the message waits in
        // mText.
        if(mTextView==null){
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(mText);
                // 滚屏处理
                int contentHeight = mTextView.getLineCount()*mTextView.getLineHeight();
                final int offsetY = contentHeight - mTextView.getHeight();
                // Scrolls only once the text overflows. While the user has scrolled up,
                // mScrollToBottom is false and the saved mCurrentY is restored instead of jumping
                // to the end.
                if(contentHeight>mTextView.getHeight()){
                    if(mScrollToBottom){
                        // Posted so the scroll runs after the view has handled the new text.
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.scrollTo(0,offsetY);
                            }
                        });
                    }else{
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.scrollTo(0,mCurrentY);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Works like log but takes a ready message, formatted as "#<time>>>>>" followed by it. It
     * attaches the overlay the same way and applies the same scroll handling.
     */
    public void logMessage(String message){
        if(!mIsDebug){
            return;
        }
        String time = FYTimeUtils.getHour()+":"+FYTimeUtils.getMinute()+":"+FYTimeUtils.getSecond()+"."+FYTimeUtils.getMillisecond();
        String result = "#"+time+">>>>"+message+"\n";
        mText = mText + result;

        if(mActivity==null&&FYAPP.getInstance().getTopActivity()!=null){
            mActivity = FYAPP.getInstance().getTopActivity();
            mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycle);
            mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            mScreenWidth = FYDisplayUtil.getScreenWidth(mActivity);
            mScreenHeight = FYDisplayUtil.getScreenHeight(mActivity);
            showLogView();
            showButtons();
            showAuthView();
        }

        if(mActivity==null){
            return;
        }

        if(mTextView==null){
            return;
        }


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextView.setText(mText);
                // 滚屏处理
                int contentHeight = mTextView.getLineCount()*mTextView.getLineHeight();
                final int offsetY = contentHeight - mTextView.getHeight();
                if(contentHeight>mTextView.getHeight()){
                    if(mScrollToBottom){
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.scrollTo(0,offsetY);
                            }
                        });
                    }else{
                        mTextView.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.scrollTo(0,mCurrentY);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * The TextView inside the log window. It is null until showLogView's UI-thread task runs, and
     * again after the host activity is destroyed.
     */
    private TextView mTextView;
    /**
     * The activity the overlay is attached to. While it is null, each log or logMessage call tries
     * to attach to the current top activity.
     */
    private Activity mActivity;
    private WindowManager mWindowManager;
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Takes the overlay off the activity it was built on when that activity is destroyed, so the
     * next log builds it again on the activity then on top.
     */
    private Application.ActivityLifecycleCallbacks mLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the activity the overlay was built on matters; the destruction of any other
            // activity leaves the views in place.
            if(activity!=mActivity){
                return;
            }
            // Unregistered here and registered again when the overlay is rebuilt, so the callback
            // is never registered twice at once.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if(mTextView!=null){
                // The root of the text view is the inflated log window that was passed to addView.
                mWindowManager.removeView(mTextView.getRootView());
            }
            if(mBtnView!=null){
                mWindowManager.removeView(mBtnView);
            }
            mActivity = null;
            mTextView = null;
            mBtnView = null;
            // A rebuilt button bar starts docked right, so the dock state is reset to match.
            mIsLeft = false;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    };

    private void showLogView(){
        if(!mIsDebug){
            return;
        }


        if(mActivity==null){
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View logView = mActivity.getLayoutInflater().inflate(FYResUtils.getLayoutId("fydebuger_log_view_layout"), null);
                logView.bringToFront();
                // 显示log
                int logViewWidth;
                int logViewHeight;
                // Full width and half height. For example, a 1080x1920 screen gives a 1080x960
                // window pinned bottom-left.
                logViewWidth = (int) (mScreenWidth*1.0);
                logViewHeight = (int) (mScreenHeight*0.5);

                WindowManager.LayoutParams logViewParams = new WindowManager.LayoutParams();
                // Neither focusable nor touchable, so touches and keys reach the app underneath.
                // The log is scrolled only through the buttons.
                logViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                logViewParams.width = logViewWidth;
                logViewParams.height = logViewHeight;
                logViewParams.format = PixelFormat.RGBA_8888;
                logViewParams.gravity = Gravity.BOTTOM|Gravity.LEFT;

                mWindowManager.addView(logView, logViewParams);

                // Assigned last, inside the UI-thread task, which is why log and logMessage check
                // it for null.
                mTextView = logView.findViewById(FYResUtils.getId("fydebuger_tv0"));
            }
        });
    }

    private Button mClearBtn;

    private Button mScrollUpBtn;

    private Button mScrollDownBtn;

    private Button mDockBtn;

    private View mBtnView;

    private WindowManager.LayoutParams mBtnViewParams;

    /**
     * Whether the button bar is docked left; flipped by the dock button and reset with the
     * overlay.
     */
    private boolean mIsLeft = false;

    /**
     * True while the view follows new lines. Scrolling up turns it off; scrolling back to the
     * bottom turns it on again.
     */
    private boolean mScrollToBottom = true;

    /**
     * Scroll position restored on each refresh while following is off.
     */
    private int mCurrentY;

    private void showButtons(){
        if(!mIsDebug){
            return;
        }

        if(mActivity==null){
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnViewParams = new WindowManager.LayoutParams();
                // NOT_TOUCH_MODAL lets touches outside the wrap-content button bar reach the
                // windows behind, while the buttons still get their own taps.
                mBtnViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                mBtnViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mBtnViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mBtnViewParams.format = PixelFormat.RGBA_8888;
                mBtnViewParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;

                mBtnView = mActivity.getLayoutInflater().inflate(FYResUtils.getLayoutId("fydebuger_log_button_layout"), null);
                mBtnView.bringToFront();
                mWindowManager.addView(mBtnView, mBtnViewParams);

                mClearBtn = mBtnView.findViewById(FYResUtils.getId("fydebuger_btn0"));
                mScrollUpBtn = mBtnView.findViewById(FYResUtils.getId("fydebuger_btn1"));
                mScrollDownBtn = mBtnView.findViewById(FYResUtils.getId("fydebuger_btn2"));
                mDockBtn = mBtnView.findViewById(FYResUtils.getId("fydebuger_btn3"));

                mClearBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empties both the view and the buffer, so later logs start from nothing.
                        mTextView.setText("");
                        mText = "";
                    }
                });

                mScrollUpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 滚屏处理
                        int contentHeight = mTextView.getLineCount()*mTextView.getLineHeight();
                        int currentY = mTextView.getScrollY();
                        int offsetY = contentHeight - mTextView.getHeight();
                        // Moves up in 50px steps, only while the text overflows and the view is
                        // not already at the top.
                        if(contentHeight>mTextView.getHeight()){
                            if(currentY>0)
                                mTextView.scrollBy(0,-50);
                        }
                        mCurrentY = mTextView.getScrollY();
                        // For example, at the bottom with offsetY 700, one tap leaves scrollY at
                        // 650. That is below 700, so new logs stop pulling the view down.
                        if(mCurrentY<offsetY){
                            mScrollToBottom = false;
                        }
                    }
                });

                mScrollDownBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 滚屏处理
                        int contentHeight = mTextView.getLineCount()*mTextView.getLineHeight();
                        int currentY = mTextView.getScrollY();
                        int offsetY = contentHeight - mTextView.getHeight();
                        if(contentHeight>mTextView.getHeight()){
                            // Moves down in 50px steps, only while the text overflows and the view
                            // is above offsetY.
                            if(currentY<offsetY)
                                mTextView.scrollBy(0,50);
                        }
                        mCurrentY = mTextView.getScrollY();
                        // Reaching offsetY again resumes following new lines.
                        if(mCurrentY>=offsetY){
                            mScrollToBottom = true;
                        }
                    }
                });

                // The initial label offers a move to the left, matching the initial bottom-right
                // dock.
                mDockBtn.setText("靠左");
                mDockBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles gravity between bottom-right and bottom-left, with the label
                        // naming the other side. updateViewLayout applies the new gravity before
                        // mIsLeft flips.
                        if(mIsLeft){
                            mBtnViewParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
                            mDockBtn.setText("靠左");
                        }else{
                            mBtnViewParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
                            mDockBtn.setText("靠右");
                        }
                        mWindowManager.updateViewLayout(mBtnView,mBtnViewParams);
                        mIsLeft = !mIsLeft;
                    }
                });
            }
        });
    }

    private FYStorageUtils mStorageUtils = new FYStorageUtils();

    private static final String AUTH_KEY = "FYDEBUGER_AUTH_KEY";
    private static final String AUTH_FLAG = "FYDEBUGER_AUTH_FLAG";
    private static final String AUTH_PASSWORD = "FYDEBUGER_AUTH_PASSWORD";
    private void showAuthView(){
        if(!mIsDebug){
            return;
        }

        // A stored value equal to AUTH_FLAG means a correct password was entered earlier. auth
        // writes it, and the dialog is then skipped for this and later overlays.
        String value = mStorageUtils.getDecryptString(AUTH_KEY,AUTH_PASSWORD);
        if(AUTH_FLAG.equals(value)){
            return;
        }

        if(mActivity==null){
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog cannot be cancelled or dismissed by touching outside, so confirm is
                // the only way out. A wrong entry shows a toast and calls showAuthView again,
                // which re-checks storage and opens a new dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("请输入调试密码：");
                final EditText edit = new EditText(mActivity);
                builder.setView(edit);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isPass = auth(edit.getText().toString());
                        if(!isPass){
                            Toast.makeText(mActivity,"密码错误，请重新输入",Toast.LENGTH_LONG).show();
                            showAuthView();
                        }
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * Accepts only a non-empty entry equal to the first six characters of the configured app key.
     * An app key that is empty or shorter than six characters, for example five, rejects every
     * input.
     */
    private boolean auth(String password){
        if(FYStringUtils.isEmpty(password)){
            return false;
        }
        String appKey = FYCoreConfigManager.getInstance().FY_GAME_APPKEY;
        if(FYStringUtils.isEmpty(appKey)){
            FYLog.d("app key empty");
            return false;
        }

        if(appKey.length()<6){
            FYLog.d("app key error");
            return false;
        }

        String tempPassword = appKey.substring(0,6);

        boolean isPass = password.equals(tempPassword);
        if(isPass){
            // Persists the pass so showAuthView skips the prompt from then on.
            mStorageUtils.setEncryptString(AUTH_KEY,AUTH_FLAG,AUTH_PASSWORD);
        }
        return isPass;
    }

    public boolean isDev() {
        return isDev;
    }

    /**
     * Read on each send, so the change applies only to uploads made afterwards.
     */
    public void setDev(boolean dev) {
        isDev = dev;
    }
}
