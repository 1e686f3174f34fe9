/*
 * Declares the visitor login view and presenter pair; the presenter exposes one quick visitor
 * login action.
 */
package com.brivania.platform.login.vistorLogin;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VisitorLoginContract {
    interface View extends IFYView {

    }

    interface Presenter extends IFYPresenter<View> {
        /**
         * 快速试玩
         */
        void fastLogin();

    }
}
