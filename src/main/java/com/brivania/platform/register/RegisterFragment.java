/*
 * Hosts the registration flow as three child fragments (username, code, password) stacked in one
 * container, with one shown at a time. Step messages arrive over the message bus and are forwarded
 * to RegisterPresenter. The presenter moves forward through nextConfirmCode and nextBindPassword.
 * The back button steps back one screen, and close resets everything and posts close_register. Bus
 * registration in initView is paired with unregistration in onDestroyView, and the type read in
 * initData goes to the presenter for code verification.
 */
package com.brivania.platform.register;

import android.app.FragmentTransaction;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.platform.base.FYBaseFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.register.bindPassword.BindPasswordFragment;
import com.brivania.platform.register.confirmCode.ConfirmCodeFragment;
import com.brivania.platform.register.confirmUsername.ConfirmUsernameFragment;

public class RegisterFragment extends FYBaseFragment<RegisterContract.Presenter> implements RegisterContract.View, View.OnClickListener {
    public ImageView mIvBack;
    public ImageView mIvClose;
    private ConfirmUsernameFragment mConfirmUsernameFragment;
    private ConfirmCodeFragment mConfirmCodeFragment;
    private BindPasswordFragment mBindPasswordFragment;
    /**
     * Registration type sent with code verification; initData replaces the empty default.
     */
    String type="";

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_register");
    }

    @Override
    public void initView(View v) {
        mIvBack = v.findViewById(FYResUtils.getId("iv_back"));
        mIvClose = v.findViewById(FYResUtils.getId("iv_close"));
        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mConfirmUsernameFragment = new ConfirmUsernameFragment();
        mConfirmCodeFragment = new ConfirmCodeFragment();
        mBindPasswordFragment = new BindPasswordFragment();
        // All three steps are added in one transaction to the same content container with only the
        // username step left visible, so hide and show can later switch steps without recreating
        // fragments.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(FYResUtils.getId("content"), mConfirmCodeFragment);
        transaction.hide(mConfirmCodeFragment);
        transaction.add(FYResUtils.getId("content"), mBindPasswordFragment);
        transaction.hide(mBindPasswordFragment);
        transaction.add(FYResUtils.getId("content"), mConfirmUsernameFragment);
        transaction.commitAllowingStateLoss();
        mIvBack.setVisibility(View.VISIBLE);
        // Registering here lets the OnReceiveMsg handlers below receive confirmUsername,
        // confirmCode and bindPassword messages.
        MsgBus.get().register(this);
    }

    @Override
    public void initData() {
        // Requires an arguments Bundle; a missing or empty type falls back to register_mobile,
        // e.g. no type argument makes getRegisterType() return register_mobile.
        String t=getArguments().getString("type","");
        if(!FYStringUtils.isEmpty(t)){
            type=t;
        }else{
            type="register_mobile";
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus so a destroyed view no longer receives step messages.
        MsgBus.get().unregister(this);
    }

    @Override
    public RegisterContract.Presenter bindPresenter() {
        return new RegisterPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        if (v.getId() == FYResUtils.getId("iv_back")) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            // Back walks one step: password screen to code screen, code screen to username screen,
            // and from the username screen it closes the flow like the close button.
            if (!mBindPasswordFragment.isHidden()) {
                beginTransaction.hide(mBindPasswordFragment);
                beginTransaction.show(mConfirmCodeFragment);
                beginTransaction.commitAllowingStateLoss();
                mBindPasswordFragment.outFromRight();
                mConfirmCodeFragment.outFromLeft();
                // Clears the password screen and stops the code step's pending wait so returning
                // there starts fresh.
                mBindPasswordFragment.onReset();
                mConfirmCodeFragment.mPresenter.cancelGetCodeWaiting();

            } else {
                if (!mConfirmCodeFragment.isHidden()) {
                    beginTransaction.show(mConfirmUsernameFragment);
                    beginTransaction.hide(mConfirmCodeFragment);
                    beginTransaction.commitAllowingStateLoss();
                    // Going back to the username step discards the entered code and cancels the
                    // pending code wait.
                    mConfirmCodeFragment.onReset();

                    mIvBack.setVisibility(View.VISIBLE);
                    mConfirmUsernameFragment.enterFromLeft();
                    mConfirmCodeFragment.outFromRight();
                    mConfirmCodeFragment.mPresenter.cancelGetCodeWaiting();
                } else {
                    beginTransaction.hide(mBindPasswordFragment);
                    beginTransaction.hide(mConfirmCodeFragment);
                    beginTransaction.show(mConfirmUsernameFragment);
                    mConfirmUsernameFragment.onReset();
                    mConfirmCodeFragment.onReset();
                    mBindPasswordFragment.onReset();
                    beginTransaction.commitAllowingStateLoss();
                    // Posts an empty payload on close_register after every step has been reset and
                    // the username step reshown, so the flow reopens at its first screen.
                    MsgBus.get().post("", "close_register");
                }

            }
        } else if (v.getId() == FYResUtils.getId("iv_close")) {
            // Close resets all three steps whichever one is showing, then posts close_register.
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.hide(mBindPasswordFragment);
            beginTransaction.hide(mConfirmCodeFragment);
            beginTransaction.show(mConfirmUsernameFragment);
            mConfirmUsernameFragment.onReset();
            mConfirmCodeFragment.onReset();
            mBindPasswordFragment.onReset();
            beginTransaction.commitAllowingStateLoss();
            MsgBus.get().post("", "close_register");
        }
    }

    /**
     * Runs on the main thread and forwards the entered mobile number to the presenter, which
     * checks the account and then calls nextConfirmCode.
     */
    @OnReceiveMsg(tags = @Tag("confirmUsername"), target = ThreadMode.MAIN)
    public void onConfirmUsername(String mobile) {
        mPresenter.doSendCode(mobile);
    }

    /**
     * Forwards the entered code for verification; success leads to nextBindPassword.
     */
    @OnReceiveMsg(tags = @Tag("confirmCode"), target = ThreadMode.MAIN)
    public void onConfirmCode(String code) {
        mPresenter.doVerifyCode(code);
    }

    @OnReceiveMsg(tags = @Tag("bindPassword"), target = ThreadMode.MAIN)
    public void onBindPassword(String password) {
        mPresenter.doBindPassword(password);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void nextConfirmCode() {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.hide(mConfirmUsernameFragment);
        beginTransaction.hide(mBindPasswordFragment);
        beginTransaction.show(mConfirmCodeFragment);
        beginTransaction.commitAllowingStateLoss();

        mIvBack.setVisibility(View.VISIBLE);
        mConfirmCodeFragment.enterFromRight();
        if (!FYStringUtils.isEmpty(RegisterPresenter.mobile)) {
            mConfirmCodeFragment.mPresenter.doGetCode();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void nextBindPassword() {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.hide(mConfirmUsernameFragment);
        beginTransaction.hide(mConfirmCodeFragment);
        beginTransaction.show(mBindPasswordFragment);
        beginTransaction.commitAllowingStateLoss();
        mBindPasswordFragment.enterFromRight();
    }

    @Override
    public void onBindPasswordError() {
        mBindPasswordFragment.onErrorPassword();

    }

    @Override
    public String getRegisterType() {
        return type;
    }


}
