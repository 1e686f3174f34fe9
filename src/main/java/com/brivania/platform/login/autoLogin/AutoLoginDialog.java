/*
 * Shows the auto-login dialog, whose body is an AutoLoginTipFragment, and handles MsgBus messages
 * while its view exists. An "auto_login" message carrying a 'data' object saves it as the login
 * info, greets the user, closes the dialog and may open the real-name step. "auto_login_close"
 * closes the dialog and opens the normal login with no username.
 */
package com.brivania.platform.login.autoLogin;

import android.view.View;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatDialog;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.localData.SPLocalModel;
import com.brivania.platform.login.autoLogin.autoLoginTip.AutoLoginTipFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.msgbus.annotation.OnReceiveMsg;
import com.brivania.platform.msgbus.annotation.Tag;
import com.brivania.platform.msgbus.entity.ThreadMode;
import com.brivania.platform.widget.RotateImageView;

import org.json.JSONObject;

public class AutoLoginDialog extends PlatDialog<AutotLoginContract.Presenter> implements AutotLoginContract.View{
    private JSONObject user = null;
    private AutoLoginTipFragment autoLoginTipFragment;
    private String userName;
    private TextView account_name ;
    private RotateImageView progroass;

    @Override
    public AutotLoginContract.Presenter bindPresenter() {
        return new AutoLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("dialog_auto_login");
    }

    /**
     * Registers before placing the tip screen, so messages it triggers reach this dialog; replace
     * drops whatever the container already held.
     */
    @Override
    public void initView(View view) {
        MsgBus.get().register(this);

        autoLoginTipFragment = new AutoLoginTipFragment();
        getChildFragmentManager().beginTransaction().replace(FYResUtils.getId("auto_login_content"),autoLoginTipFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so this dialog is off the bus once its view is
        // gone.
        MsgBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
    }




    @OnReceiveMsg(tags = @Tag("auto_login"), target = ThreadMode.MAIN)
    public void onLoginSuccess(Object ob){
        try {
            JSONObject data = (JSONObject) ob;
            if(data != null){
                // A missing or non-object 'data' makes getJSONObject throw, which ends in the
                // catch with nothing saved.
                if(data.getJSONObject("data") != null){
                    JSONObject loginInfo = data.getJSONObject("data");
                    SPLocalModel.getInstance().setLoginInfo(loginInfo);
                    Navigater.doHelloBack(FYLoginUserInfo.getInstence().getUsername());
                    dismiss();

                    // Opens the real-name step only for a "0" flag with a login count above the
                    // threshold; for example 3 against 2 opens it. Non-numeric values throw into
                    // the catch after dismiss has already run.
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
     * Falls back to the full login dialog, passing an empty username.
     */
    @OnReceiveMsg(tags = @Tag("auto_login_close"), target = ThreadMode.MAIN)
    public void onAutoLoginClose(Object ob){
        dismiss();
        Navigater.doLogin("");
    }



}
