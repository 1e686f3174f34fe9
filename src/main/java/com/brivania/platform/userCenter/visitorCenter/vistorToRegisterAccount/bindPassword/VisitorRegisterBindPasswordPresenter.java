/*
 * Validates the password from the bind-password step. An empty string shows a prompt as a toast
 * and through the view's tip, then triggers the field's error animation. Any other value is
 * published on MsgBus under the "bindPassword" tag for a subscriber to handle.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.bindPassword;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

public class VisitorRegisterBindPasswordPresenter extends FYPresenter<VistorRegisterBindPasswordContract.View> implements VistorRegisterBindPasswordContract.Presenter {

    @Override
    public void doCheckPassword(String password) {
        if ("".equals(password)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "请输入密码");
            mView.showTipMsg("请输入密码");
            mView.onErrorPassword();
            return;
        }
        MsgBus.get().post(password, "bindPassword");
    }


}
