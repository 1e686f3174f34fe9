/*
 * Defines the contract for the username/password login screen: the presenter performs doLogin, and
 * the view hands over its input fields and reacts to validation errors and failed logins.
 */
package com.brivania.platform.login.firstLogin;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface FirstLoginContract {
    interface Presenter extends IFYPresenter<View> {
        public void doLogin();
    }
    interface View extends IFYView {
        public EditText getUsername();

        public EditText getPassword();

        public void onErrorView(android.view.View view);

        public void onLoginFalseView();
    }
}
