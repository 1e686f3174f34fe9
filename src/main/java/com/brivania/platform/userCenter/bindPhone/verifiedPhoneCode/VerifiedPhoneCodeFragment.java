/*
 * Shows the code-entry screen for a phone binding step and forwards every action to its presenter.
 * The "type" and "mobile" arguments reach initVerifiedCode first, so the presenter knows which
 * request to make. The subtitle then names the number and the resend countdown starts. The resend
 * label's text, clickability and color are driven entirely by onSendCodeEnable calls from the
 * presenter.
 */
package com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

public class VerifiedPhoneCodeFragment extends PlatFragment<VerifiedPhoneCodeContract.Presenter> implements VerifiedPhoneCodeContract.View, View.OnClickListener {

    //描述信息，提示用户验证码发送的手机号码
    private TextView mTvSubTitle;
    //重新发送验证码
    private TextView mTvVerifiedState;
    //输入验证码
    private EditText mEtCode;
    //确定输入的验证码是否正确
    private StateButton mRLSure;
    //点击返回按钮，更新手机号界面
    private ImageView iv_back;
    //验证码验证的类型
    private String type;
    private ImageView verifyicon;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_confirm_phone_code");
    }

    @Override
    public void initView(View v) {
        mTvSubTitle = v.findViewById(FYResUtils.getId("tv_sub_title"));
        mTvVerifiedState = v.findViewById(FYResUtils.getId("tv_verified_state"));
        verifyicon=v.findViewById(FYResUtils.getId("verifyicon"));
        iv_back = v.findViewById(FYResUtils.getId("iv_back"));
        mRLSure = v.findViewById(FYResUtils.getId("rl_sure"));
        mEtCode = v.findViewById(FYResUtils.getId("et_code"));

        mRLSure.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTvVerifiedState.setOnClickListener(this);

        // Confirm is enabled and the icon switched to verify1 only while the field holds text.
        // Emptying the field disables confirm and restores the verify icon.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    mRLSure.setEnabled(true);
                    verifyicon.setImageResource(FYResUtils.getDrawableId("verify1"));
                } else {
                    mRLSure.setEnabled(false);
                     verifyicon.setImageResource(FYResUtils.getDrawableId("verify"));
                }
            }
        });

    }

    @Override
    public void initData() {
        // Needs non-null arguments, and relies on mPresenter already being bound when initData
        // runs.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        String mobile = bundle.getString("mobile");
        mPresenter.initVerifiedCode(type, mobile);

        //描述信息
        mTvSubTitle.setText("验证码已发往:" + mobile);


        // Only starts the countdown; no code is requested here, so a resend waits until the label
        // becomes clickable.
        mPresenter.doGetCodeWaiting();


    }

    @Override
    public VerifiedPhoneCodeContract.Presenter bindPresenter() {
        return new VerifiedPhoneCodePresenter();
    }

    @Override
    public void onSendCodeEnable(String des, boolean isClickable) {
        mTvVerifiedState.setText(des);
        mTvVerifiedState.setClickable(isClickable);
        // A clickable label uses color_red and a disabled one uses text_sub_part, both resolved
        // through the application context.
        mTvVerifiedState.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId(isClickable ? "color_red" : "text_sub_part")));
    }

    @Override
    public void onErrorView() {
        AnimUtils.sharkErroView(mEtCode);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == FYResUtils.getId("rl_sure")) {
            // The trimmed input goes to the presenter, which rejects an empty code with the shake
            // effect before making any request.
            mPresenter.verifiedCode(mEtCode.getText().toString().trim());
        } else if (i == FYResUtils.getId("tv_verified_state")) {
            // Stops the running countdown, requests a new code, then restarts the countdown at 60
            // seconds. A successful send restarts it once more.
            mPresenter.cancelGetCodeWaiting();
            mPresenter.doGetCode();
            mPresenter.doGetCodeWaiting();

        } else if (i == FYResUtils.getId("iv_back")) {

            // Bind and unbind both post "back_phone", and rebind posts "back_rebind_code". A null
            // or unknown type posts nothing.
            if ("bind_mobile".equals(type)) {
                //绑定手机号
                MsgBus.get().post("", "back_phone");
            } else if ("unbind_mobile".equals(type)) {
                //解绑手机号
                 MsgBus.get().post("", "back_phone");
            } else if ("rebind_mobile".equals(type)) {
                MsgBus.get().post("", "back_rebind_code");
            }
        }
    }
}
