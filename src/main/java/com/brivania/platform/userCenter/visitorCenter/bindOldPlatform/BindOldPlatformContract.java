/*
 * Defines the view and presenter roles for binding a visitor to an existing platform account: the
 * view exposes both input fields and a success callback.
 */
package com.brivania.platform.userCenter.visitorCenter.bindOldPlatform;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindOldPlatformContract {

    interface View extends IFYView {
        EditText getUsername();
        EditText getPassword();
        void onLoginSuccess();
    }

    interface Presenter extends IFYPresenter<View> {
        void visitorAccountBind();
    }
}
