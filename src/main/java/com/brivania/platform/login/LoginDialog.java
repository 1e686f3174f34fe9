/*
 * Hosts the login screens as child fragments that share one "content" container, and switches
 * between them on MsgBus messages handled on the main thread. The dialog opens on the first-login
 * screen. Each "to" message adds its screen on first use, hides the current one and shows it. Each
 * "close" message removes that screen, nulls its field and shows the first-login or fast-login
 * screen again. Success messages save the 'data' object through SPLocalModel, greet the user
 * through Navigater, dismiss the dialog and may open the real-name step. The handlers receive
 * messages between initView's register and onDestroyView's unregister.
 */
package com.brivania.platform.login;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.forgetPassword.ForgetPasswordFragment;
import com.brivania.platform.forgetPassword.ForgetPasswordPresenter;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.firstLogin.FirstLoginFragment;
import com.brivania.platform.login.switchAccountLogin.fastLogin.FastLoginFragment;
import com.brivania.platform.login.vistorLogin.VisitorLoginFragmet;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.register.RegisterFragment;
import com.brivania.platform.register.RegisterPresenter;

import org.json.JSONObject;

public class LoginDialog extends PlatDialog<LoginContract.Presenter> implements LoginContract.View {

    /**
     * Tag for the message that moves from the visitor screen to the register screen;
     * onVistor2Register listens on it.
     */
    public static final String VISITOR_2_REGISTER = "action_visitor_2_register";

    /**
     * The child screens stay null until first opened, and their close handlers set them back to
     * null (first-login is set in initView and never cleared), so the null checks below decide
     * between adding a new fragment and showing the existing one.
     */
    public FirstLoginFragment mFirstLoginFragment;
    public RegisterFragment mRegisterFragment;
    public ForgetPasswordFragment mForgetPasswordFragment;
    public FastLoginFragment mFastLoginFragment;
    public VisitorLoginFragmet visitorLoginFragmet;
    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_login");
    }

    /**
     * Registers with MsgBus before placing any screen, so child screens can reach the handlers
     * below; the dialog's own arguments go to first-login as they are, and replace drops whatever
     * the container already held.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView(View v) {
        MsgBus.get().register(this);
        Bundle bundle = getArguments();
        mFirstLoginFragment = new FirstLoginFragment();
        if (bundle != null) {
            mFirstLoginFragment.setArguments(bundle);
        }
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("content"),mFirstLoginFragment)
                .commitAllowingStateLoss();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Pairs with the register call in initView, so this dialog is off the bus once its view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
    }

    @Override
    public LoginContract.Presenter bindPresenter() {
        return new LoginPresenter();
    }



    /**
     * After a password reset this closes the dialog and reopens login with the payload's
     * 'username'; optString gives an empty string when that field is missing.
     */
    @OnReceiveMsg(tags = @Tag("forgetPassword"), target = ThreadMode.MAIN)
    public void onResetPassword(Object ob){
        FYLog.d("onResetPassword");
        JSONObject data = (JSONObject) ob;
        dismiss();
        Navigater.doLogin(data.optString("username"));
    }

    @OnReceiveMsg(tags = @Tag("register_Username"), target = ThreadMode.MAIN)
    public void onRegisterSuccess(Object ob){
        try {
            JSONObject data = (JSONObject) ob;
            if(data != null){
                // getJSONObject throws when 'data' is absent or not an object, so such payloads
                // end in the catch rather than at this check.
                if(data.getJSONObject("data") != null){
                    JSONObject loginInfo = data.getJSONObject("data");
                    SPLocalModel.getInstance().setLoginInfo(loginInfo);
                    // The greeting uses whatever username FYLoginUserInfo holds after the save
                    // above.
                    Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
                    dismiss();
                    // Real-name step only for users flagged "0" whose login count is above the
                    // configured threshold: count "3" against threshold "2" opens it, "2" against
                    // "2" does not. A non-numeric value throws NumberFormatException, which the
                    // catch absorbs after the dialog is already dismissed.
                    if (FYLoginUserInfo.getInstence().getIsRealName().equals("0")){
                        if (Integer.valueOf(FYLoginUserInfo.getInstence().getLogincount())> Integer.valueOf(APIConfig.getInstance().getIdentityauth_times())){
                            Navigater.doRealName();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Same save, greet, dismiss and real-name flow as onRegisterSuccess, except that
     * dismissAllowingStateLoss lets the dialog close even after its state was saved.
     */
    @OnReceiveMsg(tags = @Tag("visitor_mode_success"),target = ThreadMode.MAIN)
    public void onVisitorModeSuccess(Object object){

        try {
            JSONObject data = (JSONObject) object;
            if(data!= null){
                if(data.getJSONObject("data") != null){
                    JSONObject loginInfo = data.getJSONObject("data");
                    SPLocalModel.getInstance().setLoginInfo(loginInfo);
                    Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
                    dismissAllowingStateLoss();
                    if (FYLoginUserInfo.getInstence().getIsRealName().equals("0")){
                        if (Integer.valueOf(FYLoginUserInfo.getInstence().getLogincount())> Integer.valueOf(APIConfig.getInstance().getIdentityauth_times())){
                            Navigater.doRealName();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The register screen (type "register_mobile") is added only on first use and reused
     * afterwards; hiding fast-login as well leaves only register visible, whichever login screen
     * was showing.
     */
    @OnReceiveMsg(tags = @Tag("to_register"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toRegister(Object o){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mRegisterFragment == null) {
            FYLog.d("mRegisterFragment");
            mRegisterFragment = new RegisterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "register_mobile");
            mRegisterFragment.setArguments(bundle);
            transaction.add(FYResUtils.getId("content"),mRegisterFragment);
        }
        if (mFastLoginFragment != null) {
            transaction.hide(mFastLoginFragment);
        }
        transaction.hide(mFirstLoginFragment).show(mRegisterFragment).commitAllowingStateLoss();
    }

    /**
     * 游客转正式用户
     * @param o
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @OnReceiveMsg(tags = @Tag(VISITOR_2_REGISTER),target = ThreadMode.MAIN)
    public void onVistor2Register(Object o){
        // Arguments are set only on a new register screen; an added one already has them.
        Bundle bundle = new Bundle();
        bundle.putString("type", "register_mobile");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mRegisterFragment==null){
            mRegisterFragment = new RegisterFragment();
            mRegisterFragment.setArguments(bundle);
            transaction.add(FYResUtils.getId("content"), mRegisterFragment);
        }
        // Swaps from the visitor screen rather than first-login, which toVistortLogin already hid.
        transaction.show(mRegisterFragment);
        transaction.hide(visitorLoginFragmet);
        transaction.commitAllowingStateLoss();


    }

    /**
     * Created once and reused until onCloseForget removes it and nulls the field, so the next open
     * builds a fresh screen.
     */
    @OnReceiveMsg(tags = @Tag("to_forget_password"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toForgetPassword(Object o){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mForgetPasswordFragment== null){
            mForgetPasswordFragment = new ForgetPasswordFragment();
            transaction.add(FYResUtils.getId("content"),mForgetPasswordFragment);
        }

        transaction.hide(mFirstLoginFragment);
        transaction.show(mForgetPasswordFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fast-login screen stays added until onCloseFastLogin removes it; toRegister and
     * onCloseRegister check this field to decide what to hide or return to.
     */
    @OnReceiveMsg(tags = @Tag("action_fast_login"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toFastLogin(Object o){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mFastLoginFragment==null){
            mFastLoginFragment = new FastLoginFragment();
            transaction.add(FYResUtils.getId("content"),mFastLoginFragment);
        }

        transaction.hide(mFirstLoginFragment);
        transaction.show(mFastLoginFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the visitor screen over first-login; onVistor2Register and onCloseVisitorLogin later
     * hide or remove it.
     */
    @OnReceiveMsg(tags = @Tag("visitorlogin"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toVistortLogin(Object o){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (visitorLoginFragmet == null){
            visitorLoginFragmet = new VisitorLoginFragmet();
            transaction.add(FYResUtils.getId("content"),visitorLoginFragmet);
        }
        transaction.hide(mFirstLoginFragment);
        transaction.show(visitorLoginFragmet);
        transaction.commit();
    }

    /**
     * Starts WX login through Navigater and closes this dialog; toQQLogin below starts QQ login
     * but leaves the dialog open.
     */
    @OnReceiveMsg(tags = @Tag("wxLogin"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toWXLogin(Object o){
        Navigater.doWXLogin();
        dismiss();
    }

    @OnReceiveMsg(tags = @Tag("qqLogin"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void toQQLogin(Object o){
        Navigater.doQQLogin();
    }

    /**
     * Returns to fast-login when that screen exists, otherwise to first-login. Only the second
     * branch also clears RegisterPresenter.mobile, and nothing happens when neither screen is
     * present.
     */
    @OnReceiveMsg(tags = @Tag("close_register"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCloseRegister(Object o){
        if (mFastLoginFragment != null){
            getChildFragmentManager().beginTransaction()
                    .remove(mRegisterFragment)
                    .show(mFastLoginFragment)
                    .commit();
            mRegisterFragment=null; //手动置空，防止点击注册进入重复问题。
        }else if (mRegisterFragment!= null){
            getChildFragmentManager().beginTransaction()
                    .remove(mRegisterFragment)
                    .show(mFirstLoginFragment)
                    .commit();
            mRegisterFragment=null; //手动置空，防止点击注册进入重复问题。
            RegisterPresenter.mobile=null;
        }

    }

    /**
     * Removing the screen instead of hiding it drops its state; clearing
     * ForgetPasswordPresenter.mobile as well means a reopened screen starts without the earlier
     * mobile value.
     */
    @OnReceiveMsg(tags = @Tag("close_forget"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCloseForget(Object o){
        getChildFragmentManager().beginTransaction()
                .remove(mForgetPasswordFragment)
                .show(mFirstLoginFragment)
                .commitAllowingStateLoss();
        mForgetPasswordFragment = null;
        ForgetPasswordPresenter.mobile=null;

    }

    /**
     * Returns from the visitor screen to first-login and nulls the field, so toVistortLogin adds a
     * new one next time.
     */
    @OnReceiveMsg(tags = @Tag("visitor_login_close"),target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCloseVisitorLogin(Object o){
        getChildFragmentManager().beginTransaction()
                .remove(visitorLoginFragmet)
                .show(mFirstLoginFragment)
                .commitAllowingStateLoss();
        visitorLoginFragmet = null;
    }

    /**
     * Returns from fast-login to first-login; after this, toRegister and onCloseRegister no longer
     * see a fast-login screen.
     */
    @OnReceiveMsg(tags = @Tag("close_fast_login"), target = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCloseFastLogin(Object o){
        getChildFragmentManager().beginTransaction()
                .remove(mFastLoginFragment)
                .show(mFirstLoginFragment)
                .commit();
        mFastLoginFragment = null;
    }

    /**
     * Any exception from dismiss is swallowed, so this message never propagates a failure to its
     * sender.
     */
    @OnReceiveMsg(tags = @Tag("dialog_dismiss"), target = ThreadMode.MAIN)
    public void onDialogDismiss(Object o){
        try {
            dismiss();
        }catch (Exception e){

        }
    }
    /**
     * Sizes the window as a fraction of the application's screen by FY_GAME_ORIENTATION. "0" gives
     * 54% width and 95% height (1920x1080 becomes 1036x1026 after int truncation). Any other value
     * gives 95% width and 56% height (1080x1920 becomes 1026x1075). getDialog() is dereferenced,
     * so this needs a created dialog.
     */
    private void setBottomLayout() {

        Window win = getDialog().getWindow();
        if (win != null) {
            if(FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION.equals("0")){
                FYLog.d("FY_GAME_ORIENTATION");
                win.getDecorView().setPadding(0, 20, 0, 0);
                DisplayMetrics d = FYAPP.getInstance().getApplication().getResources().getDisplayMetrics(); // 获取屏幕宽、高
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = (int)(d.widthPixels * 0.54);
                lp.height = (int)(d.heightPixels* 0.95);
                win.setAttributes(lp);
            }else {
                win.getDecorView().setPadding(20,20,0,0);
                DisplayMetrics d = FYAPP.getInstance().getApplication().getResources().getDisplayMetrics(); // 获取屏幕宽、高
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = (int)(d.widthPixels * 0.95);
                lp.height = (int)(d.heightPixels* 0.56);
                win.setAttributes(lp);
            }
        }
    }

}
