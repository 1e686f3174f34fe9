/*
 * Contract for the verification-code step. The view offers slide animations, a field reset, error
 * feedback and a setter for the send-code label and its clickability. The presenter checks an
 * entered code, requests a code, and starts or cancels the resend countdown.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmCode;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VisitorRegisterConfirmCodeContract {
    interface View extends IFYView {
        void enterFromRight();

        void outFromLeft();

        void outFromRight();

        void onReset();

        void onErroCode();

        void onSendCodeEnable(String des,boolean isClickable);
    }

    interface Presenter extends IFYPresenter<View> {
        void doCheckGetCode(String code);
        void doGetCode();

        void doGetCodeWaiting();
        void cancelGetCodeWaiting();
    }
}
