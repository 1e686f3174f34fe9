/*
 * Validates the phone step in a fixed order. The terms must be agreed first, then the number must
 * pass RegexUtils.isMobileSimple, and only then is it posted on MsgBus under the tag
 * "confirmUsername". Each failure shows a tip in the view and a toast, then stops. The agreement
 * flag starts false and changes only through changeServicePrivateEnable, which flips it and pushes
 * the new value to the view.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmUsername;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;
import com.brivania.platform.util.RegexUtils;

/**
 * 绑定游客帐号的绑定帐号输入信息页面的mvp的presenter类
 */

public class VisitorRegisterConfirmUsernamePresenter extends FYPresenter<VisitorRegisterConfirmUsernameContract.View> implements VisitorRegisterConfirmUsernameContract.Presenter {
    private boolean isServicePrivateEnable = false;

    @Override
    public void changeServicePrivateEnable() {

        isServicePrivateEnable = !isServicePrivateEnable;
        mView.enableServicePrivate(isServicePrivateEnable);
    }

    @Override
    public boolean isServicePrivateEnable() {
        return isServicePrivateEnable;
    }

    @Override
    public void doConfirmPhone(String phone) {
        if(!isServicePrivateEnable){
            mView.showTipMsg("未阅读同意用户协议");
            FYToast.show(FYAPP.getInstance().getTopActivity(),"未阅读同意用户协议");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(),"手机格式不正确");
            mView.showTipMsg("手机格式不正确");
            mView.onErrorPhone();
            return;
        }

        MsgBus.get().post(phone, "confirmUsername");
    }
}
