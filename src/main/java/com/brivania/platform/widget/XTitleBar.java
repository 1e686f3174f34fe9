/*
 * A RelativeLayout that builds its two children in code: a back label pinned to the left edge at
 * full height, and a centred title that the caller fills through getCenterTextView. A tap on the
 * back label calls the current listener with ACTION_LEFT_BUTTON and a null extra. With no listener
 * set, the tap does nothing. The listener is read at click time, so setListener may be called at
 * any point after construction.
 */
package com.brivania.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back button on the left (reported to the listener as action 2) and a centred
 * title.
 */
public class XTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public XTitleBar(Context context) {
        this(context, null);
    }

    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal padding is 12 dp in pixels; at density 3.0 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(padding, 0, padding, 0);
        // Matching the parent's height makes the whole height of the bar tappable on the left.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, ACTION_LEFT_BUTTON, null);
                }
            }
        });
        centerTextView = new TextView(context);
        // The unit is scaled pixels, which is what TextView.setTextSize(float) uses.
        centerTextView.setTextSize(17);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
