/*
 * Shows a phone entry screen and forwards the entered number to its presenter. initView looks up
 * each widget by resource name through FYResUtils and attaches the listeners. A text watcher keeps
 * the clear icon and the next button in step with whether the field is empty, and a focus listener
 * swaps the phone icon and the underline colour. A click on next passes the trimmed text to the
 * presenter. The presenter talks back only through the contract methods: enter animations, reset,
 * and the error effect.
 */
package com.brivania.platform.forgetPassword.confirmPhone;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.util.AnimUtils;

public class ConfirmPhoneFragment extends PlatFragment<ConfirmPhoneContract.Presenter> implements ConfirmPhoneContract.View, View.OnClickListener {
    /**
     * The phone input; every change to its text, including programmatic clears, runs the watcher
     * set up in initView.
     */
    public EditText mEtPhone;

    public ImageView mIvPhone;

    public ImageView mIvClear;

    public Button mZoomNext;

    public LinearLayout mLlPhone;

    public View mVline;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_confirm_phone");
    }

    @Override
    public void initView(View rootView) {
        mIvPhone = rootView.findViewById(FYResUtils.getId("iv_phone"));
        mIvClear = rootView.findViewById(FYResUtils.getId("iv_clear"));
        mEtPhone = rootView.findViewById(FYResUtils.getId("et_phone"));
        mZoomNext = rootView.findViewById(FYResUtils.getId("zoom_next"));
        mLlPhone = rootView.findViewById(FYResUtils.getId("ll_phone"));

        mVline = rootView.findViewById(FYResUtils.getId("v_line"));

        mIvClear.setOnClickListener(this);
        mZoomNext.setOnClickListener(this);

        // Only onTextChanged does work; the before and after callbacks are left empty.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables next, even text made only of spaces. For example, "
                // " shows the clear icon and enables the button, but onClick trims it to "" before
                // passing it on.
                if (s.length() != 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                    mZoomNext.setEnabled(true);
                    mZoomNext.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                } else {
                    mZoomNext.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mIvClear.setVisibility(View.GONE);
                    mZoomNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus the icon switches to "phoneactivate" and the underline to "color_red"; on blur
        // both go back to "phone" and "line".
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mIvPhone.setImageResource(FYResUtils.getDrawableId("phoneactivate"));
                mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(), FYResUtils.getColorId("color_red")));
            } else {
                mIvPhone.setImageResource(FYResUtils.getDrawableId("phone"));
                mVline.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),FYResUtils.getColorId("line")));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public ConfirmPhoneContract.Presenter bindPresenter() {
        // Each call returns a new ConfirmPhonePresenter, so no presenter state is shared between
        // fragment instances.
        return new ConfirmPhonePresenter();
    }

    @Override
    public void enterFromRight() {
        // The phone row and the next button are animated together in one call, so they move as a
        // pair.
        AnimUtils.moveInFromRight(mLlPhone, mZoomNext);
    }

    @Override
    public void enterFromLeft() {
        AnimUtils.moveInFromLeft(mLlPhone, mZoomNext);
    }

    @Override
    public void onReset() {
        // Setting empty text fires the watcher, which also hides the clear icon and disables next;
        // no separate state reset is needed.
        mEtPhone.setText("");
    }

    @Override
    public void onErrorPhone() {
        // Applies AnimUtils.sharkErroView to the input itself and leaves the text as it is, so the
        // user can correct it.
        AnimUtils.sharkErroView(mEtPhone);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at runtime through FYResUtils, so they are compared with an if
        // chain rather than switch constants.
        int id = v.getId();

        if (id == FYResUtils.getId("iv_clear")) {
            mEtPhone.setText("");
        }else if (id == FYResUtils.getId("zoom_next")) {
            // Only trimmed text is passed on, with no further check here, so the presenter may
            // receive an empty string.
            mPresenter.doConfirmPhone(mEtPhone.getText().toString().trim());
        }
    }
}
