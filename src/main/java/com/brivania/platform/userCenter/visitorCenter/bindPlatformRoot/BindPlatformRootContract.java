/*
 * Pairs the view and presenter interfaces for the bind-platform root screen; neither adds members
 * beyond its base interface.
 */
package com.brivania.platform.userCenter.visitorCenter.bindPlatformRoot;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindPlatformRootContract {

    interface View extends IFYView {
    }

    interface Presenter extends IFYPresenter<View> {

    }

}
