/*
 * Defines the three-step visitor registration handshake: the presenter sends a code, verifies it,
 * then binds a password, and calls back to the view to advance a step, report a password error or
 * report success.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface VisitorRegisterContract {


    interface Presenter extends IFYPresenter<View> {

        void doSendCode(String mobile);

        void doVerifyCode(String code);

        void doBindPassword(String password);

    }


    interface View extends IFYView {


        void nextConfirmCode();

        void onLoginSuccess();

        /**
         * 进入绑定密码输入的页面
         */
        void nextBindPassword();

        /**
         * 密码输入绑定错误
         */
        void onBindPasswordError();
        /**
         * 本地保存注册类型
         */
        String getRegisterType();



    }
}
