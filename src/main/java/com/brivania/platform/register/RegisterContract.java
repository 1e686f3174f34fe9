/*
 * Defines the three-step registration exchange: the presenter sends a code, verifies it and binds
 * a password, and calls back on the view to advance steps or report a password error.
 */
package com.brivania.platform.register;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface RegisterContract {
    interface Presenter extends IFYPresenter<RegisterContract.View> {
        void doSendCode(String mobile);

        void doVerifyCode(String code);

        void doBindPassword(String password);

    }

    interface View extends IFYView {
        void nextBindPassword();
        String getRegisterType();
        void nextConfirmCode();
        void onBindPasswordError();
    }
}
