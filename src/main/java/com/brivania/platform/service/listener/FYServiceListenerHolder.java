/*
 * Keeps one FYServiceListener in a lazily created process-wide instance, so the code that opens
 * the service page and the code that reports its results share one callback. getListener returns
 * null until setListener runs.
 */
package com.brivania.platform.service.listener;

public class FYServiceListenerHolder {
    private FYServiceListener listener;
    private static FYServiceListenerHolder instence;

    private FYServiceListenerHolder(){
    }

    public static FYServiceListenerHolder getInstence() {
        if (instence == null) {
            instence = new FYServiceListenerHolder();
        }
        return instence;
    }

    public FYServiceListener getListener() {
        return listener;
    }

    public void setListener(FYServiceListener listener) {
        this.listener = listener;
    }
}
