/*
 * Builds a Dialog whose content is a centred, vertical, translucent dark panel with rounded
 * corners. The panel holds a ProgressBar when the icon type is 1 and white text when the tip word
 * is not empty. The Builder collects the settings, and create lays out the panel, sets it as
 * content and clears the window background so that only the rounded panel shows.
 */
package com.brivania.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small tip box: a dark rounded panel with, for icon type 1, a loading spinner above the tip
 * word.
 */
public class XTipDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create.
     */
    private XTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0, which adds no spinner; only 1 adds one.
         */
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public XTipDialog create() {
            XTipDialog dialog = new XTipDialog(context);
            // Must come before setContentView, because requesting a window feature after content
            // is added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.argb(204, 0, 0, 0));
            // The corner radius is half the padding: at density 2.0, padding of 32 px gives a 16
            // px corner.
            background.setCornerRadius(padding / 2f);
            panel.setBackground(background);
            if (iconType == 1) {
                panel.addView(new ProgressBar(context));
            }
            // A null or empty tip adds no text view, so a spinner-only dialog has no extra gap.
            if (tipWord != null && tipWord.length() > 0) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                word.setTextColor(Color.WHITE);
                // Top padding only, to separate the text from a spinner above it.
                word.setPadding(0, padding / 2, 0, 0);
                panel.addView(word);
            }
            dialog.setContentView(panel);
            // The null check covers a dialog that has no window.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
