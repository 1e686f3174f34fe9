/*
 * Hosts a three-step registration flow (username, code, password) as child fragments stacked in
 * one container and switched by hide and show. Child steps report input through MsgBus tags that
 * this fragment receives and forwards to its presenter, whose callbacks nextConfirmCode and
 * nextBindPassword move the visible step forward. The back icon moves one step back, or closes the
 * flow from the first step; the close icon resets every step and posts close_register. The
 * fragment registers with MsgBus in initView and unregisters in onDestroyView.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount;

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
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.bindPassword.VisitorRegisterBindPasswordFragment;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmCode.VisitorRegisterConfirmCodeFragment;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.confirmUsername.VisitorRegisterConfirmUsernameFragment;

public class VisitorRegisterFragment extends FYBaseFragment<VisitorRegisterContract.Presenter>
        implements VisitorRegisterContract.View, View.OnClickListener {

    private VisitorRegisterConfirmUsernameFragment mConfirmUsernameFragment;
    private VisitorRegisterConfirmCodeFragment mConfirmCodeFragment;
    private VisitorRegisterBindPasswordFragment mVisitorRegisterBindPasswordFragment;
    public ImageView mIvBack;
    public ImageView mIvClose;
    /**
     * Registration type returned by getRegisterType; initData sets it from the arguments,
     * defaulting to register_mobile.
     */
    String type = "";

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_register");
    }

    @Override
    public void initView(View rootView) {
        mIvBack = rootView.findViewById(FYResUtils.getId("iv_back"));
        mIvClose = rootView.findViewById(FYResUtils.getId("iv_close"));
        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // The three child instances are created once per view and kept in fields so later
        // transactions and reset calls act on the same objects.
        mConfirmUsernameFragment = new VisitorRegisterConfirmUsernameFragment();
        mConfirmCodeFragment = new VisitorRegisterConfirmCodeFragment();
        mVisitorRegisterBindPasswordFragment = new VisitorRegisterBindPasswordFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // fragments 存在覆盖情况，需要将后添加的fragment优先全部隐藏
        transaction.add(FYResUtils.getId("content"), mConfirmCodeFragment);
        transaction.hide(mConfirmCodeFragment);
        transaction.add(FYResUtils.getId("content"), mVisitorRegisterBindPasswordFragment);
        transaction.hide(mVisitorRegisterBindPasswordFragment);
        // The username step is added last and not hidden, so it is the one shown when the flow
        // opens.
        transaction.add(FYResUtils.getId("content"), mConfirmUsernameFragment);
        // commitAllowingStateLoss does not throw if the host state has already been saved, unlike
        // the plain commit used in onClick.
        transaction.commitAllowingStateLoss();
        mIvBack.setVisibility(View.VISIBLE);
        // Paired with the unregister in onDestroyView; the annotated receive methods below depend
        // on this registration.
        MsgBus.get().register(this);
    }

    @Override
    public void initData() {
        String type = getArguments().getString("type", "");
        // Example: arguments without a type key yield the empty default, so type becomes
        // register_mobile.
        if (!FYStringUtils.isEmpty(type)) {
            this.type = type;
        } else {
            this.type = "register_mobile";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MsgBus.get().unregister(this);
    }

    @Override
    public VisitorRegisterContract.Presenter bindPresenter() {
        return new VisitorRegisterPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("iv_back")) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Steps are checked from the last to the first, since the visible step is the first
            // one found not hidden.
            if (!mVisitorRegisterBindPasswordFragment.isHidden()) { //密码绑定
                transaction.hide(mVisitorRegisterBindPasswordFragment);
                transaction.show(mConfirmCodeFragment);
                transaction.commit();
                mVisitorRegisterBindPasswordFragment.outFromRight();
                mConfirmCodeFragment.outFromLeft();
                // Leaving the password step also resets its input and cancels the code step's
                // pending wait through that step's presenter.
                mVisitorRegisterBindPasswordFragment.onReset();
                mConfirmCodeFragment.mPresenter.cancelGetCodeWaiting();
            } else if (!mConfirmCodeFragment.isHidden()) { //验证码验证
                transaction.show(mConfirmUsernameFragment);
                transaction.hide(mConfirmCodeFragment);
                transaction.commit();
                mConfirmCodeFragment.onReset();
                mIvBack.setVisibility(View.VISIBLE);
                mConfirmUsernameFragment.enterFromLeft();
                mConfirmCodeFragment.outFromRight();
                mConfirmCodeFragment.mPresenter.cancelGetCodeWaiting();
            } else {
                transaction.hide(mVisitorRegisterBindPasswordFragment);
                transaction.hide(mConfirmCodeFragment);
                transaction.show(mConfirmUsernameFragment);
                mConfirmUsernameFragment.onReset();
                mConfirmCodeFragment.onReset();
                mVisitorRegisterBindPasswordFragment.onReset();
                transaction.commit();
                MsgBus.get().post("", "close_register");
            }

        } else if (id == FYResUtils.getId("iv_close")) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            //数据重置
            transaction.hide(mVisitorRegisterBindPasswordFragment);
            transaction.hide(mConfirmCodeFragment);
            transaction.show(mConfirmUsernameFragment);
            mConfirmUsernameFragment.onReset();
            mConfirmCodeFragment.onReset();
            mVisitorRegisterBindPasswordFragment.onReset();
            transaction.commit();
            // Same teardown as back on the first step, whichever step is visible.
            MsgBus.get().post("", "close_register");
        }
    }

    /**
     * Receives the mobile number posted under confirmUsername on the main thread and starts
     * sending the code.
     */
    @OnReceiveMsg(tags = @Tag("confirmUsername"), target = ThreadMode.MAIN)
    public void onConfirmUsername(String mobile) {
        mPresenter.doSendCode(mobile);
    }

    /**
     * Receives the entered code; the presenter verifies it against the mobile stored by the
     * previous step.
     */
    @OnReceiveMsg(tags = @Tag("confirmCode"), target = ThreadMode.MAIN)
    public void onConfirmCode(String code) {
        mPresenter.doVerifyCode(code);
    }

    /**
     * Receives the password; it is bound using the code and token kept by a successful
     * verification.
     */
    @OnReceiveMsg(tags = @Tag("bindPassword"), target = ThreadMode.MAIN)
    public void onBindPassword(String password) {
        mPresenter.doBindPassword(password);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void nextConfirmCode() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(mConfirmUsernameFragment);
        transaction.hide(mVisitorRegisterBindPasswordFragment);
        transaction.show(mConfirmCodeFragment);
        transaction.commitAllowingStateLoss();
        mIvBack.setVisibility(View.VISIBLE);
        mConfirmCodeFragment.enterFromRight();
        // The code is requested only when the presenter's static mobile is non-empty, that is
        // after doSendCode has stored one.
        if (!FYStringUtils.isEmpty(VisitorRegisterPresenter.mobile)) {
            mConfirmCodeFragment.mPresenter.doGetCode();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void nextBindPassword() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(mConfirmUsernameFragment);
        transaction.hide(mConfirmCodeFragment);
        transaction.show(mVisitorRegisterBindPasswordFragment);
        transaction.commitAllowingStateLoss();
        mVisitorRegisterBindPasswordFragment.enterFromRight();
    }

    @Override
    public void onBindPasswordError() {
        mVisitorRegisterBindPasswordFragment.onErrorPassword();
    }

    @Override
    public String getRegisterType() {
        return type;
    }

    @Override
    public void onLoginSuccess() {
        // Called by the presenter after registration succeeds; it only posts to_update_center with
        // an empty payload.
        MsgBus.get().post("", "to_update_center");
    }
}
