/*
 * Declares the view and presenter pair for the password step: the presenter checks a typed
 * password, and the view animates, clears the field and signals an error.
 */
package com.brivania.platform.register.bindPassword;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindPasswordContract {

    interface Presenter extends IFYPresenter<View> {
        void doCheckPassword(String password);
    }


    interface View extends IFYView {
        void enterFromRight();
        void outFromRight();
        void onReset();
        void onErrorPassword();
    }
}
