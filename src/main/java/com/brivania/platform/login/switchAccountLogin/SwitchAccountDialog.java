/*
 * Hosts the login screens in one "content" container. It starts on the fast-login fragment and
 * swaps in phone login, registration or forgot-password when message-bus tags arrive. Registration
 * with MsgBus happens in initView and is undone in onDestroyView, so the handlers run only while
 * the view exists. Each secondary fragment is created and added on its first request, and later
 * requests only show or hide it. Its close handler removes it and nulls the field. A
 * "register_Username" message carries a login result, which is stored before the dialog closes and
 * may lead to real-name verification.
 */
package com.brivania.platform.login.switchAccountLogin;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.forgetPassword.ForgetPasswordFragment;
import com.brivania.platform.forgetPassword.ForgetPasswordPresenter;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.LoginDialog;
import com.brivania.platform.login.phoneLogin.PhoneLoginFragment;
import com.brivania.platform.login.switchAccountLogin.fastLogin.FastLoginFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.register.RegisterFragment;

import org.json.JSONObject;

public class SwitchAccountDialog extends PlatDialog<SwitchAccountContract.Presenter> implements SwitchAccountContract.View {
    /**
     * Created in initView. Every swap hides or re-shows it, so it must exist before any tagged
     * message is handled.
     */
    public FastLoginFragment mFastLoginFragment;
    private PhoneLoginFragment mPhoneLoginFragment;
    private RegisterFragment mRegisterFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_login");
    }

    @Override
    public void initData() {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initView(View view) {
        MsgBus.get().register(this);
        mFastLoginFragment = new FastLoginFragment();
        // Uses replace rather than add, so fast login becomes the only initial child in the
        // container.
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"), mFastLoginFragment).commit();
    }

    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @OnReceiveMsg(target = ThreadMode.MAIN)
    public void onAction(Object ob) {
    }

    /**
     * dialog dismiss
     */
    @OnReceiveMsg(tags = @Tag(value = "dialog_dismiss"), target = ThreadMode.MAIN)
    public void onDialogDismiss(Object ob) {
        dismissAllowingStateLoss();
    }

    @OnReceiveMsg(tags = @Tag(value = "relogin"), target = ThreadMode.MAIN)
    public void onReLogin(Object ob) {
        LoginDialog mDialog = new LoginDialog();
        // The new LoginDialog goes on the activity's fragment manager, not the child manager,
        // because this dialog dismisses itself right after.
        mDialog.show(getActivity().getFragmentManager(), "");
        dismissAllowingStateLoss();
    }

    @Override
    public SwitchAccountContract.Presenter bindPresenter() {
        return new SwitchAccoutPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "to_forget_password"), target = ThreadMode.MAIN)
    public void toForgetPassword(Object ob) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The fragment is added only on the first request, so repeated "to_forget_password"
        // messages reuse one instance instead of stacking copies in the container.
        if (mForgetPasswordFragment == null) {
            mForgetPasswordFragment = new ForgetPasswordFragment();
            transaction.add(FYResUtils.getId("content"), mForgetPasswordFragment);
        }
        // commitAllowingStateLoss lets the swap run even after the host has saved its state.
        transaction.hide(mFastLoginFragment).hide(mPhoneLoginFragment).show(mForgetPasswordFragment).commitAllowingStateLoss();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "phoneLogin"), target = ThreadMode.MAIN)
    public void toPhoneLogin(Object ob) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPhoneLoginFragment == null) {
            mPhoneLoginFragment = new PhoneLoginFragment();
            transaction.add(FYResUtils.getId("content"), mPhoneLoginFragment);
        }
        transaction.hide(mFastLoginFragment).show(mPhoneLoginFragment).commitAllowingStateLoss();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "to_register"), target = ThreadMode.MAIN)
    public void toRegister(Object ob) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mRegisterFragment == null) {
            mRegisterFragment = new RegisterFragment();
            // The "type" argument is attached only when the fragment is first built. A fragment
            // recreated after "close_register" gets it again here.
            Bundle bundle = new Bundle();
            bundle.putString("type", "register_mobile");
            mRegisterFragment.setArguments(bundle);
            transaction.add(FYResUtils.getId("content"), mRegisterFragment);
        }
        transaction.hide(mFastLoginFragment).hide(mPhoneLoginFragment).show(mRegisterFragment).commitAllowingStateLoss();
    }

    /**
     * 注册或登录成功，保存登录信息
     */
    @OnReceiveMsg(tags = @Tag(value = "register_Username"), target = ThreadMode.MAIN)
    public void onRegisterSuccess(Object ob) {
        // The try covers the cast, the JSON reads and the number parsing. Any of these failing is
        // printed and the rest is skipped. If the failure comes after dismiss(), the dialog is
        // already closed.
        try {
            JSONObject data = (JSONObject) ob;
            if (data != null) {
                // A missing "data" key makes getJSONObject throw JSONException rather than return
                // null, so that case ends in the catch below.
                if (data.getJSONObject("data") != null) {
                    JSONObject loginInfo = data.getJSONObject("data");
                    // Stores the login info first. The greeting and the real-name check then read
                    // the username and counts through FYLoginUserInfo.
                    SPLocalModel.getInstance().setLoginInfo(loginInfo);
                    Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
                    dismiss();
                    // Verification starts only when isRealName is "0" and the login count exceeds
                    // the configured threshold. With logincount "4" and identityauth_times "3", 4
                    // > 3 triggers doRealName; with "3" and "3" it does not. Non-numeric values
                    // throw NumberFormatException and are caught below.
                    if (FYLoginUserInfo.getInstence().getIsRealName().equals("0")
                            && Integer.valueOf(FYLoginUserInfo.getInstence().getLogincount()) > Integer.valueOf(APIConfig.getInstance().getIdentityauth_times())) {
                        Navigater.doRealName();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "close_register"), target = ThreadMode.MAIN)
    public void onCloseRegister(Object ob) {
        // Returns to phone login rather than fast login. Nulling the field makes the next
        // "to_register" build a fresh fragment with its "type" argument.
        getChildFragmentManager().beginTransaction().remove(mRegisterFragment).show(mPhoneLoginFragment).commitAllowingStateLoss();
        mRegisterFragment = null;
    }

    @OnReceiveMsg(tags = @Tag(value = "forgetPassword"), target = ThreadMode.MAIN)
    public void onResetPassword(Object ob) {
        FYLog.d("onResetPassword");
        // optString returns an empty string if "username" is absent. The dialog closes before
        // Navigater.doLogin starts the next login.
        JSONObject data = (JSONObject) ob;
        dismiss();
        Navigater.doLogin(data.optString("username"));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "close_forget"), target = ThreadMode.MAIN)
    public void onCloseForget(Object ob) {
        getChildFragmentManager().beginTransaction().remove(mForgetPasswordFragment).show(mPhoneLoginFragment).commitAllowingStateLoss();
        mForgetPasswordFragment = null;
        // Also clears ForgetPasswordPresenter's static mobile, so a later forgot-password fragment
        // does not inherit the previous number.
        ForgetPasswordPresenter.mobile = null;
    }

    //返回自动登录
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(value = "phone_back_auto_login"), target = ThreadMode.MAIN)
    public void onBackAutoLogin(Object ob) {
        // Unlike the other swaps, this uses commit(), which throws IllegalStateException if called
        // after the host's state has been saved. Nulling the field lets "phoneLogin" add a new
        // PhoneLoginFragment next time.
        getChildFragmentManager().beginTransaction().remove(mPhoneLoginFragment).show(mFastLoginFragment).commit();
        mPhoneLoginFragment = null;
    }

}
