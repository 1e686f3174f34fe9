/*
 * Contract for the personal center: the presenter fetches user info, stores it, and then calls
 * onUserInfo on the view.
 */
package com.brivania.platform.userCenter.mineCenter;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;
import com.brivania.platform.bean.FYUserInfo;

/**
 * @描述 个人中心
 */
public interface MineCenterContract {

    public interface View extends IFYView {
        void onUserInfo(FYUserInfo userInfo);
    }

    public interface Presenter extends IFYPresenter<View> {
        void getUserinfo();
    }
}
