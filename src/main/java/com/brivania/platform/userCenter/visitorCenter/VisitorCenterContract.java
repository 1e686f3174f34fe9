/*
 * Contract for the visitor account center. The presenter fetches user info and then calls back
 * onUserInfo on the view.
 */
package com.brivania.platform.userCenter.visitorCenter;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.bean.FYLoginUserInfo;

public interface VisitorCenterContract {
    interface View extends IFYView {
        void onUserInfo(FYLoginUserInfo object);
    }

    interface Presenter extends IFYPresenter<View> {
        void getUserinfo();
    }
}
