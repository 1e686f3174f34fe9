/*
 * Pairs a view that can slide in from either side, clear its input and flag a bad phone number
 * with a presenter that receives the entered phone string.
 */
package com.brivania.platform.forgetPassword.confirmPhone;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ConfirmPhoneContract {
    interface View extends IFYView {
        void enterFromRight();

        void enterFromLeft();

        void onReset();

        void onErrorPhone();
    }

    interface Presenter extends IFYPresenter<View> {
        void doConfirmPhone(String phone);
    }
}
