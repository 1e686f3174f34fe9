/*
 * Declares the nickname view and presenter pair: the presenter reads the text field through
 * getNickNameEditText and reports the outcome back through the view's three callbacks.
 */
package com.brivania.platform.userCenter.updateNickname;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface UpdateNicknameContract {

    interface View extends IFYView {
        void onErrorView();

        void onUpdateNicknameSuccess();

        void onUpdateNicknameError();

        EditText getNickNameEditText();
    }

    interface Presenter extends IFYPresenter<View> {
        void updateNickname();
    }
}
