/*
 * Declares the auto-login screen's presenter, whose only action is fastLogin, and a view with no
 * methods of its own.
 */
package com.brivania.platform.login.autoLogin.autoLoginTip;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface AutoLoginTipContract {
    interface Presenter extends IFYPresenter<View> {
        public void fastLogin();
    }

    interface View extends IFYView {
    }
}
