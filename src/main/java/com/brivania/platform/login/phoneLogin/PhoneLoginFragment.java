/*
 * Phone login screen that keeps its login button enabled only while both the username and password
 * fields hold text. It inflates its layout by resource name and sends six clickable views to one
 * click handler. Text watchers on the two fields also switch each field's icon and underline
 * colour between an active and an idle look. A click either posts a tag on MsgBus, calls
 * Navigater.doOpenService, or hands off to the presenter created by bindPresenter. That presenter
 * reads the fields back through getUsername and getPassword, and calls onErrorView to shake a
 * field that fails its check.
 */
package com.brivania.platform.login.phoneLogin;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.Navigater;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.config.APIConfig;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.ZoomRelativeLayout;
import com.brivania.platform.widget.button.StateButton;

public class PhoneLoginFragment extends PlatFragment<PhoneLoginContract.Presenter> implements PhoneLoginContract.View, View.OnClickListener {

    public EditText mEtUsername;
    public EditText mEtPassword;
    public ImageView mIvClear;
    public ImageView mIvForgetPassword;
    public ZoomRelativeLayout mTvService;
    public ZoomRelativeLayout mTvRegister;
    public StateButton mZoomLogin;
    public ZoomRelativeLayout mZoomBack;
    public ImageView mIvUsername;
    public ImageView mIvPassword;
    /**
     * The underline views under each field; their background colour shows whether the field holds
     * text.
     */
    public View mVUsername;
    public View mVPassword;

    @Override
    public int getLayoutId() {
        // Layouts, ids, drawables and colours are all looked up by name at runtime through
        // FYResUtils, not through generated constants.
        return FYResUtils.getLayoutId("fy_phone_login");
    }

    @Override
    public void initView(android.view.View view) {
        mEtUsername = view.findViewById(FYResUtils.getId("et_username"));
        mEtPassword = view.findViewById(FYResUtils.getId("et_password"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mIvForgetPassword = view.findViewById(FYResUtils.getId("iv_forgetpassword"));
        mTvService = view.findViewById(FYResUtils.getId("tv_service"));
        mTvRegister = view.findViewById(FYResUtils.getId("tv_register"));
        mZoomLogin = view.findViewById(FYResUtils.getId("zoom_login"));
        mZoomBack = view.findViewById(FYResUtils.getId("zoom_back"));
        mIvUsername = view.findViewById(FYResUtils.getId("iv_username"));
        mIvPassword = view.findViewById(FYResUtils.getId("iv_password"));
        mVUsername = view.findViewById(FYResUtils.getId("v_line_username"));
        mVPassword = view.findViewById(FYResUtils.getId("v_line_password"));

        // All six views share this fragment's onClick, which tells them apart by id.
        mIvClear.setOnClickListener(this);
        mIvForgetPassword.setOnClickListener(this);
        mTvService.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mZoomLogin.setOnClickListener(this);
        mZoomBack.setOnClickListener(this);

        // The service entry shows only when the config switch is exactly the string "1"; any other
        // value, null included, hides it.
        if("1".equals(APIConfig.getInstance().getService_switch())){
            mTvService.setVisibility(android.view.View.VISIBLE);
        } else {
            mTvService.setVisibility(android.view.View.GONE);
        }

        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is enabled only when both fields are non-empty. For example, typing "a"
                // with an empty password leaves the button disabled, and the password watcher
                // enables it once the password gets a character. Length is not trimmed here, so a
                // field holding only spaces counts as filled.
                if(s.toString().length() != 0){
                    if(mEtPassword.getText().toString().length() != 0){
                        mZoomLogin.setEnabled(true);
                    }
                    // Only the username field shows and hides the clear icon.
                    mIvClear.setVisibility(android.view.View.VISIBLE);
                    mIvUsername.setImageResource(FYResUtils.getDrawableId("usericonactivate"));
                    mVUsername.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),FYResUtils.getColorId("color_red")));
                } else {
                    // Emptying either field disables login at once, whatever the other field
                    // holds.
                    mZoomLogin.setEnabled(false);
                    mIvClear.setVisibility(android.view.View.GONE);
                    mIvUsername.setImageResource(FYResUtils.getDrawableId("usericon"));
                    mVUsername.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),FYResUtils.getColorId("line")));
                }
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length() != 0){
                    if(mEtUsername.getText().toString().length() != 0){
                        mZoomLogin.setEnabled(true);
                    }
                    // The password watcher mirrors the username one but has no clear icon to
                    // toggle.
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordiconactivate"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),FYResUtils.getColorId("color_red")));
                } else {
                    mZoomLogin.setEnabled(false);
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordicon"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),FYResUtils.getColorId("line")));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public PhoneLoginContract.Presenter bindPresenter() {
        return new PhoneLoginPresenter();
    }

    @Override
    public void onClick(android.view.View v) {
        // Ids come from a runtime lookup and are not compile-time constants, so an if/else chain
        // is used instead of a switch.
        int id = v.getId();
        if (id == FYResUtils.getId("iv_clear")) {
            // Setting empty text fires the username watcher, which disables login, hides this icon
            // and restores the idle look.
            mEtUsername.setText("");

        } else if (id == FYResUtils.getId("zoom_back")) {
            // Navigation events go out as MsgBus posts with an empty payload, so only the tag
            // tells them apart.
            MsgBus.get().post("", "phone_back_auto_login");


        } else if (id == FYResUtils.getId("iv_forgetpassword")) {
            MsgBus.get().post("", "to_forget_password");


        } else if (id == FYResUtils.getId("tv_service")) {
            Navigater.doOpenService();


        } else if (id == FYResUtils.getId("tv_register")) {
            MsgBus.get().post("", "to_register");


        } else if (id == FYResUtils.getId("zoom_login")) {
            // Validation and the request both happen in the presenter, which reads the current
            // field text through getUsername and getPassword.
            mPresenter.doLogin();


        }
    }

    @Override
    public EditText getUsername() {
        return mEtUsername;
    }

    @Override
    public EditText getPassword() {
        return mEtPassword;
    }

    @Override
    public void onErrorView(android.view.View view) {
        // The presenter calls this with whichever field failed validation.
        AnimUtils.sharkErroView(view);
    }
}
