/*
 * Contract between the password step's view and presenter. The presenter exposes one validation
 * call, and the view exposes hooks for slide animations, clearing the field, error feedback and
 * login success.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.bindPassword;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

/**
 * Description : 访客升级-密码接口
 */
public interface VistorRegisterBindPasswordContract {

    interface View extends IFYView {

        void onLoginSuccess();

        void enterFromRight();

        void outFromRight();

        void onReset();

        void onErrorPassword();


    }

    interface Presenter extends IFYPresenter<View> {
        void doCheckPassword(String password);
    }
}
