/*
 * Declares the verification-code screen's contract. The presenter stores the type and number,
 * sends a code, starts and cancels the resend countdown, and checks the typed code. The view
 * updates the resend label and shows an error effect.
 */
package com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VerifiedPhoneCodeContract {

    interface Presenter extends IFYPresenter<View> {
        void initVerifiedCode(String type, String mobile);

        void doGetCode();

        void doGetCodeWaiting();

        void cancelGetCodeWaiting();

        void verifiedCode(String code);
    }

    interface View extends IFYView {
        void onSendCodeEnable(String des, boolean isClickable);

        void onErrorView();
    }
}
