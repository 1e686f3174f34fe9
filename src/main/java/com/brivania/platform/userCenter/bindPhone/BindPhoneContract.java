/*
 * Declares the pair that drives phone binding: the presenter asks the server for codes and submits
 * binds, and on success it calls the matching View method so the screen can move on.
 */
package com.brivania.platform.userCenter.bindPhone;

import com.brivania.platform.base.view.IFYPresenter;
import com.brivania.platform.base.view.IFYView;

public interface BindPhoneContract {
    /**
     * The three sendVerified methods open a code screen for one flow, and the three on...Success
     * methods close a flow after the server accepts it.
     */
    interface View extends IFYView{
        /** 发送绑定手机号验证码 */
        void sendVerifiedBindMobileCode(String mobile);
        /** 发送更新手机号验证码 */
        void sendVerifiedRebindMobileCode(String mobile);
        /** 发送解绑手机号验证码 */
        void sendVerifiedUnbindMobileCode(String mobile);
        /** 绑定手机号成功 */
        void onBindMobileSuccess();
        /** 解绑成功 */
        void onUnbindMobileSuccess();
        /** 重新绑定手机成功*/
        void onRebindMobileViewSuccess(String mobile);
    }

    interface Presenter extends IFYPresenter<BindPhoneContract.View>{
        /** 发送绑定手机验证码 */
        void sendBindPhoneCode(String mobile);
        /** 发送解绑手机验证码 */
        void sendUnbindPhoneCode(String mobile);
        /** 更换绑定手机验证码 */
        void sendRebindPhoneCode(String mobile);
        //绑定手机
        void bindMobile();
        /** 修改手机 */
        void rebindPhone();
        /** 获取绑定手机用户信息 */
        void getbindMobileUserInfo();
        /** 修改手机用户信息 */
        void getRebindMobileUserInfo();
    }
}
