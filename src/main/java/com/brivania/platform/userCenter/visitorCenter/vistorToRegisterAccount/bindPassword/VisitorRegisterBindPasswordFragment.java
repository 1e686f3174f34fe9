/*
 * Password step of the visitor-upgrade flow: a fragment that collects a password and keeps the
 * icon, underline colour, clear button and submit button in step with whether the field is empty.
 * On submit it hands the trimmed text to the presenter created in bindPresenter, which reports
 * back through showTipMsg and onErrorPassword. A host calls enterFromRight, outFromRight and
 * onReset to slide the step in or out and to clear it. Each time the fragment becomes visible, the
 * tip line is rebuilt from the static mobile value on VisitorRegisterPresenter.
 */
package com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.bindPassword;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.userCenter.visitorCenter.vistorToRegisterAccount.VisitorRegisterPresenter;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

/**
 * Description : 访客升级-密码
 */
public class VisitorRegisterBindPasswordFragment extends PlatFragment<VistorRegisterBindPasswordContract.Presenter> implements VistorRegisterBindPasswordContract.View, View.OnClickListener {
    private ImageView mIvBindPassword;
    private TextView mTvTip;
    private EditText mEtBindPassword;
    /**
     * Submit button, disabled by the text watcher while the field is empty and enabled once any
     * character is typed.
     */
    private StateButton mZoomBindPassword;
    private ImageView mIvClear;
    private LinearLayout mLlBindPassword;
    private View mVline;


    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_bind_password");
    }

    @Override
    public void initView(View view) {
        // Ids are looked up by resource name through FYResUtils rather than through generated R
        // constants.
        mIvBindPassword = view.findViewById(FYResUtils.getId("iv_bind_password"));
        mTvTip = view.findViewById(FYResUtils.getId("tv_tip"));
        mEtBindPassword = view.findViewById(FYResUtils.getId("et_bind_password"));
        mZoomBindPassword = view.findViewById(FYResUtils.getId("zoom_bind_password"));
        mIvClear = view.findViewById(FYResUtils.getId("iv_clear"));
        mLlBindPassword = view.findViewById(FYResUtils.getId("ll_bind_password"));
        mVline = view.findViewById(FYResUtils.getId("v_line"));
        // Both click targets share onClick, which tells them apart by comparing the view id with
        // the same name lookups.
        mIvClear.setOnClickListener(this);
        mZoomBindPassword.setOnClickListener(this);
        mEtBindPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, makes the field active: clear button
                // shown, active icon, red underline and submit enabled. Spaces are trimmed only at
                // submit, so the presenter can still receive an empty string.
                if (s.toString().length()!=0){
                    mIvClear.setVisibility(View.VISIBLE);
                    mIvBindPassword.setImageResource(FYResUtils.getDrawableId("passwordiconactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                    mZoomBindPassword.setEnabled(true);
                }else {
                    mIvBindPassword.setVisibility(View.VISIBLE);
                    mIvBindPassword.setImageResource(FYResUtils.getDrawableId("passwordicon"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                    mIvClear.setVisibility(View.GONE);
                    mZoomBindPassword.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public VistorRegisterBindPasswordContract.Presenter bindPresenter() {
        return new VisitorRegisterBindPasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("iv_clear")) {
            // Setting empty text fires afterTextChanged, which performs the idle-state reset, so
            // no other view updates are needed here.
            mEtBindPassword.setText("");

        } else if (id == FYResUtils.getId("zoom_bind_password")) {
            // Trimmed before validation, so "   " arrives as "" and the presenter rejects it.
            mPresenter.doCheckPassword(mEtBindPassword.getText().toString().trim());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, so the tip uses the static mobile value as
        // it is at that moment, not when the view was created.
        if (!hidden) {
            mTvTip.setText("您的账号"+ VisitorRegisterPresenter.mobile+"信息尚未完善,请尽快补充完整以保证账号的安全");
        }
    }

    @Override
    public void enterFromRight() {
        // Animates the tip, input row, underline and button together. outFromRight moves the same
        // four views.
        AnimUtils.moveInFromRight(mTvTip,mLlBindPassword,mVline,mZoomBindPassword);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mTvTip,mLlBindPassword,mVline,mZoomBindPassword);
    }

    @Override
    public void onReset() {
        // Clearing goes through the text watcher, which returns the views to their idle state.
        mEtBindPassword.setText("");
    }

    @Override
    public void onErrorPassword() {
        // Called by the presenter when the password is empty, and plays AnimUtils.sharkErroView on
        // the input as error feedback.
        AnimUtils.sharkErroView(mEtBindPassword);
    }
}
