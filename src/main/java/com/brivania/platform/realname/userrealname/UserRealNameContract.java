/*
 * Contract between the real-name form and its presenter: the view exposes the name and ID inputs
 * plus an error hook that receives the failing field, and the presenter runs the check on demand.
 */
package com.brivania.platform.realname.userrealname;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface UserRealNameContract {
    public interface Presenter extends IFYPresenter<UserRealNameContract.View> {
        /**
         * 实名认证校验逻辑
         */
        void doRealNameCheck();
    }

    public interface View extends IFYView {
        EditText getRealName();

        EditText getIdNumber();

        void onErrorView(android.view.View errorView);
    }
}
