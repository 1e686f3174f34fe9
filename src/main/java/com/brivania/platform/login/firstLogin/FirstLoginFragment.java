/*
 * Draws the account/password login screen and routes its buttons. initView binds the widgets and
 * shows or hides the QQ, WeChat, visitor and service entries according to APIConfig. It also
 * installs text watchers that enable the login button only while both fields hold text. Most
 * buttons just post a tagged MsgBus event with an empty payload. The login button instead calls
 * the presenter's doLogin, which reads the fields back through getUsername and getPassword.
 * initData must run after initView, since it writes into the username field that initView looks
 * up.
 */
package com.brivania.platform.login.firstLogin;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.FYPlatform;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;

public class FirstLoginFragment extends PlatFragment<FirstLoginContract.Presenter> implements FirstLoginContract.View, View.OnClickListener {
    /**
     * Bound in initView and null until then; the presenter reaches the two input fields through
     * the contract getters.
     */
    public EditText mEtUsername;
    public EditText mEtPassword;
    public ImageView mIvClear;
    public ImageView mIvForgetPassword;
    public TextView tv_register_layout;
    public TextView mTvService;
    public Button mZoomLogin;
    public ZoomRelativeLayout mZoomFastLogin;
    public ZoomRelativeLayout mZoomWechatLogin;
    public ZoomRelativeLayout mZoomQQLogin;
    /**
     * Icons and underline views that the text watchers switch between active and idle styles.
     */
    public ImageView mIvUsername;
    public ImageView mIvPassword;
    public View mVUsername;
    public View mVPassword;

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name through FYResUtils.getId at runtime, so they are not
        // constants, and an if-else chain takes the place of a switch.
        int id = v.getId();
        if (id == FYResUtils.getId("iv_clear")) {
            mEtUsername.setText("");

        } else if (id == FYResUtils.getId("iv_forgetpassword")) {
            // These branches leave navigation to MsgBus subscribers, chosen by the tag alone; the
            // payload is always an empty string.
            MsgBus.get().post("", "to_forget_password");

        } else if (id == FYResUtils.getId("tv_service")) {
            Navigater.doOpenService();

        } else if (id == FYResUtils.getId("tv_register_layout")) {
            MsgBus.get().post("", "to_register");

        } else if (id == FYResUtils.getId("zoom_login")) {
            // Only the login button goes through the presenter, which validates and sends the
            // credentials.
            mPresenter.doLogin();

        } else if (id == FYResUtils.getId("zoom_fast_login")) {
            MsgBus.get().post("", "visitorlogin");

        } else if (id == FYResUtils.getId("zoom_wechat")) {
            MsgBus.get().post("", "wxLogin");

        } else if (id == FYResUtils.getId("zoom_qq")) {
            MsgBus.get().post("", "qqLogin");

        }


    }

    @Override
    public FirstLoginContract.Presenter bindPresenter() {
        return new FirstLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_first_login");
    }

    @Override
    public void initView(View view) {
        mEtUsername = view.findViewById(FYResUtils.getId("et_username"));
        mEtPassword = view.findViewById(FYResUtils.getId("et_password"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mIvForgetPassword = view.findViewById(FYResUtils.getId("iv_forgetpassword"));
        tv_register_layout = view.findViewById(FYResUtils.getId("tv_register_layout"));
        mTvService = view.findViewById(FYResUtils.getId("tv_service"));
        mZoomLogin = view.findViewById(FYResUtils.getId("zoom_login"));
        mZoomFastLogin = view.findViewById(FYResUtils.getId("zoom_fast_login"));
        mZoomWechatLogin = view.findViewById(FYResUtils.getId("zoom_wechat"));
        mZoomQQLogin = view.findViewById(FYResUtils.getId("zoom_qq"));
        mIvUsername = view.findViewById(FYResUtils.getId("iv_username"));
        mIvPassword = view.findViewById(FYResUtils.getId("iv_password"));
        mVUsername = view.findViewById(FYResUtils.getId("v_line_username"));
        mVPassword = view.findViewById(FYResUtils.getId("v_line_password"));

        // Each widget handled in onClick is registered here; a widget left out would never reach
        // it.
        mIvClear.setOnClickListener(this);
        mIvForgetPassword.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mZoomLogin.setOnClickListener(this);
        mZoomFastLogin.setOnClickListener(this);
        mZoomWechatLogin.setOnClickListener(this);
        mZoomQQLogin.setOnClickListener(this);
        tv_register_layout.setOnClickListener(this);

        /**
         * 登录方式显示设置
         * 1：启用  0：不启用*/

        //QQ登录
        if (APIConfig.getInstance().getQq_login().equals("1")) {
            // Shown only when the config value equals "1"; any other value takes the GONE branch,
            // which collapses the row instead of leaving a gap.
            mZoomQQLogin.setVisibility(View.VISIBLE);
        } else {
            mZoomQQLogin.setVisibility(View.GONE);
        }

        if ("1".equals(APIConfig.getInstance().getService_switch())) {
            mTvService.setVisibility(View.VISIBLE);
        } else {
            mTvService.setVisibility(View.GONE);
        }

        //微信登录
        if (APIConfig.getInstance().getWechat_login().equals("1") && FYPlatform.getInstance().getWXApi().isWXAppInstalled()) {
            // Reached only when WeChat login is enabled and the WeChat app is installed, so the
            // config flag alone does not show the button.
            mZoomWechatLogin.setVisibility(View.VISIBLE);
        } else {
            mZoomWechatLogin.setVisibility(View.GONE);
        }

        //游客登录
        if (APIConfig.getInstance().getVisitor_login().equals("1")) {
            mZoomFastLogin.setVisibility(View.VISIBLE);
        } else {
            mZoomFastLogin.setVisibility(View.GONE);
        }

        // Username watcher: non-empty text shows the clear icon and the red active styling, and
        // enables login only if the password already has text. Clearing the field disables login
        // and restores the idle styles.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" while the password is empty lights the username row but
                // leaves the button's state untouched. Typing "b" into the password afterwards
                // lets the password watcher enable the button.
                if (editable.toString().length() != 0) {
                    if (mEtPassword.getText().toString().length() != 0) {
                        mZoomLogin.setEnabled(true);
                        mZoomLogin.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    }
                    mIvClear.setVisibility(View.VISIBLE);
                    mIvUsername.setImageResource(FYResUtils.getDrawableId("usericonactivate"));
                    mVUsername.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                } else {
                    mZoomLogin.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mZoomLogin.setEnabled(false);
                    mIvClear.setVisibility(View.GONE);
                    mIvUsername.setImageResource(FYResUtils.getDrawableId("usericon"));
                    mVUsername.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                }
            }
        });
        // Mirrors the username watcher for the password field, without a clear icon. Because
        // emptying either field disables the button, it stays enabled only while both fields hold
        // text.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() != 0) {
                    if (mEtUsername.getText().toString().length() != 0) {
                        mZoomLogin.setEnabled(true);
                        mZoomLogin.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    }
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordiconactivate"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                } else {
                    mZoomLogin.setEnabled(false);
                    mZoomLogin.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordicon"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));

                }
            }
        });


    }

    @Override
    public void initData() {
        // A passed username prefills the field; setText fires the username watcher, so the clear
        // icon and active styling appear as well.
        Bundle bu = getArguments();
        if (bu != null) {
            if (bu.getString("username") != null) {
                mEtUsername.setText(bu.getString("username"));
            }
        }


    }


    /**
     * These return the live EditText widgets, so the presenter reads whatever text is current when
     * doLogin runs.
     */
    @Override
    public EditText getUsername() {
        return this.mEtUsername;
    }

    @Override
    public EditText getPassword() {
        return this.mEtPassword;
    }

    /**
     * Shakes the given field through AnimUtils to mark it as the empty input.
     */
    @Override
    public void onErrorView(View view) {
        AnimUtils.sharkErroView(view);
    }

    /**
     * Left empty, so a failed login changes nothing on this screen beyond the presenter's toast.
     */
    @Override
    public void onLoginFalseView() {

    }
}
