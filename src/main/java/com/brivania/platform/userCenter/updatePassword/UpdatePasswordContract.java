/*
 * Declares the change-password view and presenter: the view exposes its three fields so the
 * presenter can read them and pass back whichever field failed to onErrorView for the shake.
 */
package com.brivania.platform.userCenter.updatePassword;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface UpdatePasswordContract {

    interface View extends IFYView {

        void onUpdatePasswordSuccess();

        EditText getOldPassword();
        EditText getNewPassword();
        EditText getConfirmPassword();
        void onErrorView(android.view.View view);
    }

    interface Presenter extends IFYPresenter<View> {
        void updatePassword();
    }
}
