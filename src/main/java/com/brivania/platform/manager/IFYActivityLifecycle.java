/*
 * Hook taking the activity at its onCreate stage.
 */
package com.brivania.platform.manager;

import android.app.Activity;

/**
 * 生命周期处理
 */

public interface IFYActivityLifecycle {
    void onCreate(Activity activity);

}
