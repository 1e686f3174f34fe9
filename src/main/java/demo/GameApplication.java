/*
 * Hooks app start-up: attachBaseContext, which Android calls before onCreate, initialises FYAPP
 * with this application before FYCombine's attach step, and then onCreate forwards to FYCombine.
 */
package demo;

import android.app.Application;
import android.content.Context;

import com.brivania.combine.FYCombine;
import com.brivania.core.base.FYAPP;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FYCombine.getInstance().doApplicationOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FYAPP.getInstance().init(this);
        FYCombine.getInstance().doApplicationAttachBaseContext(base);
    }
}
