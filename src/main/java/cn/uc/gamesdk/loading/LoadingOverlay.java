/*
 * Shows a full-screen loading view as a separate window over an activity and removes it again.
 * show remembers the activity and builds a LoadingView from the loading_view layout when none
 * exists or the current one belongs to another activity. It then adds the view through that
 * activity's WindowManager unless the view is already attached. hide posts the removal to the
 * remembered activity's UI thread. Because the activity and view fields are shared, hide always
 * acts on the activity most recently passed to show.
 */
package cn.uc.gamesdk.loading;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.uc.gamesdk.R;

public class LoadingOverlay
{
    /**
     * Set on every show with a non-null argument and never cleared; hide and getWindowManager both
     * read it.
     */
    private Activity activity;

    private View loadingView;

    public boolean show(Activity activity)
    {
        // Returns false with all state unchanged.
        if (activity == null) {
            return false;
        }
        this.activity = activity;
        WindowManager windowManager = getWindowManager();

        try {
            // A view is bound to the Context it was built with, so a new one is built whenever a
            // different activity is passed, after the old one is taken off its activity's window.
            if (loadingView == null || loadingView.getContext() != this.activity) {
                if (loadingView != null && loadingView.getParent() != null) {
                    ((WindowManager)loadingView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(loadingView);
                }
                loadingView = new LoadingView(this.activity);
            }

            // Skipped when the view is already attached, so calling show twice with the same
            // activity adds it only once.
            if (loadingView.getParent() == null) {
                windowManager.addView(loadingView, createLayoutParams());
            }

            return true;
        } catch( Throwable t ) {
            t.printStackTrace();
            return false;
        }
    }

    public void hide()
    {
        // If show never built a view, there is nothing to remove.
        if (loadingView == null) {
            return;
        }

        Activity currentActivity = activity;

        if (currentActivity == null) {
            return;
        }

        final WindowManager windowManager = getWindowManager();
        // Window removal has to run on the UI thread, so it is posted there. The checks are
        // repeated inside run because the state can change before the task runs.
        currentActivity.runOnUiThread(new Runnable() {
            public void run()
            {
                if(loadingView == null || windowManager == null || loadingView.getParent() == null) {
                    return;
                }
                windowManager.removeView(loadingView);
            }
        });
    }

    private WindowManager getWindowManager()
    {
        if (this.activity != null) {
            return (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
        }
        return null;
    }

    private WindowManager.LayoutParams createLayoutParams()
    {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // The window takes no focus and does not hold touches outside itself, so key events go to
        // the activity beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Requests portrait orientation while the overlay is attached.
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        return params;
    }

    private static class LoadingView extends RelativeLayout
    {
        public LoadingView(Context context)
        {
            super(context);

            LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
        }
    }
}
