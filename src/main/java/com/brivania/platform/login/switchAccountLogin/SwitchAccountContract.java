/*
 * Pairs an empty presenter interface with an empty view interface for the account-switch dialog.
 */
package com.brivania.platform.login.switchAccountLogin;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public class SwitchAccountContract {
    interface Presenter extends IFYPresenter<View> {

    }

    interface View extends IFYView {

    }
}
