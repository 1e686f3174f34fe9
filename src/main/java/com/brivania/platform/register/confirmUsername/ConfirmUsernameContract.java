/*
 * Defines the contract for the phone-number confirmation screen. The presenter holds the agreement
 * flag and checks the number. It drives the view back through the checkbox, slide-in, reset and
 * shake callbacks.
 */
package com.brivania.platform.register.confirmUsername;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface ConfirmUsernameContract {
    interface View extends IFYView {
        /**
         * 打开/关闭服务协议与隐私选项
         */
        void enableServicePrivate(boolean isEnable);

        /**
         * 从右进入
         */
        void enterFromRight();

        /**
         * 从左进入
         */
        void enterFromLeft();

        /**
         * 重新初始化
         */
        void onReset();

        /**
         * 输入手机号码错误抖动样式
         */
        void onErrorPhone();
    }

    /**
     * ConfirmUsernameFragment binds ConfirmUsernamePresenter as this presenter, and reads
     * isServicePrivateEnable once to draw the first checkbox image.
     */
    interface Presenter extends IFYPresenter<View> {
        /**
         * 设置 不打开/打开 服务协议/隐私选项
         */
        void changeServicePrivateEnable();

        /**
         * 查询是否打开服务协议/隐私选项
         */
        boolean isServicePrivateEnable();

        /**
         * 确定手机号码
         *
         * @param mobile 手机号码
         */
        public void doConfirmPhone(String mobile);
    }
}
