/*
 * Checks a phone number and, if it passes, posts it on the "bind_mobile" event whatever the bind
 * mode. An empty string, or one that fails RegexUtils.isMobileSimple, makes the view show its
 * error effect instead.
 */
package com.brivania.platform.userCenter.bindPhone.emptyBindPhone;

import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.RegexUtils;

public class EmptyBindPhonePresenter extends FYPresenter<EmptyBindPhoneContract.View> implements EmptyBindPhoneContract.Presenter {

    @Override
    public void checkMobile(String mobile) {
        if (FYStringUtils.isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)) {
            mView.onErrorView();
            return;
        }
        MsgBus.get().post(mobile, "bind_mobile");
    }
}
