/*
 * Hosts password recovery as three child fragments in one container: phone entry, code entry and
 * new-password entry, showing one at a time. A mobile posted on MsgBus under confirmPhone and a
 * code under forgetCode go to the presenter, which calls back nextForgotCode or
 * nextBindNewPassword to advance. Back steps one screen back or, from the first screen, closes the
 * flow. Close resets the children, clears the presenter's static state and posts close_forget.
 */
package com.brivania.platform.forgetPassword;

import android.app.FragmentTransaction;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.forgetPassword.bindNewPassword.BindNewPasswordFragment;
import com.brivania.platform.forgetPassword.confirmCode.ConfirmForgetCodeFragment;
import com.brivania.platform.forgetPassword.confirmPhone.ConfirmPhoneFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;

public class ForgetPasswordFragment extends PlatFragment<ForgetPasswordContract.Presenter>
        implements ForgetPasswordContract.View, View.OnClickListener{

    public ConfirmPhoneFragment mConfirmPhoneFragment;
    public ConfirmForgetCodeFragment mConfirmForgetCodeFragment;
    public BindNewPasswordFragment mBindNewPassword;
    public ImageView mIvBack;
    public ImageView mIvClose;
    /**
     * Title label; the back transitions and the code step set it to the forgetpwd string, and only
     * the new-password step uses setforgetpwd.
     */
    public TextView forgetpwdtext;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_forget_password");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView(View root) {
        mIvBack = root.findViewById(FYResUtils.getId("iv_back"));
        mIvClose = root.findViewById(FYResUtils.getId("iv_close"));
        forgetpwdtext =  root.findViewById(FYResUtils.getId("forgetpwdtext"));

        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mConfirmPhoneFragment = new ConfirmPhoneFragment();
        mConfirmForgetCodeFragment = new ConfirmForgetCodeFragment();
        mBindNewPassword = new BindNewPasswordFragment();

        // All three children share the content container; code and new-password are added hidden,
        // so after commit only the phone step is visible.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(FYResUtils.getId("content"), mConfirmForgetCodeFragment);
        ft.hide(mConfirmForgetCodeFragment);
        ft.add(FYResUtils.getId("content"), mBindNewPassword);
        ft.hide(mBindNewPassword);
        ft.add(FYResUtils.getId("content"), mConfirmPhoneFragment);
        ft.commit();

        MsgBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {

    }

    @Override
    public ForgetPasswordContract.Presenter bindPresenter() {
        return new ForgetPasswordPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("iv_back")) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Which step is on screen decides the back action: the new-password step is checked
            // first, then the code step, and otherwise the phone step is assumed.
            if (!mBindNewPassword.isHidden()) {
                forgetpwdtext.setText(FYResUtils.getStringId("forgetpwd"));
                ft.hide(mBindNewPassword);
                ft.show(mConfirmForgetCodeFragment);
                ft.commit();
                mBindNewPassword.outFromRight();
                mConfirmForgetCodeFragment.outFromLeft();
                // Going back from the new-password step returns to the code step and calls the
                // code fragment presenter's cancelGetCodeWaiting, as the code-to-phone branch also
                // does.
                mConfirmForgetCodeFragment.mPresenter.cancelGetCodeWaiting();
            }else if (!mConfirmForgetCodeFragment.isHidden()) {
                forgetpwdtext.setText(FYResUtils.getStringId("forgetpwd"));
                ft.show(mConfirmPhoneFragment);
                ft.hide(mConfirmForgetCodeFragment);
                ft.commit();
                mConfirmPhoneFragment.enterFromLeft();
                mConfirmForgetCodeFragment.outFromRight();
                mConfirmForgetCodeFragment.mPresenter.cancelGetCodeWaiting();
            } else {
                // Back from the phone step ends the flow: it does the same reset as the close
                // button below, except that it leaves the back icon's visibility unchanged.
                forgetpwdtext.setText(FYResUtils.getStringId("forgetpwd"));
                ft.hide(mBindNewPassword);
                ft.hide(mConfirmForgetCodeFragment);
                ft.show(mConfirmPhoneFragment);

                mConfirmPhoneFragment.onReset();
                mConfirmForgetCodeFragment.onReset();
                mBindNewPassword.onReset();
                ft.commit();

                // These statics belong to ForgetPasswordPresenter and outlive this screen, so
                // clearing them keeps a later flow from reusing a stale mobile, code or verified
                // token.
                ForgetPasswordPresenter.mobile = null;
                ForgetPasswordPresenter.code = null;
                ForgetPasswordPresenter.verified_token_id = null;
                MsgBus.get().post("", "close_forget");
            }
        } else if (id == FYResUtils.getId("iv_close")) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.hide(mBindNewPassword);
            ft.hide(mConfirmForgetCodeFragment);
            ft.show(mConfirmPhoneFragment);

            mConfirmPhoneFragment.onReset();
            mConfirmForgetCodeFragment.onReset();
            mBindNewPassword.onReset();
            ft.commit();

            // Only the close path hides the back icon; nextForgotCode makes it visible again when
            // the code step is next shown.
            mIvBack.setVisibility(View.GONE);
            ForgetPasswordPresenter.mobile = null;
            ForgetPasswordPresenter.code = null;
            ForgetPasswordPresenter.verified_token_id = null;
            MsgBus.get().post("", "close_forget");
        }
    }

    @OnReceiveMsg(tags = {@Tag("confirmPhone")},
            target = ThreadMode.MAIN)
    public void onConfirmPhone(String mobile) {
        this.mPresenter.doSendCode(mobile);
    }

    /**
     * Receives the code posted under forgetCode and asks the presenter to verify it against the
     * mobile it stored earlier.
     */
    @OnReceiveMsg(tags = {@Tag("forgetCode")},
            target = ThreadMode.MAIN)
    public void onConfirmCode(String code) {
        this.mPresenter.doVerifyCode(code);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void nextForgotCode() {
        forgetpwdtext.setText(FYResUtils.getStringId("forgetpwd"));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(mConfirmPhoneFragment);
        ft.hide(mBindNewPassword);
        ft.show(mConfirmForgetCodeFragment);
        // Called from the presenter's network callback, so commitAllowingStateLoss lets the switch
        // go through even if the host's state was already saved, though the change may then be
        // lost on restore.
        ft.commitAllowingStateLoss();
        mIvBack.setVisibility(View.VISIBLE);
        mConfirmForgetCodeFragment.enterFromRight();

        // A code is requested only when the presenter stored a mobile; if its response lacked a
        // data object, the mobile may be null or left from earlier, and the screen opens without a
        // request.
        if(!FYStringUtils.isEmpty(ForgetPasswordPresenter.mobile)) {
            mConfirmForgetCodeFragment.mPresenter.doGetCode();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void nextBindNewPassword() {
        forgetpwdtext.setText(FYResUtils.getStringId("setforgetpwd"));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(mConfirmPhoneFragment);
        ft.hide(mConfirmForgetCodeFragment);
        ft.show(mBindNewPassword);
        ft.commitAllowingStateLoss();
        mBindNewPassword.enterFromRight();
    }

}
