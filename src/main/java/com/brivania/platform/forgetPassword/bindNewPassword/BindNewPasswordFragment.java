/*
 * Renders the new-password screen and mirrors the input state into its visuals. A TextWatcher on
 * each EditText switches that field's icon and underline color between idle and active, shows or
 * hides its clear button, and greys or activates the confirm button. Taps on the two clear icons
 * empty their fields, and a tap on confirm calls the presenter's doCheckPassword, which reads the
 * text back through getNewPassword and getReNewPassword. The slide, reset and error methods of the
 * contract act on the same row layouts, underlines and confirm button.
 */
package com.brivania.platform.forgetPassword.bindNewPassword;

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

public class BindNewPasswordFragment extends PlatFragment<BindNewPasswordContract.Presenter> implements
        BindNewPasswordContract.View, View.OnClickListener {

    public ImageView mIvNewPassword;
    public ImageView mIvRePassword;
    public View mVlineNewPassword;
    public View mVlineRePassword;
    public EditText mEtNewPassword;
    public EditText mEtRePassword;
    public ImageView mIvNewClear;
    public ImageView mIvReClear;
    public Button mZoomConfirm;
    public LinearLayout mLlNewPassword;
    public LinearLayout mLlRePassword;

    @Override
    public int getLayoutId() {
        // The layout is looked up by its resource name through FYResUtils, so renaming the layout
        // XML breaks this lookup without any compile error.
        return FYResUtils.getLayoutId("fy_bind_new_password");
    }

    @Override
    public void initView(View view) {
        mIvNewPassword = view.findViewById(FYResUtils.getId("iv_new_password"));
        mIvRePassword = view.findViewById(FYResUtils.getId("iv_re_password"));
        mVlineNewPassword = view.findViewById(FYResUtils.getId("v_line_new_password"));
        mVlineRePassword = view.findViewById(FYResUtils.getId("v_line_re_password"));
        mEtNewPassword = view.findViewById(FYResUtils.getId("et_new_password"));
        mEtRePassword = view.findViewById(FYResUtils.getId("et_re_password"));
        mIvNewClear = view.findViewById(FYResUtils.getId("iv_new_clear"));
        mIvReClear = view.findViewById(FYResUtils.getId("iv_re_clear"));
        mZoomConfirm = view.findViewById(FYResUtils.getId("zoom_confirm"));
        mLlNewPassword = view.findViewById(FYResUtils.getId("ll_new_password"));
        mLlRePassword = view.findViewById(FYResUtils.getId("ll_re_password"));

        // All three listeners are this fragment, so every tap goes to onClick, which tells the
        // views apart by their resolved IDs.
        mIvNewClear.setOnClickListener(this);
        mIvReClear.setOnClickListener(this);
        mZoomConfirm.setOnClickListener(this);

        mEtRePassword.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {

            }
        });
        mEtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty new-password field hides its clear icon and disables confirm. It also
                // resets that row's icon and underline to idle and gives the button the grey
                // background.
                if (editable.toString().length() == 0) {
                    mIvNewClear.setVisibility(View.GONE);
                    mZoomConfirm.setEnabled(false);
                    mIvNewPassword.setImageResource(FYResUtils.getDrawableId("resetpasswordicon"));
                    mVlineNewPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("line")));
                    mZoomConfirm.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                } else {
                    // The button gets its active background only when both fields hold text. For
                    // example, typing "a" here while the confirm field is empty leaves the
                    // background grey.
                    if (mEtRePassword.getText().toString().length() != 0) {
                        mZoomConfirm.setEnabled(true);
                        mZoomConfirm.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    }

                    mIvNewPassword.setImageResource(FYResUtils.getDrawableId("resetpasswordiconactivate"));
                    mVlineNewPassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("color_red")));

                    // The clear icon is shown for any non-empty text, so the user can wipe the
                    // field in one tap.
                    mIvNewClear.setVisibility(View.VISIBLE);
                    mZoomConfirm.setEnabled(true);
                }
            }
        });

        mEtRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied confirm field greys the button background and resets its own icon,
                // underline and clear icon. Unlike the new-password watcher, it does not touch the
                // button's enabled state.
                if (editable.toString().length() == 0) {
                    mZoomConfirm.setBackgroundResource(FYResUtils.getDrawableId("login_gray_button"));
                    mIvRePassword.setImageResource(FYResUtils.getDrawableId("resetpasswordicon"));
                    mVlineRePassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("line")));
                    mIvReClear.setVisibility(View.GONE);
                } else {
                    // This mirrors the both-fields rule above, so the button turns active
                    // whichever field is filled last.
                    if (mEtNewPassword.getText().toString().length() != 0) {
                        mZoomConfirm.setEnabled(true);
                        mZoomConfirm.setBackgroundResource(FYResUtils.getDrawableId("loginbutton"));
                    }
                    mIvReClear.setVisibility(View.VISIBLE);
                    mIvRePassword.setImageResource(FYResUtils.getDrawableId("resetpasswordiconactivate"));
                    mVlineRePassword.setBackgroundColor(ContextCompat.getColor(FYAPP.getInstance().getApplication(),
                            FYResUtils.getColorId("color_red")));
                }
            }
        });
    }

    /**
     * There is no data to load, and the screen starts from the layout's own default state.
     */
    @Override
    public void initData() {
    }

    @Override
    public EditText getNewPassword() {
        // The presenter reads the live widget from here and calls getText each time, so it always
        // sees the current input.
        return mEtNewPassword;
    }

    @Override
    public EditText getReNewPassword() {
        return mEtRePassword;
    }

    @Override
    public void enterFromRight() {
        // The same five views are passed in the same order to moveOutFromRight below, so both rows
        // and the button move as one group.
        AnimUtils.moveInFromRight(mLlNewPassword, mVlineNewPassword, mLlRePassword, mVlineRePassword, mZoomConfirm);
    }

    @Override
    public void outFromRight() {
        AnimUtils.moveOutFromRight(mLlNewPassword, mVlineNewPassword, mLlRePassword, mVlineRePassword, mZoomConfirm);
    }

    @Override
    public void onReset() {
        // setText("") fires both TextWatchers, so the icons, underlines, clear buttons and confirm
        // button also return to their idle look.
        mEtRePassword.setText("");
        mEtNewPassword.setText("");
    }

    @Override
    public void onErrorPassword(android.view.View view) {
        // The view to animate comes from the presenter, which passes one field or both depending
        // on which rule failed.
        AnimUtils.sharkErroView(view);
    }

    @Override
    public BindNewPasswordContract.Presenter bindPresenter() {
        // Each fragment creates its own presenter, and the presenter reaches the fields only
        // through the contract getters.
        return new BindNewPasswordPresenter();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == FYResUtils.getId("iv_new_clear")) {
            // Clearing through setText fires the watcher, which hides this clear icon again and
            // updates the button.
            mEtNewPassword.setText("");
        } else if (v.getId() == FYResUtils.getId("iv_re_clear")) {
            mEtRePassword.setText("");
        } else if (v.getId() == FYResUtils.getId("zoom_confirm")) {
            // No validation happens here; the presenter does all of it.
            mPresenter.doCheckPassword();
        }
    }
}
