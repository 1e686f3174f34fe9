/*
 * Declares the empty view and presenter pair used by the real-name tip dialog.
 */
package com.brivania.platform.realnametip;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface RealNameTipContract {
    interface View extends IFYView {

    }

    interface TPresenter extends IFYPresenter<View> {
    }
}
