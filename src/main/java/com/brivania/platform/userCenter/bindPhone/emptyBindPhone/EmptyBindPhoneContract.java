/*
 * Declares the phone-entry screen's presenter and view: the presenter checks a typed number, and
 * the view shows an error effect when the number is rejected.
 */
package com.brivania.platform.userCenter.bindPhone.emptyBindPhone;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface EmptyBindPhoneContract {

    interface Presenter extends IFYPresenter<View> {

       void checkMobile(String mobile);
    }

    interface View extends IFYView {

        void onErrorView();
    }
}
