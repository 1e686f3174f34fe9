/*
 * Validates the password from the view: an empty string shows a toast and a tip and shakes the
 * field, and anything else is posted on the message bus under the tag "bindPassword".
 */
package com.brivania.platform.register.bindPassword;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

public class BindPasswordPresenter extends FYPresenter<BindPasswordContract.View> implements BindPasswordContract.Presenter {

    @Override
    public void doCheckPassword(String password) {
        if ("".equals(password)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(),"请输入密码");
            mView.showTipMsg("请输入密码");
            mView.onErrorPassword();
        } else {
            MsgBus.get().post(password, "bindPassword");
        }

    }
}
