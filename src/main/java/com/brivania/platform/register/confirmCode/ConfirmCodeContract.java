/*
 * Declares the view and presenter pair for the verification code step: the presenter checks a
 * code, requests one and runs a resend countdown, and the view animates, resets, shakes and
 * relabels the resend control.
 */
package com.brivania.platform.register.confirmCode;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ConfirmCodeContract {
    interface Presenter extends IFYPresenter<View> {
        void doCheckGetCode(String code);
        void doGetCode();
        void doGetCodeWaiting();
        void cancelGetCodeWaiting();
    }


    interface View extends IFYView {
        void enterFromRight();
        void outFromLeft();
        void outFromRight();
        void onErroCode();
        void onSendCodeEnable(String des, boolean canClickable);
        void onReset();
    }
}
