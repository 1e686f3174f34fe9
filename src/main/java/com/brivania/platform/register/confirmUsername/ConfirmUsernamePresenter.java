/*
 * Keeps the agreement checkbox state and checks the number sent from ConfirmUsernameFragment. The
 * agreement check comes before the format check, so with the box unchecked even a badly formed
 * number gets only the agreement message. A number that passes both checks is posted on the
 * message bus with the "confirmUsername" tag.
 */
package com.brivania.platform.register.confirmUsername;

import com.brivania.core.base.FYAPP;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;
import com.brivania.platform.util.RegexUtils;

/**
 * 确认手机号码
 */
public class ConfirmUsernamePresenter extends FYPresenter<ConfirmUsernameContract.View> implements ConfirmUsernameContract.Presenter {
    /**
     * 是否打开协议与隐私
     */
    private boolean isServicePrivateEnable = false;

    /**
     * 设置 不打开/打开 服务协议/隐私选项
     */
    @Override
    public void changeServicePrivateEnable() {
        isServicePrivateEnable = !isServicePrivateEnable;
        mView.enableServicePrivate(isServicePrivateEnable);
    }

    /**
     * 查询是否打开服务协议/隐私选项
     */
    @Override
    public boolean isServicePrivateEnable() {
        return isServicePrivateEnable;
    }

    /**
     * 确定手机号码
     *
     * @param mobile 手机号码
     */
    @Override
    public void doConfirmPhone(String mobile) {
        // Each failure shows its message twice, once as a view tip and once as a toast on the top
        // activity.
        if (!isServicePrivateEnable) {
            mView.showTipMsg("未阅读同意用户协议");
            FYToast.show(FYAPP.getInstance().getTopActivity(), "未阅读同意用户协议");
            return;
        }
        if (!RegexUtils.isMobileSimple(mobile)) {
            FYToast.show(FYAPP.getInstance().getTopActivity(), "手机格式不正确");
            mView.showTipMsg("手机格式不正确");
            mView.onErrorPhone();
            return;
        }
        MsgBus.get().post(mobile, "confirmUsername");
    }
}
