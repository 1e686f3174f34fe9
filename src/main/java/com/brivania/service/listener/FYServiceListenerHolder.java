/*
 * Keeps one FYServiceCallback for the whole process, reached through getInstence(); setListener
 * replaces it, and getListener returns null until one is set.
 */
package com.brivania.service.listener;

public class FYServiceListenerHolder {
    private static FYServiceListenerHolder instence = null;
    private FYServiceCallback listener ;

    private FYServiceListenerHolder(){
    }

    public static FYServiceListenerHolder getInstence(){
        if(instence == null){
            instence = new FYServiceListenerHolder();
        }
        return instence;
    }

    public FYServiceCallback getListener() {
        return listener;
    }

    public void setListener(FYServiceCallback listener) {
        this.listener = listener;
    }
}
