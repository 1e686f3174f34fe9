/*
 * Pairs a view that moves on to the code and new-password steps with a presenter that takes a
 * mobile number, then a code.
 */
package com.brivania.platform.forgetPassword;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ForgetPasswordContract {
    interface View extends IFYView {
        void nextForgotCode();

        void nextBindNewPassword();
    }

    interface Presenter extends IFYPresenter<View> {
        void doSendCode(String mobile);
        void doVerifyCode(String code);
    }
}
