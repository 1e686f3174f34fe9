/*
 * Resolves colours, drawables, strings, dimensions and animation ids against the application from
 * FYAPP. Callers need no Context of their own, but FYAPP must already hold the application.
 */
package com.brivania.platform.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brivania.core.base.FYAPP;

public class ResUtils {
    public static Drawable getDrawableRes(int drawableResId) {
        return ContextCompat.getDrawable(FYAPP.getInstance().getApplication(), drawableResId);
    }

    public static int getColorRes(int colorResId) {
        return ContextCompat.getColor(FYAPP.getInstance().getApplication(), colorResId);
    }

    public static String getStringRes(int stringResId) {
        return FYAPP.getInstance().getApplication().getResources().getString(stringResId);
    }

    /**
     * 根据anim的字符串id获取
     * @param animName
     * @return
     */
    public static int getAnimRes(String animName) {
        // Looks the name up as an anim resource in the app's own package. getIdentifier returns 0
        // when no such name exists.
        return FYAPP.getInstance().getApplication().getResources().getIdentifier(animName, "anim",
                FYAPP.getInstance().getApplication().getPackageName());
    }
    /**
     * 根据Dimension的id获取像素值
     *
     * @param dimenResId
     * @return
     */
    public static int getDimensionPixelSize(int dimenResId) {
        // getDimensionPixelSize gives a whole pixel count, while getDimension below returns the
        // unrounded float.
        return FYAPP.getInstance().getApplication().getResources().getDimensionPixelSize(dimenResId);
    }
    /**
     * 根据Dimension的id获取尺寸值
     *
     * @param dimenResId
     * @return
     */
    public static float getDimension(int dimenResId) {
        return FYAPP.getInstance().getApplication().getResources().getDimension(dimenResId);
    }
}
