/*
 * Shows the password entry screen and drives a BindPasswordPresenter created in bindPresenter. A
 * text watcher keeps the clear icon, field icon, underline colour and submit button in step with
 * whether the field is empty. Tapping submit sends the trimmed text to the presenter, which either
 * calls back onErrorPassword or passes the password on. The tip text is rebuilt from
 * RegisterPresenter.mobile each time the fragment becomes visible, and the enter and exit
 * animations move the tip, input row, underline and button together.
 */
package com.brivania.platform.register.bindPassword;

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
import com.brivania.platform.register.RegisterPresenter;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

public class BindPasswordFragment extends PlatFragment<BindPasswordContract.Presenter> implements BindPasswordContract.View, View.OnClickListener {
    private ImageView mIvBindPassword;
    private ImageView mIvClear;
    private EditText mEtBindPassword;
    private StateButton mZoomBindPassword;
    private TextView mTvTip;
    private View mVline;
    private LinearLayout mLlBindPassword;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_bind_password");
    }

    @Override
    public void initView(View rootView) {
        mIvBindPassword = rootView.findViewById(FYResUtils.getId("iv_bind_password"));
        mTvTip = rootView.findViewById(FYResUtils.getId("tv_tip"));
        mEtBindPassword = rootView.findViewById(FYResUtils.getId("et_bind_password"));
        mZoomBindPassword = rootView.findViewById(FYResUtils.getId("zoom_bind_password"));
        mIvClear = rootView.findViewById(FYResUtils.getId("iv_clear"));
        mLlBindPassword = rootView.findViewById(FYResUtils.getId("ll_bind_password"));
        mVline = rootView.findViewById(FYResUtils.getId("v_line"));

        mIvClear.setOnClickListener(this);
        mZoomBindPassword.setOnClickListener(this);

        mEtBindPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even a lone space, enables the button; the presenter
                // receives the trimmed text, so "  " arrives as an empty string and is rejected
                // there.
                if (editable.toString().length() != 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    mIvBindPassword.setImageResource(FYResUtils.getDrawableId("passwordiconactivate"));
                    mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
                    mZoomBindPassword.setEnabled(true);
                } else {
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
    public BindPasswordContract.Presenter bindPresenter() {
        return new BindPasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        // Resource ids are looked up by name at runtime, so they are not compile-time constants
        // and the click target is matched with if/else rather than a switch.
        int i = v.getId();
        if (i == FYResUtils.getId("iv_clear")) {
            // Clearing the text fires the watcher above, which hides this icon and disables the
            // button.
            mEtBindPassword.setText("");

        } else if (i == FYResUtils.getId("zoom_bind_password")) {
            mPresenter.doCheckPassword(mEtBindPassword.getText().toString().trim());

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on becoming visible; the phone number is read from the static field at that
        // moment, so it reflects whatever was set before this fragment was shown.
        if (hidden == false) {
            mTvTip.setText("您的账号" + RegisterPresenter.mobile + "信息尚未完善,请尽快补充完整以保证账号的安全");
        }
    }

    @Override
    public void enterFromRight() {
        AnimUtils.moveInFromRight(mTvTip, mLlBindPassword, mVline, mZoomBindPassword);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mTvTip, mLlBindPassword, mVline, mZoomBindPassword);
    }

    @Override
    public void onReset() {
        mEtBindPassword.setText("");
    }

    @Override
    public void onErrorPassword() {
        AnimUtils.sharkErroView(mEtBindPassword);

    }
}
