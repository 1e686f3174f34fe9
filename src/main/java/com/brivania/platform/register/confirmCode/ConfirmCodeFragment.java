/*
 * Shows the verification code screen and drives a ConfirmCodePresenter. Typing toggles the confirm
 * button's enabled state and background, the field icon and the underline colour. The confirm
 * button passes the trimmed code to the presenter, and the get-code label starts a request plus a
 * countdown. The presenter calls back onSendCodeEnable on each tick to relabel and lock the
 * get-code label, and onErroCode to shake the field when a code is too short.
 */
package com.brivania.platform.register.confirmCode;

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
import com.brivania.platform.util.AnimUtils;

public class ConfirmCodeFragment extends PlatFragment<ConfirmCodeContract.Presenter> implements ConfirmCodeContract.View, View.OnClickListener {
    private ImageView mIvCode;
    private EditText mEtCode;
    private Button mZoomSure;
    private View mVline;
    private TextView mTvGetCode;
    private LinearLayout mLlCode;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_confirm_code");
    }

    @Override
    public void initView(View rootView) {
        mIvCode = rootView.findViewById(FYResUtils.getId("iv_code"));
        mEtCode = rootView.findViewById(FYResUtils.getId("et_code"));
        mTvGetCode = rootView.findViewById(FYResUtils.getId("tv_get_code"));
        mZoomSure = rootView.findViewById(FYResUtils.getId("zoom_sure"));
        mLlCode = rootView.findViewById(FYResUtils.getId("ll_code"));
        mVline = rootView.findViewById(FYResUtils.getId("v_line"));

        mTvGetCode.setOnClickListener(this);
        mZoomSure.setOnClickListener(this);

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The Button's background is set here alongside its enabled flag, so both branches
                // must change the drawable as well as the state.
                if (editable.toString().length() == 0) {
                    mZoomSure.setEnabled(false);
                    mZoomSure.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyicon"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("line")));
                } else {
                    mZoomSure.setEnabled(true);
                    mZoomSure.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    mIvCode.setImageResource(FYResUtils.getDrawableId("verifyiconactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public ConfirmCodeContract.Presenter bindPresenter() {
        return new ConfirmCodePresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Order matters: cancelling first drops any pending countdown tick, doGetCode then starts
        // the request, and doGetCodeWaiting restarts the countdown at 60, which locks this label
        // at once while the request is in flight.
        if (i == FYResUtils.getId("tv_get_code")) {
            mPresenter.cancelGetCodeWaiting();
            mPresenter.doGetCode();
            mPresenter.doGetCodeWaiting();
        } else if (i == FYResUtils.getId("zoom_sure")) {
           mPresenter.doCheckGetCode(mEtCode.getText().toString().trim());
        }
    }


    @Override
    public void enterFromRight() {
        AnimUtils.moveInFromRight(mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromLeft() {
        AnimUtils.moveInFromLeft(mLlCode, mVline, mZoomSure);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mLlCode, mVline, mZoomSure);
    }

    /**
     * The text is shown as given; canClickable both enables taps and picks the colour, so a
     * countdown label ignores clicks until the presenter passes true again.
     */
    @Override
    public void onSendCodeEnable(String des, boolean canClickable) {
        mTvGetCode.setText(des);

        if (canClickable) {
            mTvGetCode.setClickable(true);
            mTvGetCode.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
        } else {
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("text_sub_part")));

        }
    }

    @Override
    public void onReset() {
        // Setting empty text triggers the watcher, which disables the confirm button and restores
        // the idle icon and underline.
        mEtCode.setText("");
    }

    @Override
    public void onErroCode() {
        AnimUtils.sharkErroView(mEtCode);
    }
}
