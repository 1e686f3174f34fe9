/*
 * Empty contract pairing the verified-identity display view with its presenter.
 */
package com.brivania.platform.userCenter.verifiedIDInfo;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VerifiedIDInfoContract {
    interface View extends IFYView {

    }

    interface Presenter extends IFYPresenter<View> {

    }
}
