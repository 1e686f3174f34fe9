/*
 * Pairs the real-name dialog's presenter and view types; neither adds anything to the IFY base
 * interfaces.
 */
package com.brivania.platform.realname;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface RealNameContract {
    public interface Presenter extends IFYPresenter<RealNameContract.View> {
    }

    public interface View extends IFYView {
    }
}
