/*
 * Declares the presenter and view pair for the bound-phone screen. A presenter call, getUserInfo,
 * is paired with a view callback, onUserInfoSuccess, which takes an FYUserInfo.
 */
package com.brivania.platform.userCenter.bindPhone.bindedPhone;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.bean.FYUserInfo;

public interface BindedPhoneContract {

    interface Presenter extends IFYPresenter<View> {


        void getUserInfo();

    }

    interface View extends IFYView {

        void onUserInfoSuccess(FYUserInfo userInfo);
    }
}
