/*
 * Shows a username and password form for binding a visitor to an existing platform account.
 * initView looks up widgets by resource name and routes their clicks to onClick. initData attaches
 * watchers that restyle each field's icon and underline, and that enable the login button only
 * while both fields hold text. The login click hands off to the presenter, which reads the fields
 * back through getUsername and getPassword and calls onLoginSuccess when the bind succeeds. Back
 * and success are announced as message-bus posts rather than direct calls.
 */
package com.brivania.platform.userCenter.visitorCenter.bindOldPlatform;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.widget.ZoomRelativeLayout;
import com.brivania.platform.widget.button.StateButton;

public class BindOldPlatformFragment extends PlatFragment<BindOldPlatformContract.Presenter> implements BindOldPlatformContract.View, View.OnClickListener {

    private EditText mEtUsername;
    private EditText mEtPassword;
    /**
     * Clear icon for the username field; the username watcher shows it only while that field is
     * non-empty.
     */
    private ImageView mIvClear;
    /**
     * Submit button whose enabled state is toggled by the two text watchers below.
     */
    private StateButton mZoomLogin;
    private ZoomRelativeLayout mZoomBack;
    private RelativeLayout mRLSure;
    /**
     * Clear icon for the password field, the counterpart of mIvClear.
     */
    private ImageView passclear;
    public ImageView mIvUsername;
    public ImageView mIvPassword;
    public View mVUsername;
    public View mVPassword;

    @Override
    public int getLayoutId() {
        // Layout and widget ids are resolved by name at runtime through FYResUtils, not through
        // compile-time R constants.
        return FYResUtils.getLayoutId("fy_bind_old_platform");
    }

    @Override
    public void initView(android.view.View view) {
        mEtUsername = view.findViewById(FYResUtils.getId("et_username"));
        mEtPassword = view.findViewById(FYResUtils.getId("et_password"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mZoomLogin = view.findViewById(FYResUtils.getId("zoom_login"));
        mZoomBack = view.findViewById(FYResUtils.getId("zoom_back"));
        passclear = view.findViewById(FYResUtils.getId("passclear"));
        mIvUsername = view.findViewById(FYResUtils.getId("iv_username"));
        mIvPassword = view.findViewById(FYResUtils.getId("iv_password"));
        mVUsername = view.findViewById(FYResUtils.getId("v_line_username"));
        mVPassword = view.findViewById(FYResUtils.getId("v_line_password"));


        // All four clickable widgets share this fragment as their listener, and onClick tells them
        // apart by id.
        mIvClear.setOnClickListener(this);
        mZoomLogin.setOnClickListener(this);
        mZoomBack.setOnClickListener(this);
        passclear.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher but do
        // nothing.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()!=0){

                    mIvUsername.setImageResource(FYResUtils.getDrawableId("logo3"));
                    mIvClear.setVisibility(android.view.View.VISIBLE);
                    mVUsername.setBackgroundColor(ContextCompat.getColor (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));

                    // The button needs both fields filled, so the password is checked here too;
                    // for example, username "a" with an empty password stays disabled until the
                    // password watcher sees text.
                    if(mEtPassword.getText().toString().length()!=0){
                        mZoomLogin.setEnabled(true);
                    }else{
                        mZoomLogin.setEnabled(false);
                    }

                }else{


                    // An empty username restores the idle icon and line color, hides the clear
                    // icon and disables the button whatever the password holds.
                    mIvUsername.setImageResource(FYResUtils.getDrawableId("logo2"));
                    mVUsername.setBackgroundColor(ContextCompat.getColor (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                    mIvClear.setVisibility(android.view.View.GONE);
                    mZoomLogin.setEnabled(false);

                }

            }
        });

        // Mirrors the username watcher for the password field, with its own icons and clear
        // button.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()!=0){

                    passclear.setVisibility(android.view.View.VISIBLE);
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordiconactivate"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));

                    // Cross-checks the username, so typing "a" as username and then "b" as
                    // password is what enables the button.
                    if(mEtUsername.getText().toString().length()!=0){
                        mZoomLogin.setEnabled(true);
                    }else{
                        mZoomLogin.setEnabled(false);
                    }

                }else{


                    passclear.setVisibility(android.view.View.GONE);
                    mIvPassword.setImageResource(FYResUtils.getDrawableId("passwordicon"));
                    mVPassword.setBackgroundColor(ContextCompat.getColor (FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                    mZoomLogin.setEnabled(false);

                }
            }
        });




    }

    @Override
    public BindOldPlatformContract.Presenter bindPresenter() {
        return new BindOldPlatformPresenter();
    }

    @Override
    public void onClick(android.view.View view) {
        // FYResUtils ids are runtime values, so an if-chain is used here; a switch would need
        // constant case labels.
        int i = view.getId();
        if (i == FYResUtils.getId("passclear")) {
            // Setting empty text fires the password watcher, which hides passclear and disables
            // the button.
            mEtPassword.setText("");
        } else if (i == FYResUtils.getId("iv_clear")) {
            mEtUsername.setText("");
        } else if (i == FYResUtils.getId("zoom_login")) {
            // Validation and the network call live in the presenter; the fragment only triggers
            // them.
            mPresenter.visitorAccountBind();
        } else if (i == FYResUtils.getId("zoom_back")) {
            // Only the tag matters here: the dialog's handler for it removes this fragment and
            // shows the root page again.
            MsgBus.get().post("", "close_bind_old_platform");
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
    public void onLoginSuccess() {
        // Success is announced on the bus under to_update_center rather than handled here.
        MsgBus.get().post("", "to_update_center");
    }

}
