/*
 * Real-name verification screen. It binds the name and ID inputs and keeps their clear icons,
 * field icons and confirm button in step with what is typed. The confirm button hands off to the
 * presenter, which reads the fields back through getRealName and getVerifiedID and may call
 * onErrorView to shake one of them. The back button and a successful verification post the same
 * to_update_verInfo message on MsgBus.
 */
package com.brivania.platform.userCenter.verifiedID;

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

public class VerifiedIDFragment extends PlatFragment<VerifiedIDContract.Presenter> implements VerifiedIDContract.View, View.OnClickListener{
    private EditText mEtRealName;
    private EditText mEtVerifiedID;
    private ImageView mIvClearRealName;
    private ImageView mIvClearVerifiedID;
    private StateButton mRlSure;
    private ImageView idcardicon,rlusericon,iv_back;

    @Override
    public int getLayoutId() {
        // Layout and view IDs are looked up by name at runtime through FYResUtils, so these names
        // must match the resource files.
        return FYResUtils.getLayoutId("fy_verified_id");
    }

    @Override
    public void initView(View view) {
        mEtRealName = view.findViewById(FYResUtils.getId("et_real_name"));
        mEtVerifiedID = view.findViewById(FYResUtils.getId("et_verified_id"));
        mIvClearRealName = view.findViewById(FYResUtils.getId("iv_clear_real_name"));
        mIvClearVerifiedID = view.findViewById(FYResUtils.getId("iv_clear_verified_id"));
        mRlSure = view.findViewById(FYResUtils.getId("rl_sure"));
        idcardicon = view.findViewById(FYResUtils.getId("idcardicon"));
        rlusericon = view.findViewById(FYResUtils.getId("rlusericon"));
        iv_back = view.findViewById(FYResUtils.getId("iv_back"));
        mIvClearRealName.setOnClickListener(this);
        mIvClearVerifiedID.setOnClickListener(this);
        mRlSure.setOnClickListener(this);
        // The clear icons start hidden, and the watchers below show each one only while its field
        // has text.
        mIvClearRealName.setVisibility(View.GONE);
        mIvClearVerifiedID.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        mEtRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the name. A non-empty name lights the user icon and
                // shows its clear icon, and the confirm button is enabled only if the ID field is
                // also non-empty. An empty name disables the button. For example, typing a name
                // while the ID is empty leaves the button disabled.
                if (s.toString().length() != 0) {
                    rlusericon.setImageResource(FYResUtils.getDrawableId("useractivate"));
                    if(mEtVerifiedID.getText().toString().length() != 0) {
                        mRlSure.setEnabled(true);
                    }else {
                        mRlSure.setEnabled(false);
                    }

                    mIvClearRealName.setVisibility(View.VISIBLE);
                } else {
                    rlusericon.setImageResource(FYResUtils.getDrawableId("user"));
                    mRlSure.setEnabled(false);
                    mIvClearRealName.setVisibility(View.GONE);
                }

            }
        });

        mEtVerifiedID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher, except that the ID icon switches to its active image
                // only when the name is also filled. With an ID but no name, the icon keeps
                // whatever image it already had.
                if (s.toString().length() != 0) {
                    if(mEtRealName.getText().toString().length() != 0) {
                        idcardicon.setImageResource(FYResUtils.getDrawableId("idcard1"));
                        mRlSure.setEnabled(true);
                    }else {
                        mRlSure.setEnabled(false);
                    }
                    mIvClearVerifiedID.setVisibility(View.VISIBLE);
                } else {
                    idcardicon.setImageResource(FYResUtils.getDrawableId("idcard"));
                    mRlSure.setEnabled(false);
                    mIvClearVerifiedID.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public VerifiedIDContract.Presenter bindPresenter() {
        return new VerifiedIDPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("iv_clear_real_name")) {
            // Setting empty text fires the name watcher, which hides this clear icon, restores the
            // plain user icon and disables the confirm button.
            mEtRealName.setText("");
        } else if (id == FYResUtils.getId("iv_clear_verified_id")) {
            mEtVerifiedID.setText("");
        } else if (id == FYResUtils.getId("rl_sure")) {
            // Validation and the network call live in the presenter, which reads both fields back
            // through this view.
            mPresenter.verifiedID();
        }else if(id == FYResUtils.getId("iv_back")){
            // Posts the same payload and tag that the presenter posts after a successful
            // verification.
            MsgBus.get().post("1", "to_update_verInfo");
        }

    }

    @Override
    public EditText getRealName() {
        return mEtRealName;
    }

    @Override
    public EditText getVerifiedID() {
        return mEtVerifiedID;
    }

    @Override
    public void onErrorView(android.view.View view) {
        // Shakes the given field; the presenter passes whichever input was blank.
        AnimUtils.sharkErroView(view);
    }
}
