/*
 * Scales the layout to 95% while it is pressed and back to full size on release. It does this by
 * hooking setPressed, which the view's own touch handling calls.
 */
package com.brivania.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout used as a button: it shrinks a little while pressed.
 */
public class ZoomRelativeLayout extends RelativeLayout {

    public ZoomRelativeLayout(Context context) {
        super(context);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
