/*
 * The MVP contract for the new-password step. The presenter runs one password check, and the view
 * exposes both password fields, two slide animations, a reset and an error hook that takes the
 * offending view.
 */
package com.brivania.platform.forgetPassword.bindNewPassword;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindNewPasswordContract {
    interface Presenter extends IFYPresenter<View> {
        void doCheckPassword();
    }

    interface View extends IFYView {
        EditText getNewPassword();

        EditText getReNewPassword();

        void enterFromRight();

        void outFromRight();

        void onReset();

        void onErrorPassword(android.view.View view);
    }
}
