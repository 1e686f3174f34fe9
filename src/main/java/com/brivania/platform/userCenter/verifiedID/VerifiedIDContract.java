/*
 * Declares the contract for real-name verification. The view exposes its name and ID inputs and a
 * hook to flag a bad field. The presenter runs the check.
 */
package com.brivania.platform.userCenter.verifiedID;

import android.widget.EditText;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VerifiedIDContract {
    interface View extends IFYView {
        EditText getRealName();
        EditText getVerifiedID();
        void onErrorView(android.view.View view);
    }

    interface Presenter extends IFYPresenter<View> {
        void verifiedID();
    }
}
