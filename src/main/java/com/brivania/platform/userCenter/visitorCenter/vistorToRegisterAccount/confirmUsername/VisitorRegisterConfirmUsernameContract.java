/*
 * Defines both sides of the screen where a visitor enters a phone number to register. The
 * presenter validates input and owns the terms-agreement flag. The view reacts by redrawing the
 * checkbox, clearing or shaking the field, and sliding its rows in from either side.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmUsername;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

/**
 * 绑定游客帐号的绑定帐号输入信息页面的mvp的模型契约类
 */

public interface VisitorRegisterConfirmUsernameContract {
    interface View extends IFYView {

        /**
         * 当服务隐私状态改变的时候
         *
         * @param isEnable
         */
        void enableServicePrivate(boolean isEnable);

        /**
         * 重置手机编辑框
         */
        void onReset();

        /**
         * 错误的手机号
         */
        void onErrorPhone();

        /**
         * 从右侧进入手机号
         */
        void enterFromRight();

        /**
         * 从左侧进入手机号
         */
        void enterFromLeft();
    }

    interface Presenter extends IFYPresenter<View> {
        /**
         * 确认手机号
         *
         * @param phone
         */
        void doConfirmPhone(String phone);

        /**
         * 改变服务和隐私状态
         */
        void changeServicePrivateEnable();

        /**
         * @return 服务隐私是否可用
         */
        boolean isServicePrivateEnable();
    }
}
