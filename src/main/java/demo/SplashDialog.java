package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fy.sxdh5.R;

/**
 * Full-screen splash shown while the game and the SDK start. closeSplash may be called from any
 * thread and more than once: Dialog.dismiss posts to the dialog's thread and ignores a closed
 * dialog.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundResource(R.color.splash_background);
        setContentView(view);
    }

    public void showSplash() {
        show();
    }

    public void closeSplash() {
        dismiss();
    }
}
