/*
 * Lazily created, process-wide holder for a single FYQuestionCallback, so a callback stored in one
 * place can be read back elsewhere through getInstence().
 */
package com.brivania.question.listener;

public class FYQuestionListenerHolder {
    private static FYQuestionListenerHolder instence = null;
    private FYQuestionCallback listener ;

    private FYQuestionListenerHolder(){
    }

    public static FYQuestionListenerHolder getInstence(){
        if(instence == null){
            instence = new FYQuestionListenerHolder();
        }
        return instence;
    }

    public FYQuestionCallback getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener; getListener returns null until this has been called.
     */
    public void setListener(FYQuestionCallback listener) {
        this.listener = listener;
    }
}
