/*
 * Presenter for the bound-phone screen. Its getUserInfo has an empty body and calls nothing on the
 * view.
 */
package com.brivania.platform.userCenter.bindPhone.bindedPhone;

import com.brivania.platform.base.FYPresenter;

public class BindedPhonePresenter extends FYPresenter<BindedPhoneContract.View> implements BindedPhoneContract.Presenter {

    @Override
    public void getUserInfo() {
    }
}
