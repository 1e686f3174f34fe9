/*
 * A CompoundButton drawn as a rounded pill whose colour follows the checked state through a
 * StateListDrawable. A copy of the listener is kept so that setCheckedNoEvent can detach it,
 * change the state and reattach it. Changes made in code therefore raise no callback, while taps
 * by the user still do.
 */
package com.brivania.platform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: green when checked, grey when not. The NoEvent setters change the state
 * without calling the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Kept because setCheckedNoEvent needs the listener to put the callback back after a silent
     * change.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable track = new StateListDrawable();
        // The checked entry must come first. A StateListDrawable uses the first state set that
        // matches, and the empty set on the next line matches every state, so in reverse order the
        // unchecked colour would always show.
        track.addState(new int[]{android.R.attr.state_checked}, pill(Color.rgb(76, 175, 80)));
        track.addState(new int[]{}, pill(Color.rgb(189, 189, 189)));
        setBackground(track);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        // The minimum size is 44 by 24 dp in pixels. At density 2.0 that is 88 by 48 px.
        setMinWidth((int) (44 * density));
        setMinHeight((int) (24 * density));
    }

    private static GradientDrawable pill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is far larger than any half-height, so both ends draw fully round at any
        // size.
        drawable.setCornerRadius(1000);
        return drawable;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedNoEvent(boolean checked) {
        // Detached through super so the stored listener field stays set and can be restored two
        // lines later.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // Nothing differs from setCheckedNoEvent, since the switch has no transition to skip.
        setCheckedNoEvent(checked);
    }
}
