/*
 * Lifecycle hook whose onCreate does nothing with the given activity.
 */
package com.brivania.platform.manager;

import android.app.Activity;

/**
 * 生命周期入口
 */

public class FYActivityLifecycle implements IFYActivityLifecycle {

    @Override
    public void onCreate(Activity activity) {

    }

}
