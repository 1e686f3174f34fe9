/*
 * Declares the QQ screen's success and error callbacks for login, bind and unbind, and the
 * presenter calls that take the SDK's authorisation JSON.
 */
package com.brivania.platform.login.qqlogin;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

import org.json.JSONObject;

/**
 * MVP 登陆界面概要设计
 */

public interface QQLoginContract {

    interface View extends IFYView{

        void onLoginSuccess();

        void onLoginError();

        void onBindSuccess();

        void onBindError();

        void onUnbindSuccess();

        void onUnbindError();

    }

    interface Presenter extends IFYPresenter<QQLoginContract.View>{

        void doQQLogin(JSONObject data);

        void doQQBind(JSONObject data);

        void doQQUnbind(JSONObject data);
    }

}
