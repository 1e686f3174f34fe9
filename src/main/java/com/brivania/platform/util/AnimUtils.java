/*
 * Collects view animations for these screens: a horizontal shake for bad input, staggered slide-in
 * and slide-out of several views, and a two-stage title swap. The slides and title swap use XML
 * animation resources looked up by name. The slides share executeAnim, which sets each view's
 * visibility before the run and again when it ends.
 */
package com.brivania.platform.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;

public class AnimUtils {
    /**
     * 输入错误时的左右摇晃动画
     */
    public static void sharkErroView(View... views) {
        for (View view : views) {
            // Moves the view between -5 and 5 px and back to 0, 50 ms per run. A repeat count of 3
            // gives 4 runs, about 200 ms in all.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view,
                    "translationX", -5, 5, 0);
            translationX.setDuration(50);
            translationX.setRepeatCount(3);
            translationX.start();
        }
    }

    /**
     * The four slide methods differ only in the animation name and in whether the views end
     * hidden. Views animate in argument order, and an empty argument list does nothing.
     */
    public static void moveOutFromLeft(View... views) {
        for (int i = 0; i < views.length; i++) {
            executeAnim(views[i], i, FYResUtils.getAnimId("move_out_from_left"), true);
        }

    }

    public static void moveInFromRight(View... views) {
        for (int i = 0; i < views.length; i++) {
            executeAnim(views[i], i, FYResUtils.getAnimId("move_in_from_right"), false);
        }

    }


    public static void moveInFromLeft(View... views) {
        for (int i = 0; i < views.length; i++) {
            executeAnim(views[i], i, FYResUtils.getAnimId("move_in_from_left"), false);
        }
    }

    public static void moveOutFromRight(View... views) {
        for (int i = 0; i < views.length; i++) {
            executeAnim(views[i], i, FYResUtils.getAnimId("move_out_from_right"), true);
        }
    }


    /**
     * i is the view's position in its group and sets its start delay to 100 * i ms, so the third
     * view (i = 2) waits 200 ms. A dismissed view is forced visible for the run and made invisible
     * when it ends. An entering view is made invisible first and visible when its animation ends.
     */
    public static void executeAnim(final View view, int i, int animId, final boolean dismiss) {
        view.setVisibility(dismiss ? View.VISIBLE : View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(FYAPP.getInstance().getApplication(), animId);
        animation.setStartOffset(100 * i);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(dismiss ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }


    /**
     * Callback for titleExchange, invoked after the outgoing animation ends and before the
     * incoming one starts, so the caller can change the title in between.
     */
    public interface OnTitleExchangeListener {
        /**
         * 标题交换回调
         *
         * @param view
         */
        void onTitleExchange(View view);
    }

    /**
     * 标题切换动画：先移出，回调后再移入
     *
     * @param view
     */
    public static void titleExchange(final View view, final OnTitleExchangeListener onTitleExchangeListener) {

        // The listener is called unconditionally once the out animation ends, so it must be
        // non-null. The in animation starts on the same view right after the listener returns.
        final Animation titleLeftOutDismiss = AnimationUtils.loadAnimation(FYAPP.getInstance().getApplication(), FYResUtils.getAnimId("title_left_out_dismiss"));
        titleLeftOutDismiss.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onTitleExchangeListener.onTitleExchange(view);
                Animation titleRightInVisiable = AnimationUtils.loadAnimation(FYAPP.getInstance().getApplication(), FYResUtils.getAnimId("title_right_in_visiable"));
                view.startAnimation(titleRightInVisiable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(titleLeftOutDismiss);
    }
}
