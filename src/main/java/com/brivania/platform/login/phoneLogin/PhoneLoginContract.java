/*
 * Declares the two interfaces the phone login screen and its presenter share: the view exposes
 * both input fields and an error shake, and the presenter performs the login.
 */
package com.brivania.platform.login.phoneLogin;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

/**
 * MVP 登陆界面概要设计
 */

public interface PhoneLoginContract {

    interface View extends IFYView{

        EditText getUsername();
        EditText getPassword();

        void onErrorView(android.view.View view);
    }

    interface Presenter extends IFYPresenter<PhoneLoginContract.View>{

        void doLogin();
    }

}
