/*
 * Lazily created single instance that hands each Runnable either to the Android main looper
 * through a Handler or to a scheduled pool with eight core threads for background work.
 */
package com.brivania.platform.msgbus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ExPoster {
  private static ExPoster exPoster;
  private final ScheduledThreadPoolExecutor executor;
  private final Handler handler;

  private ExPoster() {
    executor = new ScheduledThreadPoolExecutor(8);
    handler = new Handler(Looper.getMainLooper());
  }

  public static ExPoster getInstance() {
    if (exPoster == null) {
      exPoster = new ExPoster();

    }
    return exPoster;
  }

  public void runOnMainThread(Runnable runnable) {
    // Handler.post queues the runnable, so it runs later even when called from the main thread.
    handler.post(runnable);
  }

  public void runOnBackground(Runnable runnable){
    executor.execute(runnable);
  }

}
