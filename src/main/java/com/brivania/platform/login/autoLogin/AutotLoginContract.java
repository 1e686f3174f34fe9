/*
 * Pairs the presenter and view types for the auto-login dialog; neither adds anything to its base
 * interface.
 */
package com.brivania.platform.login.autoLogin;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface AutotLoginContract {
    interface Presenter extends IFYPresenter<View>{
    }
    interface View extends IFYView{
    }
}
