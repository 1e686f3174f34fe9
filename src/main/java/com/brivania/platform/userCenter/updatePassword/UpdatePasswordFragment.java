/*
 * Hosts a change-password form with old, new and confirm fields, a clear icon for each field, and
 * a submit button. Text watchers enable the button when all three fields hold text and disable it
 * when any field is emptied. Submission goes to UpdatePasswordPresenter, which reads the fields
 * through the three getters and calls back onErrorView with the field to shake, or
 * onUpdatePasswordSuccess. Success finishes the host activity and posts "update_password_success"
 * on MsgBus, while the back icon only posts "to_back_password".
 */
package com.brivania.platform.userCenter.updatePassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivania.core.utils.FYResUtils;
import com.brivania.platform.app.PlatFragment;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.AnimUtils;
import com.brivania.platform.widget.button.StateButton;

public class UpdatePasswordFragment extends PlatFragment<UpdatePasswordContract.Presenter> implements UpdatePasswordContract.View, View.OnClickListener {
    private ImageView iv_back;
    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;
    private ImageView mIvClearOldPassword;
    private ImageView mIvClearNewPassword;
    private ImageView mIvClearConfirmPassword;
    private StateButton mRlSure;
    /**
     * These are the leading icons of the three fields. Each one's drawable switches between an
     * empty look and a filled look as its field's text changes.
     */
    private ImageView oldpassword;
    private ImageView newpassword;
    private ImageView newtimepassword;

    @Override
    public int getLayoutId() {
        return FYResUtils.getLayoutId("fy_update_password");
    }

    @Override
    public void initView(View view) {
        iv_back= view.findViewById(FYResUtils.getId("iv_back"));
        mEtOldPassword = view.findViewById(FYResUtils.getId("et_old_password"));
        mEtNewPassword = view.findViewById(FYResUtils.getId("et_new_password"));
        mEtConfirmPassword = view.findViewById(FYResUtils.getId("et_confirm_password"));
        mIvClearOldPassword = view.findViewById(FYResUtils.getId("iv_clear_old_password"));
        mIvClearNewPassword = view.findViewById(FYResUtils.getId("iv_clear_new_password"));
        mIvClearConfirmPassword = view.findViewById(FYResUtils.getId("iv_clear_confirm_password"));
        mRlSure = view.findViewById(FYResUtils.getId("rl_sure_pwd"));
        oldpassword = view.findViewById(FYResUtils.getId("oldpassword"));
        newpassword = view.findViewById(FYResUtils.getId("newpassword"));
        newtimepassword = view.findViewById(FYResUtils.getId("newtimepassword"));
        // The clear icons start hidden, and the watchers show each one once its field gets text.
        mIvClearOldPassword.setVisibility(View.GONE);
        mIvClearConfirmPassword.setVisibility(View.GONE);
        mIvClearNewPassword.setVisibility(View.GONE);


        mIvClearOldPassword.setOnClickListener(this);
        mIvClearNewPassword.setOnClickListener(this);
        mIvClearConfirmPassword.setOnClickListener(this);
        oldpassword.setOnClickListener(this);
        newpassword.setOnClickListener(this);
        newtimepassword.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mRlSure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The watchers are attached in initData, so text put into the fields before this point
        // would not update the icons or the button.
        mEtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the old field gets text, submit is enabled only if new and confirm are also
                // non-empty. Otherwise its state is left as is, because each other watcher
                // disables the button when its own field is empty.
                if (s.toString().length() != 0) {
                    mIvClearOldPassword.setVisibility(View.VISIBLE);
                    oldpassword.setImageResource(FYResUtils.getDrawableId("passwordcolor"));
                    if (mEtNewPassword.getText().toString().length()!=0&&mEtConfirmPassword.getText().toString().length()!=0){
                        mRlSure.setEnabled(true);
                    }
                } else {
                    mIvClearOldPassword.setVisibility(View.GONE);
                    mRlSure.setEnabled(false);
                    oldpassword.setImageResource(FYResUtils.getDrawableId("password"));
                }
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
            public void afterTextChanged(Editable s) {
                // On every non-empty edit this recomputes submit from the other two fields. For
                // example, typing into new while confirm is still empty leaves the button
                // disabled.
                if (s.toString().length() != 0) {
                    newpassword.setImageResource(FYResUtils.getDrawableId("passwordrcolor"));
                    if (mEtOldPassword.getText().toString().length()!=0&&mEtConfirmPassword.getText().toString().length()!=0){
                        mRlSure.setEnabled(true);
                    }else {
                        mRlSure.setEnabled(false);
                    }
                    mIvClearNewPassword.setVisibility(View.VISIBLE);
                } else {
                    newpassword.setImageResource(FYResUtils.getDrawableId("password1"));
                    mIvClearNewPassword.setVisibility(View.GONE);
                    mRlSure.setEnabled(false);
                }
            }
        });
        mEtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the new-field watcher. Whether new and confirm match is checked only in
                // the presenter on submit, not here.
                if (s.toString().length() != 0) {
                    newtimepassword.setImageResource(FYResUtils.getDrawableId("passwordrcolor"));
                    mIvClearConfirmPassword.setVisibility(View.VISIBLE);
                    if (mEtOldPassword.getText().toString().length() != 0 && mEtNewPassword.getText().toString().length() != 0) {
                        mRlSure.setEnabled(true);
                    }else {
                        mRlSure.setEnabled(false);
                    }
                } else {
                    newtimepassword.setImageResource(FYResUtils.getDrawableId("password1"));
                    mIvClearConfirmPassword.setVisibility(View.GONE);
                    mRlSure.setEnabled(false);
                }
            }
        });
    }

    @Override
    public UpdatePasswordContract.Presenter bindPresenter() {
        return new UpdatePasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        // FYResUtils resolves the ids at runtime, so they are compared in an if chain rather than
        // a switch.
        int i = v.getId();
        if (i == FYResUtils.getId("iv_clear_old_password")) {
            // Clearing through setText fires that field's watcher, which hides the icon, swaps the
            // field icon and disables submit.
            mEtOldPassword.setText("");

        } else if (i == FYResUtils.getId("iv_clear_new_password")) {
            mEtNewPassword.setText("");

        }  else if (i == FYResUtils.getId("iv_clear_confirm_password")) {
            mEtConfirmPassword.setText("");

        }else if (i == FYResUtils.getId("rl_sure_pwd")) {
            mPresenter.updatePassword();
        }else if (i == FYResUtils.getId("iv_back")) {
            // Unlike onUpdatePasswordSuccess, back does not finish the activity and leaves
            // navigation to listeners of the event.
            MsgBus.get().post("","to_back_password");
        }
    }

    @Override
    public EditText getOldPassword() {
        return mEtOldPassword;
    }

    @Override
    public EditText getNewPassword() {
        return mEtNewPassword;
    }

    @Override
    public EditText getConfirmPassword() {
        return mEtConfirmPassword;
    }


    @Override
    public void onUpdatePasswordSuccess() {
        // getActivity() returns null once the fragment is detached, for example if the reply
        // arrives after the user leaves. The event is posted either way.
        if (getActivity() != null) {
            getActivity().finish();
        }
        MsgBus.get().post("","update_password_success");
    }

    @Override
    public void onErrorView(android.view.View view) {
        // Shakes whichever field the presenter passes in. On a mismatch it is called twice, once
        // for each of the new and confirm fields.
        AnimUtils.sharkErroView(view);
    }

}
