package demo;

import android.app.Activity;

/**
 * The shell's side of the game script: the engine's scripts reach the activity through
 * mMainActivity, which MainActivity sets in onCreate.
 */
public class JSBridge {
    public static Activity mMainActivity = null;
}
