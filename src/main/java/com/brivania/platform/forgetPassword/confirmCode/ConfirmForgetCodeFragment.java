/*
 * Shows the verification-code step of password recovery. It reuses the registration
 * ConfirmCodeContract but has its own layout and ConfirmForgetCodePresenter. A TextWatcher on the
 * code field switches the submit button and the field's icon and underline between active and
 * idle. The get-code link calls doGetCode, and the submit button passes the trimmed code to
 * doCheckGetCode. The tip line shows the mobile number from ForgetPasswordPresenter's static
 * field, and onSendCodeEnable lets the presenter's countdown relabel and lock the link.
 */
package com.brivania.platform.forgetPassword.confirmCode;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.forgetPassword.ForgetPasswordPresenter;
import com.brivania.platform.register.confirmCode.ConfirmCodeContract;
import com.brivania.platform.util.AnimUtils;

public class ConfirmForgetCodeFragment extends PlatFragment<ConfirmCodeContract.Presenter> implements
        ConfirmCodeContract.View, View.OnClickListener {

    private TextView mTvTip;
    private ImageView mIvCode;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private Button mZoomSure;
    private LinearLayout mLlCode;
    private View mVline;



    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_confirm_forget_code");
    }

    @Override
    public void initView(View view) {
        mTvTip = view.findViewById(FYResUtils.getId("tv_tip"));
        mIvCode = view.findViewById(FYResUtils.getId("iv_code"));
        mEtCode = view.findViewById(FYResUtils.getId("et_code"));
        mTvGetCode = view.findViewById(FYResUtils.getId("tv_get_code"));
        mZoomSure = view.findViewById(FYResUtils.getId("zoom_sure"));
        mLlCode = view.findViewById(FYResUtils.getId("ll_code"));
        mVline = view.findViewById(FYResUtils.getId("v_line"));

        // Both taps are handled in onClick by comparing IDs resolved by name.
        mTvGetCode.setOnClickListener(this);
        mZoomSure.setOnClickListener(this);

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables submit here, because the six-character minimum is
                // checked only in the presenter.
                if (editable.toString().length() == 0) {
                    mZoomSure.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mZoomSure.setEnabled(false);
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyicon"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("line")));
                } else {
                    mZoomSure.setEnabled(true);
                    mZoomSure.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyiconactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("color_red")));
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment toggled with show/hide keeps its view, so the tip is rewritten each time it
        // becomes visible. This picks up a mobile number that changed after the first display.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mTvTip.setText("验证码已发往:" + ForgetPasswordPresenter.mobile);
        }
    }

    @Override
    public void initData() {
        // This reads the static mobile field at setup, before any show/hide refresh.
        mTvTip.setText("验证码已发往:" + ForgetPasswordPresenter.mobile);
    }

    @Override
    public void enterFromRight() {
        AnimUtils.moveInFromRight(mTvTip, mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromLeft() {
        AnimUtils.moveInFromLeft(mTvTip, mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mTvTip, mLlCode, mVline, mZoomSure);
    }

    @Override
    public void onSendCodeEnable(String des, boolean isClickable) {
        // The label always comes from the presenter, either as a countdown text or as the restored
        // get-code prompt.
        mTvGetCode.setText(des);
        if (isClickable) {
            // When clickable, the link is red. When locked during the countdown, it is unclickable
            // and grey, so repeated taps cannot request more codes.
            mTvGetCode.setClickable(true);
            mTvGetCode.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                    FYResUtils.getColorId("color_red")));
        } else {
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                    FYResUtils.getColorId("text_sub_part")));
            mTvGetCode.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                    FYResUtils.getColorId("color_gray")));
        }
    }

    @Override
    public void onReset() {
        // setText("") fires the watcher, which returns submit to its disabled grey state.
        mEtCode.setText("");
    }

    @Override
    public void onErroCode() {
        // The only field on this screen is the code field, so the error always targets it.
        AnimUtils.sharkErroView(mEtCode);
    }


    @Override
    public ConfirmCodeContract.Presenter bindPresenter() {
        return new ConfirmForgetCodePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == FYResUtils.getId("tv_get_code")) {
            mPresenter.doGetCode();
        } else if (v.getId() == FYResUtils.getId("zoom_sure")) {
            // The code is trimmed before the check, so spaces around it do not count toward the
            // six-character minimum.
            mPresenter.doCheckGetCode(mEtCode.getText().toString().trim());
        }
    }

}
