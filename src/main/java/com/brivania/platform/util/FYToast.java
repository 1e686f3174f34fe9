/*
 * Shows a short, centred toast built from a custom layout, with the message in one text view. The
 * first show overload throttles through isFastClick, so at most one toast appears per two seconds.
 * The overload that takes a Context skips that check and builds the toast from the given context.
 */
package com.brivania.platform.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivania.core.utils.FYResUtils;

public class FYToast {

    /**
     * Holds the time of the last call isFastClick let through. It starts at 0, so the first call
     * passes.
     */
    private static long lastClickTime;

    public static void show(Activity activity, String userMsg) {
        // The throttle runs before the null check, so a call with a null activity still opens a
        // two-second window.
        if (!isFastClick()) {

            if (activity == null) {
                return;
            }


            View tosatRoot = activity.getLayoutInflater().inflate(
                    FYResUtils.getLayoutId("fy_toast_view"), null);
            TextView nameshow = tosatRoot.findViewById(FYResUtils
                    .getId("fyShowErrorMsg"));
            nameshow.setText(userMsg);
            Toast toastStart = new Toast(activity);
            // 自定义toast居中显示
            int padding = XDisplayUtil.dpToPxInt(activity, 4);
            toastStart
                    .setGravity(Gravity.CENTER, 0, padding);
            toastStart
                    .setDuration(Toast.LENGTH_SHORT);
            toastStart.setView(tosatRoot);
            toastStart.show();
        }
    }

    public static void show(Activity activity, Context context, String userMsg) {
        if (activity == null) {
            return;
        }


        View tosatRoot = activity.getLayoutInflater().inflate(
                FYResUtils.getLayoutId("fy_toast_view"), null);
        TextView nameshow = tosatRoot.findViewById(FYResUtils
                .getId("fyShowErrorMsg"));
        nameshow.setText(userMsg);
        Toast toastStart = new Toast(context);
        // 自定义toast居中显示
        int padding = XDisplayUtil.dpToPxInt(activity, 4);
        toastStart
                .setGravity(Gravity.CENTER, 0, padding);
        toastStart
                .setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(tosatRoot);
        toastStart.show();

    }


    /**
     * 是否在2秒内重复调用
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The window is measured from the last call that passed, not from rejected ones. For
        // example, calls at 0, 1500 and 2100 ms show toasts at 0 and 2100 only.
        if (time - lastClickTime > 0 && time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
