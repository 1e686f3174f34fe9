/*
 * Pairs a view and a presenter for the WeChat login, bind and unbind flows. The presenter receives
 * the authorization code from the activity and reports each outcome back through a success or
 * failure method of the view.
 */
package com.brivania.platform.wxlogin;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface WXLoginContract {

    /**
     * In WXLoginActivity, each of these callbacks ends the flow by finishing the activity.
     */
    interface View extends IFYView {
        /**
         * 微信登录成功
         */
        void onLoginSuccess();

        /**
         * 微信登录失败
         */
        void onLoginError();

        /**
         * 微信绑定成功
         */
        void onWXBindSuccess();

        /**
         * 微信绑定失败
         */
        void onWXBindFail();

        /**
         * 微信解绑成功
         */
        void onWXUnbindSuccess();

        /**
         * 微信解绑失败
         */
        void onWXUnbindFail();
    }

    /**
     * Each method takes a code the caller has already URL-encoded and answers asynchronously
     * through the view.
     */
    interface Presenter extends IFYPresenter<WXLoginContract.View> {
        /**
         * 微信登录
         * @param code
         */
        void wxLogin(String code);

        /**
         * 微信绑定
         * @param code
         */
        void wxBind(String code);

        /**
         * 微信解绑
         * @param code
         */
        void wxUnbind(String code);
    }
}
