/*
 * Declares empty view and presenter roles for the bind dialog, adding nothing to their base
 * interfaces.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatform;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindPlatformContract {

    interface View extends IFYView {

    }

    interface Presenter extends IFYPresenter<View> {

    }
}
