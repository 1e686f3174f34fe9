/*
 * Declares the empty view and presenter pair that ties the forced tip dialog to its presenter.
 */
package com.brivania.platform.realname.userrealname.forcerealname;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ForceTipContract {
    interface View extends IFYView {

    }

    interface TPresenter extends IFYPresenter<View> {
    }}
