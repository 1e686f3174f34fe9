/*
 * Posts the phone string on MsgBus under the "confirmPhone" tag; it neither validates the input
 * nor calls back into the view.
 */
package com.brivania.platform.forgetPassword.confirmPhone;

import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;

public class ConfirmPhonePresenter extends FYPresenter<ConfirmPhoneContract.View> implements ConfirmPhoneContract.Presenter{
    @Override
    public void doConfirmPhone(String phone) {
        MsgBus.get().post(phone, "confirmPhone");
    }
}
